import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.jar.Attributes;
import java.util.jar.JarEntry;
import java.util.jar.JarOutputStream;
import java.util.jar.Manifest;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.midlet.MIDlet;

import org.microemu.DisplayAccess;
import org.microemu.MIDletBridge;
import org.microemu.app.Common;
import org.microemu.app.Headless;
import org.microemu.app.launcher.Launcher;
import org.microemu.device.ui.CommandUI;

/**
 * Starts the MIDlet in MicroEmulator, windowless, as the emulator starts it, and plays it through
 * the emulator's key and command paths. Each test class runs in a JVM of its own.
 */
final class Phone {

    static final int FIRE = Canvas.FIRE;
    static final int UP = Canvas.UP;
    static final int DOWN = Canvas.DOWN;
    static final int LEFT = Canvas.LEFT;
    static final int RIGHT = Canvas.RIGHT;
    /** A key that is no direction and no FIRE: it opens the main menu. */
    static final int MENU_KEY = Canvas.KEY_NUM0;

    private Phone() {
    }

    /**
     * Starts MPuzzle (from the classes on the classpath) with the phone in the given locale, or
     * with no locale for null.
     */
    static void start(String locale) {
        if (locale == null) {
            System.clearProperty("microedition.locale");
        } else {
            System.setProperty("microedition.locale", locale);
        }
        if (MIDletBridge.getMicroEmulator() == null) {
            Headless.main(new String[] {"--appclassloader", "system", "MPuzzle"});
        } else {
            // A new start in the same emulator, as its launcher makes one.
            ((Common) MIDletBridge.getMicroEmulator()).initMIDlet(true);
        }
    }

    /** Starts the MIDlet suite in the given jar, as the emulator opens a jar. */
    static void startJar(File jar) {
        Headless.main(new String[] {jar.getAbsolutePath()});
    }

    /** Starts MPuzzle and waits for its board. */
    static void play(String locale) {
        start(locale);
        board();
    }

    /**
     * Dismisses the splash with a key press, as soon as it may be, and waits for the board. The key
     * is not released, as its release would reach the board and open the menu.
     */
    static void board() {
        await("SplashScreen");
        while (current() != null && current().getClass().getName().equals("SplashScreen")) {
            send(MENU_KEY, false);
            sleep(20);
        }
        await("PuzzleCanvas");
    }

    /**
     * Ends the running game with Save&amp;Exit, writes the given saved game and starts the MIDlet
     * again, which resumes it. The layout is the solved one with the blank swapped with the tile
     * on its left, so the tile right of the gap, at the bottom right corner, completes it.
     */
    static void resumeOneMoveFromSolved(byte picture, byte level, boolean animation,
                                        long elapsed) {
        exit();
        int size = PuzzleCanvas.gridSizes[level];
        byte[][] grid = new byte[size][size];
        byte[] cols = new byte[size * size];
        byte[] rows = new byte[size * size];
        for (int p = 0; p < size * size; p++) {
            cols[p] = (byte) (p % size);
            rows[p] = (byte) (p / size);
        }
        int blank = size * size - 1;
        cols[blank - 1] = (byte) (size - 1);
        cols[blank] = (byte) (size - 2);
        for (int p = 0; p < size * size; p++) {
            grid[cols[p]][rows[p]] = (byte) p;
        }
        new PuzzleStore().save(picture, level, animation, grid, cols, rows, elapsed);
        play(System.getProperty("microedition.locale"));
    }

    /** Save&amp;Exit from the main menu; waits until the MIDlet has ended. */
    static void exit() {
        press(MENU_KEY);
        key(UP);
        key(UP);
        key(FIRE);
        awaitEnded();
    }

    static void awaitEnded() {
        for (int i = 0; i < 250 && !(MIDletBridge.getCurrentMIDlet() instanceof Launcher); i++) {
            sleep(20);
        }
        assertTrue("the MIDlet has ended", MIDletBridge.getCurrentMIDlet() instanceof Launcher);
    }

    /** The saved game: written by destroyApp, as when the phone ends the MIDlet. */
    static PuzzleStore saved() {
        final MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        if (midlet instanceof MPuzzle) {
            onEventThread(new Runnable() {
                public void run() {
                    ((MPuzzle) midlet).destroyApp(false);
                }
            });
        }
        return new PuzzleStore();
    }

    /** Presses and releases the key of the given game action on the current canvas. */
    static void key(int gameAction) {
        press(((Canvas) current()).getKeyCode(gameAction));
    }

