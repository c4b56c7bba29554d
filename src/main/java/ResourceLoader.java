import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
* Load resource file.
*/
public final class ResourceLoader {
	/**
	* Java user locale. Used to choose between language resource files.
	*/
	private static String locale;
	/**
	* Main menu.
	*/
	private static String[] mainMenuItems={"Restart", "Options", "Info", "Save&Exit", "Cancel"};
	/**
	* Options menu.
	*/
	private static String[] optionsMenuItems={"Image", "Level", "Animation", "Cancel"};
	/**
	* Level menu.
	*/
	private static String[] levelMenuItems={"3x3", "4x4", "5x5", "6x6", "Cancel"};
	/**
	* Animation menu.
	*/
	private static String[] animationMenuItems={"On", "Off", "Cancel"};
	/**
	* About puzzle text template.
	*/
	private final static String aboutTemplate=
		"M-Puzzle"+" v0.3.0 ["+System.getProperty("microedition.locale")+"]"+
		"\n"+
		"(C) 2007 Jane Roe\n"+
		"\n"+
		"For new versions, updates and source code download please visit:\n"+
		"http://mpuzzle.example/M-Puzzle/\n"+
		"\n"+
		"M-Puzzle"+
			" is free software and is distributed under GPL version 2 or higher (http://www.gnu.org/copyleft/gpl.html).\n"+
		"The program is provided \"AS IS\" without any warranty of any kind, either expressed or implied."
	;
	/**
	* Time units used by format time method.
	*/
	public static String[] timeUnits={"hour(s)", "minute(s)", "second(s)"};
	/**
	* Puzzle solved message.
	*/
	public static String solvedMessage    ="CONGRATULATIONS!!!\n"+"Puzzle solved!!!\n"+"Time: ";
	/**
	* Large image warning.
	*/
	public static String largeImageWarning="Some pictures in this puzzle are larger than your device screen.\n"+
				    "Please check M-Puzzle website or your source for this game to find a version suitable for your device!\n\n";
	/**
	* Note about game credits. It is displayed at start of the About box -> Info screen.
	*/
	public static String creditsNote=null;

	// static accessor methods
	public final static String[] getMainMenu() { return mainMenuItems; }
	/**
	 * The getters return the arrays themselves. loadLanguage replaces them, so callers see
	 * translated items only after it has run.
	 */
	public final static String[] getOptionsMenu() { return optionsMenuItems; }
	public final static String[] getAnimationMenu() { return animationMenuItems; }
	public final static String[] getLevelMenu() { return levelMenuItems; }
	/**
	 * When info.txt gave a credits note, it comes first, followed by "Based on" and the fixed
	 * about text.
	 */
	public final static String getAboutText() { return ((creditsNote==null)?"":creditsNote+"\r\nBased on ")+aboutTemplate; }
	public final static String[] getTimeUnits() { return timeUnits; }
	public final static String getSolvedMessage() { return solvedMessage; }

	/**
	* Load string resource with specified path.
	* @param path resource path, resolved relative to the class of o.
	* @return null if the resource doesn't exist.
	*/
	public final static String loadResource(String path, Object o) {
		// open stream
		InputStream in=o.getClass().getResourceAsStream(path);
		// buffer
		String content=null;
		// Data is read in 2048-byte chunks and joined in memory.
		byte buffer[]=new byte[2048];
		// buffer
		ByteArrayOutputStream out=new ByteArrayOutputStream(buffer.length);
		int read;
		// null resource
		if (in==null) return null;
		try {
			// Reading stops at the end of the stream. The bytes are decoded with the platform
			// default encoding.
			do {
				// read buffer from input stream
				read=in.read(buffer);
				// save buffer to a byte output stream (read is -1 at end of stream)
				if (read>0)
					out.write(buffer, 0, read);
			// while there are bytes in the stream
			} while (read!=-1);
			// return data
			content=out.toString();
			// close reading stream
			in.close();
			// close writing stream
			out.close();
		} catch (IOException ex) { return content; }
		// On an IOException during reading, null is returned.
		return content;
	}

	/**
	* Return resource file splitted lines (blank lines and lines starting with '#' are NOT included).
	*/
	public final static String[] splitLines(String fileContent) {
		// Only text ended by \n forms a line: "a\nb" gives just "a", so files need a final line
		// break. A trailing \r is dropped, whitespace-only lines are kept, and # is tested after
		// trimming. Empty content gives an empty array; null gives null.
		int start=0;
		String line="";
		Vector v=new Vector();
		int end;
		// fileContent!=null
		if (fileContent==null) return null;
		do {
			// search for the line break
			end=fileContent.indexOf("\n", start);
			// found it
			if (end>=0) {
				line=fileContent.substring(start, end);
				// ignore \r too
				if (line.endsWith("\r"))
					line=line.substring(0, line.length()-1);
				if (!"".equals(line) && !line.trim().startsWith("#"))
					v.addElement(line);
				start=end+1;
			} else start=fileContent.length();
		} while (start<fileContent.length());
		// return array of strings
		String[] splitted=new String[v.size()];
		for (int i=0; i<splitted.length; i++)
			splitted[i]=(String)v.elementAt(i);
		return splitted;
	}

