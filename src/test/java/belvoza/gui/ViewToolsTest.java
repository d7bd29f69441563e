/*
 * Drives a View that has no applet but has a message log, using synthetic mouse events the way a
 * user would. Each test picks a tool number, clicks pixel pairs and inspects the newest
 * construction. In these tests a screen y of 100 becomes a model y of −100. Further tests drag
 * with the pointer to check that dependants follow, undo a step, and run the label-and-colour
 * dialog.
 */
package belvoza.gui;

import static org.junit.jupiter.api.Assertions.*;

import belvoza.dialog.ColorPalette;
import belvoza.dialog.LabelColorDialog;
import belvoza.figure.Arc;
import belvoza.figure.Boundary;
import belvoza.figure.Construction;
import belvoza.figure.DistancePoint;
import belvoza.figure.Line;
import belvoza.figure.Locus;
import belvoza.figure.Marker;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.figure.Segment;
import belvoza.figure.Style;
import belvoza.figure.Trace;
import belvoza.figure.Translation;

import java.awt.Canvas;
import java.awt.Component;
import java.awt.Container;
import java.awt.Panel;
import java.awt.Polygon;
import java.awt.TextField;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;
import java.awt.geom.Line2D;

import org.junit.jupiter.api.Test;

/**
 * Each tool of the canvas, driven by mouse events the way a user drives it.
 */
class ViewToolsTest {
	private final View view = new View(null, new MessageLog());

