/*
 * Opens Info and checks its text. With the built resources the credits come first and carry no
 * size warning. With a suite whose only picture is 300 by 300 pixels, the warning leads and the
 * credits follow after a blank line.
 */
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;

import javax.imageio.ImageIO;
import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class InfoTest {

    private static final String OVERSIZE = "Some pictures in this puzzle are larger than your device screen.";

    /**
     * Info is the third main-menu item, and its text is read from the Alert it shows.
     */
    private static String info() {
        Phone.press(Phone.MENU_KEY);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.DOWN);
        Phone.key(Phone.FIRE);
        return ((Alert) Phone.await("javax.microedition.lcdui.Alert")).getString();
    }

    @Test
    public void infoShowsTheCreditsBeforeTheAboutTextAndWarnsOfOversizedPictures() throws Exception {
        Phone.play("en-US");
        String text = info();
        assertTrue(text, text.startsWith("Pictures: plain placeholder colours.\n\r\nBased on "));
        assertTrue(text, text.indexOf("is free software") > 0);
        assertFalse(text, text.indexOf(OVERSIZE) >= 0);

        ByteArrayOutputStream big = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(300, 300, BufferedImage.TYPE_INT_RGB), "png", big);
        // puzzles.txt is replaced so that the suite lists only big.png, which is added beside the
        // built files.
        Phone.startJar(Phone.jar(new Object[] {"puzzles.txt", "big.png,Big\n", "big.png", big.toByteArray()}));
        Phone.board();
        text = info();
        assertTrue(text, text.startsWith(OVERSIZE));
        assertTrue(text, text.indexOf("\n\nPictures: plain placeholder colours.\n\r\nBased on ") > 0);
    }
}
