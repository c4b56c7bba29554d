/*
 * Tests the splitting and comment skipping of language text, the rule that a translated line with
 * the wrong field count leaves the English line in place, and reading a long resource whole.
 */
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.util.Random;

import org.junit.Test;

public class LanguageStringsTest {

    /** Its instances find their resources in the folder that their class loader is given. */
    public static class Probe {
    }

    @Test
    public void splitLinesDropsEmptyCommentAndUnterminatedLines() {
        // The blank line, the line whose first non-blank character is #, and the unended last line
        // are dropped. The \r is stripped and leading spaces are kept.
        assertArrayEquals(new String[] {"a", " b"},
                LanguageStrings.splitLines("a\n\n  # note\r\n b\r\nlast"));
        assertNull(LanguageStrings.splitLines(null));
    }

    @Test
    public void skipCommentLinesStartsAtTheFirstContentLine() {
        // The comment line and the blank line holding only \r are skipped, and an empty text gives
        // null.
        assertEquals("Hello\nmore", LanguageStrings.skipCommentLines("# note\n\r\nHello\nmore"));
        assertNull(LanguageStrings.skipCommentLines(""));
    }

    @Test
    public void aTranslatedLineOfTheWrongFieldCountKeepsTheEnglishText() throws Exception {
        File dir = Files.createTempDirectory("lang").toFile();
        Files.write(new File(dir, "lang.txt").toPath(), "fr,Francais,fr.txt\n".getBytes("US-ASCII"));
        // In fr.txt the main-menu line has four fields and is expected to be rejected, while the
        // options line is taken.
        Files.write(new File(dir, "fr.txt").toPath(), ("Recommencer,Options,Info,Quitter\n"
                + "Image,Niveau,Animation,Annuler\n3x3,4x4,5x5,6x6,Annuler\nOui,Non,Annuler\n"
                + "heure(s),minute(s),seconde(s)\nBRAVO!!!,Puzzle resolu!!!,Temps: \n"
                + "Trop grand,Voir ,.\n").getBytes("US-ASCII"));
        URL tests = Probe.class.getProtectionDomain().getCodeSource().getLocation();
        // With a null parent only these two URLs are searched, the temporary folder first, so the
        // Probe copy loaded here sees this lang.txt and fr.txt rather than the built ones.
        Object probe = new URLClassLoader(new URL[] {dir.toURI().toURL(), tests}, null)
                .loadClass(Probe.class.getName()).getDeclaredConstructor().newInstance();
        System.setProperty("microedition.locale", "fr-FR");

        assertEquals(0, LanguageStrings.loadLanguage(probe));
        assertEquals("Restart", LanguageStrings.getMainMenuItems()[0]);
        assertEquals("Niveau", LanguageStrings.getOptionsMenuItems()[1]);
        assertEquals("BRAVO!!!\nPuzzle resolu!!!\nTemps: ", LanguageStrings.getSolvedMessage());
    }

    @Test
    public void aLongResourceIsReadWholeAndNoLocaleAppliesNoTranslation() throws Exception {
        StringBuffer text = new StringBuffer();
        // The fixed seed gives the same 100,000 letters on each run.
        Random random = new Random(1);
        for (int i = 0; i < 100000; i++) {
            text.append((char) ('a' + random.nextInt(26)));
        }
        URL jar = Phone.jar(new Object[] {"long.txt", text.toString()}).toURI().toURL();
        URL tests = Probe.class.getProtectionDomain().getCodeSource().getLocation();
        Object probe = new URLClassLoader(new URL[] {jar, tests}, null)
                .loadClass(Probe.class.getName()).getDeclaredConstructor().newInstance();
        assertEquals(text.length(), LanguageStrings.readResource("long.txt", probe).length());
        assertEquals(text.length(), ResourceLoader.loadResource("long.txt", probe).length());

        System.clearProperty("microedition.locale");
        // With the locale cleared, loadLanguage is expected to give 1, against 0 for the French
        // match above.
        assertEquals(1, ResourceLoader.loadLanguage(probe));
    }
}
