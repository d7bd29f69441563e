/*
 * Models a point whose coordinates are always the average of two parent points rather than stored
 * values. Constructors and setWithLabel register it as a dependent of both parents, so their
 * changes can reach it. update then pushes changes on to its own children and label, and recompute
 * simply delegates to update.
 */
package belvoza.figure;

import belvoza.gui.Settings;
import belvoza.util.FigureList;

import java.awt.Color;

public class MidPoint extends Point {

	/**
	 * Parent endpoints; while either is null the derived coordinates read as 0.
	 */
	private Point first;
	private Point second;
	
	public FigureList getElements(){
		FigureList fl = new FigureList();
		fl.add(first);
		fl.add(second);
		return fl;
	}

	public Point getFirst() {
		return first;
	}

	public Point getSecond() {
		return second;
	}

	public MidPoint(){
		super();
	}
	public MidPoint(Point p1, Point p2) {
		this.first = p1;
		this.second = p2;
		p1.addDependent(this);
		p2.addDependent(this);
		this.recompute();
		this.setColor(Settings.getPointColor());
	}
	
	public MidPoint(Point p1, Point p2, String name, boolean filled){
		this.first = p1;
		this.second = p2;
		p1.addDependent(this);
		p2.addDependent(this);
		this.recompute();
		this.setLabel(new TextLabel(name, this, filled));
		this.setColor(Settings.getPointColor());
	}
	/**
	 * Creates an empty midpoint with the given id.
	 * @param id The id of the figure.
	 */
	public MidPoint(int id) {
		this.setId(id);
	}

	/**
	 * Unlike the constructors, this does not call recompute, so children and label are not
	 * refreshed here.
	 */
	public void setWithLabel(Point p1, Point p2, String name, boolean filled) {
		this.first = p1;
		this.second = p2;
		p1.addDependent(this);
		p2.addDependent(this);
		this.setLabel(new TextLabel(name, this, filled));
		this.setColor(Settings.getPointColor());
	}

	public double getX() {
		if (first == null || second == null)
			return 0;
		// For parents at (2,4) and (6,10) this yields x = 4, and getY yields 7.
		return (first.getX() + second.getX()) / 2;
	}

	public double getY() {
		if (first == null || second == null)
			return 0;
		return (first.getY() + second.getY()) / 2;
	}

	public void setLocation(double x, double y){
		super.setLocation(x,y);
	}
	public void setPoint(Point p){
		super.setPoint(p);
	}
	/**
	 * Assigns the parents without registering as their dependent, unlike the constructors and
	 * setWithLabel.
	 */
	public void setStyleAndPoints(Color color, boolean filled, boolean labelIsHidden, FigureList labels, 
			Point first, Point second) {
		super.setStyleAndChildren(color, filled, labelIsHidden, labels);
		this.first = first;
		this.second = second;
		this.recompute();
	}
	
	public void initStyleAndPoints(Color color, boolean filled, boolean labelIsHidden, FigureList labels, 
			Point first, Point second) {
		super.setStyleAndChildren(color, filled, labelIsHidden, labels);
		this.first = first;
		this.second = second;
		this.recompute();
	}
	
	public Figure[] getParents() {
		Figure[] father = new Figure[2];
		father[0] = first;
		father[1] = second;
		return father;
	}
	/**
	 * Uses the derived midpoint coordinates, so the distance follows the parents' current
	 * positions.
	 */
	public double distanceTo(Point p){
		return Math.sqrt((p.getX() - this.getX())* (p.getX() - this.getX()) +
				(p.getY() - this.getY())*(p.getY() - this.getY()));
	}
	public void update() {
		if (first == null || second == null) {
			return;
		}
		// If either parent is hidden, this point hides itself and its children and label are not
		// updated.
		if (first.isVisible() && second.isVisible()) {
			FigureList fl = this.getChildren();
			Construction dep;
			for (dep = fl.first(); dep != null; dep = fl.next()) {
				dep.update();
			}
			if (this.getLabel() != null) {
				this.getLabel().update();
			}
		} else {
			this.setVisible(false);
		}

	}

	public void recompute() {
		this.update();
	}
	
}
