/*
 * Holds a source line and the start and end of a translation vector; a vector from (0, 0) to (2,
 * -1) carries the point (5, 5) to (7, 4). Its elements are the source, vectorStart and vectorEnd.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A line translated by the vector from one point to another.
 */
public class TranslatedLine extends Line {
	private Line source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedLine(Line source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Line getSource() {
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
