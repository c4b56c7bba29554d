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

/**
 * Canvas that runs the sliding-puzzle game itself.
 *
 * The board is a {@code size x size} grid; the empty cell is the tile with value
 * {@code size*size-1}. The {@code xs} and {@code ys} arrays track each tile's current grid
 * coordinates; {@code board} is the inverse index used to find neighbours during moves.
 */
public final class GameScreen extends GameCanvas implements CommandListener, MenuOwner {
    private MPuzzle puzzle;                                     // owning MIDlet
    private PuzzleStore savedState;                              // last-loaded state for resume support
    private MenuView menu;                                       // in-game overlay menu
    private Image tileImage;                                     // single tile/background used to tile boardImage
    private Image boardImage;                                    // pre-rendered board background
    private Image[] pictures;                                    // full set of available puzzle pictures
    private Random random;                                       // RNG used for shuffling
    private byte sizeIndex;                                      // index into gridSizes[]
    private byte pictureIndex;                                   // index into pictures[]
    private byte[] xs;                                           // x coordinate of each tile
    private byte[] ys;                                           // y coordinate of each tile
    private byte[][] board;                                      // [x][y] -> tile value
    private byte state;                                          // UI state machine value; meanings in onMenuSelect()
    private byte cursorX;                                        // current selected x coordinate
    private byte cursorY;                                        // current selected y coordinate
    private int screenWidth;                                     // canvas width at last layout pass
    private int screenHeight;                                    // canvas height at last layout pass
    private int boardX;                                          // pixel offset where the board starts
    private int boardY;                                          // pixel offset where the board starts (y)
    private int pictureX;                                        // pixel offset of the puzzle picture (x)
    private int pictureY;                                        // pixel offset of the puzzle picture (y)
    private int tileWidth;                                       // pixel width of a scaled tile
    private int tileHeight;                                      // pixel height of a scaled tile
    private int pictureCount;                                    // number of available pictures
    private String[] menuLabels;                                 // picture menu labels plus the main menu's last entry
    private long startTime;                                      // wall-clock start of the current run
    private boolean scaled = false;                              // true if a picture was larger than the screen
    private boolean animate = true;                              // animate tile slides on/off
    private byte animFrame;                                      // animation frame counter
    private byte animCol;                                        // source grid column of the tile currently animating
    private byte animRow;                                        // source grid row of the tile currently animating
    private int animStartX;                                      // starting pixel x of the animating tile
    private int animStartY;                                      // starting pixel y of the animating tile
    private int offsetX;                                         // current animation x offset
    private int offsetY;                                         // current animation y offset
    private Thread thread;                                       // currently running animation thread
    private static final int stepCount = 6;                      // number of animation frames per move
    public static final byte[] gridSizes = {3, 4, 5, 6};         // available board sizes
    private Graphics graphics;                                   // cached screen graphics

    /**
     * @param puzzle     owning MIDlet (notified when the player wins)
     * @param resumeData game state store; the board is restored from it when it reports loaded
     * @param slidesList labels for the picture menu
     * @param pics       available puzzle pictures
     * @param tile       image tiled across the background
     */
    public GameScreen(MPuzzle puzzle, PuzzleStore resumeData, String[] slidesList, Image[] pics, Image tile) {
        super(false);
        setFullScreenMode(true);
        setCommandListener(this);
        graphics = getGraphics();

        this.puzzle = puzzle;
        savedState = resumeData;
        pictures = pics;
        pictureCount = pics.length;
        // One slot larger than the picture labels, so the last main-menu entry can follow them.
        // handlePictureMenu treats any item at or past pictureCount as leaving without a new game.
        menuLabels = new String[slidesList.length + 1];
        System.arraycopy(slidesList, 0, menuLabels, 0, slidesList.length);
        // Reads the final entry of the main menu.
        menuLabels[slidesList.length] = ResourceLoader.getMainMenu()[ResourceLoader.getMainMenu().length - 1];

        tileImage = tile;
        random = new Random(System.currentTimeMillis());

        // Resume restores the arrays as saveState() wrote them: the tile columns into xs, the
        // rows into ys.
        if (resumeData.isLoaded()) {
            // Restore the saved board, elapsed time and indices.
            board = resumeData.getBoard();
            xs = resumeData.getTileCols();
            ys = resumeData.getTileRows();
            // Shifting the start back by the stored elapsed time makes the timer continue from
            // where the saved game stopped.
            startTime = System.currentTimeMillis() - resumeData.getElapsedTime();
            sizeIndex = resumeData.getSize();
            pictureIndex = resumeData.getPictureIndex();
            // A stored picture index beyond the pictures supplied now falls back to the first
            // picture.
            if (pictureIndex >= pictureCount) {
                pictureIndex = 0;
            }
            screenWidth = getWidth();
            screenHeight = getHeight();
        } else {
            startNewGame();
        }

        cursorX = 0;
        cursorY = 0;
        menu = new MenuView(graphics, Font.getFont(Font.FACE_MONOSPACE, Font.STYLE_BOLD, Font.SIZE_MEDIUM), getWidth(), getHeight(), this);
        // Both branches set screenWidth and screenHeight first, because the background and layout
        // are sized from them.
        buildBackground();
    }

