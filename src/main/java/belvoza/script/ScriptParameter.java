package belvoza.script;

import belvoza.figure.Construction;

/** One input of a recorded script: a construction the script takes from the selection when it plays. */
public class ScriptParameter {
	/** Type code of the input (0 point, 3 circle, 4 line, 5 segment, 6 semi-line, 7 measure, 15 polygon, 21 interior circle, -1 other) */
	public int type;
	/** Shown name of the input: its label text or its id */
	public String label;
	/** Id of the input's construction */
	public int objectId;
	/** Index of the input's construction in the recorder, its number in the script text */
	public int index;
	/** The input's construction */
	public Construction parameter;

	/**
	 * The script number id and the dependent construction (the one that needed this input) are
	 * not kept.
	 */
	public ScriptParameter(int id, int type, String label, int index, Construction parameter, Construction dependent) {
		this.type = type;
		this.label = label;
		this.index = index;
		this.parameter = parameter;
		// parameter must not be null. The id is read once here; a later change to it is not
		// followed.
		objectId = parameter.getId();
	}
}
