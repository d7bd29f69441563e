/*
 * Models a circle held as a center point and a point on it, with the radius as their distance.
 * Setting the two points registers this circle as a dependent of both. Every angle, point at an
 * angle and line crossing is worked out from the current radius on each call.
 */
package belvoza.figure;

import belvoza.gui.Settings;
import belvoza.util.FigureList;

import java.awt.Color;

/**
 * A circle given by its center and a point on it.
 */
public class Arc extends Figure {
	protected Point center;
	private Point second;

	public Arc(){
	}

	public Arc(Point center, Point onCircle){
		setColor(Settings.circleColor());
		setEndpoints(center,onCircle);
	}

	public FigureList getElements(){
		FigureList fl=new FigureList();
		fl.add(center);
		fl.add(second);
		return fl;
	}

	public Point getFirst(){
		return center;
	}

	public Point getSecond(){
		return second;
	}

	public void setEndpoints(Point a, Point b){
		center=a;
		second=b;
		// The no-argument constructor skips this step, so center and second stay null until
		// setEndpoints is called.
		a.addDependent(this);
		b.addDependent(this);
	}

	public void initialize(Color c, boolean v, boolean f, FigureList list){
		setStyleAndChildren(c,f,false,list);
		setVisible(v);
	}

	/**
	 * The radius.
	 */
	public double measure(){
		return center.distanceTo(second);
	}

	public Point pointAt(double angle){
		double r=measure();
		return new Point(center.getX()+r*Math.cos(angle),center.getY()+r*Math.sin(angle));
	}

	/**
	 * The angle of p around the center, in [0, 2*PI).
	 */
	public double getParameterOf(Point p){
		double a=Math.atan2(p.getY()-center.getY(),p.getX()-center.getX());
		// atan2 returns values in (-PI, PI], so negative angles are shifted up. For example, -PI/2
		// becomes 3*PI/2.
		return a<0 ? a+2*Math.PI : a;
	}

	public double angleAt(int x, int y){
		return getParameterOf(new Point(x,-y));
	}

	/**
	 * The two crossings with the line, or null when they do not meet.
	 */
	public Point[] intersectLine(Line l){
		double dx=l.getDx(), dy=l.getDy();
		double fx=l.getStart().getX()-center.getX(), fy=l.getStart().getY()-center.getY();
		// Solves |start + t*(dx,dy) - center| = radius for t. The value a is zero only when the
		// line has no direction. A tangent line (d == 0) gives two equal points.
		double a=dx*dx+dy*dy, b=2*(fx*dx+fy*dy), c=fx*fx+fy*fy-measure()*measure();
		double d=b*b-4*a*c;
		if(a==0 || d<0)
			return null;
		double t1=(-b-Math.sqrt(d))/(2*a), t2=(-b+Math.sqrt(d))/(2*a);
		double sx=l.getStart().getX(), sy=l.getStart().getY();
		return new Point[]{new Point(sx+t1*dx,sy+t1*dy),new Point(sx+t2*dx,sy+t2*dy)};
	}
}