    /** Pre-renders the tiled background image once, sized to the current canvas. */
    private void buildBackground() {
        byte col = 0;
        byte row = 0;
        int tileWidth = tileImage.getWidth();
        int tileHeight = tileImage.getHeight();
        boardImage = Image.createImage(screenWidth, screenHeight);
        Graphics g = boardImage.getGraphics();
        // Using <= draws one extra partial tile so the right and bottom edges are covered; a
        // 176-pixel width with 32-pixel tiles draws columns at 0 through 160.
        for (;row * tileHeight <= screenHeight;row++) {
	        for (col = 0;col * tileWidth <= screenWidth;col++) {
	            g.drawImage(tileImage, col * tileWidth, row * tileHeight, Graphics.TOP | Graphics.LEFT);
	        }
        }
        computeLayout();
    }

    /** Recalculates tile/picture pixel extents and centers the board on screen. */
    private void computeLayout() {
        // A picture at least as wide as the screen is cut into screen-sized tiles. A narrower one
        // uses its own width; for example, 150 pixels on a 4x4 board gives 37-pixel tiles.
        if (pictures[pictureIndex].getWidth() >= screenWidth) {
            tileWidth = screenWidth / gridSizes[sizeIndex];
            scaled = true;
        } else {
            tileWidth = pictures[pictureIndex].getWidth() / gridSizes[sizeIndex];
        }
        if (pictures[pictureIndex].getHeight() >= screenHeight) {
            tileHeight = screenHeight / gridSizes[sizeIndex];
            scaled = true;
        } else {
            tileHeight = pictures[pictureIndex].getHeight() / gridSizes[sizeIndex];
        }
        // Centers the whole board, so 4*37 = 148 on a 176-pixel screen gives boardX 14. The
        // picture offset below likewise centers the used region inside the picture, with 150-148
        // giving 1.
        boardX = (screenWidth - tileWidth * gridSizes[sizeIndex]) / 2;
        boardY = (screenHeight - tileHeight * gridSizes[sizeIndex]) / 2;
        pictureX = (pictures[pictureIndex].getWidth() - tileWidth * gridSizes[sizeIndex]) / 2;
        pictureY = (pictures[pictureIndex].getHeight() - tileHeight * gridSizes[sizeIndex]) / 2;
    }

