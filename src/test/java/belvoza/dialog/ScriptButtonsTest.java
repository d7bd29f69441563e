/*
 * Tests the script buttons end to end. A script is recorded and saved, and a buttons file of
 * path-and-caption line pairs is loaded, which captions toolbar buttons. The dialog then gives the
 * chosen script to a button, enabling it, and activating the button plays the script on the
 * current selection. A second test checks that an unreadable script path yields null and a showing
 * message dialog that names it.
 */
package belvoza.dialog;

import static org.junit.jupiter.api.Assertions.*;

import belvoza.BelvoZaApplet;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.gui.View;
import belvoza.script.ScriptGenerator;
import belvoza.ui.ButtonBar;
import belvoza.util.FigureList;

import java.awt.Choice;
import java.awt.Component;
import java.awt.Container;
import java.awt.EventQueue;
import java.awt.Label;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The script buttons: loaded from a buttons file and given their scripts by the "Script buttons..." dialog. */
class ScriptButtonsTest {
	private final BelvoZaApplet app = new BelvoZaApplet();

	@TempDir
	Path dir;

	/**
	 * Resets the application flag that the first test sets and disposes every window, so a later
	 * test's search of Window.getWindows() meets no dialog left from an earlier one.
	 */
	@AfterEach
	void closeWindows() {
		Platform.setApplication(false);
		for (Window w : Window.getWindows())
			w.dispose();
	}

	/**
	 * Depth-first search that returns the first component of the type, descending into nested
	 * containers, or null when none is found.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component k : c.getComponents()) {
			T t = type.isInstance(k) ? type.cast(k) : k instanceof Container ? find((Container) k, type) : null;
			if (t != null)
				return t;
		}
		return null;
	}

	/** Pair 2 of the buttons file, chosen in the dialog and sent, becomes button 56 under its stripped caption. */
	@Test
	void dialogGivesTheLoadedScriptToButtonTwo() throws Exception {
		app.init();
		View view = app.getView();
		Point a = new Point(10, 20);
		Point b = new Point(30, 40);
		view.add(a);
		view.add(b);
		// The generator starts after a and b exist, so only the midpoint is recorded, with a and b
		// as its inputs.
		view.scriptGenerator = new ScriptGenerator(view.statusBar, view, true);
		view.add(new MidPoint(a, b));
		String scr = dir.resolve("mid.scr").toString();
		view.scriptGenerator.saveToFile(scr);
		// Two pairs: "other.scr" captioned First, then the saved script captioned
		// "[mid.scr]Midpoint", whose bracketed prefix is dropped from the caption asserted below.
		Path list = Files.writeString(dir.resolve("buttons.txt"), "other.scr\nFirst\n" + scr + "\n[mid.scr]Midpoint\n");
		new ScriptButtonFrame().loadScript(app.getSettings(), null, list.toString());
		// Index 56 holds script button 2, just as buttons[55] holds button 1 in ScriptPlayerTest.
		ButtonBar.ToolButton button = app.getToolbar().buttons[56];
		assertEquals("Midpoint", button.getLabel());
		assertFalse(button.isEnabled());

		Platform.setApplication(true);
		ScriptButtonDialog d = new ScriptButtonDialog(app, app.getSettings());
		find(d, Choice.class).select(1);
		// Sent through invokeAndWait so the OK handler has finished on the event thread before the
		// button's state is checked.
		EventQueue.invokeAndWait(() -> d.okButton.dispatchEvent(new ActionEvent(d.okButton, ActionEvent.ACTION_PERFORMED, "")));
		assertTrue(button.isEnabled());

		// The selection is p at (0,0) then b at (30,40), so the replayed midpoint has x = (0 + 30)
		// / 2 = 15.
		Point p = new Point(0, 0);
		view.add(p);
		FigureList selection = new FigureList();
		selection.add(p);
		selection.add(b);
		view.setSelection(selection);
		int n = view.getFigureList().size();
		button.activate();
		// The player runs asynchronously, so this polls every 20 ms for up to 5 s until the figure
		// list grows.
		for (long end = System.currentTimeMillis() + 5000; view.getFigureList().size() == n; Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "the script did not play");
		assertEquals(15, ((MidPoint) view.getFigureList().lastElement()).getX(), 1e-9);
	}

	/** A script file that cannot be read: readScript returns null and a message names the file. */
	@Test
	void missingScriptFileIsReported() {
		app.init();
		String path = dir.resolve("gone.scr").toString();
		assertNull(new ScriptButtonDialog(app, app.getSettings()).readScript(path));
		boolean told = false;
		for (Window w : Window.getWindows())
			told |= w instanceof MessageDialog && w.isShowing() && find(w, Label.class).getText().contains(path);
		assertTrue(told);
	}
}
