package belvoza.io;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Reads the text of a script file.
 */
public class ScriptReader {

	/**
	 * Returns the script text, each line ended by a line break; a read failure throws.
	 */
	public String read(BufferedReader in) throws IOException {
		StringBuilder text = new StringBuilder();
		String line;
		// Every line ends in '\n', the last one too; an empty input gives "".
		while ((line = in.readLine()) != null) {
			text.append(line).append('\n');
		}
		return text.toString();
	}
}
