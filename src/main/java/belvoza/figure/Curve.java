package belvoza.figure;

import belvoza.util.FigureList;

/**
 * A line through a point drawn from a reference line; it is clockwise when it turns clockwise
 * from the direction of its reference.
 */
public class Curve extends Line {
	private Line reference;

	public Curve(Point start, Point end, Line reference){
		super(start,end);
		this.reference=reference;
	}

	/**
	 * The elements are the start point and the reference line, not the end point.
	 */
	public FigureList getElements(){
		FigureList fl=new FigureList();
		fl.add(start);
		fl.add(reference);
		return fl;
	}

	public Line getReference(){
		return reference;
	}

	/**
	 * Cross product of the reference direction and this direction. Reference (1,0) and this (0,-1)
	 * give 1*-1-0*0 = -1, which is clockwise. Parallel lines give 0 and count as not clockwise.
	 */
	public boolean isClockwise(){
		return reference.getDx()*getDy()-reference.getDy()*getDx()<0;
	}
}
