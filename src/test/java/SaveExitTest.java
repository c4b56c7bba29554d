/*
 * Plays one move on a 5x5 game resumed with an hour on the clock and leaves with Save&Exit. It
 * then checks both the written store and the game restored at the next start.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class SaveExitTest {

    @Test
    public void aNewStartGoesOnWithTheSameBoardPictureLevelAndClock() {
        Phone.play("en-US");
        Phone.resumeOneMoveFromSolved((byte) 1, (byte) 2, true, 3600000L);
        // Tile 22 is at column 2, row 4, left of the gap at column 3. The wait lets the slide
        // finish and the clock advance.
        Phone.cursorTo(2, 4);
        Phone.key(Phone.FIRE);
        Phone.sleep(1000);

        Phone.exit();
        PuzzleStore exited = new PuzzleStore();
        assertEquals(1, exited.getPictureIndex());
        assertEquals(2, exited.getSize());
        assertEquals("tile 22 moved right into the gap", 22, exited.getBoard()[3][4]);
        assertTrue(exited.getElapsedTime() >= 3600000L);

        Phone.play("en-US");
        PuzzleStore resumed = Phone.saved();
        assertEquals(1, resumed.getPictureIndex());
        assertEquals(2, resumed.getSize());
        assertArrayEquals(exited.getBoard(), resumed.getBoard());
        assertTrue("the clock goes on", resumed.getElapsedTime() >= exited.getElapsedTime());
    }
}