	private void press(int x, int y) {
		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x, y, 1, false));
		view.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x, y, 1, false));
	}

	private void drag(int x0, int y0, int x1, int y1) {
		view.mousePressed(new MouseEvent(view, MouseEvent.MOUSE_PRESSED, 0, 0, x0, y0, 1, false));
		// The drag event carries BUTTON1_DOWN_MASK so that it counts as a drag with the left
		// button held.
		view.mouseDragged(new MouseEvent(view, MouseEvent.MOUSE_DRAGGED, 0, InputEvent.BUTTON1_DOWN_MASK, x1, y1, 1, false));
		view.mouseReleased(new MouseEvent(view, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false));
	}

	private Construction last() {
		return view.getFigureList().lastElement();
	}

	/**
	 * Clicks come as x,y pairs, and the result is the last element of the figure list: whatever
	 * the tool made last, or an older figure if it made nothing.
	 */
	private Construction tool(int tool, int... clicks) {
		view.setTool(tool);
		for (int i = 0; i < clicks.length; i += 2)
			press(clicks[i], clicks[i + 1]);
		return last();
	}

	@Test
	void pointsLinesSegmentsSemiLinesAndCirclesTakeTwoClicks() {
		Point a = (Point) tool(0, 100, 100);
		assertEquals("A", a.getLabel().getText());
		assertEquals(-100, a.getY(), 0);
		assertTrue(tool(1, 100, 100, 200, 100) instanceof Line);
		// The line's first click lands on the existing point A, which is reused as the start
		// rather than duplicated.
		assertSame(a, ((Line) last()).getStart());
		assertEquals("a", ((Line) last()).getLabel().getText());
		assertEquals(Segment.class, tool(2, 100, 100, 300, 300).getClass());
		assertEquals(Boundary.class, tool(3, 100, 100, 100, 400).getClass());
		// Centre (100,100) through (130,140) gives a radius of √(30² + 40²) = 50.
		Arc c = (Arc) tool(5, 100, 100, 130, 140);
		assertEquals(50, c.measure(), 1e-9);
	}

	@Test
	void midpointOfTwoPoints() {
		tool(0, 100, 100);
		tool(0, 140, 120);
		// The midpoint of (100,100) and (140,120) is (120,110), which becomes model y −110.
		MidPoint m = (MidPoint) tool(4, 100, 100, 140, 120);
		assertEquals(120, m.getX(), 1e-9);
		assertEquals(-110, m.getY(), 1e-9);
	}

	@Test
	void compassTakesACenterAndASemiLine() {
		tool(3, 100, 100, 130, 140);
		tool(0, 300, 300);
		// The compass is clicked on the centre and then on the middle of the semi-line from
		// (100,100) to (130,140), so the radius is that semi-line's length, 50.
		Translation t = (Translation) tool(6, 300, 300, 115, 120);
		assertEquals(50, t.measure(), 1e-9);
	}

	@Test
	void polygonAndItsAreaFollowADraggedVertex() {
		// Clicking the first vertex again closes the polygon with 3 vertices; the area tool is
		// then clicked inside it.
		PolygonFigure p = (PolygonFigure) tool(7, 100, 100, 140, 100, 100, 130, 100, 100);
		assertEquals(3, p.getPointCount());
		Style area = (Style) tool(11, 105, 105);
		assertEquals(600, Math.abs(area.getSize()), 1e-9);
		view.setTool(View.POINTER);
		// Moving vertex (140,100) to (180,100) doubles the base from 40 to 80, so the area goes
		// from 600 to 1200.
		drag(140, 100, 180, 100);
		assertEquals(1200, Math.abs(area.getSize()), 1e-9);
	}

	@Test
	void pointOnASegmentStaysOnItWhenDragged() {
		tool(2, 100, 100, 300, 100);
		// The click is 1 px below the segment at y 100, and the new point lands on it at x 150.
		Trace t = (Trace) tool(8, 150, 101);
		assertEquals(150, t.getX(), 1e-9);
		view.setTool(View.POINTER);
		// The drag target (200,140) is off the segment, yet the point stays on it, with only x
		// following the mouse.
		drag(150, 100, 200, 140);
		assertEquals(200, t.getX(), 1e-9);
		assertEquals(-100, t.getY(), 1e-9);
	}

	@Test
	void locusOfAMidpointWhoseBaseRunsOnASegment() {
		tool(2, 100, 100, 300, 150);
		tool(0, 650, 150);
		// The segment runs from (100,100) to (300,150), so at x 250 it lies at y 137.5; the locus
		// tool is then clicked on this base point and on the midpoint near (450,143.75).
		Trace t = (Trace) tool(8, 250, 137);
		MidPoint m = (MidPoint) tool(4, 250, 137, 650, 150);
		Locus l = (Locus) tool(9, 250, 137, 450, 143);
		assertSame(m, l.getPointer());
		assertTrue(l.poligono.npoints > 1);
		assertTrue(m.isVisible() && t.isVisible());
		// every vertex lies on the piece from the midpoint of A and F to that of B and F
		for (Object o : l.lugar) {
			Polygon p = (Polygon) o;
			for (int i = 0; i < p.npoints; i++)
				assertEquals(0, Line2D.ptSegDist(375, 125, 475, 150, p.xpoints[i], p.ypoints[i]), 2);
		}
		// a click 4 px off the piece, where its samples lie 5 px apart, picks the locus
		view.setTool(View.POINTER);
		press(401, 135);
		assertSame(l, view.getSelected());
	}

	@Test
	void lengthAndDistancePointFollowTheSegment() {
		Segment s = (Segment) tool(2, 100, 100, 130, 140);
		Marker len = (Marker) tool(10, 115, 120);
		assertEquals(50, len.getSize(), 1e-9);
		// The distance point is clicked just beside the length's label, and it lies the measured
		// length, 50, to the right of the origin.
		DistancePoint d = (DistancePoint) tool(12, (int) len.getOffset().getX() + 2, (int) len.getOffset().getY() - 2);
		assertEquals(view.getOrigin().getX() + 50, d.getX(), 1e-9);
		view.setTool(View.POINTER);
		// Dragging the end to (160,180) makes the segment √(60² + 80²) = 100 long, and both the
		// length and the distance point follow.
		drag(130, 140, 160, 180);
		assertEquals(100, len.getSize(), 1e-9);
		assertEquals(view.getOrigin().getX() + 100, d.getX(), 1e-9);
		assertSame(s, len.getElements().first());
	}

	@Test
	void undoRemovesTheLastConstructionFromItsParents() {
		Point a = (Point) tool(0, 100, 100);
		tool(1, 100, 100, 200, 200);
		Line l = (Line) last();
		// Undo must drop the line from the figure list and from the children of its start point a.
		view.undo();
		assertFalse(view.getFigureList().contains(l));
		assertFalse(a.getChildren().contains(l));
	}

	/**
	 * Depth-first search that returns the first component of the given type inside the container,
	 * or null.
	 */
	private static <T> T find(Container c, Class<T> kind) {
		for (Component k : c.getComponents()) {
			if (kind.isInstance(k))
				return kind.cast(k);
			if (k instanceof Container && find((Container) k, kind) != null)
				return find((Container) k, kind);
		}
		return null;
	}

	@Test
	void labelAndColourDialogRenamesAndRecolours() {
		Point a = (Point) tool(0, 100, 100);
		LabelColorDialog d = new LabelColorDialog(new Panel(), view, null, a);
		find(d.colorPanel, TextField.class).setText("P");
		Canvas palette = find(d.colorPanel, Canvas.class);
		// The press at x 2 + 3·18 + 5 falls on the palette swatch that the assertion below expects
		// to be ColorPalette.colors[3].
		palette.getMouseListeners()[0].mousePressed(new MouseEvent(palette, MouseEvent.MOUSE_PRESSED, 0, 0, 2 + 3 * 18 + 5, 5, 1, false));
		d.confirm();
		assertEquals("P", a.getLabel().getText());
		assertEquals(ColorPalette.colors[3], a.getColor());
		// the next dialog starts at its own item's colour, not at the last one's
		Point b = (Point) tool(0, 200, 100);
		// Confirmed with no changes, so b must keep the default colour.
		new LabelColorDialog(new Panel(), view, null, b).confirm();
		assertEquals(ColorPalette.defaultColor, b.getColor());
	}
}
