package belvoza.script;

import static org.junit.jupiter.api.Assertions.*;

import belvoza.BelvoZaApplet;
import belvoza.dialog.StepDialog;
import belvoza.dialog.Workspace;
import belvoza.figure.Construction;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figure.Segment;
import belvoza.gui.View;
import belvoza.i18n.Messages;
import belvoza.util.FigureList;

import java.awt.EventQueue;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.nio.file.Path;
import java.util.function.BooleanSupplier;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** A recorded script played from script button 1 on the selection, at once and step by step. */
class ScriptPlayerTest {
	private final BelvoZaApplet app = new BelvoZaApplet();
	private View view;
	private Point p;
	private Point q;

	@TempDir
	Path dir;

	/** Records "midpoint of two points", gives it to script button 1 and adds two more points. */
	@BeforeEach
	void recordMidpointScript() {
		app.init();
		view = app.getView();
		Point a = add(new Point(10, 20));
		Point b = add(new Point(30, 40));
		// Recording starts after a and b, so they become the script's parameters.
		view.scriptGenerator = new ScriptGenerator(view.statusBar, view, true);
		add(new MidPoint(a, b));
		String file = dir.resolve("mid.scr").toString();
		// saveToFile returns 1 on success.
		assertEquals(1, view.scriptGenerator.saveToFile(file));
		// Script button 1 is buttons[55] of the toolbar.
		app.getToolbar().setScript(1, file);
		p = add(new Point(0, 0));
		q = add(new Point(100, -40));
	}

	private <T extends Construction> T add(T c) {
		view.add(c);
		return c;
	}

	private int count() {
		return view.getFigureList().size();
	}

	private void play(Construction... selected) {
		FigureList fl = new FigureList();
		for (Construction c : selected)
			fl.add(c);
		view.setSelection(fl);
		// activate starts the player, which runs asynchronously, so callers poll for the result.
		app.getToolbar().buttons[55].activate();
	}

	private static void waitFor(BooleanSupplier ok) throws InterruptedException {
		// Polls every 20 ms and fails after 5 s.
		for (long end = System.currentTimeMillis() + 5000; !ok.getAsBoolean(); Thread.sleep(20))
			assertTrue(System.currentTimeMillis() < end, "timed out");
	}

	private static Window stepDialog() {
		for (Window w : Window.getWindows())
			if (w instanceof StepDialog && w.isShowing())
				return w;
		return null;
	}

	/** The button plays the script on the selected points: a new midpoint halfway between them. */
	@Test
	void scriptButtonBuildsTheMidpointOfTheSelection() throws Exception {
		int n = count();
		play(p, q);
		waitFor(() -> count() > n);
		MidPoint m = (MidPoint) view.getFigureList().lastElement();
		assertEquals(50, m.getX(), 1e-9);
		// Midpoint of (0,0) and (100,-40) is (50,-20).
		assertEquals(-20, m.getY(), 1e-9);
	}

	/** In step mode the player waits on the step dialog; closing that window stops it, nothing is built. */
	@Test
	void closingTheStepDialogStopsThePlayer() throws Exception {
		app.setStepMode(true);
		int n = count();
		play(p, q);
		waitFor(() -> stepDialog() != null);
		// Nothing is built before a step is confirmed.
		assertEquals(n, count());
		Window w = stepDialog();
		// The close is sent on the event thread, as a real window close would be.
		EventQueue.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		waitFor(() -> !Workspace.isMacroMode());
		// An empty task flushes the events queued so far, so a late construction would show up in
		// the count.
		EventQueue.invokeAndWait(() -> {});
		assertEquals(n, count());
	}

	/** A segment where the script wants a point: the status line says so and no player starts. */
	@Test
	void wrongParameterTypeIsRefused() {
		Segment s = add(new Segment(p, q));
		int n = count();
		ScriptPlayer before = ScriptPlayer.getLast();
		play(s, p);
		assertEquals(Messages.get("msgParametrosErrados"), view.statusBar.getText());
		// getLast unchanged shows that no player was started.
		assertSame(before, ScriptPlayer.getLast());
		assertEquals(n, count());
	}
}
