package belvoza.i18n;

import java.io.InputStream;
import java.util.Properties;

/** The texts the program shows, read from messages.properties beside this class. */
public class Messages {
	private static Properties texts = new Properties();
	static {
		try {
			// Loaded once, relative to this class's package. A missing file ends in the catch, and
			// get then returns bare keys.
			InputStream in = Messages.class.getResourceAsStream("messages.properties");
			texts.load(in);
			in.close();
		} catch (Exception e) {
			System.err.println("Error: cannot read messages.properties: " + e);
		}
	}

	/**
	 * The text of key, or the key itself when it is missing.
	 */
	public static String get(String key) {
		// A missing key shows as the key itself.
		return texts.getProperty(key, key);
	}

	/**
	 * The text of key with {name} replaced by value.
	 */
	public static String format(String key, String name, String value) {
		// Every occurrence of {name} is replaced.
		return get(key).replace("{" + name + "}", value);
	}
}
