/*
 * A point placed at the view's origin, shifted horizontally or vertically by a measure's size, so
 * that it follows that measure. computePoint scales the size by the view: it multiplies for a
 * Marker, divides for a Style and leaves any other measure as it is. setWithLabel and initialize
 * both register the point as a child of its measure. moveTo and refresh ignore any requested
 * position and recompute it from the measure.
 */
package belvoza.figure;

import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.util.FigureList;

import java.awt.Color;

public class DistancePoint extends Trace {
	/**
	 * Track parameter given to every point set up through initialize.
	 */
	private static double defaultOffset=0.7;
	private Measure measure;
	private Handle handle;
	public FigureList getElements(){
		FigureList C=new FigureList();
		C.add(measure);
		C.add(super.track);
		return C;
	}
	private boolean horizontal=true;
	View view;
	public DistancePoint(int i){
		setId(i);
	}
	public DistancePoint(){
	}
	public boolean isHorizontal(){
		return horizontal;
	}
	public Measure getMeasure(){
		return measure;
	}
	public Handle getHandle(){ 
		return handle; 
	}
	public void setHandle(Handle h){ 
		handle=h; 
	}
	public void setView( View v ){
		view=v;
	}
	
	/**
	 * Example: origin (2,3), a Marker of size 4 and view scale 0.5 give z=2 and, when horizontal,
	 * the point (4,3); a null view, measure or origin is logged and yields null.
	 */
	private Point computePoint(){
		Point pt;
		try{
			double z=measure.getSize();
			if(measure instanceof Marker){
				z*=view.getScale();
			}
			else if(measure instanceof Style){
				z/=view.getScale();
			}
			
			pt=view.getOrigin().toPoint();
			double x=pt.getX(),
				y=pt.getY();
			if(horizontal)
				x+=z;
			else
				y+=z;
			return new Point(x,y);
		}
		catch(NullPointerException E){
			System.out.println("PSD: "+getId()+" dist="+measure);
			return null;
		}
	}
	
	public void setWithLabel(boolean h,Figure f,Measure m,String n,boolean b,View v){
		track=f;
		horizontal=h;
		measure=m;
		view=v;
		// Adding this point to the measure's children lets a walk over the measure's children
		// reach it.
		m.getChildren().add(this);
		Point q=computePoint();
		setPoint(q);
		setLabel(new TextLabel(n,this,false));
		v.redraw();
		setColor(Settings.getPointColor());
	}
	
	public void initialize(Color c, boolean v, boolean f, FigureList list, double d, Figure l, Measure m, boolean h)
	{
		track=l;
		super.parameter=defaultOffset;
		measure=m;
		m.getChildren().add(this);
		horizontal=h;
		Point pt=computePoint();
		// pt is dereferenced here, so a null from computePoint throws NullPointerException in
		// initialize.
		super.initialize(c,v,f,list,pt.getX(),pt.getY());
	}
	/**
	 * The requested point p is ignored; the position always comes from the measure.
	 */
	public void moveTo(Point p){

		super.moveTo(computePoint());
	}

	public void refresh(){
		super.moveTo(computePoint());
	}
}
