package belvoza.dialog;

/**
 * The state of a script being played: whether one plays, and the step it is at.
 */
public class Workspace {

	/**
	 * True while a script plays ("Macros (Belvoza Script)" mode).
	 */
	protected static volatile boolean macroMode = false;

	/**
	 * The step being played (its script line) and its number, counted from 1.
	 */
	protected String presentText = "";
	/**
	 * 0 means no step has been played yet, since steps count from 1.
	 */
	protected int presentValue = 0;

	/**
	 * macroMode is volatile, so a change made on one thread is seen by readers on another.
	 */
	public static boolean isMacroMode() {
		return macroMode;
	}

	public String getPresentText() {
		return presentText;
	}

	public int getPresentValue() {
		return presentValue;
	}
}
