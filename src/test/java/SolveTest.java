/*
 * Makes the solving move on a 4x4 game resumed at 65 seconds and checks the time message. It then
 * checks that the next picture starts at the same level on a fresh clock.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class SolveTest {

    @Test
    public void theLastMoveShowsThePictureThenTheTimeAndTheNextPicture() {
        // A locale that lang.txt does not name keeps the English texts.
        Phone.play("de-DE");
        Phone.resumeOneMoveFromSolved((byte) 0, (byte) 1, true, 65000L);

        // Tile 14 at column 3, row 3 slides left into the gap and completes the board.
        Phone.cursorTo(3, 3);
        Phone.key(Phone.FIRE);
        Phone.sleep(1000);
        Phone.await("PuzzleCanvas");
        Phone.press(Phone.MENU_KEY);

        Alert alert = (Alert) Phone.await("javax.microedition.lcdui.Alert");
        String text = alert.getString();
        // With 65 s already on the clock, the minute is certain and only the seconds vary.
        assertTrue(text, text.matches("CONGRATULATIONS!!!\nPuzzle solved!!!\nTime: 1 minute\\(s\\) \\d+ second\\(s\\)"));
        PuzzleStore saved = Phone.saved();
        assertEquals("the next picture", 1, saved.getPictureIndex());
        assertEquals("at the same level", 1, saved.getSize());
        assertTrue("a new clock", saved.getElapsedTime() < 60000L);
    }
}
