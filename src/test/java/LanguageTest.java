/*
 * Checks that the menus stay English with no locale, and that it-IT takes the Italian texts down
 * to the message shown after the solving move.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class LanguageTest {

    @Test
    public void thePhonesLanguageFromLangTxtTranslatesMenusAndSolvedMessage() {
        Phone.play(null);
        assertEquals("Restart", LanguageStrings.getMainMenuItems()[0]);

        Phone.play("it-IT");
        assertEquals("Ricomincia", LanguageStrings.getMainMenuItems()[0]);
        assertEquals("Immagine", LanguageStrings.getOptionsMenuItems()[0]);
        assertEquals("Annulla", LanguageStrings.getLevelMenuItems()[4]);
        assertEquals("Disattiva", LanguageStrings.getAnimationMenuItems()[1]);

        // Tile 14 at column 3, row 3 slides left and solves the board. The key pressed after the
        // solved picture brings the Alert, whose time shows seconds only.
        Phone.resumeOneMoveFromSolved((byte) 0, (byte) 1, false, 0L);
        Phone.cursorTo(3, 3);
        Phone.key(Phone.FIRE);
        Phone.press(Phone.MENU_KEY);
        String text = ((Alert) Phone.await("javax.microedition.lcdui.Alert")).getString();
        assertTrue(text, text.matches("CONGRATULAZIONI!!!\nPuzzle risolto!!!\nTempo: \\d+ secondo/i"));
    }
}
