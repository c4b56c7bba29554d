/*
 * Holds the UI strings as static state, starting with English defaults, and can replace them from
 * locale-specific resource files. loadLanguage reads an index resource through readResource and
 * splits it with splitLines and splitCommas. On a locale match it loads a seven-line text file
 * whose lines overwrite the menu, time-unit and message strings. The getters return the live
 * arrays, so reads made after loadLanguage see the translated values, while arrays obtained
 * earlier keep the defaults. skipCommentLines follows the same line rules as splitLines but
 * returns the remaining text instead of an array.
 */
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

public final class LanguageStrings {
    /**
     * Device locale, read by loadLanguage; it stays null until that method runs, and a null locale
     * matches no index entry.
     */
    private static String locale = null;
    private static String [] mainMenuItems = new String [] {
        "Restart", "Options", "Info", "Save&Exit", "Cancel"
    };
    private static String [] optionsMenuItems = new String [] {
        "Image", "Level", "Animation", "Cancel"
    };
    private static String [] levelMenuItems = new String [] {
        "3x3", "4x4", "5x5", "6x6", "Cancel"
    };
    private static String [] animationMenuItems = new String [] {
        "On", "Off", "Cancel"
    };
    /**
     * Built once when the class loads, embedding the device locale property as it was at that
     * moment.
     */
    private static final String aboutText =
 		"M-Puzzle v0.3.1 [" + (System.getProperty("microedition.locale")) + "]\n"
 		+ "(C) 2007-2010 puzzlemaker\n\n"
		+ "For new versions, updates and source code download please visit:\n"
		+ "http://mpuzzle.example/M-Puzzle/\n\n"
		+ "M-Puzzle is free software and is distributed under GPL version 2 or higher "
		+ "(http://www.gnu.org/copyleft/gpl.html).\n"
		+ "The program is provided \"AS IS\" without any warranty of any kind, either expressed or implied.";
    private static String [] timeUnits = new String [] {
        "hour(s)", "minute(s)", "second(s)"
    };

    private static String solvedMessage =
                "CONGRATULATIONS!!!\nPuzzle solved!!!\nTime: ";
    public static String oversizeWarning =
        "Some pictures in this puzzle are larger than your device screen.\n" +
        "Please check M-Puzzle website or your source for this game to find a " +
        "version suitable for your device!\n\n";
    /**
     * When non-null, getAboutText puts this text and a "Based on" line in front of the about text.
     */
    public static String creditsPrefix = null;

    public static String [] getMainMenuItems() {
        return mainMenuItems;
    }

    public static String [] getOptionsMenuItems() {
        return optionsMenuItems;
    }

    public static String [] getAnimationMenuItems() {
        return animationMenuItems;
    }

    public static String [] getLevelMenuItems() {
        return levelMenuItems;
    }

    public static String getAboutText() {
        // Example: with creditsPrefix "X" the result is "X\r\nBased on " followed by aboutText;
        // with null it is aboutText alone.
        return (creditsPrefix == null ? "" : creditsPrefix + "\r\n"
                + "Based on ") + aboutText;
    }

    public static String [] getTimeUnits() {
        return timeUnits;
    }

    public static String getSolvedMessage() {
        return solvedMessage;
    }

    /**
     * Read the content of a resource
     * @param name the name of the file to read
     * @param dummy the object to use for resource location
     * @return a String containing the contents of the file
     */
    public static String readResource(String name, Object dummy) {
        // The resource is resolved through the class of dummy, so dummy only supplies the lookup
        // context; a missing resource returns null before any reading.
        InputStream is = dummy.getClass().getResourceAsStream(name);
        String res = null;
        byte [] buffer = new byte[2048];
        ByteArrayOutputStream baos = new ByteArrayOutputStream(buffer.length);
        int sz = 0;

        if(is == null) {
            return null;
        }
        try {
            // Reads in 2048-byte chunks until the end of the stream.
            do {
                // read returns -1 at end of stream, which ends the loop; a read of 0 bytes writes
                // nothing and keeps looping.
                sz = is.read(buffer);
                if(sz > 0) {
                    baos.write(buffer, 0, sz);
                }
            } while (sz != -1);
            // Bytes are decoded with the platform default encoding; an IOException thrown while
            // reading leaves res null.
            res = baos.toString();
            is.close();
            baos.close();

        } catch (IOException ex) {
        }

        return res;
    }

