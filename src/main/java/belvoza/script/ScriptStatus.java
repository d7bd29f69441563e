package belvoza.script;

/** What is being recorded, added to the recorder's error messages. */
public class ScriptStatus {
	/** Set by the recorder's caller to the step being recorded */
	public static String details = "";
}
