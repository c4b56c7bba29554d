/*
 * Checks that a midlet started from a jar with replaced data entries shows the expected startup
 * error on its first form, by building each jar with Phone and reading that form's first item.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.junit.Test;

public class StartupErrorTest {

    /** Starts a jar with the given entries replaced and returns the text of its startup form. */
    private static String startupMessage(Object[] entries) throws Exception {
        Phone.startJar(Phone.jar(entries));
        Form form = (Form) Phone.await("javax.microedition.lcdui.Form");
        // The cast assumes the first item of the startup form is a StringItem.
        return ((StringItem) form.get(0)).getText();
    }

    @Test
    public void aBadPuzzlesLineIsShownWithCloseThatEndsTheMidlet() throws Exception {
        // The second line uses a space where the first uses a comma, and the message quotes that
        // line verbatim.
        assertEquals("Error in puzzles.txt file, line: sky.png Sky",
                startupMessage(new Object[] {"puzzles.txt", "meadow.png,Meadow\nsky.png Sky\n"}));
        // The test name expects this command to be Close and to end the midlet.
        Phone.command();
        Phone.awaitEnded();
    }

    @Test
    public void eachStartupFailureShowsItsMessage() throws Exception {
        String images = "images.txt file does not exist or its syntax is not correct.";
        assertEquals(images, startupMessage(new Object[] {"images.txt", null}));
        assertEquals(images, startupMessage(new Object[] {"images.txt", "background.png\n"}));
        // Null, one-line and two-line images.txt contents all give the same message.
        assertEquals(images, startupMessage(new Object[] {"images.txt", "background.png\nnone.png\n"}));
        assertEquals("puzzles.txt file does not exist or its syntax is not correct.",
                startupMessage(new Object[] {"puzzles.txt", null}));
        // Here puzzles.txt parses, so the failure moves to loading none.png.
        assertEquals("Error loading image: none.png",
                startupMessage(new Object[] {"puzzles.txt", "sky.png,Sky\nnone.png,None\n"}));
    }
}
