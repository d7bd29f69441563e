package belvoza.figure;

import belvoza.util.FigureList;

import java.awt.Color;

/**
 * A point of the construction; a free point starts a refresh pass whenever it moves.
 */
public class Point extends Figure {
	private double x;
	private double y;

	public Point(){
		// Points are defined as soon as they are created.
		setDefined(true);
	}

	public Point(double x, double y){
		this.x=x;
		this.y=y;
		setDefined(true);
	}

	public FigureList getElements(){
		return new FigureList();
	}

	public double getX(){
		return x;
	}

	public double getY(){
		return y;
	}

	public void setLocation(double x, double y){
		this.x=x;
		this.y=y;
		// Every move starts a refresh pass from this point.
		startPass();
	}

	public void setPoint(Point p){
		// Only the coordinates of p are copied; p itself is not kept.
		setLocation(p.getX(),p.getY());
	}

	public void moveTo(Point p){
		setPoint(p);
	}

	public double distanceTo(Point p){
		return Math.hypot(p.getX()-getX(),p.getY()-getY());
	}

	/**
	 * The angle from this point to the pixel (x, y).
	 */
	public double getParameterAt(int x, int y){
		// Pixel y is negated into figure y. From a point at the origin, pixel (0,-1) is figure
		// (0,1), and the angle is atan2(1,0) = π/2.
		return Math.atan2(-y-getY(),x-getX());
	}

	public void initialize(Color c, boolean visible, boolean filled, FigureList list, double x, double y){
		setStyleAndChildren(c,filled,false,list);
		setVisible(visible);
		// Coordinates are set directly, so no refresh pass runs, unlike setLocation.
		this.x=x;
		this.y=y;
	}
}
