/*
 * Runs a sliding-tile puzzle on a full-screen game canvas: a picture is cut into a square grid of
 * 3 to 6 tiles per side and the tile with the highest id is left out as the blank. The grid array
 * maps a cell to the tile id in it, and tileCols/tileRows map each id back to its cell; the four
 * move methods update both sides while swapping a tile with the blank. Key releases drive a state
 * machine held in state: -1 shuffling, 0 playing, 1 to 5 menus handled by MenuView and
 * onMenuSelect, 6 solved picture shown, 7 slide running. Drawing goes through one Graphics object
 * and becomes visible on flushGraphics, and the layout values from computeLayout must be current
 * before any drawing. Game state is restored from and saved to a PuzzleStore, with the elapsed
 * time carried across sessions.
 */
import java.util.Random;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.GameCanvas;
import javax.microedition.lcdui.game.Sprite;

public final class PuzzleCanvas extends GameCanvas implements CommandListener, MenuOwner {
    private MPuzzle puzzle;
    private MenuView menu;
    private Thread animThread;
    private PuzzleStore store;

    private Image tileImage;
    private Image [] pictures;
    private Image background;

    /**
     * tileCols[id] and tileRows[id] give the current cell of tile id, where id = homeCol + homeRow
     * * size; id size*size-1 is the blank.
     */
    private byte [] tileCols;
    private byte [] tileRows;
    /**
     * grid[col][row] holds the tile id now in that cell and must stay the inverse of
     * tileCols/tileRows.
     */
    private byte [][] grid;
    /**
     * Start of the current game in milliseconds, shifted back by the saved elapsed time when a
     * game is restored.
     */
    private long startTime;
    
    /* public constants */
    public static final byte [] gridSizes = new byte []{3, 4, 5, 6};
    /* private vars */
    private Random random;

    /**
     * Index into gridSizes, so 0 means 3x3 and 3 means 6x6.
     */
    private byte level;
    private byte pictureIndex;
    private byte state;
    /**
     * Cell framed by the cursor; FIRE moves the tile in it if that tile touches the blank.
     */
    private byte cursorCol;
    private byte cursorRow;

    private int canvasWidth;
    private int canvasHeight;

    /* x position of the first tile */
    private int offsetX;
    /* y position of the first tile */
    private int offsetY;

    /* x position of the first pixel of the first tile to be drawn */
    private int pictureOffsetX;
    /* y position of the first pixel of the first tile to be drawn */
    private int pictureOffsetY;

    private int tileWidth;
    private int tileHeight;

    private int pictureCount;
    private String [] pictureNames;

    /* true if any of the images is larger than the canvas, false otherwise */
    private boolean oversized;
    /* true if moving a piece can display an animation, false otherwise */
    private boolean animationEnabled;

    /* animation status variables */
    private byte animFrame;
    /**
     * Home column and row of the tile being slid, decoded from its id.
     */
    private byte slideCol;
    private byte slideRow;
    /**
     * Screen pixel position of the cell the sliding tile starts from.
     */
    private int slideX;
    private int slideY;
    /**
     * Written in this class only through setSlideDx and setSlideDy.
     */
    private int slideDx;
    private int slideDy;

    private Graphics g;

