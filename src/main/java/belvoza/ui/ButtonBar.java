package belvoza.ui;

import belvoza.dialog.ScriptModel;
import belvoza.gui.View;
import belvoza.script.ScriptPlayer;

import java.awt.Button;
import java.awt.Color;
import java.awt.GridLayout;
import java.awt.Panel;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The toolbar: the pointer, the building tools and the four script buttons.
 */
public class ButtonBar extends Panel {
	private static final Color chosenColor = new Color(255, 210, 120);

	/**
	 * The buttons by index: 0 to 12 the tools of View.setTool, 53 the pointer, 55 to 58 the
	 * script buttons; the other indexes are empty.
	 */
	public ToolButton[] buttons = new ToolButton[59];
	private View view;

	/**
	 * A toolbar that acts on no view.
	 */
	public ButtonBar() {
		this(null);
	}

	/**
	 * Builds the buttons, hands them to ScriptModel and starts with the pointer; the script
	 * buttons stay disabled until setScript gives them a script.
	 */
	public ButtonBar(View view) {
		this.view = view;
		// The on-screen order: the pointer first, then 18 buttons in two rows of nine.
		int[] order = { View.POINTER, 0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 55, 56, 57, 58 };
		setLayout(new GridLayout(2, order.length / 2));
		for (int k = 0; k < order.length; k++) {
			int i = order[k];
			buttons[i] = new ToolButton(i);
			// Script buttons, 55 and up, start disabled.
			buttons[i].setEnabled(i < 55);
			add(buttons[i]);
		}
		ScriptModel.buttons = buttons;
		buttons[View.POINTER].setBackground(chosenColor);
	}

	/**
	 * Stores the script file of script button n (1 to 4) and enables that button.
	 */
	public void setScript(int n, String scriptFile) {
		// n must be 1 to 4, giving indexes 55 to 58; other values hit a null or out-of-range slot.
		buttons[54 + n].script = scriptFile;
		buttons[54 + n].setEnabled(true);
	}

	/**
	 * A script button plays its script on the selection; a tool button becomes the view's tool.
	 */
	private void press(int i) {
		if (view == null) return;
		// Script buttons change neither the tool nor the highlight.
		if (i >= 55) {
			new ScriptPlayer(view.app).playFile(buttons[i].script);
			return;
		}
		for (int k = 0; k < buttons.length; k++) {
			// Only the chosen tool stays highlighted.
			if (buttons[k] != null && k < 55) buttons[k].setBackground(k == i ? chosenColor : null);
		}
		view.setTool(i);
	}

	/**
	 * A toolbar button, captioned from ScriptModel.buttonLabels.
	 */
	public class ToolButton extends Button implements ActionListener {
		private int index;
		private String script;

		ToolButton(int index) {
			super(ScriptModel.buttonLabels[index]);
			this.index = index;
			addActionListener(this);
		}

		/**
		 * Acts as a press of the button, when it is enabled.
		 */
		public void activate() {
			if (isEnabled()) press(index);
		}

		public void actionPerformed(ActionEvent e) {
			press(index);
		}
	}
}
