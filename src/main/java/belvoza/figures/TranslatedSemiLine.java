/*
 * Holds a source semi-line and the start and end of a translation vector, built through Boundary's
 * empty constructor; equal start and end points give the zero vector. getElements lists the
 * source, then vectorStart, then vectorEnd.
 */
package belvoza.figures;

import belvoza.figure.Boundary;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A semi-line translated by the vector from one point to another.
 */
public class TranslatedSemiLine extends Boundary {
	private Boundary source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedSemiLine(Boundary source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Boundary getSource() {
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
