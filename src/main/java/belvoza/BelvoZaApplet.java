package belvoza;

import belvoza.gui.MessageLog;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.io.ScriptReader;
import belvoza.ui.ButtonBar;
import belvoza.ui.MainMenu;

import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;

/**
 * The program as an applet: the toolbar, the drawing area and the status line, with its menus.
 */
public class BelvoZaApplet extends Applet {

	public MessageLog statusBar;
	private Settings settings;
	private View view;
	private ButtonBar toolbar;
	private MainPanel mainPanel;
	private MainMenu mainMenu;
	/**
	 * Made with the object rather than in init, so getScriptReader never returns null, even before
	 * init.
	 */
	private ScriptReader scriptReader = new ScriptReader();
	private boolean stepMode = false;

	/**
	 * Builds the window content: the MainPanel (toolbar north, view centre) and the status line
	 * south; then the menus.
	 */
	public void init() {
		// Made first because Settings and View both take the status line.
		statusBar = new MessageLog();
		settings = new Settings(statusBar);
		view = new View(this, statusBar);
		toolbar = new ButtonBar(view);
		mainPanel = new MainPanel(toolbar, view);
		setLayout(new BorderLayout());
		add(mainPanel, "Center");
		add(statusBar, "South");
		// Built last and given this applet, so it is created after every part it might ask for.
		// Before init, getMainMenu returns null.
		mainMenu = new MainMenu(this);
	}

	public MainMenu getMainMenu() {
		return mainMenu;
	}

	public View getView() {
		return view;
	}

	public ButtonBar getToolbar() {
		return toolbar;
	}

	public MainPanel getMainPanel() {
		return mainPanel;
	}

	public Settings getSettings() {
		return settings;
	}

	public ScriptReader getScriptReader() {
		return scriptReader;
	}

	/**
	 * The frame that holds the applet, or a hidden one for an applet without a frame.
	 */
	public Frame getFrame() {
		Component c = this;
		while (c != null && !(c instanceof Frame)) {
			c = c.getParent();
		}
		// Without a frame ancestor, each call makes a new, unshown Frame, so two calls never
		// return the same window.
		return (c != null) ? (Frame) c : new Frame();
	}

	/**
	 * In step mode a script player waits for the step dialog before each step.
	 */
	public void setStepMode(boolean b) {
		stepMode = b;
	}

	public boolean isStepMode() {
		return stepMode;
	}
}