    /**
    * Create a new PuzzleCanvas object
    * @param puzzle The main application object
    * @param store The PuzzleStore object of the application
    * @param pictureNames The names of the files containing the pictures used for the puzzle
    * @param images The array of Images representing the selected pictures
    * @param tileImage The Image of the tile used for graphic background
    */
    public PuzzleCanvas(MPuzzle puzzle, PuzzleStore store, String [] pictureNames, Image [] images, Image tileImage) {
        // false keeps key events delivered to keyReleased instead of suppressing them.
        super(false);
        oversized = false;
        animationEnabled = true;
        setFullScreenMode(true);
        setCommandListener(this);
        g = getGraphics();

        this.puzzle = puzzle;
        this.store = store;
        this.pictures = images;
        pictureCount = images.length;

        // The copied names get one extra last entry, the last main-menu label, so the picture menu
        // offers a way out; choosing that entry gives index pictureCount, which onMenuSelect does
        // not start as a game.
        this.pictureNames = new String [pictureNames.length + 1];
        System.arraycopy(pictureNames, 0, this.pictureNames, 0, pictureNames.length);
        this.pictureNames[pictureNames.length] =
                LanguageStrings.getMainMenuItems()[LanguageStrings.getMainMenuItems().length - 1];

        this.tileImage = tileImage;
        random = new Random(System.currentTimeMillis());

        if(store.isLoaded()) {
            grid = store.getBoard();
            tileCols = store.getTileCols();
            tileRows = store.getTileRows();
            animationEnabled = store.isAnimationEnabled();
            // Subtracting the saved elapsed time lets the timer continue from where the saved game
            // stopped.
            startTime = System.currentTimeMillis() - store.getElapsedTime();
            level = store.getSize();
            pictureIndex = store.getPictureIndex();
            // Falls back to the first picture when the saved index is beyond the pictures now
            // available.
            if(pictureIndex >= pictureCount) {
                pictureIndex = 0;
            }

            // Set here because this branch skips startGame, which otherwise sets the canvas size.
            canvasWidth = getWidth();
            canvasHeight = getHeight();
        }
        else {
            // New game at level 1 (4x4) with the first picture.
            startGame((byte) 1, (byte) 0);
        }

        cursorCol = 0;
        cursorRow = 0;
        menu = new MenuView(g, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM),
            getWidth(), getHeight(), this);

