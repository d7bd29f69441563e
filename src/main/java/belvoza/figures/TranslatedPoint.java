/*
 * Holds a source point and the two points of a translation vector; a start of (1, 1) and an end of
 * (3, 4) carry a source at (0, 0) to (2, 3). Figure's refresh waits on these three elements.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A point translated by the vector from one point to another.
 */
public class TranslatedPoint extends Point {
	private Point source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedPoint(Point source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Point getSource() {
		return source;
	}

	public Point getVectorStart() {
		return vectorStart;
	}

	public Point getVectorEnd() {
		return vectorEnd;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(source);
		fl.add(vectorStart);
		fl.add(vectorEnd);
		return fl;
	}
}
