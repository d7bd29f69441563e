package belvoza.script;

import belvoza.BelvoZaApplet;
import belvoza.dialog.StepDialog;
import belvoza.dialog.Workspace;
import belvoza.figure.Arc;
import belvoza.figure.Boundary;
import belvoza.figure.Construction;
import belvoza.figure.DistancePoint;
import belvoza.figure.Figure;
import belvoza.figure.Line;
import belvoza.figure.Marker;
import belvoza.figure.Measure;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.figure.Segment;
import belvoza.figure.Style;
import belvoza.figure.Trace;
import belvoza.figure.Translation;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.i18n.Messages;

import java.awt.Color;
import java.awt.EventQueue;
import java.awt.Font;
import java.io.BufferedReader;
import java.io.FileReader;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Plays a saved script on the objects selected in the view, on a thread of its own.
 */
public class ScriptPlayer extends Workspace {

	/**
	 * How many times a recurrence (code 104) may replay the script inside itself.
	 */
	private static final int levels = 4;

	/**
	 * The player cancel() stops: the last one started.
	 */
	private static ScriptPlayer running;
	private static ScriptPlayer last;

	private BelvoZaApplet app;
	private View view;
	/**
	 * Written from the AWT thread by cancel() and read by the playing thread.
	 */
	private volatile boolean stopped = false;
	private String[] lines;
	/**
	 * The words of the {0:101, {102 ...}}! line: "102", then "type:order" of each parameter.
	 */
	private String[] parameters = { "102" };

	public ScriptPlayer(BelvoZaApplet app) {
		this.app = app;
		this.view = app.getView();
	}

	public BelvoZaApplet getApplication() {
		return app;
	}

	/**
	 * The last player started, for the "Current step..." dialog; null before any.
	 */
	public static ScriptPlayer getLast() {
		return last;
	}

	/**
	 * The number of steps of the script: its object, hide, font and colour lines.
	 */
	public int getStepCount() {
		int n = 0;
		for (int i = 0; i < lines.length; i++) {
			String line = lines[i].trim();
			// Codes 102, 104 and 105 are not counted, matching play, which builds nothing for them
			// itself.
			if (line.startsWith("{") && line.endsWith("}}!") && !line.matches("\\{0:101, \\{10[245].*")) {
				n++;
			}
		}
		return n;
	}

	/**
	 * Stops the player that runs before its next step.
	 */
	public static void cancel() {
		if (running != null) {
			running.stopped = true;
		}
	}

	/**
	 * Reads the script file and plays it on the selected objects, which take its parameters in
	 * order; with too few or wrong objects nothing is built.
	 */
	public void playFile(String path) {
		try {
			BufferedReader in = new BufferedReader(new FileReader(path));
			lines = app.getScriptReader().read(in).split("\n");
			in.close();
		} catch (Exception e) {
			app.statusBar.write(Messages.get("msgArq") + "\"" + path + "\"" + Messages.get("msgNaoEncontrado"));
			return;
		}
		// If several 102 lines appear, the last one wins.
		for (int i = 0; i < lines.length; i++) {
			if (lines[i].startsWith("{0:101, {102")) {
				parameters = words(lines[i]);
			}
		}
		final Hashtable objects = new Hashtable();
		// Binding is checked before the thread starts; on failure last and running keep their old
		// players.
		if (!bind(view.getSelection(), objects)) {
			app.statusBar.write(Messages.get("msgParametrosErrados"));
			return;
		}
		last = this;
		running = this;
		// Playing off the AWT thread lets the step dialog block it while the window stays live.
		new Thread() {
			public void run() {
				macroMode = true;
				try {
					play(objects, 0);
				} catch (Exception e) {
					e.printStackTrace();
					app.statusBar.write(Messages.get("msgParametrosErrados"));
				} finally {
					// Cleared even when play throws.
					macroMode = false;
				}
			}
		}.start();
	}

