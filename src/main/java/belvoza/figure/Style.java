/*
 * Measures a polygon's area, taking it from the polygon's getArea when built and on each refresh,
 * then passing the refresh on to its own children.
 */
package belvoza.figure;

import belvoza.gui.View;
import belvoza.util.FigureList;

/**
 * The area of a polygon.
 */
public class Style extends Measure {
	private PolygonFigure polygon;

	public Style(PolygonFigure p){
		super(p.getArea());
		polygon=p;
		// Registers this measure with the polygon so the polygon's refresh pass reaches it.
		p.setStyle(this);
		p.getDependents().add(this);
	}

	public FigureList getElements(){
		FigureList fl=new FigureList();
		fl.add(polygon);
		return fl;
	}

	public String format(View v){
		return label+" = "+Math.round(getSize()*100)/100.0;
	}

	public boolean isValid(){
		return polygon.getPoints()!=null;
	}

	public void refresh(){
		setSize(polygon.getArea());
		for(int i=0;i<children.size();i++)
			children.get(i).refresh();
	}
}
