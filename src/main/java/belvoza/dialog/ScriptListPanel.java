package belvoza.dialog;

import belvoza.gui.View;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.List;
import java.awt.Panel;

/**
 * The list of the step labels in the script window.
 */
public class ScriptListPanel extends Panel {
	private ScriptWindow window;
	private View controller;
	private List list = new List();

	/**
	 * The controller is the view whose construction is being recorded.
	 */
	public ScriptListPanel(ScriptWindow window, View controller) {
		this.window = window;
		this.controller = controller;
		setLayout(new BorderLayout());
		add(list, "Center");
	}

	/**
	 * The colours and font of the panel are those of its list.
	 */
	public void setBackground(Color c) {
		// Overridden so that colours and fonts set on the panel reach the list, which fills it.
		super.setBackground(c);
		list.setBackground(c);
	}

	public void setForeground(Color c) {
		super.setForeground(c);
		list.setForeground(c);
	}

	public void setFont(Font f) {
		super.setFont(f);
		list.setFont(f);
	}

	public void setController(View controller) {
		this.controller = controller;
	}

	public void addLabel(String label) {
		list.add(label);
		// Scrolls so that the newest step stays in view.
		list.makeVisible(list.getItemCount() - 1);
	}

	public void clear() {
		list.removeAll();
	}

	/**
	 * Shows the window's step labels again, after a step was removed.
	 */
	public void update() {
		list.removeAll();
		// Every element of window.labels must be a String, or the cast throws.
		for (int i = 0; i < window.labels.size(); i++) list.add((String) window.labels.elementAt(i));
	}
}