	/**
	 * Puts each object of objs in place of the parameter at the same position, by its order; a
	 * line may stand for a segment or semi-line, a segment for a semi-line.
	 */
	private boolean bind(Vector objs, Hashtable objects) {
		// parameters[0] is "102", so parameter i takes selection item i-1; extra selected objects
		// are ignored.
		for (int i = 1; i < parameters.length; i++) {
			if (objs.size() < i || objs.get(i - 1) == null) {
				return false;
			}
			Construction c = (Construction) objs.get(i - 1);
			int type = typeOf(c);
			int wanted = Integer.parseInt(parameters[i].substring(0, parameters[i].indexOf(':')));
			// A line may fill a segment or semi-line parameter, and a segment a semi-line one; a
			// selected Segment fills "6:2".
			if (type != wanted && (type != 4 || (wanted != 5 && wanted != 6)) && (type != 5 || wanted != 6)) {
				return false;
			}
			// Keyed by the order after the colon, the number later lines use to refer to it.
			objects.put(orderOf(parameters[i]), c);
		}
		return true;
	}

	/**
	 * Plays every step of the script; objects maps the orders of the script to the constructions.
	 */
	private void play(final Hashtable objects, int level) throws Exception {
		for (int i = 0; i < lines.length && !stopped; i++) {
			String line = lines[i].trim();
			if (!line.startsWith("{") || !line.endsWith("}}!")) {
				continue;
			}
			final String[] w = words(line);
			// "{1:code, ..." lines carry the code before the comma. Other lines take it from the
			// first word, e.g. "{0:101, {103 0:2}}!" gives 103.
			final int code = line.startsWith("{1:")
					? Integer.parseInt(line.substring(3, line.indexOf(','))) : Integer.parseInt(w[0]);
			if (code == 102 || code == 105) {
				continue;
			}
			// 104 replays the whole script on the objects its words name. Levels 0 to 3 may
			// recurse, so at most four replays nest, and a failed bind skips the replay silently.
			if (code == 104) {
				Vector named = new Vector();
				for (int k = 1; k < w.length; k++) {
					named.add(objects.get(orderOf(w[k])));
				}
				Hashtable inner = new Hashtable();
				if (level < levels && bind(named, inner)) {
					play(inner, level + 1);
				}
				continue;
			}
			presentText = line;
			// Counted before the dialog, so the dialog shows the step about to run.
			presentValue++;
			if (app.isStepMode()) {
				// The modal dialog runs on the AWT thread; this thread waits here until it closes.
				final ScriptPlayer player = this;
				EventQueue.invokeAndWait(new Runnable() {
					public void run() {
						new StepDialog(app.getFrame(), player, true).setVisible(true);
					}
				});
				// A cancel from the dialog stops before this step is built.
				if (stopped) {
					return;
				}
			}
			// Each step runs on the AWT thread and is waited for, so objects holds it before the
			// next line reads it.
			EventQueue.invokeAndWait(new Runnable() {
				public void run() {
					step(code, w, objects);
				}
			});
		}
	}

