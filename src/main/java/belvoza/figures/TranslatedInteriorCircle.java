/*
 * Adds the two points of a translation vector to an interior circle whose source stays in
 * InteriorCircle; getElements lists that source first, then vectorStart and vectorEnd, unlike the
 * rotated form, which puts the source last.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * An interior circle translated by the vector from one point to another.
 */
public class TranslatedInteriorCircle extends InteriorCircle {
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedInteriorCircle(InteriorCircle source, Point vectorStart, Point vectorEnd) {
		super(source);
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public Point getVectorStart() {
		return vectorStart;
	}

	public Point getVectorEnd() {
		return vectorEnd;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(getSource());
		fl.add(vectorStart);
		fl.add(vectorEnd);
		return fl;
	}
}