    /** Renders the background then each non-empty tile at its current (x[i], y[i]) slot. */
    private void drawBoard() {
        // Every board redraw also resets the state to play. This is what ends state 7 when the
        // slide thread calls redraw(), and what returns menu states to play after each handler.
        state = 0;
        int col;
        byte row;
        int saved = graphics.getColor();
        graphics.setColor(0);
        graphics.drawImage(boardImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        graphics.fillRect(boardX - 1, boardY - 1, tileWidth * gridSizes[sizeIndex] + 2, tileHeight * gridSizes[sizeIndex] + 2);
        for (col = 0; col < gridSizes[sizeIndex]; col++) {
            for (row = 0; row < gridSizes[sizeIndex]; row++) {
                // The bottom-right home slot belongs to the empty tile (value total-1), so it is
                // never drawn.
                if (col != gridSizes[sizeIndex] - 1 || row != gridSizes[sizeIndex] - 1) {
                    // The source region is the tile's home cell in the picture and the destination
                    // is its current slot. Drawing one pixel short in each direction leaves a
                    // black grid line from the fill above.
                    graphics.drawRegion(pictures[pictureIndex],
                            pictureX + col * tileWidth, pictureY + row * tileHeight,
                            tileWidth - 1, tileHeight - 1, Sprite.TRANS_NONE,
                            boardX + xs[col + row * gridSizes[sizeIndex]] * tileWidth,
                            boardY + ys[col + row * gridSizes[sizeIndex]] * tileHeight,
                            Graphics.TOP | Graphics.LEFT);
                }
            }
        }
        graphics.setColor(saved);
    }

    private void redraw() {
        drawBoard();
        refreshCursor();
    }

    private void refreshCursor() {
        drawCursor(true);
    }

    private void drawCursor(boolean on) {
        int saved = graphics.getColor();
        if (on) {
            graphics.setColor(0xFFFFFF);
        } else {
            graphics.setColor(0);
        }
        // The rectangle sits one pixel outside the tile, over the black grid line. Drawing it in
        // black erases it.
        graphics.drawRect(boardX + cursorX * tileWidth - 1, boardY + cursorY * tileHeight - 1, tileWidth, tileHeight);
        graphics.setColor(saved);
        flushGraphics();
    }

    private void startNewGame() {
        // The default game is size index 1, the 4x4 board, with the first picture.
        newGame((byte) 1, (byte) 0);
    }

    /** Switches to the next picture, preserving the current size. */
    public final void nextPicture() {
        // Wraps to the first picture after the last one.
        newGame(sizeIndex, (byte) ((pictureIndex + 1) % pictureCount));
    }

    private void newGame(byte size, byte picture) {
        startTime = System.currentTimeMillis();
        sizeIndex = size;
        pictureIndex = picture;
        cursorX = 0;
        cursorY = 0;
        byte n = gridSizes[sizeIndex];
        int total = gridSizes[sizeIndex] * gridSizes[sizeIndex];
        screenWidth = getWidth();
        screenHeight = getHeight();
        // Layout must be recomputed before play because size and picture can both change.
        computeLayout();
        // Build the solved board, then shuffle it with random legal moves.
        board = new byte[gridSizes[sizeIndex]][gridSizes[sizeIndex]];
        xs = new byte[total];
        ys = new byte[total];
        byte i = 0;
        // byte indices and tile values hold at most 36 tiles for the largest 6x6 grid, well within
        // byte range.
        while (i < xs.length) {
            xs[i] = (byte) (i % gridSizes[sizeIndex]);
            ys[i] = (byte) (i / gridSizes[sizeIndex]);
            board[xs[i]][ys[i]] = i;
            i++;
        }
        // State -1 keeps the scramble from playing slide animations: 8*total random moves.
        state = -1;
        // Scrambling only by legal moves from the solved layout keeps every board reachable back
        // to solved. Rejected directions at an edge do not count, so exactly 8*total moves are
        // made; for a 4x4 board that is 128.
        int moves = 0;
	    while(moves < 8 * total) {
	        int r = random.nextInt(4);
	        switch (r) {
	        case 0:
	        	if(ys[total - 1] > 0){
	        		moveUp();
	        		moves++;
	        	}
	        	continue;
	        case 1:
	        	if(ys[total - 1] < n - 1){
	        		moveDown();
	        		moves++;
	        	}
	        	continue;
	        case 2:
	        	if(xs[total - 1] < n - 1){
	        		moveRight();
	        		moves++;
	        	}
	        	continue;
	        case 3:
	        	if(xs[total - 1] > 0){
	        		moveLeft();
	        		moves++;
	        	}
	        	continue;
	        }
	    }
	    state = 0;
    }

    /** Animates one tile sliding into the empty cell on a background {@link #thread}. */
    private void animateMove(final byte tile,final int empty,final int dx,final int dy) {
    	drawCursor(false);
        animFrame = 0;
        // Column and row of the tile's home cell select which part of the picture to draw while it
        // slides.
        animCol = (byte) (tile % gridSizes[sizeIndex]);
        animRow = (byte) (tile / gridSizes[sizeIndex]);
        // empty is passed as total, so xs/ys[empty-1] is the empty cell's position after the move,
        // which is the slot the tile is leaving. The slide starts from there.
        animStartX = boardX + xs[empty - 1] * tileWidth;
        animStartY = boardY + ys[empty - 1] * tileHeight;
        state = 7; // animating — input ignored
        // The thread draws straight into the cached screen graphics while the event thread
        // continues; state 7 keeps key input out meanwhile.
        thread = new Thread(new Runnable() {
            /** Saved field: original graphics color so it can be restored after each frame. */
            public int color;

            public final void run() {
                while (animFrame < stepCount) {
                    animFrame++;
                    // Multiplying before dividing keeps precision: with tileHeight 40, frame 2
                    // gives 2*40/6 = 13 and frame 6 gives the full 40. Dividing first would
                    // truncate to 0.
                    offsetY = dy * (animFrame * tileHeight / stepCount);
                    offsetX = dx * (animFrame * tileWidth / stepCount);
                    color = graphics.getColor();
                    graphics.setColor(0);
                    // Blacken the area the tile has moved away from.
                    if (dy > 0) {
                        graphics.fillRect(animStartX, animStartY, tileWidth, offsetY);
                    } else if (dx > 0) {
                        graphics.fillRect(animStartX, animStartY, offsetX, tileHeight);
                    }
                    graphics.drawRegion(pictures[pictureIndex], pictureX + animCol * tileWidth, pictureY + animRow * tileHeight, tileWidth - 1, tileHeight - 1, Sprite.TRANS_NONE, animStartX + offsetX, animStartY + offsetY, Graphics.TOP | Graphics.LEFT);
                    if (dy < 0) {
                        // When sliding up or left the offset is negative, so the strip starts past
                        // the tile's bottom or right edge. Its size is negated to stay positive;
                        // with tileHeight 40 at frame 2, a 13-pixel strip starts 27 pixels down.
                        graphics.fillRect(animStartX, animStartY + tileHeight + offsetY, tileWidth, -offsetY);
                    } else if (dx < 0) {
                        graphics.fillRect(animStartX + tileWidth + offsetX, animStartY, -offsetX, tileHeight);
                    }
                    graphics.setColor(color);
                    flushGraphics();
                    try {
                        // Six frames at 90 ms make each slide last about half a second.
                        Thread.sleep(90L);
                    } catch (InterruptedException interruptedex) {
                        System.out.println("Caught!");
                    }
                }
                // Redraw the whole board once the animation finishes.
                redraw();
                // After the slide animation ends, re-check whether the player has finished.
                if (isSolved()) {
                    showSolved();
                }
            }

        });
        thread.start();
    }

    /** Moves the empty tile up by one cell; the tile above it slides down. */
    private void moveUp() {
        int total = gridSizes[sizeIndex] * gridSizes[sizeIndex];
        // The caller must ensure the empty cell is not in the top row, or the index goes below
        // zero. board and ys are updated together so they stay inverse to each other.
        byte tile = board[xs[total - 1]][ys[total - 1] - 1];
        board[xs[total - 1]][ys[total - 1] - 1] = (byte) (total - 1);
        board[xs[total - 1]][ys[total - 1]] = tile;
        ys[tile] = ys[total - 1];
        ys[total - 1]--;
        if (state != -1 && animate) {
            // Direction is the way the tile moves: the tile above the empty cell slides down, so
            // dy is +1.
            animateMove(tile, total, 0, 1);
        }
    }

    /** Moves the empty tile down by one cell; the tile below it slides up. */
    private void moveDown() {
        int total = gridSizes[sizeIndex] * gridSizes[sizeIndex];
        byte tile = board[xs[total - 1]][ys[total - 1] + 1];
        board[xs[total - 1]][ys[total - 1] + 1] = (byte) (total - 1);
        board[xs[total - 1]][ys[total - 1]] = tile;
        ys[tile] = ys[total - 1];
        ys[total - 1]++;
        if (state != -1 && animate) {
            animateMove(tile, total, 0, -1);
        }
    }

    /** Moves the empty tile right by one cell; the tile to its right slides left. */
    private void moveRight() {
        int total = gridSizes[sizeIndex] * gridSizes[sizeIndex];
        byte tile = board[xs[total - 1] + 1][ys[total - 1]];
        board[xs[total - 1] + 1][ys[total - 1]] = (byte) (total - 1);
        board[xs[total - 1]][ys[total - 1]] = tile;
        xs[tile] = xs[total - 1];
        xs[total - 1]++;
        if (state != -1 && animate) {
            animateMove(tile, total, -1, 0);
        }
    }

    /** Moves the empty tile left by one cell; the tile to its left slides right. */
    private void moveLeft() {
        int total = gridSizes[sizeIndex] * gridSizes[sizeIndex];
        byte tile = board[xs[total - 1] - 1][ys[total - 1]];
        board[xs[total - 1] - 1][ys[total - 1]] = (byte) (total - 1);
        board[xs[total - 1]][ys[total - 1]] = tile;
        xs[tile] = xs[total - 1];
        xs[total - 1]--;
        if (state != -1 && animate) {
            animateMove(tile, total, 1, 0);
        }
    }

    /**
     * Key handler with state-dependent routing:
     * <ul>
     *   <li>state 7 (animating) — input ignored</li>
     *   <li>state 0 (playing)   — game keys via {@link #handleKey}</li>
     *   <li>state 6 (solved)    — any key dismisses, records the win, returns to play</li>
     *   <li>otherwise (menu)    — delegated to {@link #menu}</li>
     * </ul>
     */
    public final void keyReleased(int keyCode) {
        // Keys are dropped while a slide thread is drawing, so no second move can change the board
        // mid-animation.
        if (state == 7) {
            return; // ignore input during move animation
        } else if (state == 0) {
            handleKey(keyCode);
            return;
        } else if (state == 6) {
            // Solved: any key means record the win and return to play
            puzzle.notifySolved(sizeIndex, pictureIndex, System.currentTimeMillis() - startTime);
            state = 0;
            return;
        } else {
            menu.handleKey(keyCode);
            return;
        }
    }

    /** Dispatches a menu selection to the handler matching the active state. */
    public final void onMenuSelect(byte item) {
        // States 1 to 5 are the main, options, size, picture and animation-options menus in turn.
        // Other states ignore a selection.
        switch (state) {
        	case 1:
        		handleMainMenu(item);
        		return;
        	case 2:
        		handleSubMenu(item);
        		return;
        	case 3:
        		handleSizeMenu(item);
        		return;
        	case 4:
        		handlePictureMenu(item);
        		return;
        	case 5:
        		handleOptionsMenu(item);
        		return;
        }
    }

    private void handleMainMenu(byte item) {
        switch (item) {
        case 0:
            newGame(sizeIndex, pictureIndex);
            drawBoard();
            refreshCursor();
            state = 0;
            flushGraphics();
            return;
        case 1:
            drawBoard();
            refreshCursor();
            showSubMenu();
            return;
        case 2:
            drawBoard();
            refreshCursor();
            state = 0;
            flushGraphics();
            puzzle.showAbout(scaled);
            return;
        case 3:
            // Exit
            puzzle.exitRequested();
            return;
        case 4:
            drawBoard();
            refreshCursor();
            state = 0;
            flushGraphics();
            return;
        }
    }

    /** Any command opens the main menu while playing. */
    public final void commandAction(Command c, Displayable d) {
    	// Commands are ignored unless playing, so menus and the win screen are not interrupted.
    	if(state == 0) showMainMenu();
    	return;
    }
    
    /** In-game key bindings — arrows move the cursor, fire moves a cell, anything else opens the menu. */
    private void handleKey(int keyCode) {
    	switch (getGameAction(keyCode)) {
        case UP:
        	if (cursorY > 0) {
        		drawCursor(false);
           		cursorY--;
           		drawCursor(true);
           		return;
           	}
			// At an edge the key is swallowed; it does not fall through to the menu.
			break;
        case LEFT:
        	if (cursorX > 0) {
        		drawCursor(false);
           		cursorX--;
           		drawCursor(true);
           		return;
           	}
			break;
        case RIGHT:
        	if (cursorX < gridSizes[sizeIndex] - 1) {
        		drawCursor(false);
           		cursorX++;
           		drawCursor(true);
           		return;
           	}
			break;
        case DOWN:
        	if (cursorY < gridSizes[sizeIndex] - 1) {
        		drawCursor(false);
           		cursorY++;
           		drawCursor(true);
           		return;
           	}
			break;
        case FIRE:
        	// Move the tile adjacent to the empty cell into the empty cell.
			if (cursorY == ys[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1] - 1
					&& cursorX == xs[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1]) {
				moveUp();
			} else if (cursorY == ys[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1] + 1
					&& cursorX == xs[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1]) {
				moveDown();
			} else if (cursorX == xs[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1] - 1
					&& cursorY == ys[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1]) {
				moveLeft();
			} else if (cursorX == xs[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1] + 1
					&& cursorY == ys[gridSizes[sizeIndex] * gridSizes[sizeIndex] - 1]) {
				moveRight();
			}
			// In instant mode no animation runs, so check for the win here.
			if (!animate) {
				redraw();
				flushGraphics();
				if (isSolved()) {
					showSolved();
				}
			}
			return;
        default:
        	showMainMenu();
        	return;
        }
    }

    /** Renders the full picture (no tiles, no grid) as the win screen. */
    private void showSolved() {
        state = 6;
        // Covers the full board area, including the empty slot, with the uncut picture.
        graphics.drawRegion(pictures[pictureIndex],
        		pictureX, pictureY, tileWidth * gridSizes[sizeIndex], tileHeight * gridSizes[sizeIndex],
        		Sprite.TRANS_NONE, boardX, boardY,
        		Graphics.TOP | Graphics.LEFT);
        flushGraphics();
    }

    private void showMainMenu() {
    	state = 1;
        menu.setItems(ResourceLoader.getMainMenu());
	}

    private void showSubMenu() {
    	state = 2;
        menu.setItems(ResourceLoader.getOptionsMenu());
    }

    private void showOptions() {
        state = 5;
        menu.setItemsAndMark(ResourceLoader.getAnimationMenu(), (byte) (animate ? 0 : 1));
	}

    private void showSizeMenu() {
        state = 3;
        menu.setItemsAndMark(ResourceLoader.getLevelMenu(), sizeIndex);
	}

    private void showPictureMenu() {
        state = 4;
        menu.setItemsAndMark(menuLabels, pictureIndex);
	}

    private void handleSizeMenu(byte item) {
        // Items 0 to 3 map directly to indices into gridSizes.
        switch (item) {
        case 0:
            newGame((byte) 0, pictureIndex);
            break;
        case 1:
            newGame((byte) 1, pictureIndex);
            break;
        case 2:
            newGame((byte) 2, pictureIndex);
            break;
        case 3:
            newGame((byte) 3, pictureIndex);
            break;
        }
        drawBoard();
        refreshCursor();
        state = 0;
        flushGraphics();
    }

    private void handleOptionsMenu(byte item) {
        switch (item) {
        case 0:
            animate = true;
            break;
        case 1:
            animate = false;
            break;
        }
        drawBoard();
        refreshCursor();
        state = 0;
        flushGraphics();
    }

    private void handlePictureMenu(byte item) {
        // Items at or past pictureCount, such as the appended last entry, start no new game.
        if (item < pictureCount) {
            newGame(sizeIndex, item);
        }
        drawBoard();
        refreshCursor();
        state = 0;
        flushGraphics();
    }

    private void handleSubMenu(byte item) {
        switch (item) {
        case 0:
            drawBoard();
            refreshCursor();
            showPictureMenu();
            return;
        case 1:
            drawBoard();
            refreshCursor();
            showSizeMenu();
            return;
        case 2:
            drawBoard();
            refreshCursor();
            showOptions();
            return;
        default:
            drawBoard();
            refreshCursor();
            state = 0;
            flushGraphics();
            return;
        }
    }

    /** Returns true when every tile sits at its home position. */
    private boolean isSolved() {
        for (byte x = 0; x < gridSizes[sizeIndex]; x++) {
            for (byte y = 0; y < gridSizes[sizeIndex]; y++) {
                // board is indexed [column][row] and holds column + row*n when solved, so
                // board[y][x] must equal n*x + y here. The empty tile is checked too.
                if (board[y][x] != gridSizes[sizeIndex] * x + y) {
                    return false;
                }
            }
        }

        return true;
    }

    /** Persists the current board, indices and elapsed time into {@link #savedState}. */
    public final void saveState() {
        // Argument order must mirror the constructor's restore, with xs saved as the tile columns
        // and ys as the rows.
        savedState.save(pictureIndex, sizeIndex, animate, board, xs, ys, System.currentTimeMillis() - startTime);
    }

    /** {@inheritDoc} */
    protected final void showNotify() {
        drawBoard();
        refreshCursor();
        flushGraphics();
    }

    /** Releases the board arrays. */
    public final void releaseBoard() {
        // Drawing, moving and saving all read these arrays, so they must not run after this until
        // the arrays are set again.
        xs = null;
        ys = null;
        board = null;
    }

}
