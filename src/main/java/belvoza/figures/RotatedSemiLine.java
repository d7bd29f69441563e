/*
 * Holds the angle measure, the centre point and the source semi-line of a rotation, built through
 * Boundary's empty constructor, which passes no endpoints; getElements gives the angle, the
 * centre, then the source.
 */
package belvoza.figures;

import belvoza.figure.Boundary;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A semi-line rotated by an angle about a centre.
 */
public class RotatedSemiLine extends Boundary {
	private Angle angle;
	private Point center;
	private Boundary source;

	public RotatedSemiLine(Angle angle, Point center, Boundary source) {
		this.angle = angle;
		this.center = center;
		this.source = source;
	}

	public Angle getAngle() {
		return angle;
	}

	public Point getCenter() {
		return center;
	}

	public Boundary getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(angle);
		fl.add(center);
		fl.add(source);
		return fl;
	}
}
