package belvoza.gui;

/**
 * Numeric constants of the drawing.
 */
public class Constants {
	/**
	 * How far from a segment, in pixels, a point still lies on it.
	 */
	public static double epsilon=2;
}
