/*
 * Turns animation off through the menus and checks that the store written at exit, and the game
 * resumed at the next start, both keep it off.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class AnimationOptionTest {

    @Test
    public void animationOffIsSavedAndRestoredAtTheNextStart() {
        Phone.play("en-US");
        assertTrue("on at first", Phone.saved().isAnimationEnabled());
        // The path is Options, then Animation, the third options item, then the second animation
        // item, which is off.
        Phone.press(Phone.MENU_KEY);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);

        Phone.exit();
        assertFalse("off is saved", new PuzzleStore().isAnimationEnabled());
        Phone.play("en-US");
        assertFalse("off is restored", Phone.saved().isAnimationEnabled());
    }
}
