package belvoza.lists;

import belvoza.script.ScriptParameter;

import java.util.Vector;

/** The inputs (parameters) of a recorded script, in the order they were first met. */
public class Recurrence extends Vector<ScriptParameter> {

	public Recurrence(ScriptParameter first) {
		add(first);
	}

	/**
	 * The inputs as they go into the script's {102 ...} line: " type:index" for each, in order;
	 * empty for null.
	 */
	public static String toScript(Recurrence r) {
		// For a point at index 0 and a line at index 3 this gives " 0:0 4:3", with a leading
		// space.
		String s = "";
		if (r != null) {
			for (int i = 0; i < r.size(); i++) {
				s += " " + r.elementAt(i).type + ":" + r.elementAt(i).index;
			}
		}
		return s;
	}
}