	/**
	* Split a line at commas (empty fields are included).
	*/
	public final static String[] splitCommas(String commaSplittedLine) {
		// Every comma ends a field. "a,,b" gives a, an empty field and b; "a," gives a and an
		// empty last field; an empty line gives one empty field.
		if (commaSplittedLine==null) return null;
		int start=0, end;
		// vector
		Vector v=new Vector();
		do {
			// search for the comma
			end=commaSplittedLine.indexOf(',', start);
			// found it
			if (end>=0) {
				// append substring
				v.addElement(commaSplittedLine.substring(start, end));
				start=end+1;
			}
		} while (end>=0);
		// append data
		v.addElement(commaSplittedLine.substring(start));
		// return array of strings
		String[] splitted=new String[v.size()];
		for (int i=0; i<splitted.length; i++)
			splitted[i]=(String)v.elementAt(i);
		return splitted;
	}

	/**
	* Return the text from the first content line to the end.
	*/
	public final static String firstContentLine(String fileContent) {
		// Returns the text from the start of the first non-blank, non-comment line ended by \n. "#
		// note\nHello\nmore" gives "Hello\nmore", and text with no line break is returned whole.
		String line="";
		int start=0, end, last=0;
		boolean done=false;
		// fileContent!=null
		if (fileContent==null) return null;
		do {
			// search for the line break
			end=fileContent.indexOf("\n", start);
			// found it
			if (end>=0) {
				line=fileContent.substring(start, end);
				// ignore \r too
				if (line.endsWith("\r"))
					line=line.substring(0, line.length()-1);
				if (!"".equals(line) && !line.trim().startsWith("#"))
					done=true;
				last=start;
				start=end+1;
			// last
			} else {
				last=start;
				done=true;
			}
		} while (!done);
		// return text from the first content line
		if (last<fileContent.length())
			return fileContent.substring(last);
		else
			return null;
	}
	
	/**
	* Load language file, if it exists.
	*/
	public final static byte loadLanguage(Object o) {
		// get Java ME language
		locale=System.getProperty("microedition.locale");
		// load lang.txt
		String langFiles[], content=loadResource("lang.txt", o);
		// load texts
		if ((langFiles=splitLines(content))==null) return 1;
		// Each lang.txt line needs exactly three comma fields: a locale prefix, a second field,
		// and the language file name. The prefix is matched case-insensitively against
		// microedition.locale. The first matching line whose file is valid wins.
		for (int i=0; i<langFiles.length; i++) {
			// separate properties
			String properties[]=splitCommas(langFiles[i]);
			// lines of the language file
			String texts[];
			// The language file must have exactly seven content lines, in order: main menu,
			// options menu, level menu, animation menu, time units, solved message, large image
			// warning. Each entry replaces its default only when its field count matches, so a
			// malformed line keeps the default while the rest apply. Returns 0 when a file was
			// applied, 1 otherwise.
			if (properties!=null && properties.length==3 &&
				// found the language I'm looking for
				locale!=null && locale.toLowerCase().startsWith(properties[0].toLowerCase()) &&
				// file name
				(texts=splitLines(loadResource(properties[2], o)))!=null && texts.length==7) {
				// main menu
				if ((properties=splitCommas(texts[0])).length==mainMenuItems.length)
					mainMenuItems=properties;
				// options menu
				if ((properties=splitCommas(texts[1])).length==optionsMenuItems.length)
					optionsMenuItems=properties;
				// level menu
				if ((properties=splitCommas(texts[2])).length==levelMenuItems.length)
					levelMenuItems=properties;
				// animation menu
				if ((properties=splitCommas(texts[3])).length==animationMenuItems.length)
					animationMenuItems=properties;
				// time units
				if ((properties=splitCommas(texts[4])).length==timeUnits.length)
					timeUnits=properties;
				// solved message
				if ((properties=splitCommas(texts[5])).length==3)
					solvedMessage=properties[0]+"\n"+properties[1]+"\n"+properties[2]; // line breaks are not in language files to simplify localization!
				// large image warning
				if ((properties=splitCommas(texts[6])).length==3)
					largeImageWarning=properties[0]+"\n"+properties[1]+"M-Puzzle"+properties[2]+"\n\n";
				// resource ok
				return 0;
			}
		}
		// resource not found
		return 1;
	}
}
