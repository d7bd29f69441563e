package belvoza.ui;

import belvoza.BelvoZaApplet;
import belvoza.dialog.ScriptButtonDialog;
import belvoza.dialog.ScriptButtonFrame;
import belvoza.figure.Construction;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.script.ScriptGenerator;
import belvoza.util.FigureList;

import java.awt.FileDialog;
import java.awt.Menu;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * The Script menu: recording a script, and the script buttons of the toolbar.
 */
public class ScriptMenu extends Menu implements ActionListener {
	private BelvoZaApplet app;
	private MenuItem recordItem = new MenuItem(Messages.get("menuRecord"));
	private MenuItem commentItem = new MenuItem(Messages.get("menuComment"));
	private MenuItem hideItem = new MenuItem(Messages.get("menuHide"));
	private MenuItem recurrenceItem = new MenuItem(Messages.get("menuRecurrence"));
	private MenuItem saveItem = new MenuItem(Messages.get("menuSave"));
	private MenuItem loadButtonsItem = new MenuItem(Messages.get("menuLoadButtons"));
	private MenuItem scriptButtonsItem = new MenuItem(Messages.get("menuScriptButtons"));

	public ScriptMenu(BelvoZaApplet app) {
		super(Messages.get("menuScript"));
		this.app = app;
		// A null entry stands for a separator between the recording items and the items for the
		// script buttons.
		MenuItem[] items = { recordItem, commentItem, hideItem, recurrenceItem, saveItem, null,
			loadButtonsItem, scriptButtonsItem };
		for (int i = 0; i < items.length; i++) {
			if (items[i] == null) {
				addSeparator();
				continue;
			}
			items[i].addActionListener(this);
			add(items[i]);
		}
		// Starting with only Record enabled keeps Comment, Hide, Recurrence and Save from being
		// chosen while the view's scriptGenerator is still null.
		setRecording(false);
	}

	/**
	 * Ends the recording: the view has no script generator and only Record is offered again.
	 */
	public void scriptSaved() {
		app.getView().scriptGenerator = null;
		setRecording(false);
	}

	/**
	 * The items that need a recording are enabled only while one runs, Record only while none does.
	 */
	private void setRecording(boolean b) {
		recordItem.setEnabled(!b);
		commentItem.setEnabled(b);
		hideItem.setEnabled(b);
		recurrenceItem.setEnabled(b);
		saveItem.setEnabled(b);
	}

	public void actionPerformed(ActionEvent e) {
		Object item = e.getSource();
		View view = app.getView();
		if (item == recordItem) {
			view.scriptGenerator = new ScriptGenerator(app.statusBar, view, true);
			setRecording(true);
		}
		else if (item == commentItem) {
			view.scriptGenerator.writeInputText();
		}
		else if (item == hideItem) {
			FigureList selection = view.getSelection();
			// With an empty selection nothing is hidden and nothing is written to the script.
			if (selection.isEmpty()) {
				app.statusBar.write(Messages.get("msgNadaSelecionado"));
				return;
			}
			for (int i = 0; i < selection.size(); i++) {
				Construction c = selection.get(i);
				// The figures are hidden first, then the hide is recorded, then the view is
				// redrawn so they disappear on screen.
				c.setVisible(false);
			}
			view.scriptGenerator.writeHide(selection);
			view.redraw();
		}
		else if (item == recurrenceItem) {
			view.scriptGenerator.writeRecurrence(view.getSelection());
		}
		else if (item == saveItem) {
			String path = chooseFile(Messages.get("menuSave"), FileDialog.SAVE);
			// saveToFile ends the recording itself, through scriptSaved.
			if (path != null) view.scriptGenerator.saveToFile(path);
		}
		else if (item == loadButtonsItem) {
			// The file holds pairs of lines: a script file, then the caption of its button.
			String path = chooseFile(Messages.get("menuLoadButtons"), FileDialog.LOAD);
			// Each pair in the file sets one toolbar button; pair 2 lands on button 56.
			if (path != null) new ScriptButtonFrame().loadScript(app.getSettings(), null, path);
		}
		else if (item == scriptButtonsItem) {
			new ScriptButtonDialog(app, app.getSettings());
		}
	}

	/**
	 * The path chosen in a file dialog, or null when it was cancelled.
	 */
	private String chooseFile(String title, int mode) {
		FileDialog fd = new FileDialog(app.getFrame(), title, mode);
		fd.setVisible(true);
		// A cancelled dialog leaves getFile() null; otherwise the directory and file name are
		// joined as they come.
		if (fd.getFile() == null) return null;
		return fd.getDirectory() + fd.getFile();
	}
}
