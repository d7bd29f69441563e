/*
 * Holds the vertex, the two sides and an orientation code of an angle measure; its size starts at
 * zero, refresh only forwards the pass to its children, and format prints the size rounded to two
 * decimals.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Measure;
import belvoza.figure.Point;
import belvoza.gui.View;
import belvoza.util.FigureList;

/**
 * The angle at a vertex between two sides; orientation 4 takes the sides the other way round.
 */
public class Angle extends Measure {
	private Point vertex;
	private Line firstSide;
	private Line secondSide;
	private int orientation;

	public Angle(Point vertex, Line firstSide, Line secondSide, int orientation) {
		super(0);
		this.vertex = vertex;
		this.firstSide = firstSide;
		this.secondSide = secondSide;
		this.orientation = orientation;
	}

	public Point getVertex() {
		return vertex;
	}

	public Line getFirstSide() {
		return firstSide;
	}

	public Line getSecondSide() {
		return secondSide;
	}

	public int getOrientation() {
		return orientation;
	}

	/**
	 * Lists the vertex first, then the first and second sides, in the order the constructor
	 * received them.
	 */
	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(vertex);
		fl.add(firstSide);
		fl.add(secondSide);
		return fl;
	}

	public String format(View v) {
		return label + " = " + Math.round(getSize() * 100) / 100.0;
	}

	/**
	 * Valid only while all three parts are non-null.
	 */
	public boolean isValid() {
		return vertex != null && firstSide != null && secondSide != null;
	}

	public void refresh() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).refresh();
		}
	}
}
