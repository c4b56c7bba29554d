import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.game.Sprite;

/**
 * Animates one tile sliding into the blank cell of a {@link PuzzleCanvas}, then redraws the
 * board and shows the whole picture when the move solved it.
 */
final class SlideTask implements Runnable {

    /** Number of animation frames of a slide. */
    private static final int frameCount = 6;

    /** The board whose tile slides. */
    private final PuzzleCanvas canvas;
    /** Direction of the slide in rows: 1 down, -1 up, 0 none. */
    private final int dy;
    /** Direction of the slide in columns: 1 right, -1 left, 0 none. */
    private final int dx;

    SlideTask(PuzzleCanvas canvas, int dy, int dx) {
        this.canvas = canvas;
        this.dy = dy;
        this.dx = dx;
    }

    public final void run() {
        Graphics g = PuzzleCanvas.getBoardGraphics(canvas);
        Image picture = PuzzleCanvas.getPictures(canvas)[PuzzleCanvas.getPictureIndex(canvas)];
        int tileWidth = PuzzleCanvas.getTileWidth(canvas);
        int tileHeight = PuzzleCanvas.getTileHeight(canvas);
        int x = PuzzleCanvas.getSlideX(canvas);
        int y = PuzzleCanvas.getSlideY(canvas);

        while (PuzzleCanvas.getAnimFrame(canvas) < frameCount) {
            PuzzleCanvas.incrementAnimFrame(canvas);
            // The offset grows by a sixth of the tile a frame, multiplied before dividing: with
            // tileHeight 40, frame 2 gives 13 and frame 6 the whole 40.
            int offsetY = PuzzleCanvas.setSlideDy(canvas,
                    dy * (PuzzleCanvas.getAnimFrame(canvas) * tileHeight / frameCount));
            int offsetX = PuzzleCanvas.setSlideDx(canvas,
                    dx * (PuzzleCanvas.getAnimFrame(canvas) * tileWidth / frameCount));
            int oldColor = g.getColor();
            g.setColor(0x0);

            // Blacken the strip the tile has left: above or left of it when it moves down or
            // right, below or right of it when it moves up or left (the offset is then negative).
            if (dy > 0) {
                g.fillRect(x, y, tileWidth, offsetY);
            } else if (dx > 0) {
                g.fillRect(x, y, offsetX, tileHeight);
            }

            g.drawRegion(picture,
                    PuzzleCanvas.getPictureOffsetX(canvas) + PuzzleCanvas.getSlideCol(canvas) * tileWidth,
                    PuzzleCanvas.getPictureOffsetY(canvas) + PuzzleCanvas.getSlideRow(canvas) * tileHeight,
                    tileWidth - 1, tileHeight - 1, Sprite.TRANS_NONE,
                    x + offsetX, y + offsetY,
                    Graphics.TOP | Graphics.LEFT);

            if (dy < 0) {
                g.fillRect(x, y + tileHeight + offsetY, tileWidth, -offsetY);
            } else if (dx < 0) {
                g.fillRect(x + tileWidth + offsetX, y, -offsetX, tileHeight);
            }

            g.setColor(oldColor);
            canvas.flushGraphics();

            try {
                Thread.sleep(90L);
            } catch (InterruptedException e) {
            }
        }

        // Redrawing the board also ends the slide state, so keys work again.
        PuzzleCanvas.refreshBoard(canvas);
        if (PuzzleCanvas.checkSolved(canvas)) {
            PuzzleCanvas.showSolvedPicture(canvas);
        }
    }
}
