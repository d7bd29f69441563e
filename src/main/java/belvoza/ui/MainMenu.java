/*
 * Builds the main window's menus: Edit, with label colour and undo, and the script menu, which
 * gets a separator, a step-by-step checkbox and a current-step item appended. Each action goes to
 * the applet's view or opens a dialog on it.
 */
package belvoza.ui;

import belvoza.BelvoZaApplet;
import belvoza.dialog.CurrentValueDialog;
import belvoza.dialog.LabelColorDialog;
import belvoza.dialog.Workspace;
import belvoza.figure.Construction;
import belvoza.i18n.Messages;
import belvoza.script.ScriptPlayer;

import java.awt.CheckboxMenuItem;
import java.awt.Menu;
import java.awt.MenuBar;
import java.awt.MenuItem;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * The menu bar of the main window: the Edit menu and the Script menu.
 */
public class MainMenu extends MenuBar implements ActionListener, ItemListener {
	private BelvoZaApplet app;
	/**
	 * Public because View.getScriptMenu reaches it to report a saved script.
	 */
	public ScriptMenu scriptMenu;
	/**
	 * Step by step: a script player stops before each step.
	 */
	public CheckboxMenuItem stepItem = new CheckboxMenuItem(Messages.get("menuStep"));
	private MenuItem labelColorItem = new MenuItem(Messages.get("menuLabelColor"));
	private MenuItem undoItem = new MenuItem(Messages.get("menuUndo"));
	private MenuItem currentStepItem = new MenuItem(Messages.get("menuCurrentStep"));

	public MainMenu(BelvoZaApplet app) {
		this.app = app;
		Menu edit = new Menu(Messages.get("menuEdit"));
		labelColorItem.addActionListener(this);
		undoItem.addActionListener(this);
		edit.add(labelColorItem);
		edit.add(undoItem);
		add(edit);
		scriptMenu = new ScriptMenu(app);
		scriptMenu.addSeparator();
		stepItem.addItemListener(this);
		scriptMenu.add(stepItem);
		currentStepItem.addActionListener(this);
		scriptMenu.add(currentStepItem);
		add(scriptMenu);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == labelColorItem) {
			// The dialog edits only the first selected construction; with nothing selected, only a
			// status message appears.
			Construction item = app.getView().getSelected();
			if (item == null) {
				app.statusBar.write(Messages.get("msgNadaSelecionado"));
				return;
			}
			new LabelColorDialog(app.getMainPanel(), app.getView(), null, item).setVisible(true);
		}
		else if (e.getSource() == undoItem) {
			app.getView().undo();
		}
		else if (e.getSource() == currentStepItem) {
			// Before any script was played the dialog shows an empty step.
			ScriptPlayer last = ScriptPlayer.getLast();
			// The step value and the step count come from the same player, so the dialog shows the
			// last run's progress.
			Workspace player = (last != null) ? last : new Workspace();
			new CurrentValueDialog(app.getMainPanel(), player, Messages.get("menuCurrentStep"),
					player.getPresentValue(), (last != null) ? last.getStepCount() : 0).setVisible(true);
		}
	}

	public void itemStateChanged(ItemEvent e) {
		// ScriptPlayer checks step mode before each step, so toggling during a run takes effect at
		// the next step.
		app.setStepMode(stepItem.getState());
	}
}
