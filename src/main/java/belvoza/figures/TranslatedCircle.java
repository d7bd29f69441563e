/*
 * Holds a source circle and the two points of a translation vector; from vectorStart (1, 2) to
 * vectorEnd (4, 6) the shift is (3, 4). getElements lists the source first, then both vector
 * points.
 */
package belvoza.figures;

import belvoza.figure.Arc;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A circle translated by the vector from one point to another.
 */
public class TranslatedCircle extends Arc {
	private Arc source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedCircle(Arc source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Arc getSource() {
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
