import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Canvas that shows a logo, then hands off to {@link #nextScreen}.
 *
 * Paints a tiled background sized to the screen and draws an optional foreground logo.
 * Once {@link #ready} is set, a key press or command dismisses it; with a delay configured,
 * the timer dismisses it as soon as it has fired and {@link #ready} is set.
 */
public final class SplashScreen extends Canvas implements CommandListener {
    private Display display;                             // display used to hand off to nextScreen
    private Timer timer;                                 // timer for the auto-dismiss
    public Displayable nextScreen;                       // the screen to show after dismissal
    private Image background;                            // tiled background drawn first
    private Image foreground;                            // centered logo drawn on top
    private int delayMs;                                 // milliseconds before auto-dismiss (0 or less = dismiss at once)
    private SplashScreen self;                           // captured for inner classes that need `this`
    private MPuzzle puzzle;                              // owning MIDlet (notified on dismissal)
    private boolean ready = false;                       // may the splash be dismissed?
    private boolean pending = false;                     // timer has fired at least once

    /**
     * @param puzzle     the owning MIDlet
     * @param display    display on which to swap screens
     * @param bg         tiled background (may be null)
     * @param fg         centered foreground logo (may be null)
     * @param next       the screen to show when the user moves on
     * @param delayMs    milliseconds before auto-dismiss, or 0 or less to dismiss when shown
     */
    public SplashScreen(MPuzzle puzzle, Display display, Image bg, Image fg, Displayable next, int delayMs) {
        setFullScreenMode(true);
        setCommandListener(this);
        this.puzzle = puzzle;
        this.display = display;
        nextScreen = next;
        this.delayMs = delayMs;
        timer = new Timer();
        self = this;
        background = bg;
        foreground = fg;
    }

    /** Makes this splash the current screen. */
    public final void show() {
        display.setCurrent(this);
    }

    /**
     * Signal that the splash may be dismissed. If the timer has already fired,
     * this immediately dismisses.
     */
    public final void setReady(boolean ready) {
        this.ready = ready;
        // Dismisses only once both conditions hold: the timer has fired and the caller allows
        // dismissal. The caller can set ready before or after the timer fires.
        if (ready && pending) {
            dismiss();
        }
    }

    /**
     * Draws the tiled background (or solid black without one), then the logo on top.
     */
    public final void paint(Graphics g) {
        int width = getWidth();
        int height = getHeight();
        if (background != null) {
            int tileWidth = background.getWidth();
            int tileHeight = background.getHeight();
            // Steps by the image size from the origin, so the last column and row may extend past
            // the edge.
            for (int x = 0; x < width; x += tileWidth) {
                for (int y = 0; y < height; y += tileHeight) {
                    g.drawImage(background, x, y, Graphics.TOP | Graphics.LEFT);
                }
            }
        } else {
            int oldColor = g.getColor();
            g.setColor(0);
            g.fillRect(0, 0, width, height);
            g.setColor(oldColor);
        }
        if (foreground != null) {
            // The clip limits drawing to the logo's rectangle, centered on screen, and is reset to
            // the full canvas afterwards.
            g.setClip((width - foreground.getWidth()) / 2, (height - foreground.getHeight()) / 2, foreground.getWidth(), foreground.getHeight());
            // The logo's center lands on the screen center.
            g.drawImage(foreground, width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
            g.setClip(0, 0, width, height);
        }
    }

    /** Any menu command dismisses the splash (same as pressing a key). */
    public final void commandAction(Command command, Displayable displayable) {
        if (ready) {
            dismiss();
        }
    }

    public final void keyPressed(int keyCode) {
        if (ready) {
            dismiss();
        }
    }

    /** Stops the auto-dismiss timer, notifies the MIDlet, and shows {@link #nextScreen}. */
    private void dismiss() {
        // The timer is cancelled first so the repeating task stops calling dismiss once the next
        // screen is shown.
        timer.cancel();
        puzzle.notifySplashClosed();
        display.setCurrent(nextScreen);
    }

    /**
     * Called when the canvas becomes visible. Starts the auto-dismiss timer; if no
     * delay was configured, dismisses immediately.
     */
    public final void showNotify() {
        if (delayMs > 0) {
            // The task repeats every delayMs until dismiss() cancels the timer. If it fires before
            // setReady(true), it only records pending, and setReady then dismisses.
            timer.schedule(new SplashTask(this), delayMs, delayMs);

            return;
        } else {
            // With no positive delay the splash closes as soon as it is shown, even if ready was
            // never set.
            self.dismiss();
            return;
        }
    }

    // Static helpers used by the timer task, SplashTask.
    static boolean setPending(SplashScreen s, boolean v) { return s.pending = v; }
    static boolean isReady(SplashScreen s) { return s.ready; }
    static SplashScreen getSelf(SplashScreen s) { return s.self; }
    static void dismissSplash(SplashScreen s) { s.dismiss(); }

}