    /**
     * Splits text at each \n, drops a trailing \r, and keeps only lines that are non-empty and
     * whose trimmed text does not start with '#'. Only text followed by a newline is collected.
     * Example: "a\r\n#c\n\nb\n" gives {"a", "b"}; null input gives null and empty input an empty
     * array.
     */
    public static String [] splitLines(String txt) {
        int i = 0;
        int j = 0;
        Vector v = new Vector();
        String s;
        String [] a = null;

        if(txt == null) {
            return null;
        }

        do {
            if((i = txt.indexOf("\n", j)) >= 0) {
                s = txt.substring(j, i);
                if(s.endsWith("\r")) {
                    s = s.substring(0, s.length() - 1);
                }

                if(!"".equals(s) && !s.trim().startsWith("#")) {
                    v.addElement(s);
                }
                j = i + 1;
            }
            else {
                j = txt.length();
            }
        } while(j < txt.length());

        a = new String [v.size()];
        for(i = 0; i < a.length; i++) {
            a[i] = (String) v.elementAt(i);
        }

        return a;
    }

    /**
     * Splits at every comma without trimming, so n commas give n+1 fields, empty ones included:
     * "On,Off,Cancel" gives three fields and "" gives one empty field.
     */
    private static String [] splitCommas(String txt) {
        int i = 0;
        int j = 0;
        Vector v;
        String [] a = null;

        if(txt == null) {
            return null;
        }
        v = new Vector();
        while((i = txt.indexOf(',', j)) >= 0) {
            v.addElement(txt.substring(j, i));
            j = i + 1;
        }
        v.addElement(txt.substring(j));

        a = new String [v.size()];
        for(i = 0; i < a.length; i++) {
            a[i] = (String) v.elementAt(i);
        }
        return a;
    }

    /**
     * Returns txt from the start of the first line that is neither empty nor a '#' comment, with k
     * tracking that line's start. If every newline-ended line is skipped, it returns whatever
     * follows the last newline, or null when nothing does. Example: "#x\nhi\n" returns "hi\n",
     * while "#x\n" returns null.
     */
    public static String skipCommentLines(String txt) {
        int i = 0;
        int j = 0;
        int k = 0;
        String s;
        boolean done = false;

        if(txt == null) {
            return null;
        }

        do {
            if((i = txt.indexOf("\n", j)) >= 0) {
                s = txt.substring(j, i);
                if(s.endsWith("\r")) {
                    s = s.substring(0, s.length() - 1);
                }

                if(!"".equals(s) && !s.trim().startsWith("#")) {
                    done = true;
                }
                k = j;
                j = i + 1;
            }
            else {
                k = j;
                done = true;
            }
        } while(!done);

        if(k < txt.length()) {
            return txt.substring(k);
        }
        else {
            return null;
        }
    }

    /**
     * Each index line must have exactly three comma fields: a locale prefix, a middle field this
     * method does not read, and the resource name of the text file. The first line whose prefix
     * starts the device locale case-insensitively, for example prefix "de" with locale "de-DE",
     * and whose file has exactly seven lines is applied. Returns 0 when a file was applied and 1
     * otherwise, including when lang.txt is missing.
     */
    public static byte loadLanguage(Object dummy) {
        locale = System.getProperty("microedition.locale");
        String s = readResource("lang.txt", dummy);
        String [] langLines = null;
        String [] fields = null;
        String [] texts = null;
        boolean found = false;

        langLines = splitLines(s);
        if(langLines == null) {
            return 1;
        }

        for(int i = 0; i < langLines.length; i++) {
            fields = splitCommas(langLines[i]);
            if(fields != null && fields.length == 3 &&
                locale != null && locale.toLowerCase().startsWith(fields[0].toLowerCase()) &&
                    (texts = splitLines(readResource(fields[2], dummy))) != null) {
                // A matching file with any other line count is ignored and the search goes on with
                // the next index line.
                if(texts.length == 7) {
                    // Each translated line replaces its array only when its field count equals the
                    // current one, so a malformed line keeps the previous strings.
                    if((fields = splitCommas(texts[0])).length == mainMenuItems.length) {
                        mainMenuItems = fields;
                    }

                    if((fields = splitCommas(texts[1])).length == optionsMenuItems.length) {
                        optionsMenuItems = fields;
                    }

                    if((fields = splitCommas(texts[2])).length == levelMenuItems.length) {
                        levelMenuItems = fields;
                    }

                    if((fields = splitCommas(texts[3])).length == animationMenuItems.length) {
                        animationMenuItems = fields;
                    }

                    if((fields = splitCommas(texts[4])).length == timeUnits.length) {
                        timeUnits = fields;
                    }

                    // Exactly three fields are required; they become three lines of the message.
                    if((fields = splitCommas(texts[5])).length == 3) {
                        solvedMessage = fields[0] + "\n" + fields[1] + "\n" + fields[2];
                    }

                    if((fields = splitCommas(texts[6])).length == 3) {
                        // A fixed name is inserted between the second and third fields, and the
                        // result ends with a blank line.
                        oversizeWarning = fields[0] + "\n" + fields[1] + "M-Puzzle" + fields[2] + "\n\n";
                    }
                    found = true;
                    // Forces the outer loop to end after the first applied file.
                    i = langLines.length;
                }
            }
        }

        return (byte) (found ? 0 : 1);
    }    
}