    /** Presses and releases the given key, through the emulator, and waits until it is handled. */
    static void press(int keyCode) {
        send(keyCode, true);
    }

    private static void send(int keyCode, boolean release) {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        Display display = Display.getDisplay(midlet);
        DisplayAccess access = MIDletBridge.getMIDletAccess(midlet).getDisplayAccess();
        access.keyPressed(keyCode);
        if (release) {
            access.keyReleased(keyCode);
        }
        onEventThread(midlet, display, null);
    }

    /** Moves the cursor from the top left cell to the given cell. */
    static void cursorTo(int col, int row) {
        for (int i = 0; i < col; i++) {
            key(RIGHT);
        }
        for (int i = 0; i < row; i++) {
            key(DOWN);
        }
    }

    /** Gives the first command of the current screen, as its soft key does. */
    static void command() {
        DisplayAccess access = MIDletBridge.getMIDletAccess().getDisplayAccess();
        CommandUI command = (CommandUI) access.getCurrentUI().getCommandsUI().elementAt(0);
        access.commandAction(command.getCommand(), access.getCurrent());
    }

    /** The screen the running MIDlet shows. */
    static Displayable current() {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        return midlet == null ? null : Display.getDisplay(midlet).getCurrent();
    }

    /** Waits up to 5 s for a screen of the named class (or its superclass). */
    static Displayable await(String className) {
        for (int i = 0; i < 250; i++) {
            Displayable d = current();
            if (d != null && (d.getClass().getName().equals(className)
                    || d.getClass().getSuperclass().getName().equals(className))) {
                return d;
            }
            sleep(20);
        }
        fail("no " + className + " shown; the screen is " + current());
        return null;
    }

    /**
     * Runs the given code on the display's event thread after the events before it, and waits
     * for it, unless the MIDlet ends first.
     */
    static void onEventThread(Runnable code) {
        MIDlet midlet = MIDletBridge.getCurrentMIDlet();
        onEventThread(midlet, Display.getDisplay(midlet), code);
    }

    private static void onEventThread(MIDlet midlet, Display display, final Runnable code) {
        final boolean[] done = new boolean[1];
        display.callSerially(new Runnable() {
            public void run() {
                if (code != null) {
                    code.run();
                }
                done[0] = true;
            }
        });
        for (int i = 0; i < 250 && !done[0] && MIDletBridge.getCurrentMIDlet() == midlet; i++) {
            sleep(20);
        }
        assertTrue("the event thread ran the code", done[0] || MIDletBridge.getCurrentMIDlet() != midlet);
    }

    static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            fail("interrupted");
        }
    }

    /**
     * Writes a MIDlet suite jar of the built classes and resources, with the given entries, name
     * then text or bytes, in place of the built ones; a null content leaves the entry out.
     */
    static File jar(Object[] entries) throws Exception {
        File classes = new File(MPuzzle.class.getProtectionDomain().getCodeSource().getLocation().toURI());
        Manifest manifest = new Manifest();
        Attributes main = manifest.getMainAttributes();
        main.put(Attributes.Name.MANIFEST_VERSION, "1.0");
        main.putValue("MIDlet-1", "Sliding Puzzle, , MPuzzle");
        main.putValue("MIDlet-Name", "Sliding Puzzle");
        main.putValue("MIDlet-Vendor", "test");
        main.putValue("MIDlet-Version", "1.0");
        File jar = File.createTempFile("puzzle", ".jar");
        jar.deleteOnExit();
        JarOutputStream out = new JarOutputStream(new FileOutputStream(jar), manifest);
        File[] files = classes.listFiles();
        for (int i = 0; i < files.length; i++) {
            boolean replaced = false;
            for (int j = 0; j < entries.length; j += 2) {
                replaced |= entries[j].equals(files[i].getName());
            }
            if (files[i].isFile() && !replaced) {
                put(out, files[i].getName(), Files.readAllBytes(files[i].toPath()));
            }
        }
        for (int i = 0; i < entries.length; i += 2) {
            Object content = entries[i + 1];
            if (content != null) {
                put(out, (String) entries[i], content instanceof String
                        ? ((String) content).getBytes("US-ASCII") : (byte[]) content);
            }
        }
        out.close();
        return jar;
    }

    private static void put(JarOutputStream out, String name, byte[] data) throws Exception {
        out.putNextEntry(new JarEntry(name));
        out.write(data);
        out.closeEntry();
    }
}
