import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.game.GameCanvas;

/**
* Simple menu object.
*/
public final class MenuView {
	/**
	* Item list.
	*/
	private String items[];
	/**
	* Graphic context.
	*/
	private Graphics graphics;
	/**
	* Menu font.
	*/
	private Font font;
	/**
	* Original font (before menu interface activation).
	*/
	private Font savedFont;
	/**
	* Canvas to which the menu belongs to.
	*/
	private MenuOwner canvas;
	/**
	* Coordinates, width and height of the menu.
	*/
	private int x, y, menuWidth, prefixWidth, itemOffsetX,
	/**
	* Maximum number of visible items.
	*/
	maxVisible=4,
	/**
	* Size of the font.
	*/
	lineHeight,
	/**
	* Screen width.
	*/
	screenWidth,
	/**
	* Screen height.
	*/
	screenHeight,
	/**
	* Menu box width.
	*/
	boxWidth,
	/**
	* Menu box height.
	*/
	boxHeight,
	/**
	* Outer padding of the menu.
	*/
	paddingX=2,
	/**
	* Menu border thickness.
	*/
	borderThickness=2,
	/**
	* Space between the border and the text.
	*/
	innerGap=2,
	/**
	* Background color.
	*/
	backgroundColor=0xff,
	/**
	* Border color.
	*/
	borderColor=0x44, savedColor;
	/**
	* Element selected.
	*/
	private byte selectedIndex;
	/**
	* Element marked with an X.
	*/
	private byte markedIndex;
	/**
	* Show element prefix.
	* It also indicates if we need to display the X.
	*/
	private boolean showPrefix=false;
	/**
	* Constructor.
	*/
	public MenuView(Graphics graphics, Font font, int screenWidth, int screenHeight, MenuOwner owner) {
		// set owner
		canvas=owner;
		// graphic context
		this.graphics=graphics;
		// menù font
		this.font=font;
		// store screen size
		this.screenWidth=screenWidth;
		// Screen size is used to center the box and to decide whether to add the side margin.
		this.screenHeight=screenHeight;
		// line height
		lineHeight=font.getHeight();
		// just in case..
		if (lineHeight<0)
			lineHeight=20;
	}

	/**
	* Set menu data.
	*/
	public final void setItems(String _items[]) {
		items=_items;
		layout(false);
	}

	/**
	* Set menu data.
	*/
	public final void setItemsAndMark(String _items[], byte _markedIndex) {
		// The marked item is drawn as "(X) item" and the others with an empty bracket pair. The
		// last item gets no brackets and is only indented.
		items=_items;
		markedIndex=_markedIndex;
		layout(true);
	}

	/**
	* Calc width and height of the menu.
	*/
	private void layout(boolean showPrefix) {
		// set visible prefix (markedIndex meaningful only if showPrefix==true)
		this.showPrefix=showPrefix;
		// original font "(x) " string width
		prefixWidth=font.stringWidth("(X");
		// itemOffsetX is the width of "(X) ", so the unbracketed last item lines up with the text
		// of the others.
		itemOffsetX=prefixWidth+font.stringWidth(") ");
		// calculate menu width
		menuWidth=0;
		// menuWidth is the widest item, plus the bracket width when marked, plus 20 px when under
		// screen width minus 30. Example: screen 176 and widest item 100 give 120.
		for (int i=0; i<items.length; i++)
			if (font.stringWidth(items[i])>menuWidth)
				menuWidth=font.stringWidth(items[i]);
		// prefixed menu: add the "(X) " prefix width
		if (showPrefix)
			menuWidth+=prefixWidth+font.stringWidth(") ");
		// add some margin when the screen is wide enough
		if (menuWidth<screenWidth-15*2)
			menuWidth+=10*2;
		// calculate menu box width/height
		if (items.length<4)
			maxVisible=items.length;
		else
			maxVisible=4;
		// box width
		boxWidth=paddingX*2+borderThickness*2+innerGap*2+menuWidth;
		// box position
		x=(screenWidth-boxWidth)/2;
		// box height
		boxHeight=paddingX*2+borderThickness*2+innerGap*2+maxVisible*lineHeight;
		// box position
		y=(screenHeight-boxHeight)/2;

		// save original color and font (so we can restore them later)
		savedFont=graphics.getFont();
		// Font and color are captured here and restored only on FIRE, before dispatch, so the
		// owner paints with its own settings again.
		savedColor=graphics.getColor();

		// select first item
		selectedIndex=0;

		// paint the menu box
		paint((byte)0, (byte)0);
	}

