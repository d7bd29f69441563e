package belvoza.dialog;

import belvoza.figure.Construction;
import belvoza.util.FigureList;
import belvoza.util.ItemNames;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.Label;
import java.awt.List;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

/**
 * A small window listing what a hide ('h') or recurrence ('r') step of a script acts on.
 */
public class ScriptFrameInterpreted extends Frame {

	/**
	 * Lists the constructions when value is a FigureList. The window is shown at once for the
	 * keys 'h' and 'r'; with any other key it stays closed.
	 */
	public ScriptFrameInterpreted(Object value, char kind) {
		// kind is added to the title as a character.
		super(".: Script - belvoZa :. " + kind);
		setFont(FrBelvoZa.scriptFont);
		setBackground(ScriptWindow.cFundoRelatorio);
		setForeground(ScriptWindow.corFrente);
		List list = new List();
		// Any other value leaves the list empty.
		if (value instanceof FigureList) {
			FigureList items = (FigureList) value;
			for (int i = 0; i < items.size(); i++) {
				Construction c = items.get(i);
				list.add(ItemNames.nameOf(c, null));
			}
		}
		setLayout(new BorderLayout());
		// Any kind other than 'h' is labelled "Recurrence:".
		add(new Label((kind == 'h') ? "Hidden:" : "Recurrence:"), "North");
		add(list, "Center");
		addWindowListener(new WindowAdapter() {
			public void windowClosing(WindowEvent e) {
				dispose();
			}
		});
		setSize(220, 160);
		// For other keys the window is built but not shown, and isOpen reports false.
		if (kind == 'h' || kind == 'r') setVisible(true);
	}

	public boolean isOpen() {
		return isVisible();
	}
}
