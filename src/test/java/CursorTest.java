/*
 * Checks cursor moves on a 4x4 board that is one move from solved. Slides show where the cursor
 * stands after keys are pushed against the edges.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CursorTest {

    @Test
    public void arrowsMoveTheCursorAndStopAtTheEdges() {
        Phone.play("en-US");
        // Blank at column 2 of the bottom row, tile 14 right of it, tile 13 left of it.
        Phone.resumeOneMoveFromSolved((byte) 0, (byte) 1, false, 0L);

        // At the top left cell these keys leave the cursor in place, so cursorTo still reaches
        // tile 13.
        Phone.key(Phone.UP);
        Phone.key(Phone.LEFT);
        Phone.cursorTo(1, 3);
        Phone.key(Phone.FIRE);
        byte[][] board = Phone.saved().getBoard();
        assertEquals("tile 13 moved right into the gap", 13, board[2][3]);
        assertEquals(15, board[1][3]);

        // Five RIGHTs and five DOWNs from column 1, row 3 stop at the corner, column 3, row 3.
        // LEFT then lands on tile 13 at column 2.
        for (int i = 0; i < 5; i++) {
            Phone.key(Phone.RIGHT);
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.LEFT);
        Phone.key(Phone.FIRE);
        board = Phone.saved().getBoard();
        assertEquals("tile 13 moved back left", 13, board[1][3]);

        // UP from column 2, row 3 reaches tile 10, which sits just above the gap.
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        board = Phone.saved().getBoard();
        assertEquals("tile 10 moved down into the gap", 10, board[2][3]);
        assertEquals(15, board[2][2]);
    }
}
