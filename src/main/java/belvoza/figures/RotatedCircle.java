/*
 * Holds the angle measure, the centre point and the source circle of a rotation, all stored as
 * given; getElements lists them in that order, angle first, then centre, then source, in a new
 * list per call.
 */
package belvoza.figures;

import belvoza.figure.Arc;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A circle rotated by an angle about a centre.
 */
public class RotatedCircle extends Arc {
	private Angle angle;
	private Point center;
	private Arc source;

	public RotatedCircle(Angle angle, Point center, Arc source) {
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

	public Arc getSource() {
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
