package belvoza.script;

import static org.junit.jupiter.api.Assertions.*;

import belvoza.BelvoZaApplet;
import belvoza.coding.Recorder;
import belvoza.figure.Arc;
import belvoza.figure.Construction;
import belvoza.figure.Line;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figure.Segment;
import belvoza.figure.TextLabel;
import belvoza.figure.Trace;
import belvoza.figures.InteriorCircle;
import belvoza.figures.TranslatedInteriorCircle;
import belvoza.gui.View;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.Vector;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The script recorder, driven the way the program drives it: constructions added to the view
 * while Script > Record runs, then comments, hides, recurrences and the saved file.
 */
class ScriptRecorderTest {
	/**
	 * Fields initialise in order, so the view exists before a and b are added, and both come
	 * before any recording.
	 */
	private final View view = app();
	private ScriptGenerator gen;
	private Point a = add(new Point(10, 20));
	private Point b = add(new Point(30, 40));

	@TempDir
	Path dir;

	private static View app() {
		BelvoZaApplet app = new BelvoZaApplet();
		app.init();
		return app.getView();
	}

	private <T extends Construction> T add(T c) {
		view.add(c);
		return c;
	}

	private void record() {
		gen = view.scriptGenerator = new ScriptGenerator(view.statusBar, view, true);
	}

	private static FigureList list(Construction... cs) {
		FigureList fl = new FigureList();
		for (Construction c : cs)
			fl.add(c);
		return fl;
	}

	/**
	 * Every script opens with the header and the parameter line for a and b.
	 */
	private static final String HEAD = Recorder.header(false) + "{0:101, {102 0:0 0:1}}!\n";

	/** Points made before recording become the parameters of the midpoint recorded after. */
	@Test
	void dependencyMadeBeforeRecordingIsAParameter() {
		record();
		add(new MidPoint(a, b));
		assertEquals(HEAD + "{1:13, {2 0:0 0:1}}!\n", gen.buildScript());
	}

	/** A construction is written once: recording it again adds no operation. */
	@Test
	void objectRecordedTwiceIsRefused() {
		record();
		MidPoint m = add(new MidPoint(a, b));
		// The second add leaves one operation.
		gen.addOperation(ScriptGenerator.codeOf(m), m);
		assertEquals(1, gen.getOperations().size());
	}

	/** An object the recorder does not know cancels the hide; a label is hidden through its target. */
	@Test
	void hideRefusesUnknownObjectsAndWritesLabelsThroughTheirTarget() {
		Point c = add(new Point(50, 60));
		record();
		MidPoint m = add(new MidPoint(a, b));
		// c is unknown to the recorder, so the hide is dropped and the count stays at 1.
		gen.writeHide(list(c));
		assertEquals(1, gen.getOperations().size());
		// Hiding the label is written as a hide of its target, the midpoint.
		gen.writeHide(list(m.getLabel()));
		assertEquals(HEAD + "{1:13, {2 0:0 0:1}}!\n{0:101, {103 1:2}}!", gen.buildScript().strip());
	}

	/** A recurrence needs the types of the parameters, but a line may stand for a segment. */
	@Test
	void recurrenceChecksTypesAndTakesALineForASegment() {
		Segment ab = add(new Segment(a, b));
		record();
		Trace t = add(new Trace(ab, 0.5));
		Line l = add(new Line(t, add(new Point(70, 80))));
		gen.writeRecurrence(new Vector<Construction>(list(t)));
		// Three operations: the trace, the new point and the line.
		assertEquals(3, gen.getOperations().size());
		// l is a line where the recurrence expects a segment, and it is still accepted.
		gen.writeRecurrence(new Vector<Construction>(list(l)));
		String s = gen.buildScript().strip();
		assertTrue(s.contains("{0:101, {102 5:0}}!\n"), s);
		assertTrue(s.endsWith("{1:4, {3 0:1 0:2}}!\n{0:101, {104 4:3}}!"), s);
	}

