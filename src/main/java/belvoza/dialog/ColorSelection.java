package belvoza.dialog;

import belvoza.figure.Construction;

import java.awt.Color;

/**
 * The colour being chosen in the label and colour dialog.
 */
public class ColorSelection {
	private Color color;

	/**
	 * Starts at the item's colour, or at the palette default when item is null or has no colour;
	 * kind is the caller's kind of choice ('e' in the label and colour dialog).
	 */
	public ColorSelection(Construction item, char kind) {
		// kind is not used. When item is null or has no colour, the palette default is used.
		color = (item != null && item.getColor() != null) ? item.getColor() : ColorPalette.defaultColor;
	}

	public Color getColor() {
		return color;
	}

	public void setColor(Color c) {
		color = c;
	}
}
