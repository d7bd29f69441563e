/*
 * Holds the angle measure, the centre point and the source line of a rotation as given; its
 * elements are the angle, the centre and the source, in that order, in a new list on each call.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A line rotated by an angle about a centre.
 */
public class RotatedLine extends Line {
	private Angle angle;
	private Point center;
	private Line source;

	public RotatedLine(Angle angle, Point center, Line source) {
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

	public Line getSource() {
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
