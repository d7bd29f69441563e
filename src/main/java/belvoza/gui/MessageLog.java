package belvoza.gui;

import java.awt.Label;

/** The status line of the main window. */
public class MessageLog extends Label {

	/**
	 * Shows the text and prints it to standard error.
	 */
	public void write(String s) {
		setText(s);
		// Each message also goes to standard error, one line per call.
		System.err.println(s);
	}
}
