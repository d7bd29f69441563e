/*
 * Holds the angle measure, the centre point and the source polygon of a rotation, stored as given
 * without null checks; getElements returns them in a new list in that order, angle first and
 * source last.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.util.FigureList;

/**
 * A polygon rotated by an angle about a centre.
 */
public class RotatedPolygon extends PolygonFigure {
	private Angle angle;
	private Point center;
	private PolygonFigure source;

	public RotatedPolygon(Angle angle, Point center, PolygonFigure source) {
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

	public PolygonFigure getSource() {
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
