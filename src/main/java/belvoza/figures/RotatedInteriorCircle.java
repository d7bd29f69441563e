/*
 * Adds a rotation angle measure and a centre point to an interior circle, and lists angle, centre
 * and source as its elements.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * An interior circle rotated by an angle about a centre.
 */
public class RotatedInteriorCircle extends InteriorCircle {
	private Angle angle;
	private Point center;

	public RotatedInteriorCircle(Angle angle, Point center, InteriorCircle source) {
		super(source);
		this.angle = angle;
		this.center = center;
	}

	public Angle getAngle() {
		return angle;
	}

	public Point getCenter() {
		return center;
	}

	/**
	 * Narrows the inherited Arc; the cast cannot fail, because the constructor takes only an
	 * InteriorCircle.
	 */
	public InteriorCircle getSource() {
		return (InteriorCircle) super.getSource();
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(angle);
		fl.add(center);
		fl.add(getSource());
		return fl;
	}
}
