/*
 * Holds the angle measure, the centre point and the source segment of a rotation, built through
 * Segment's empty constructor; its elements are the angle, the centre and the source, in that
 * order.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.figure.Segment;
import belvoza.util.FigureList;

/**
 * A segment rotated by an angle about a centre.
 */
public class RotatedSegment extends Segment {
	private Angle angle;
	private Point center;
	private Segment source;

	public RotatedSegment(Angle angle, Point center, Segment source) {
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

	public Segment getSource() {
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