	/**
	* Handle key events.
	*/
	public final void handleKey(int keyCode) {
		// Only FIRE, UP and DOWN are handled; any other key leaves the menu unchanged.
		switch(canvas.getGameAction(keyCode)) {
			case Canvas.FIRE:
				// set original font
				graphics.setFont(savedFont);
				// restore original color
				graphics.setColor(savedColor);
				// notify the selection to the canvas/menu owner
				canvas.onMenuSelect(selectedIndex);
				break;
			// Both directions wrap, so UP on the first item selects the last.
			case Canvas.UP:
				// move highlighter up
				selectedIndex--;
				// wrap over
				if (selectedIndex<0)
					selectedIndex=(byte)(items.length-1);
				// paint
				paint((byte)0, selectedIndex);
				break;
			case Canvas.DOWN:
				// move highlighter down
				selectedIndex++;
				// wrap over
				if (selectedIndex>=items.length)
					selectedIndex=0;
				// paint
				paint((byte)0, selectedIndex);
				break;
		}
	}

	/**
	* Paint the menu.
	* @param visibleOffset position of the highlighted item among the visible ones.
	* @param selectedIndex [0; items.length-1]
	*/
	public final void paint(byte visibleOffset, byte selectedIndex) {
		// check visibleOffset
		if (visibleOffset<0)
			visibleOffset=0;
		else if (visibleOffset>=maxVisible)
				visibleOffset=(byte)maxVisible;
		// paint background
		graphics.setColor(backgroundColor);
		// fill rectangle
		graphics.fillRect(x, y, boxWidth, boxHeight);
		// set border color
		graphics.setColor(borderColor);
		// The thickness is drawn as nested 1-pixel rectangles, each one pixel further in.
		for (int i=0; i<borderThickness; i++)
			graphics.drawRect(x+paddingX+i, y+paddingX+i, boxWidth-(paddingX+i)*2-1, boxHeight-(paddingX+i)*2-1);
		// first item y coordinate
		int startY=y+paddingX+borderThickness+innerGap;
		// Drawing starts at the selected item and continues with the following ones modulo
		// items.length. This keeps the highlight in the row given by visibleOffset. Example: with
		// 5 items, selected 3 and offset 0, the rows show 3, 4, 0, 1.
		int itemIndex=selectedIndex;
		// select font
		graphics.setFont(font);
		// non-invertable items
		for (int i=0; i<visibleOffset; i++) {
			drawItem(items[itemIndex%items.length], x+paddingX+borderThickness+innerGap, startY, itemIndex%items.length);
			// next item
			startY+=lineHeight;
			itemIndex++;
		}
		// paint selected item
		graphics.fillRect(x+paddingX+borderThickness+innerGap, startY, menuWidth, lineHeight);
		// change color (invertable items)
		graphics.setColor(backgroundColor);
		// draw selected item text
		drawItem(items[itemIndex%items.length], x+paddingX+borderThickness+innerGap, startY, itemIndex%items.length);
		// move to next item
		startY+=lineHeight;
		itemIndex++;
		// The highlighted text used the background color; the remaining rows go back to the border
		// color.
		graphics.setColor(borderColor);
		// non-invertable items
		for (int i=visibleOffset+1; i<maxVisible; i++) {
			drawItem(items[itemIndex%items.length], x+paddingX+borderThickness+innerGap, startY, itemIndex%items.length);
			// next item
			startY+=lineHeight;
			itemIndex++;
		}
		// flush buffer
		((GameCanvas)canvas).flushGraphics();
	}

	/**
	* Draw a string.
	*/
	private void drawItem(String item, int x, int y, int itemIndex) {
		if (!showPrefix) {
			// draw the string
			graphics.drawString(item, x, y, Graphics.TOP|Graphics.LEFT);
			return;
		}
		// The last element (Cancel)
		if (itemIndex==items.length-1) {
			// draw the string
			graphics.drawString(item, x+itemOffsetX, y, Graphics.TOP|Graphics.LEFT);
			// In marked mode, the last item is the one left without brackets.
			return;
		}
		// draw prefix
		graphics.drawString((itemIndex==markedIndex)?"(X":"(", x, y, Graphics.TOP|Graphics.LEFT);
		// draw actual item
		graphics.drawString(") "+item, x+prefixWidth, y, Graphics.TOP|Graphics.LEFT);
	}
}