	/**
	 * Builds the construction of one object line and hands it to the view, or hides (103), sets a
	 * font (140), a colour (141) or a label colour (142).
	 */
	private void step(int code, String[] w, Hashtable objects) {
		Vector e = new Vector();
		double[] x = new double[w.length];
		int m = 0;
		// "type:order" words are references. Plain numbers are collected only for object codes,
		// while 140 to 142 read their numbers by position.
		for (int k = 1; k < w.length; k++) {
			if (w[k].indexOf(':') > 0) {
				e.add(objects.get(orderOf(w[k])));
			} else if (code < 100) {
				x[m++] = Double.parseDouble(w[k]);
			}
		}
		Object[] a = e.toArray();
		Construction c = null;
		switch (code) {
			case 0:
				c = new Point(x[0], x[1]);
				break;
			case 2:
				c = new Trace((Figure) a[0], x[0]);
				break;
			case 3:
				c = new Arc((Point) a[0], (Point) a[1]);
				break;
			case 4:
			case 5:
			case 6: {
				// As the tools make them, so that segments and semi-lines get the segment colour.
				Line l = code == 4 ? new Line() : code == 5 ? new Segment() : new Boundary();
				l.setWithLabel((Point) a[0], (Point) a[1], view.labels.nextName(-1, l), false);
				c = l;
				break;
			}
			case 7:
				c = new Marker((Line) a[0]);
				break;
			case 8:
				c = new Style((PolygonFigure) a[0]);
				break;
			case 13:
				c = new MidPoint((Point) a[0], (Point) a[1]);
				break;
			case 14:
				c = new Translation((Point) a[0], (Boundary) a[1]);
				break;
			case 15: {
				PolygonFigure p = new PolygonFigure();
				p.setupPolygon(view, Settings.defaultColor(p), false, e);
				c = p;
				break;
			}
			case 16: {
				DistancePoint d = new DistancePoint();
				// x[0]==1 is the flag; the measure is the first reference and the figure the
				// second.
				d.setWithLabel(x[0] == 1, (Figure) a[1], (Measure) a[0], view.labels.nextName(-1, d), false, view);
				c = d;
				break;
			}
			case 17:
				c = view.newLocus((Trace) a[0], (Figure) a[1], (Point) a[2]);
				break;
			case 103:
				// "0:order" hides the object, "1:order" the label of the object.
				for (int k = 1; k < w.length; k++) {
					Construction h = (Construction) objects.get(orderOf(w[k]));
					if (w[k].startsWith("1:")) {
						((Figure) h).setStyleAndChildren(h.getColor(), h.isFilled(), true, null);
					} else {
						h.setVisible(false);
					}
				}
				break;
			case 140: {
				// {0:101, {140 type:order @| name style size @|}}!
				int n = w.length;
				// Words: 140, type:order, @|, name words, style, size, @|. For "140 7:3 @| My Font
				// 1 12 @|" the name is "My Font", with style 1 and size 12.
				String name = w[3];
				for (int k = 4; k < n - 3; k++) {
					name += " " + w[k];
				}
				Font f = new Font(name, Integer.parseInt(w[n - 3]), Integer.parseInt(w[n - 2]));
				Construction t = (Construction) a[0];
				if (t instanceof Measure) {
					((Measure) t).setFont(f);
				} else {
					((Figure) t).getLabel().setFont(f);
				}
				break;
			}
			case 141:
			case 142: {
				// {0:101, {141 type:order @| r g b @|}}!; 142 colours the label.
				Color col = new Color(Integer.parseInt(w[3]), Integer.parseInt(w[4]), Integer.parseInt(w[5]));
				Construction t = (Construction) a[0];
				if (code == 142) {
					t = ((Figure) t).getLabel();
				}
				t.setColor(col);
				break;
			}
		}
		// Only object lines build; the view names the new object and records it while recording.
		// Other codes just repaint.
		if (c != null) {
			// For object lines the first word is the order the new object is stored under.
			objects.put(Integer.valueOf(w[0]), c);
			view.add(c);
		} else {
			view.redraw();
		}
	}

	/**
	 * The words between the inner brace and the closing "}}!" of a script line.
	 */
	private static String[] words(String line) {
		// For "{0:101, {103 0:2}}!" this gives ["103", "0:2"].
		return line.substring(line.indexOf('{', 1) + 1, line.lastIndexOf("}}")).trim().split("\\s+");
	}

	/**
	 * The order of a "type:order" word.
	 */
	private static Integer orderOf(String word) {
		// "4:3" gives 3; a word without a colon is parsed whole.
		return Integer.valueOf(word.substring(word.indexOf(':') + 1));
	}

	/**
	 * The type of a parameter, as the recorder writes it in the 102 line.
	 */
	private static int typeOf(Construction c) {
		// Boundary is tested before Segment, and Segment before Line, since each is a subclass of
		// the next.
		if (c instanceof Point) {
			return 0;
		} else if (c instanceof Arc) {
			return 3;
		} else if (c instanceof Boundary) {
			return 6;
		} else if (c instanceof Segment) {
			return 5;
		} else if (c instanceof Line) {
			return 4;
		} else if (c instanceof PolygonFigure) {
			return 15;
		} else if (c instanceof Measure) {
			return 7;
		}
		return -1;
	}
}
