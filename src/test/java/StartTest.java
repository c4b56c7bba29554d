/*
 * Starts the game with no key pressed and checks that the splash holds for over a second. It then
 * checks that a shuffled 4x4 board of the first picture is saved.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StartTest {

    @Test
    public void showsTheSplashThenTheShuffledBoardOfTheFirstPictureAt4x4() {
        Phone.start("en-US");
        Phone.await("SplashScreen");
        long splashShown = System.currentTimeMillis();
        Phone.await("PuzzleCanvas");
        assertTrue("the splash stays until its timer", System.currentTimeMillis() - splashShown > 1000);

        PuzzleStore saved = Phone.saved();
        assertTrue(saved.isLoaded());
        assertEquals("first picture", 0, saved.getPictureIndex());
        assertEquals("4x4", 1, saved.getSize());
        assertEquals(4, saved.getBoard().length);
        boolean solved = true;
        // In the solved layout, cell p at column p % 4 and row p / 4 holds tile p.
        for (int p = 0; p < 16; p++) {
            solved &= saved.getBoard()[p % 4][p / 4] == p;
        }
        assertFalse("shuffled", solved);
    }
}
