/*
 * Chooses 6x6 from the level menu and checks that a new game of that size starts with the first
 * picture.
 */
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class LevelOptionTest {

    @Test
    public void choosing6x6StartsA6x6Game() {
        Phone.play("en-US");
        Phone.press(Phone.MENU_KEY);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        // Three DOWNs go from 3x3 to 6x6, the fourth level item.
        for (int i = 0; i < 3; i++) {
            Phone.key(Phone.DOWN);
        }
        Phone.key(Phone.FIRE);

        PuzzleStore saved = Phone.saved();
        assertEquals("6x6", 3, saved.getSize());
        assertEquals(6, saved.getBoard().length);
        assertEquals(0, saved.getPictureIndex());
    }
}
