package belvoza.figure;

import belvoza.util.FigureList;

import java.awt.Color;

/**
 * A construction drawn on the canvas: its label, the constructions computed from it (children),
 * its measures (dependents) and the flags of the refresh pass.
 */
public abstract class Figure extends Construction {
	/**
	 * Null when the figure has no label; propagate then skips it.
	 */
	private TextLabel label;
	private FigureList children=new FigureList();
	private FigureList dependents=new FigureList();
	private boolean defined=false;
	/**
	 * True between passes. clear sets it false downstream, and propagate sets it true again.
	 */
	private boolean updated=true;
	private boolean labelHidden=false;

	public TextLabel getLabel(){
		return label;
	}

	public void setLabel(TextLabel l){
		label=l;
	}

	public FigureList getChildren(){
		return children;
	}

	public FigureList getDependents(){
		return dependents;
	}

	/**
	 * Measures add themselves to getDependents(); everything else is a child.
	 */
	public void addDependent(Construction c){
		// This adds to children, not to dependents. Measures that must live in dependents add
		// themselves to that list directly.
		children.add(c);
	}

	public boolean isDefined(){
		return defined;
	}

	public void setDefined(boolean d){
		defined=d;
	}

	public boolean isUpdated(){
		return updated;
	}

	public void setUpdated(boolean u){
		updated=u;
	}

	public boolean isLabelHidden(){
		return labelHidden;
	}

	public void setStyleAndChildren(Color color, boolean filled, boolean labelIsHidden, FigureList labels){
		setColorFilled(color,filled);
		labelHidden=labelIsHidden;
		// A non-null list replaces the children outright. Null keeps the current children.
		if(labels!=null)
			children=labels;
	}

	/**
	 * A measure set on the figure is refreshed with it.
	 */
	public void setStyle(Style s){
		// The contains check keeps a measure from being refreshed twice per pass when set again.
		if(s!=null && !dependents.contains(s))
			dependents.add(s);
	}

	public int getDrawMode(){
		return 0;
	}

	/**
	 * Once per pass and only after every parent figure is refreshed: refreshes the children, the
	 * measures and the label.
	 */
	public void refresh(){
		// Already refreshed in this pass, so a second call from another parent does nothing.
		if(updated)
			return;
		FigureList e=getElements();
		// Wait until every parent Figure is refreshed; the last one to finish triggers this
		// figure. Elements that are not Figures, such as measures, are never waited on.
		for(int i=0;i<e.size();i++){
			if(e.get(i) instanceof Figure && !((Figure)e.get(i)).isUpdated())
				return;
		}
		propagate();
	}

	/**
	 * Starts a pass from this figure: clears the flags downstream, then refreshes it all.
	 */
	protected void startPass(){
		// Flags are cleared before anything is refreshed. Otherwise a figure reached first through
		// one parent would refresh before its other parents.
		for(int i=0;i<children.size();i++)
			clear(children.get(i));
		for(int i=0;i<dependents.size();i++)
			clear(dependents.get(i));
		propagate();
	}

	private void propagate(){
		// Set before the children run, so a path that leads back here stops at the check in
		// refresh.
		updated=true;
		for(int i=0;i<children.size();i++)
			children.get(i).refresh();
		for(int i=0;i<dependents.size();i++)
			dependents.get(i).refresh();
		if(label!=null)
			label.refresh();
	}

	private static void clear(Construction c){
		FigureList l=null;
		if(c instanceof Figure){
			Figure f=(Figure)c;
			// Already cleared in this pass. This stops the walk when two parents share a child.
			if(!f.updated)
				return;
			f.updated=false;
			for(int i=0;i<f.dependents.size();i++)
				clear(f.dependents.get(i));
			l=f.children;
		}
		else if(c instanceof Measure)
			l=c.getChildren();
		for(int i=0;l!=null && i<l.size();i++)
			clear(l.get(i));
	}
}
