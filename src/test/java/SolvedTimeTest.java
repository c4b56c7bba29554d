/*
 * Calls notifySolved directly with chosen times and checks how the time in the Alert is spelt out.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Alert;

import org.junit.Test;

public class SolvedTimeTest {

    private static String solvedIn(final long ms) {
        final MPuzzle midlet = (MPuzzle) org.microemu.MIDletBridge.getCurrentMIDlet();
        Phone.onEventThread(new Runnable() {
            public void run() {
                midlet.notifySolved((byte) 1, (byte) 0, ms);
            }
        });
        String text = ((Alert) Phone.await("javax.microedition.lcdui.Alert")).getString();
        return text.substring(text.indexOf("Time: ") + 6);
    }

    @Test
    public void theTimeShowsHoursAndMinutesOnlyWhenThereAreAny() {
        Phone.play("en-US");
        // 59999 ms is cut to 59 s, with no minutes or hours shown. 3725000 ms is 3600 s + 120 s +
        // 5 s, which gives 1 hour, 2 minutes and 5 seconds.
        assertEquals("59 second(s)", solvedIn(59999L));
        assertEquals("59 minute(s) 59 second(s)", solvedIn(3599000L));
        assertEquals("1 hour(s) 2 minute(s) 5 second(s)", solvedIn(3725000L));
    }
}