        // Must run after the canvas size and pictureIndex are set, since it ends by calling
        // computeLayout.
        buildBackground();
    }

    private void buildBackground() {
        int tw;
        int th;
        byte i, j;

        background = Image.createImage(canvasWidth, canvasHeight);
        tw = tileImage.getWidth();
        th = tileImage.getHeight();

        /* draw the background tile through the whole canvas */
        Graphics gr = background.getGraphics();
        // The <= bound lets a partly visible tile cover the right and bottom edges; tiles 32 high
        // on a 100-pixel canvas are drawn at 0, 32, 64 and 96.
        for(i = 0; i * th <= canvasHeight; i++) {
            for(j = 0; j * tw <= canvasWidth; j++) {
                gr.drawImage(tileImage, j * tw, i * th, Graphics.TOP | Graphics.LEFT);
            }
        }

        computeLayout();
    }

    private void computeLayout() {
        // A picture narrower than the canvas is split into tiles of its own width over the grid
        // size; otherwise tiles are sized to the canvas and the picture is cropped. oversized is
        // only ever set to true here. Example: a 300-wide picture on a 240 canvas at 4x4 gives
        // tileWidth 60.
        if(pictures[pictureIndex].getWidth() < canvasWidth) {
            tileWidth = pictures[pictureIndex].getWidth() / gridSizes[level];
        } else {
            tileWidth = canvasWidth / gridSizes[level];
            oversized = true;
        }

        if(pictures[pictureIndex].getHeight() < canvasHeight) {
            tileHeight = pictures[pictureIndex].getHeight() / gridSizes[level];
        } else {
            tileHeight = canvasHeight / gridSizes[level];
            oversized = true;
        }

        // Centers the board; a 176-wide picture at 4x4 (tileWidth 44) on a 240 canvas gives
        // offsetX (240-176)/2 = 32, and integer division drops leftover pixels.
        offsetX = (canvasWidth - tileWidth * gridSizes[level]) / 2;
        offsetY = (canvasHeight - tileHeight * gridSizes[level]) / 2;
        // Centers the crop inside the picture: in the 300-wide example, (300-240)/2 = 30 pixels
        // are skipped on each side.
        pictureOffsetX = (pictures[pictureIndex].getWidth() - tileWidth * gridSizes[level]) / 2;
        pictureOffsetY = (pictures[pictureIndex].getHeight() - tileHeight * gridSizes[level]) / 2;
    }

    private void drawBoard() {
        // Every redraw sets state to 0, so callers that need another state assign it after
        // drawing.
        state = 0;
        int oldColor = g.getColor();
        g.setColor(0x0);

        /* draw the background tile */
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);

        /* draw a black border around the puzzle */
        g.fillRect(offsetX - 1, offsetY - 1,
                tileWidth * gridSizes[level] + 2,
                tileHeight * gridSizes[level] + 2);

        /* draw each tile of the puzzle */
        for(byte i = 0; i < gridSizes[level]; ++i) {
            for(byte j = 0; j < gridSizes[level]; ++j) {
                // The blank tile is never drawn. i and j are the tile's home column and row, which
                // pick the picture region, while tileCols/tileRows place it where it sits now.
                if(!(i == gridSizes[level] - 1 && j == gridSizes[level] - 1)) {
                    g.drawRegion(pictures[pictureIndex],
                            pictureOffsetX + i * tileWidth, pictureOffsetY + j * tileHeight,
                            tileWidth - 1, tileHeight - 1, Sprite.TRANS_NONE,
                            offsetX + tileCols[i + j * gridSizes[level]] * tileWidth,
                            offsetY + tileRows[i + j * gridSizes[level]] * tileHeight,
                            Graphics.TOP | Graphics.LEFT);
                }
            }
        }

        g.setColor(oldColor);
    }

    /**
     * redraw the canvas and draw the cursor
     */
    private void refresh() {
        drawBoard();
        drawCursor(true);
    }

    /**
     * draw the cursor at its current coordinates
     * @param show   true sets the color to white, false
     * 				 sets the color to black
     */
    private void drawCursor(boolean show) {
        /* save the current color */
        int oldColor = g.getColor();

        if(show) {
            g.setColor(0xFFFFFF);
        } else {
            g.setColor(0x0);
        }

        // Shifted one pixel up and left so the outline lies on the black lines around the cell;
        // drawing it in black erases it.
        g.drawRect(offsetX + cursorCol * tileWidth - 1,
                   offsetY + cursorRow * tileHeight - 1,
                   tileWidth, tileHeight);

        /* restore the previous color */
        g.setColor(oldColor);

        // Each cursor draw flushes, so a board drawn just before also becomes visible.
        flushGraphics();
    }

    /**
     * Immediately reload the puzzle with the next image
     */
    public final void nextPicture() {
 	  /* change the image and restart the game */
      startGame(level, (byte) ((pictureIndex + 1) % pictureCount));
    }

    /**
     * Resets timer, cursor and layout, builds the solved grid, then shuffles it. It draws nothing,
     * so callers redraw afterwards.
     */
    private void startGame(byte level, byte index) {
        startTime = System.currentTimeMillis();
        this.level = level;
        pictureIndex = index;
        cursorCol = 0;
        cursorRow = 0;
        byte size = gridSizes[this.level];
        int total = size * size;
        canvasWidth = getWidth();
        canvasHeight = getHeight();

        computeLayout();

        /* create and initialize the data structures that represent the grid */
        grid = new byte[gridSizes[this.level]][gridSizes[this.level]];
        tileCols = new byte[total];
        tileRows = new byte[total];

        // Solved layout: tile p sits at column p % size, row p / size; at 4x4 tile 6 is at column
        // 2, row 1.
        for(byte p = 0; p < tileCols.length; p++) {
            tileCols[p] = (byte) (p%gridSizes[this.level]);
            tileRows[p] = (byte) (p/gridSizes[this.level]);
            grid[tileCols[p]][tileRows[p]] = p;
        }

		/* shuffle the pieces (forbid animation during this operation) */
		state = -1;
		int j = 0;

		// Counts only legal moves of the blank, total*8 of them (128 at 4x4), and each is a real
		// slide from the solved position, so the result can always be solved. The loop runs with
		// state -1, so these moves do not animate.
		while (j < total * 8) {
			switch (random.nextInt(4)) {

				// The blank moves up only when it is not in the top row; the other cases check
				// their own edge the same way.
				case 0: if (tileRows[total - 1] > 0) {
							moveUp(); j++;
						} break;
				
				case 1: if (tileRows[total - 1] < size - 1) {
							moveDown(); j++;
						} break;

				case 2: if (tileCols[total - 1] < size- 1) {
							moveRight(); j++;
						} break;

				case 3: if (tileCols[total - 1] > 0) {
							moveLeft(); j++;
						} break;
			}
		}
		
		state = 0;
    }

    /**
     * Called after the grid update, when the blank's new cell is the tile's old cell, so
     * slideX/slideY locate where the tile starts. The direction is handed to SlideTask with the
     * vertical component first.
     */
    private void startSlide(byte tile, int total, int x, int y) {
        drawCursor(false);
        animFrame = 0;
        slideCol = (byte) (tile % gridSizes[level]);
        slideRow = (byte) (tile / gridSizes[level]);
        slideX = offsetX + tileCols[total - 1] * tileWidth;
        slideY = offsetY + tileRows[total - 1] * tileHeight;
        // While state is 7, keyReleased ignores every key.
        state = 7;
        animThread = new Thread(new SlideTask(this, y, x));
        animThread.start();

    }

    /**
     * Swaps the blank with the tile above it, so that tile moves down one row and slides with
     * direction (0, 1). The blank must not be in the top row, or the grid index goes out of range.
     */
    private void moveUp() {

        int total= gridSizes[this.level]*gridSizes[this.level];

        byte tmp = grid[tileCols[total - 1]][tileRows[total - 1] - 1];
        grid[tileCols[total - 1]][tileRows[total - 1] - 1] = (byte) (total - 1);
        grid[tileCols[total - 1]][tileRows[total - 1]] = tmp;
        // Both ids must be updated to keep tileRows the inverse of grid.
        tileRows[tmp] = tileRows[total - 1];
        tileRows[total - 1]--;

        if(state != -1 && animationEnabled) {
            startSlide(tmp, total, 0, 1);
        }

    }

    /**
     * Mirror of moveUp: the tile below moves up and slides with (0, -1); the blank must not be in
     * the bottom row.
     */
    private void moveDown() {

        int total= gridSizes[this.level] * gridSizes[this.level];

        byte tmp = grid[tileCols[total - 1]][tileRows[total - 1] + 1];
        grid[tileCols[total -1]][tileRows[total - 1] + 1] = (byte) (total - 1);
        grid[tileCols[total - 1]][tileRows[total - 1]] = tmp;
        tileRows[tmp] = tileRows[total - 1];
        tileRows[total - 1]++;

        if(state != -1 && animationEnabled) {
            startSlide(tmp, total, 0, -1);
        }
    }

    /**
     * The tile to the right moves left and slides with (-1, 0); the blank must not be in the last
     * column.
     */
    private void moveRight() {

        int total= gridSizes[this.level]*gridSizes[this.level];

        byte tmp = grid[tileCols[total - 1] + 1][tileRows[total - 1]];
        grid[tileCols[total - 1] + 1][tileRows[total - 1]] = (byte) (total - 1);
        grid[tileCols[total - 1]][tileRows[total - 1]] = tmp;
        tileCols[tmp] = tileCols[total - 1];
        tileCols[total - 1]++;

        if(state != -1 && animationEnabled) {
            startSlide(tmp, total, -1, 0);
        }
    }

    /**
     * The tile to the left moves right and slides with (1, 0); the blank must not be in the first
     * column.
     */
    private void moveLeft() {

        int total= gridSizes[this.level]*gridSizes[this.level];

        byte tmp = grid[tileCols[total - 1] - 1][tileRows[total - 1]];
        grid[tileCols[total - 1] - 1][tileRows[total -1]] = (byte) (total - 1);
        grid[tileCols[total - 1]][tileRows[total - 1]] = tmp;
        tileCols[tmp] = tileCols[total - 1];
        tileCols[total - 1]--;

        if(state != -1 && animationEnabled) {
            startSlide(tmp, total, 1, 0);
        }
    }

	protected final void keyReleased(int keyCode) {

		if(state == 7) {
			return;
		}
		if(state == 0) {
			// Direction actions move the cursor within the grid, and any action other than the
			// four directions and FIRE opens the main menu.
			int gameAction = getGameAction(keyCode);
            int total= gridSizes[this.level]*gridSizes[this.level];
			switch(gameAction) {

				case Canvas.LEFT:
                    if (cursorCol > 0) {
                        drawCursor(false);
                        cursorCol--;
                        drawCursor(true);
                        break;
                    }
                    return;

				case Canvas.RIGHT:
                    if (cursorCol < gridSizes[level] - 1) {
                        drawCursor(false);
                        cursorCol++;
                        drawCursor(true);
                        break;
                    }
                    return;

				case Canvas.UP:
                    if (cursorRow > 0) {
                        drawCursor(false);
                        cursorRow--;
                        drawCursor(true);
                        break;
                    }
                    return;

				case Canvas.DOWN:
                    if (cursorRow < gridSizes[level] - 1) {
                        drawCursor(false);
                        cursorRow++;
                        drawCursor(true);
                        break;
                    }
                    return;

				case Canvas.FIRE:
                    // The cursor's tile moves only when it touches the blank by a side; with the
                    // blank at column 2, row 3 and the cursor at column 2, row 2, moveUp brings
                    // that tile down. Other cells leave the board unchanged.
                    if (cursorRow == tileRows[total - 1] - 1 &&
                            cursorCol == tileCols[total - 1]) {
                        moveUp();
                    } else if (cursorRow == tileRows[total - 1] + 1 &&
                                    cursorCol == tileCols[total - 1]) {
                        moveDown();
                    } else if (cursorCol == tileCols[total - 1] - 1 &&
                                    cursorRow == tileRows[total - 1]) {
                        moveLeft();
                    } else if (cursorCol == tileCols[total - 1] + 1 &&
                                    cursorRow == tileRows[total - 1]) {
                        moveRight();
                    }

                    // Without animation the board is redrawn and checked for a solution here; with
                    // animation on, this method does neither.
                    if(!animationEnabled) {
                        refresh();
                        flushGraphics();

                        if (isSolved()) {
                            showSolved();
                        }
                    }
                    break;

				default:
					showMenu();
			}
		} else if(state == 6) {
			
			// The first key after the solved picture reports level, picture and elapsed
			// milliseconds to the application.
			puzzle.notifySolved(level, pictureIndex, System.currentTimeMillis() - startTime);
			state = 0;
		}
		else {

			// Every other state passes the raw key code to the menu.
			menu.handleKey(keyCode);
		}
    }

    /**
     * The meaning of index depends on the menu open in state: 1 main, 2 options, 3 level, 4
     * picture, 5 animation.
     */
    public final void onMenuSelect(byte index) {
		switch (state) {
			case 1:
				switch (index) {
					case 0:
						// Restart has no return and falls through into the Cancel branch, so both
						// end by redrawing and returning to play.
						startGame(level, pictureIndex);
					case 4:
						drawBoard();
						drawCursor(true);
						state = 0;
						flushGraphics();
						return;

					case 1:
						drawBoard();
						drawCursor(true);
						// state is changed after the redraw because drawBoard resets it to 0.
						state = 2;
						menu.setItems(LanguageStrings.getOptionsMenuItems());
						return;

					case 2:
						drawBoard();
						drawCursor(true);
						state = 0;
						flushGraphics();
						puzzle.showAbout(oversized);
						return;

					case 3:
						puzzle.exitRequested();
						return;
				}
			// An index outside 0 to 4 leaves the main-menu state unchanged.
			break;

			case 2:
				switch(index) {

					case 0:
						drawBoard();
						drawCursor(true);
						state = 4;
						// The current picture is marked in the list.
						menu.setItemsAndMark(pictureNames, pictureIndex);
						return;

					case 1:
						drawBoard();
						drawCursor(true);
						state = 3;
						menu.setItemsAndMark(LanguageStrings.getLevelMenuItems(), level);
						return;

					case 2:
						drawBoard();
						drawCursor(true);
						state = 5;
						// Marks item 0 when animation is on and item 1 when it is off.
						menu.setItemsAndMark(LanguageStrings.getAnimationMenuItems(), (byte) (animationEnabled ? 0 : 1));
						return;

					default:
						drawBoard();
						drawCursor(true);
						state = 0;
						flushGraphics();
						return;
				}
			case 3:
				// Menu indices 0 to 3 match gridSizes indices; the Cancel index starts nothing and
				// only redraws.
				switch (index) {
					case 0:
						startGame((byte) 0, pictureIndex);
						break;

					case 1:
						startGame((byte) 1, pictureIndex);
						break;

					case 2:
						startGame((byte) 2, pictureIndex);
						break;
				    	
					case 3:
						startGame((byte) 3, pictureIndex);
						break;
				}

				drawBoard();
				drawCursor(true);
				state = 0;
				flushGraphics();
				return;
			
			case 4:
				// The extra last entry has index pictureCount and so restarts nothing.
				if(index < pictureCount) {
					startGame(level, index);
				}

				drawBoard();
				drawCursor(true);
				state = 0;
				flushGraphics();
				return;

			case 5:
				switch(index) {
					case 0:
						animationEnabled = true;
						break;

					case 1:
						animationEnabled = false;
						break;
				}

				drawBoard();
				drawCursor(true);
				state = 0;
				flushGraphics();
				return;
		}
    }

    public final void commandAction(Command c, Displayable d) {

        // Any command opens the main menu, but only while playing.
        if(state == 0) {
            showMenu();
        }
    }

    private void showSolved() {
        state = 6;
        // Draws the whole picture region over the board, filling the blank cell; state 6 makes the
        // next key release report the result.
        g.drawRegion(pictures[pictureIndex],
                pictureOffsetX, pictureOffsetY,
                tileWidth * gridSizes[level],
                tileHeight * gridSizes[level],
                Sprite.TRANS_NONE, offsetX, offsetY,
                Graphics.TOP | Graphics.LEFT);
        flushGraphics();
    }

    private void showMenu() {
		state = 1;
		menu.setItems(LanguageStrings.getMainMenuItems());
    }


    private boolean isSolved() {

        byte size = gridSizes[level];

        for(byte i = 0; i < size; i++) {
            for(byte j = 0; j < size; j++) {
                // A cell at column j, row i must hold id size*i + j; at 3x3 the cell at column 1,
                // row 2 must hold 7.
                if (grid[j][i] != size * i + j) {
                    return false;
                }
            }
        }
        return true;		
    }

    /**
     * Save key data about the current game state
     */
    public final void saveState() {
        // Stores elapsed milliseconds rather than the start time, matching the restore in the
        // constructor.
        store.save(pictureIndex, level, animationEnabled, grid,
				tileCols, tileRows, System.currentTimeMillis() - startTime);
    }
 

    protected final void showNotify() {
        drawBoard();
        drawCursor(true);
        flushGraphics();
    }

    /**
    * Free occupied resources.
    */
    public final void releaseData() {
        // After this, drawing or moving dereferences these null arrays until startGame rebuilds
        // them.
        grid = null;
        tileCols = null;
        tileRows = null;
    }

    /* static accessors to the canvas state */
    static byte getAnimFrame(PuzzleCanvas canvas) {
        return canvas.animFrame;
    }

    static byte incrementAnimFrame(PuzzleCanvas canvas) {
        // Post-increment returns the frame number before it rises, so the first call returns 0.
        return canvas.animFrame++;
    }

    static int setSlideDy(PuzzleCanvas canvas, int slideDy) {
        canvas.slideDy = slideDy;
        // Returns the value passed, so a caller can assign and use it in one expression.
        return slideDy;
    }

    static int getTileHeight(PuzzleCanvas canvas) {
        return canvas.tileHeight;
    }

    static int setSlideDx(PuzzleCanvas canvas, int slideDx) {
        canvas.slideDx = slideDx;
        return slideDx;
    }

    static int getTileWidth(PuzzleCanvas canvas) {
        return canvas.tileWidth;
    }

    static Graphics getBoardGraphics(PuzzleCanvas canvas) {
        // This is the canvas's own Graphics, so drawing through it lands in the buffer that
        // flushGraphics shows.
        return canvas.g;
    }

    static int getSlideX(PuzzleCanvas canvas) {
        return canvas.slideX;
    }

    static int getSlideY(PuzzleCanvas canvas) {
        return canvas.slideY;
    }

    static int getSlideDy(PuzzleCanvas canvas) {
        return canvas.slideDy;
    }

    static int getSlideDx(PuzzleCanvas canvas) {
        return canvas.slideDx;
    }

    static Image [] getPictures(PuzzleCanvas canvas) {
        return canvas.pictures;
    }

    static byte getPictureIndex(PuzzleCanvas canvas) {
        return canvas.pictureIndex;
    }

    static int getPictureOffsetX(PuzzleCanvas canvas) {
        return canvas.pictureOffsetX;
    }

    static byte getSlideCol(PuzzleCanvas canvas) {
        return canvas.slideCol;
    }

    static int getPictureOffsetY(PuzzleCanvas canvas) {
        return canvas.pictureOffsetY;
    }

    static byte getSlideRow(PuzzleCanvas canvas) {
        return canvas.slideRow;
    }

    static void refreshBoard(PuzzleCanvas canvas) {
        // Redraws board and cursor for code outside the class; like drawBoard, it sets state to 0.
        canvas.refresh();
    }

    static boolean checkSolved(PuzzleCanvas canvas) {
        return canvas.isSolved();
    }

    static void showSolvedPicture(PuzzleCanvas canvas) {
        canvas.showSolved();
    }

}
