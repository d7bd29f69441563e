package belvoza.dialog;

import java.awt.Color;
import java.awt.Font;

/**
 * The fonts and colours of the script window, the script button dialog and the step dialog.
 */
public class FrBelvoZa {
	/**
	 * These match Theme.foregroundColor and Theme.panelBackground by value. Changing one class
	 * leaves the windows styled by the other unchanged.
	 */
	public static Color fontColor = new Color(0, 50, 100);
	public static Color textColor = Color.white;
	public static Font CommentsFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font OptionsFont = new Font("Dialog", Font.BOLD, 12);
	public static Font scriptFont = new Font("Monospaced", Font.PLAIN, 12);
	public static Font dialogFont = new Font("Dialog", Font.PLAIN, 12);
	public static Font titleFont = new Font("Dialog", Font.BOLD, 14);
	public static Color dialogBackground = new Color(235, 240, 250);
	public static Color dialogForeground = new Color(0, 50, 100);
}
