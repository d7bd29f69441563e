package belvoza.coding;

import belvoza.figure.Construction;
import belvoza.figure.Figure;
import belvoza.figure.Line;
import belvoza.gui.View;
import belvoza.util.FigureList;
import belvoza.util.ItemNames;

import java.awt.Font;

/** The human text of each recorded step, as the script window lists it. */
public class ScriptText {

	/**
	 * The name of c (ItemNames.nameOf); "null" for null. The view may be null.
	 */
	public static String name(Construction c, View v) {
		// Guards against null here, because elements of a construction may be null.
		return (c == null) ? "null" : ItemNames.nameOf(c, v);
	}

	/**
	 * "M := MidPoint ( A, B )": the name, the type and the names of the elements.
	 */
	public static String describe(Construction c) {
		return describe(c, null);
	}

	public static String describe(Construction c, View v) {
		String s = name(c, v) + " := " + Recorder.typeName(c);
		FigureList elements = c.getElements();
		if (elements.size() > 0) {
			s += " (";
			for (int i = 0; i < elements.size(); i++) {
				// The first name gets a leading space and the others get ", ", which gives "( A, B
				// )".
				s += ((i > 0) ? ", " : " ") + name(elements.elementAt(i), v);
			}
			s += " )";
		}
		return s;
	}

	/**
	 * The text of a result made from a source and the figure that acts on it.
	 */
	public static String describe(Construction c, Figure source, Figure parent) {
		// A null source or parent prints as "null".
		return name(c, null) + " := " + Recorder.typeName(c) + " ( " + name(source, null) + ", "
				+ name(parent, null) + " )";
	}

	/**
	 * The text of a line, segment or semi-line (op 4, 5 or 6); null for any other op.
	 */
	public static String describeLine(View v, int op, Line l) {
		// 4, 5 and 6 are the codes that Recorder.typeName gives as Line, Segment and SemiLine.
		if ((op < 4) || (op > 6)) {
			return null;
		}
		return describe(l, v);
	}

	public static String describeColor(Construction c, int order) {
		// order is not used.
		return "Color ( " + name(c, null) + " )";
	}

	public static String describeFont(String label, Font f) {
		// The style is not written, so only the name and size show.
		return "Font ( " + label + ", " + f.getName() + " " + f.getSize() + " )";
	}

	/**
	 * A hide is hideStart(), then hidden(..) for each object, then hide(..) of all that.
	 */
	public static String hideStart() {
		// For example, "Hide (" then " A" and " B", then hide(..), gives "Hide ( A B )".
		return "Hide (";
	}

	public static String hidden(Construction c) {
		return " " + name(c, null);
	}

	public static String hide(String s) {
		return s + " )";
	}

	public static String comment(String s) {
		return "// " + s;
	}

	public static String recurrence(String s) {
		return "Recurrence ( " + s + " )";
	}
}
