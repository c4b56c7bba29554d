import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;

/**
 * Main MIDlet class.
 */
public class MPuzzle extends MIDlet {

    /** Display screen. */
    private Display display;
    /** Alert view, used to show messages. */
    private Alert alert = null;
    /** Main canvas. */
    private PuzzleCanvas board = null;
    /** Object giving access to puzzle data saved to record store. */
    private PuzzleStore store = null;
    /** Splash screen. */
    private SplashScreen splash;
    /** Cached logo image. */
    private Image logoImage;
    /** Cached Splash screen image. */
    private Image splashImage;
    /** Cached background image */
    private Image backgroundImage;
    /** Array with cached puzzle images. */
    private Image[] puzzleImages;
    /** Array with images names. */
    private String[] puzzleNames;
    /** Array with images paths. */
    private String[] imageNames;
    /** Lines of the images.txt file. */
    private String[] configLines;
    /** Error storage during app initialisation. */
    private String errorMessage = null;
    /** Set when splash screen is closed. It is used to start canvas
    only after splash was closed. */
    private boolean splashClosed = false;
    /** Reference to this midlet. */
    protected MPuzzle instance = this;

    /**
    * Constructor
    */
    public MPuzzle(){

        // images.txt must hold two or three lines: line 0 is the background image, line 1 the
        // splash image and optional line 2 the logo.
        String configs = LanguageStrings.readResource("images.txt", this);

        configLines = LanguageStrings.splitLines(configs);

        if (configLines == null
            || (configLines != null
            && configLines.length != 3
            && configLines.length != 2)){
            errorMessage = "images.txt file does not exist "
                            + "or its syntax is not correct.";
        } else {
            try {
                if(configLines.length == 3){
                    logoImage = Image.createImage("/" + configLines[2]);
                } else {
                    logoImage = null;
                }
                splashImage = Image.createImage("/" + configLines[1]);
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = "images.txt file does not exist "
                            + "or its syntax is not correct.";
            }
        }


        // info.txt, with its comment lines skipped, becomes the text placed before the credits.
        configs = LanguageStrings.readResource("info.txt", this);
        configs = LanguageStrings.skipCommentLines(configs);
        LanguageStrings.creditsPrefix = configs;

        LanguageStrings.loadLanguage(this);

        display = Display.getDisplay(this);

        if (errorMessage != null) {
            showMessage(errorMessage, null);
            destroyApp(true);
            return;
        }

        // The splash starts with no next screen; the board is attached only after every image has
        // loaded.
        splash = new SplashScreen(this, display, logoImage, splashImage, null,
                                    2000);
        splash.show();

        String[] puzzlesCfg = LanguageStrings.splitLines(
                LanguageStrings.readResource("puzzles.txt", this));

        if (puzzlesCfg == null || puzzlesCfg.length == 0) {
            showMessage("puzzles.txt file does not exist "
                        + "or its syntax is not correct.", null);
            destroyApp(true);
            return;
        }

        puzzleImages = new Image[puzzlesCfg.length];
        puzzleNames = new String[puzzlesCfg.length];
        imageNames = new String[puzzlesCfg.length];

        // The loop stops at the first bad line, so later entries stay null, and the error is shown
        // before any of them is used.
        for (int i = 0; i < puzzleNames.length && errorMessage == null; i++) {
            int imageNameEnd = puzzlesCfg[i].indexOf(",");
            // Each line reads "imagePath,puzzleName", e.g. "cat.png,Cat" gives image "/cat.png"
            // and name "Cat". A line with no comma, or with the comma as its last character, is
            // rejected.
            if (imageNameEnd < 0 ||
                imageNameEnd >= puzzlesCfg[i].length() - 1) {
                errorMessage = "Error in puzzles.txt file, line: "
                                + puzzlesCfg[i];
            } else {
                try {
                    imageNames[i] = puzzlesCfg[i].substring(0,imageNameEnd);
                    puzzleNames[i] = puzzlesCfg[i]
                                    .substring(imageNameEnd + 1);
                    puzzleImages[i] = Image.createImage("/" + imageNames[i]);
                } catch (IOException e) {
                    e.printStackTrace();
                    errorMessage = "Error loading image: " + imageNames[i];
                }
            }
        }

        if(errorMessage == null){
            try {
                // The background is loaded only when every puzzle image loaded.
                backgroundImage = Image.createImage("/" + configLines[0]);
            } catch (IOException e) {
                e.printStackTrace();
                errorMessage = "Error loading image: " + configLines[0];
            }
        }

        if(errorMessage != null) {
            showMessage(errorMessage, null);
            destroyApp(true);
            return;
        }

        store = new PuzzleStore();

        board = new PuzzleCanvas(this, store, puzzleNames, puzzleImages,
                                        backgroundImage);

        splash.nextScreen = board;

        //from now splash can be closed any moment
        splash.setReady(true);
    }

