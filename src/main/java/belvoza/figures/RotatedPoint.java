/*
 * Holds the angle measure, the centre point and the source point of a rotation; getElements lists
 * them in that order, and Figure's refresh reads that list to wait for any unrefreshed Figure
 * among them.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A point rotated by an angle about a centre.
 */
public class RotatedPoint extends Point {
	private Angle angle;
	private Point center;
	private Point source;

	public RotatedPoint(Angle angle, Point center, Point source) {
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

	public Point getSource() {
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
