/*
 * Checks the geometry of figures directly, without a window, except that the polygon test builds a
 * bare View only to hand its vertices over as a selection. It covers line crossings and parallels,
 * perpendiculars, parameters along a line, the bounds of segments and semi-lines, polygon area and
 * containment, translation by a semi-line, and how moving a point updates what depends on it.
 */
package belvoza.figure;

import static org.junit.jupiter.api.Assertions.*;

import belvoza.gui.View;
import belvoza.util.FigureList;

import org.junit.jupiter.api.Test;

/**
 * The geometry rules the construction tools rest on.
 */
class GeometryTest {

	@Test
	void linesIntersectUnlessParallel() {
		Line a = new Line(new Point(0, 0), new Point(4, 4));
		Line b = new Line(new Point(0, 4), new Point(4, 0));
		// y = x and y = 4 − x meet at (2, 2); the line through (0,1) and (4,5) also has slope 1,
		// so it is parallel to a and gives null.
		Point p = a.intersectLine(b);
		assertEquals(2, p.getX(), 1e-9);
		assertEquals(2, p.getY(), 1e-9);
		assertNull(a.intersectLine(new Line(new Point(0, 1), new Point(4, 5))));
	}

	@Test
	void perpendicularParameterAndDistance() {
		Line l = new Line(new Point(0, 0), new Point(4, 0));
		Line q = l.perpendicularThrough(new Point(1, 3));
		assertEquals(0, q.getDx(), 1e-9);
		// (3,5) projects to x 3 on a line of length 4 from x 0, so its parameter is 3/4 = 0.75.
		assertEquals(0.75, l.getParameterOf(new Point(3, 5)), 1e-9);
		// The distance from (0,2) to y = x is |0 − 2| / √2.
		assertEquals(2 / Math.sqrt(2), new Line(new Point(0, 0), new Point(1, 1)).distanceTo(new Point(0, 2)), 1e-9);
		// x 2 is halfway along the 4-unit line, so the parameter is 0.5; y −7 does not change it
		// on this horizontal line.
		assertEquals(0.5, l.getParameterAt(2, -7), 1e-9);
	}

	@Test
	void segmentKeepsOnlyItsOwnCrossings() {
		Segment s = new Segment(new Point(0, 0), new Point(10, 0));
		// A point 1 unit off the segment still counts and one 10 units off does not, and a point
		// just 3 past either end is rejected, while a semi-line through (10,0) accepts x 30.
		assertTrue(s.isOnSegment(new Point(5, 1)));
		assertFalse(s.isOnSegment(new Point(5, 10)));
		assertFalse(s.isOnSegment(new Point(-20, 0)));
		assertFalse(s.isOnSegment(new Point(30, 0)));
		assertFalse(s.isOnSegment(new Point(-3, 0)));
		assertFalse(s.isOnSegment(new Point(13, 0)));
		assertTrue(new Boundary(new Point(0, 0), new Point(10, 0)).isOnSegment(new Point(30, 0)));
		Line crossing = new Line(new Point(5, -5), new Point(5, 5));
		assertEquals(5, crossing.intersectWith(s).getX(), 1e-9);
		assertNull(new Line(new Point(-30, -5), new Point(-30, 5)).intersectWith(s));
		Boundary ray = new Boundary(new Point(0, 0), new Point(0, 10));
		assertNotNull(new Line(new Point(-5, 50), new Point(5, 50)).intersectBounded(ray));
		assertNull(new Line(new Point(-5, -50), new Point(5, -50)).intersectBounded(ray));
		// The circle centred at the origin through (3,4) has radius 5 and meets the segment only
		// at (5,0); its other crossing (−5,0) lies outside the segment, so that slot is null.
		Point[] onCircle = s.intersectArc(new Arc(new Point(0, 0), new Point(3, 4)));
		assertEquals(5, onCircle[0].getX(), 1e-9);
		assertNull(onCircle[1]);
	}

	@Test
	void polygonAreaAndContains() {
		View v = new View(null, null);
		FigureList sel = new FigureList();
		sel.add(new Point(100, -100));
		sel.add(new Point(140, -100));
		sel.add(new Point(100, -130));
		v.setSelection(sel);
		PolygonFigure p = new PolygonFigure(v);
		// The legs are 40 and 30, so the area is 40·30/2 = 600; the sign follows vertex order, so
		// abs is used here, while the reversed order below gives exactly +600.
		assertEquals(600, Math.abs(p.getArea()), 1e-9);
		assertTrue(p.contains(new Point(105, -105)));
		// (139,−129) lies inside the triangle's bounding box but past the hypotenuse from
		// (140,−100) to (100,−130).
		assertFalse(p.contains(new Point(139, -129)));
		FigureList reversed = new FigureList();
		for (int i = sel.size() - 1; i >= 0; i--)
			reversed.add(sel.get(i));
		v.setSelection(reversed);
		assertEquals(600, new PolygonFigure(v).getArea(), 1e-9);
	}

	@Test
	void translationMovesCenterByTheSemiLine() {
		// The semi-line from (0,0) to (3,2) moves (1,1) to (4,3), and its length is √(9 + 4) =
		// √13.
		Translation t = new Translation(new Point(1, 1), new Boundary(new Point(0, 0), new Point(3, 2)));
		Point q = t.computeTarget();
		assertEquals(4, q.getX(), 1e-9);
		assertEquals(3, q.getY(), 1e-9);
		assertEquals(Math.sqrt(13), t.measure(), 1e-9);
	}

	@Test
	void movingAPointRefreshesWhatDependsOnIt() {
		Point a = new Point(0, 0);
		Point b = new Point(4, 2);
		Segment s = new Segment(a, b, "s", false);
		MidPoint m = new MidPoint(a, b, "M", false);
		Marker length = new Marker(s);
		assertEquals(2, m.getX(), 1e-9);
		assertEquals(1, m.getY(), 1e-9);
		long labelX = m.getLabel().getPosition().getX();
		// Moving a from (0,0) to (−4,−2) moves the midpoint of a and b to (0,0), shifts its label
		// 2 left and makes the segment's length hypot(8, 4).
		a.setLocation(-4, -2);
		assertEquals(0, m.getX(), 1e-9);
		assertEquals(0, m.getY(), 1e-9);
		assertEquals(labelX - 2, m.getLabel().getPosition().getX());
		assertEquals(Math.hypot(8, 4), length.getSize(), 1e-9);
		assertEquals(2, s.getLabel().getPosition().getX());
	}
}
