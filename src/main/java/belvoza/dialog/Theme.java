package belvoza.dialog;

import java.awt.Color;
import java.awt.Font;

/**
 * The fonts and colours of the label dialog and the script button windows.
 */
public class Theme {
	public static Font componentFont = new Font("Dialog", Font.PLAIN, 12);
	/**
	 * HeaderPanel uses this font for its title.
	 */
	public static Font previewFont = new Font("Dialog", Font.BOLD, 14);
	public static Font windowFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font buttonFont = new Font("Dialog", Font.BOLD, 12);
	/**
	 * These match FrBelvoZa's foreground and background by value.
	 */
	public static Color foregroundColor = new Color(0, 50, 100);
	public static Color buttonBackground = new Color(210, 225, 240);
	public static Color panelBackground = new Color(235, 240, 250);
}