    /** Shows the main canvas once the splash screen was closed. */
    public void startApp() {
        // startApp can run while the splash is still up; the board is shown here only once the
        // splash has closed. Until then the screen that the constructor set, the splash or a
        // startup error, is painted again once that change has run, as the MIDlet is now in the
        // foreground.
        if (board != null && splashClosed) {
                display.setCurrent(board);
        } else {
                display.callSerially(new Runnable() {
                    public void run() {
                        Displayable current = display.getCurrent();
                        if (current instanceof Canvas) {
                            ((Canvas) current).repaint();
                        } else {
                            display.setCurrent(current);
                        }
                    }
                });
        }
    }

    /** Set when splash screen is closed.
        It is used to start canvas only after splash was closed. */
    public void notifySplashClosed(){
        // Dropping the reference lets the splash and its images be collected.
        splash = null;
        //release splash resources
        System.gc();
        splashClosed = true;
    }

    public void pauseApp() {
    }

    public void destroyApp(boolean unconditional) {
        if (board != null) {
            // On startup failures board is still null, so nothing is saved.
            board.saveState();
        }
    }

    /**
     * Destroys midlet.
     */
    public void destroy() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Shows about alert.
     * @param sizeWarning if true oversize wraning is shown.
     */
    public void showAbout(boolean sizeWarning) {
        showMessage((sizeWarning ? LanguageStrings.oversizeWarning : "")
                 + LanguageStrings.getAboutText(), board);
    }

    /**
     * Called when main canvas is to be shown.
     */
    public void showPuzzle() {
        display.setCurrent(board);
    }

    /**
     * Called by the canvas to notify that puzzle was solved.
     * @param solvedSize the size of the puzzle that was solved.
     * @param solvedPicture index of the picture that was on puzzle board.
     * @param solvedTime time of solving the puzzle.
     */
    public void notifySolved(byte solvedSize, byte solvedPicture,
                             long solvedTime) {
        // The board moves on to the next picture before the alert, which then returns to the
        // board.
        board.releaseData();
        board.nextPicture();

        StringBuffer sb = new StringBuffer();
        sb.append(LanguageStrings.getSolvedMessage());

        String time = null;
        String[] timeUnits = LanguageStrings.getTimeUnits();
        // solvedTime is in milliseconds; timeUnits holds hour, minute and second labels in that
        // order. For example, 3725000 ms gives 3725 s, shown as "1 h 2 min 5 s". Hours are not
        // wrapped, and larger units appear only when nonzero.
        long timeSec = solvedTime / 1000;

        // print seconds
        time = "" + (timeSec % 60) + " " + timeUnits[2];

        if (timeSec >= 60) {
            long timeMin = timeSec / 60;

            // print minutes
            time = "" + (timeMin % 60) + " " + timeUnits[1] + " " + time;

            if (timeMin >= 60) {
                long timeHour = timeMin / 60;
                // print hours
                time = "" + timeHour + " " + timeUnits[0] + " " + time;
            }
        }
        sb.append(time);

        showMessage(sb.toString(), board);
    }

    /**
     * Called by the canvas when exit was requested.
     */
    public void exitRequested() {
        destroyApp(true);
        notifyDestroyed();
    }

    /**
     * Shows alert with given message and use given displayable as next.
     *
     * @param message message to show.
     * @param next displayable to use as next.
     */
    private void showMessage(String message, Displayable next) {
        // One alert is created on first use and reused; it stays until the user dismisses it.
        if (alert == null) {
            alert = new Alert("M-Puzzle");
            alert.setTimeout(Alert.FOREVER);
            alert.setType(AlertType.INFO);
        }

        alert.setString(message);
        
        // Without a screen to return to, as in startup failures, a form with a Close command is
        // shown instead and hands exit to ExitCommandListener.
        if(next != null){
            display.setCurrent(alert, next);
        } else {
            Form dummyForm = new Form("");
            dummyForm.append(message);
            dummyForm.addCommand(new Command("Close", Command.STOP, 1));
            dummyForm.setCommandListener(new ExitCommandListener(this));
            display.setCurrent(dummyForm);
        }
    }
}
