package belvoza.dialog;

import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.ui.ButtonBar;

/**
 * The toolbar buttons, their captions and the names of the four script files of the script buttons.
 */
public class ScriptModel {

	/**
	 * The buttons of the toolbar, by index; set by the ButtonBar constructor.
	 */
	public static ButtonBar.ToolButton[] buttons = null;

	/**
	 * The captions of the toolbar buttons, by index; 55 to 58 are the four script buttons.
	 */
	public static String[] buttonLabels = new String[59];
	static {
		String[] tools = { "Point", "Line", "Segment", "Semi-line", "Midpoint", "Circle", "Compass",
			"Polygon", "Point on object", "Locus", "Length", "Area", "Distance point" };
		// The tool captions fill indexes 0 to 12.
		for (int i = 0; i < tools.length; i++) buttonLabels[i] = tools[i];
		buttonLabels[View.POINTER] = "Pointer";
		// Looked up under the keys msgBotaoScript1 to msgBotaoScript4.
		for (int i = 0; i < 4; i++) buttonLabels[55 + i] = Messages.get("msgBotaoScript" + (i+1));
	}

	/**
	 * Each of the four buttons starts with an empty script name.
	 */
	private String[] scriptNames = { "", "", "", "" };

	public String[] getScriptNames() {
		return scriptNames;
	}

	public String getScriptName(int i) {
		// i must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return scriptNames[i];
	}

	public void setScriptName(int i, String s) {
		scriptNames[i] = s;
	}

	/**
	 * The captions of the script buttons are kept by the model itself.
	 */
	public ScriptModel getCaptions() {
		return this;
	}

	/**
	 * Sets the caption of script button i (0 to 3), and shows it on the button when the toolbar exists.
	 */
	public void setCaption(int i, String s) {
		buttonLabels[55 + i] = s;
		// Before the toolbar is built, buttons is null and only the stored caption changes.
		if (buttons != null) buttons[55 + i].setLabel(s);
	}
}
