/*
 * Resumes a 4x4 game one move from solved, first with animation off and then on. It checks that
 * FIRE moves only a tile beside the gap, and that a second slide plays once the first is over.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class SlideTest {

    private static void slideTile13IntoTheGapAndBack(boolean animation) {
        Phone.resumeOneMoveFromSolved((byte) 0, (byte) 1, animation, 0L);
        byte[][] before = Phone.saved().getBoard();

        Phone.key(Phone.FIRE);
        assertArrayEquals("a tile away from the gap stays", before, Phone.saved().getBoard());

        Phone.cursorTo(1, 3);
        Phone.key(Phone.FIRE);
        // SlideTask draws 6 frames 90 ms apart, about 540 ms in all, which fits well within this
        // wait.
        Phone.sleep(1000);
        byte[][] board = Phone.saved().getBoard();
        assertEquals("tile 13 moved right into the gap", 13, board[2][3]);
        assertEquals(15, board[1][3]);

        // Once the slide has ended, the next move is played.
        Phone.key(Phone.RIGHT);
        Phone.key(Phone.FIRE);
        Phone.sleep(1000);
        assertArrayEquals("tile 13 moved back", before, Phone.saved().getBoard());
    }

    @Test
    public void fireSlidesTheTileNextToTheGapWithAnimationOffAndOn() {
        Phone.play("en-US");
        slideTile13IntoTheGapAndBack(false);
        slideTile13IntoTheGapAndBack(true);
    }
}
