package belvoza;

import belvoza.gui.View;
import belvoza.ui.ButtonBar;

import java.awt.BorderLayout;
import java.awt.Panel;

/**
 * The main window's content above the status line: the toolbar over the drawing area.
 */
public class MainPanel extends Panel {

	public MainPanel(ButtonBar toolbar, View view) {
		setLayout(new BorderLayout());
		// In the North slot the toolbar keeps its preferred height, and the view takes all the
		// space that is left.
		add(toolbar, "North");
		add(view, "Center");
	}
}
