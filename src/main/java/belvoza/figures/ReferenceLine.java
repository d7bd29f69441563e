package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A line through a start point, drawn with respect to a reference line.
 */
public class ReferenceLine extends Line {
	private Line reference;

	public ReferenceLine(Point start, Line reference) {
		// Sets the inherited start field directly; no end point is given here.
		this.start = start;
		this.reference = reference;
	}

	public Line getReference() {
		return reference;
	}

	/**
	 * The order is start point, then reference line.
	 */
	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(start);
		fl.add(reference);
		return fl;
	}
}
