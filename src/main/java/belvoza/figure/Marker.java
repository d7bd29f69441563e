/*
 * Measures a line's length as the distance between its start and end points, and registers itself
 * among the line's dependents so the line's refresh pass recomputes it.
 */
package belvoza.figure;

import belvoza.gui.View;
import belvoza.util.FigureList;

/**
 * The length of a segment or line: the distance of its endpoints.
 */
public class Marker extends Measure {
	private Line line;

	public Marker(Line l){
		super(l.getStart().distanceTo(l.getEnd()));
		line=l;
		l.getDependents().add(this);
	}

	public FigureList getElements(){
		FigureList fl=new FigureList();
		fl.add(line);
		return fl;
	}

	public String format(View v){
		// Rounds to two decimals: a size of 3.14159 gives round(314.159) = 314, shown as 3.14.
		return label+" = "+Math.round(getSize()*100)/100.0;
	}

	public boolean isValid(){
		return line.getStart()!=null && line.getEnd()!=null;
	}

	public void refresh(){
		setSize(line.getStart().distanceTo(line.getEnd()));
		for(int i=0;i<children.size();i++)
			children.get(i).refresh();
	}
}
