/*
 * Opens the picture list from the options menu twice. The first time it cancels and checks that
 * the game is untouched. The second time it picks the second picture and checks that a new game
 * starts at the same 4x4 level.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;

public class ImageOptionTest {

    /**
     * Opens the main menu, then Options, then Picture, the first options item, so the list opens
     * at its first entry.
     */
    private static void openPictureMenu() {
        Phone.press(Phone.MENU_KEY);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.FIRE);
    }

    @Test
    public void choosingTheSecondPictureStartsItAndCancelKeepsTheGame() {
        Phone.play("en-US");
        Phone.resumeOneMoveFromSolved((byte) 0, (byte) 1, true, 0L);
        byte[][] before = Phone.saved().getBoard();

        openPictureMenu();
        // UP from the first entry reaches Cancel.
        Phone.key(Phone.UP);
        Phone.key(Phone.FIRE);
        assertEquals(0, Phone.saved().getPictureIndex());
        assertArrayEquals("Cancel keeps the game", before, Phone.saved().getBoard());

        openPictureMenu();
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        PuzzleStore saved = Phone.saved();
        assertEquals("the second picture", 1, saved.getPictureIndex());
        assertEquals(1, saved.getSize());
        assertFalse("a new game", Arrays.deepEquals(before, saved.getBoard()));
    }
}
