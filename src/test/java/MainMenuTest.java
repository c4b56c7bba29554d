/*
 * Checks on a 3x3 board that Cancel in the main menu leaves the game as it was and play goes on.
 * It also checks that Restart shuffles anew while keeping the picture and level and restarting the
 * clock.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;

public class MainMenuTest {

    @Test
    public void cancelReturnsToPlayAndRestartShufflesTheSamePictureAndLevel() {
        Phone.play("en-US");
        Phone.resumeOneMoveFromSolved((byte) 1, (byte) 0, false, 0L);
        byte[][] before = Phone.saved().getBoard();

        // Up from the first item wraps to Cancel.
        Phone.press(Phone.MENU_KEY);
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        assertArrayEquals(before, Phone.saved().getBoard());
        // On this 3x3 layout tile 6 sits at column 0, row 2, left of the gap at column 1.
        Phone.cursorTo(0, 2);
        Phone.key(Phone.FIRE);
        assertEquals("play goes on: tile 6 moved right", 6, Phone.saved().getBoard()[1][2]);
        byte[][] played = Phone.saved().getBoard();

        // Down from Cancel wraps to Restart.
        Phone.press(Phone.MENU_KEY);
        for (int i = 0; i < 5; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);
        PuzzleStore saved = Phone.saved();
        assertFalse("a fresh shuffle", Arrays.deepEquals(played, saved.getBoard()));
        assertEquals("same picture", 1, saved.getPictureIndex());
        assertEquals("same level", 0, saved.getSize());
        // A time under five seconds shows the clock was reset rather than carried on.
        assertTrue("a new clock", saved.getElapsedTime() < 5000L);
    }
}
