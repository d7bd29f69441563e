package belvoza.coding;

import belvoza.figure.Construction;
import belvoza.figure.DistancePoint;
import belvoza.figure.Point;
import belvoza.figure.Trace;
import belvoza.script.ScriptGenerator;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Font;
import java.util.Vector;

/** The constructions of the script being recorded; the index of each is its number in the script text. */
public class Recorder {
	/** The constructions in the order they were added; measures share this list */
	private Vector<Construction> list = new Vector<Construction>();

	/**
	 * Appends c and returns its index.
	 */
	public int add(Construction c) {
		list.addElement(c);
		// The index is the size after the append, less one; the third construction added gets 2.
		return list.size() - 1;
	}

	/**
	 * The index of c, or -1 when c is not in the recorder.
	 */
	public int indexOf(Construction c) {
		// Vector.indexOf compares with equals, so the order depends on how constructions define
		// equality.
		return list.indexOf(c);
	}

	/**
	 * The number of c in the script text, which is its index.
	 */
	public int orderOf(Construction c) {
		return indexOf(c);
	}

	public int indexOfMeasure(Construction c) {
		return indexOf(c);
	}

	public int orderOfMeasure(Construction c) {
		return indexOf(c);
	}

	/**
	 * Takes back an undone construction, so that the operations on it are dropped.
	 */
	public void remove(Construction c) {
		// Every later construction moves down by one, so its number in the script changes. If 1 is
		// removed from 0..3, the old 3 becomes 2.
		list.removeElement(c);
	}

	public void reset() {
		list.removeAllElements();
	}

	/**
	 * The colour of c as "r g b".
	 */
	public String encodeColor(Construction c) {
		Color k = c.getColor();
		// Alpha is not written, so a transparent colour is encoded as opaque.
		return k.getRed() + " " + k.getGreen() + " " + k.getBlue();
	}

	/**
	 * The font as "name style size"; the name may hold spaces, the last two numbers follow it.
	 */
	public String encodeFont(Font f) {
		// The style is Font's int: PLAIN 0, BOLD 1, ITALIC 2, bold italic 3.
		return f.getName() + " " + f.getStyle() + " " + f.getSize();
	}

	/**
	 * The class name of c, "null" for null.
	 */
	public static String typeName(Construction c) {
		if (c == null) {
			return "null";
		}
		return c.getClass().getSimpleName();
	}

	/**
	 * The name of a parameter type code (see ScriptParameter.type).
	 */
	public static String typeName(int type) {
		// Any code not listed here gives "Object".
		switch (type) {
			case 0:
				return "Point";
			case 3:
				return "Circle";
			case 4:
				return "Line";
			case 5:
				return "Segment";
			case 6:
				return "SemiLine";
			case 7:
				return "Measure";
			case 15:
				return "Polygon";
			case 21:
				return "InteriorCircle";
		}
		return "Object";
	}

	/**
	 * The first line of a script file, "# belvoza script" and a line break; the flag is not used.
	 */
	public static String header(boolean b) {
		return "# belvoza script\n";
	}

	/**
	 * One line of script text for c, without a line break, adding c to the recorder when it is not
	 * there yet (the flag is not used):
	 * <pre>{1:CODE, {ORDER T:O T:O ... NUMBERS}}!</pre>
	 * CODE is ScriptGenerator.codeOf(c); ORDER is orderOf(c); then, separated by single spaces,
	 * one T:O pair for each element of c.getElements() in that order, T its
	 * ScriptGenerator.typeCode and O its orderOf (-1 when not recorded); then the NUMBERS, written
	 * with String.valueOf(double): "X Y" for a free point (a Point without elements), the parameter
	 * of a Trace, "1" or "0" (horizontal or not) for a DistancePoint, nothing for the others.
	 * A free point: {1:0, {0 120.0 -80.0}}! A midpoint of the orders 0 and 1: {1:13, {2 0:0 0:1}}!
	 */
	public String encode(Construction c, boolean b) {
		// Only c is added, not its elements, so an element that was never recorded is written with
		// order -1.
		if (indexOf(c) == -1) {
			add(c);
		}
		FigureList elements = c.getElements();
		String s = "{1:" + ScriptGenerator.codeOf(c) + ", {" + orderOf(c);
		for (int i = 0; i < elements.size(); i++) {
			s += " " + ScriptGenerator.typeCode(elements.elementAt(i)) + ":" + orderOf(elements.elementAt(i));
		}
		// DistancePoint and Trace take their own branches, so they never reach the free-point
		// test.
		if (c instanceof DistancePoint) {
			s += ((DistancePoint) c).isHorizontal() ? " 1" : " 0";
		} else if (c instanceof Trace) {
			s += " " + ((Trace) c).getParameter();
		} else if ((c instanceof Point) && (elements.size() == 0)) {
			// String.valueOf(double) always writes a decimal point ("120.0"), and large values
			// come out like "1.0E7".
			s += " " + ((Point) c).getX() + " " + ((Point) c).getY();
		}
		return s + "}}!";
	}
}
