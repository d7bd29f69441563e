package belvoza.lists;

import belvoza.coding.Recorder;
import belvoza.figure.Construction;
import belvoza.figure.TextLabel;

import java.util.Vector;

/** The operations of the script being recorded, in recording order, each with its script text. */
public class OperationList {
	/** What each operation acts on: a construction, a list of them or a comment */
	private Vector<Object> objects = new Vector<Object>();
	/** The script text of each operation */
	private Vector<String> codes = new Vector<String>();

	/**
	 * Queues one operation; its id and human text are not kept.
	 */
	public void add(int id, Object obj, String code, String text) {
		// objects and codes stay parallel: index i of each belongs to the same operation.
		objects.addElement(obj);
		codes.addElement(code);
	}

	public int size() {
		return codes.size();
	}

	/**
	 * Removes the oldest operation and returns its script text.
	 */
	public String removeFirst() {
		// On an empty list, elementAt throws.
		String code = codes.elementAt(0);
		codes.removeElementAt(0);
		objects.removeElementAt(0);
		return code;
	}

	/**
	 * After an undo: drops the operations whose construction (for a label, its target) the
	 * recorder no longer holds; hides, comments and recurrences stay.
	 */
	public void recompute(Recorder recorder) {
		// Walking backwards keeps the indexes not yet visited valid as entries are removed.
		for (int i = objects.size() - 1; i >= 0; i--) {
			Object obj = objects.elementAt(i);
			if (obj instanceof TextLabel) {
				obj = ((TextLabel) obj).getTarget();
			}
			// Entries that are not constructions, such as comments, always stay.
			if ((obj instanceof Construction) && (recorder.indexOf((Construction) obj) == -1)) {
				objects.removeElementAt(i);
				codes.removeElementAt(i);
			}
		}
	}
}
