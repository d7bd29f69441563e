/*
 * Holds a source segment and the start and end of a translation vector, built through Segment's
 * empty constructor; a start of (4, 4) and an end of (1, 4) give the vector (-3, 0). Its elements
 * are the source, then both vector points.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.figure.Segment;
import belvoza.util.FigureList;

/**
 * A segment translated by the vector from one point to another.
 */
public class TranslatedSegment extends Segment {
	private Segment source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedSegment(Segment source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Segment getSource() {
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
