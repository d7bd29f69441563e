/*
 * An Arc subclass defined by a center point and a Boundary. computeTarget moves the center by the
 * boundary's end-minus-start vector, and measure returns the boundary's length. The constructors,
 * setWithLabel and initialize all register this object as a dependent of the center and of the
 * boundary. refresh marks the object updated once the center is updated, then refreshes its
 * children, dependent measures and label.
 */
package belvoza.figure;

import belvoza.gui.Settings;
import belvoza.util.FigureList;

import java.awt.Color;

public class Translation extends Arc {
	private Boundary boundary;
	public FigureList getElements(){
		FigureList c=new FigureList();
		c.add(super.center);
		c.add(boundary);
		return c;
	}
	public Translation(){}
	public Translation(Point p,Boundary s){
		super.center=p;
		boundary=s;
		setColor(Settings.circleColor());
		super.center.addDependent(this);
		boundary.addDependent(this);
	}
	
	public Translation(Point p,Boundary s,String l,boolean b){
		super.center=p;
		boundary=s;
		setColor(Settings.circleColor());
		setLabel(new TextLabel(l,this,b));
		super.center.addDependent(this);
		boundary.addDependent(this);
	}
	public Translation(int i){
		setId(i);
	}
	public void setWithLabel(Point p,Boundary s,String l,boolean b){
		super.center=p;
		boundary=s;
		setColor(Settings.circleColor());
		super.center.addDependent(this);
		boundary.addDependent(this);
	}
	public void initialize(Color c, boolean v, boolean f, FigureList list, Point p, Boundary s)
	{
		super.initialize(c,v,f,list);
		super.center=p;
		boundary=s;
		super.center.addDependent(this);
		boundary.addDependent(this);
	}
	public Point getCenter(){
		return super.center;
	}
	public Boundary getEnd(){
		return boundary;
	}
	
	public void setEnd(Boundary s){
		boundary=s;
	}
	
	/**
	 * Example: center (1,1) and boundary (0,0)-(3,4) give (4,5); measure then returns 5.
	 */
	public Point computeTarget(){
		Point q=new Point(super.center.getX() + boundary.getEnd().getX()-boundary.getStart().getX(),
				          super.center.getY() + boundary.getEnd().getY()-boundary.getStart().getY());
		return q;
	}
	public void setEndpoints(Point a, Point b){
		super.setEndpoints(a,b);
	}
	public double measure(){
		return boundary.getStart().distanceTo(boundary.getEnd());
	}
	
	public void refresh(){
		// setUpdated is reached only when the center is updated; otherwise the children are still
		// refreshed, and a later call runs the whole body again.
		if(!isUpdated()){
			try{
				if(getCenter()!=null&&getCenter().isUpdated())
					setUpdated(true);
			}catch(Exception e1){
				System.out.println("[CR] atualize: C="+getCenter());
				e1.printStackTrace();
			};
			if(getChildren()==null)
				System.out.println("lista null.");
			else for(Figure f=(Figure)getChildren().first();f!=null;f=(Figure)getChildren().next())
				f.refresh();
			// The dependents list is assumed non-null, and each entry is cast to Measure.
			for(Measure m=(Measure)getDependents().first();m!=null;m=(Measure)getDependents().next())
			    m.refresh();
			if(getLabel()!=null)
			    getLabel().refresh();
		    }
	}
}
