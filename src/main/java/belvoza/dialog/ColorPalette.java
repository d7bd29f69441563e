package belvoza.dialog;

import java.awt.Color;

/**
 * The colours the colour panel offers, and the colour of an item that has none.
 */
public class ColorPalette {
	/**
	 * Used when an item is null or has no colour.
	 */
	public static Color defaultColor = Color.black;
	/**
	 * Listed in swatch order, left to right. The palette's width grows with the length of this
	 * array.
	 */
	public static Color[] colors = {
		Color.black, Color.darkGray, Color.gray, Color.lightGray, Color.white,
		Color.red, Color.orange, Color.yellow, Color.green, new Color(0, 128, 0),
		Color.cyan, Color.blue, new Color(0, 0, 128), Color.magenta, Color.pink
	};
}