	/** An interior circle that a construction takes as a parameter stands for itself in a recurrence. */
	@Test
	void recurrenceTakesAnInteriorCircle() {
		InteriorCircle disc = new InteriorCircle(new Arc(a, b));
		disc.setLabel(new TextLabel("d", null, false));
		record();
		// The operation code is given directly, not taken from codeOf.
		gen.addOperation(36, new TranslatedInteriorCircle(disc, a, b));
		gen.writeRecurrence(new Vector<Construction>(list(disc, a, b)));
		assertTrue(gen.buildScript().contains("{0:101, {104 21:0 0:1 0:2}}!"));
	}

	/** Operations come out in recording order, and only once. */
	@Test
	void buildScriptKeepsOrderAndEmptiesTheQueue() {
		record();
		MidPoint m = add(new MidPoint(a, b));
		Point p = add(new Point(-5, 7));
		add(new Segment(m, p));
		assertEquals(HEAD + "{1:13, {2 0:0 0:1}}!\n{1:0, {3 -5.0 7.0}}!\n{1:5, {4 0:2 0:3}}!\n",
				gen.buildScript());
		// A second build gives only the head: the queue was emptied by the first.
		assertEquals(HEAD, gen.buildScript());
	}

	private List<String> save() throws Exception {
		File f = dir.resolve("s.scr").toFile();
		assertEquals(1, gen.saveToFile(f.getPath()));
		// A successful save ends the recording and clears the view's generator.
		assertNull(view.scriptGenerator);
		List<String> lines = Files.readAllLines(f.toPath());
		// Blank lines are dropped, so only the content lines are compared.
		lines.removeIf(String::isEmpty);
		return lines;
	}

	/** The whole job: parameters, constructions, a comment and a hide, saved to a file. */
	@Test
	void recordedJobIsSavedToAFile() throws Exception {
		record();
		Segment s = add(new Segment(a, b));
		add(new MidPoint(a, b));
		gen.getWindow().commentArea.setText("half way");
		gen.writeInputText();
		view.setSelection(list(s));
		gen.writeHide(view.getSelection());
		assertEquals(List.of("# belvoza script", "{0:101, {102 0:0 0:1}}!", "{1:5, {2 0:0 0:1}}!",
				"{1:13, {3 0:0 0:1}}!", "{0:101, {105 \"half way\"}}!", "{0:101, {103 0:2}}!"), save());
	}

	/** An undone step leaves the script; a font is recorded, a colour only when not the default. */
	@Test
	void undoAndFontsInTheSavedScript() throws Exception {
		record();
		MidPoint m = add(new MidPoint(a, b));
		add(new Point(1, 2));
		// Undo drops the operation for Point(1,2) from the script.
		view.undo();
		m.getLabel().setFont(new Font("Serif", Font.BOLD, 20));
		gen.writeFont(m);
		m.setColor(Color.red);
		// Each call writes the font again; a colour line appears only after the colour leaves the
		// default.
		gen.writeFont(m);
		assertEquals(List.of("# belvoza script", "{0:101, {102 0:0 0:1}}!", "{1:13, {2 0:0 0:1}}!",
				"{0:101, {140 0:2 @| Serif 1 20 @|}}!", "{0:101, {140 0:2 @| Serif 1 20 @|}}!",
				"{0:101, {141 0:2 @| 255 0 0 @|}}!"), save());
	}

	/** An undone construction takes back the parameters it brought in, so making it again takes them anew. */
	@Test
	void undoTakesBackTheParametersOfTheStep() {
		record();
		add(new MidPoint(a, b));
		view.undo();
		add(new MidPoint(a, b));
		// Undo also takes back the parameters, so the output equals a single recorded midpoint.
		assertEquals(HEAD + "{1:13, {2 0:0 0:1}}!\n", gen.buildScript());
	}

	/** A file that cannot be written returns -1 and the recording goes on. */
	@Test
	void saveToMissingFolderFails() {
		record();
		add(new MidPoint(a, b));
		// The folder does not exist, so the write fails with -1 and the generator stays on the
		// view.
		assertEquals(-1, gen.saveToFile(dir.resolve("none/s.scr").toString()));
		assertSame(gen, view.scriptGenerator);
	}
}
