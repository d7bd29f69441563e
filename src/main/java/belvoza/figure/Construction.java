/*
 * Base state shared by every drawable construction: an id, visibility, selection, fill and mark
 * flags, and a current, previous and default color. The constructor that takes a color takes its
 * id from a static counter shared by all subclasses, so ids follow creation order unless setId,
 * setCounter or setCounterOffset set them otherwise. Subclasses supply their element, child and
 * dependent lists and refresh, and by default update only delegates to refresh.
 */
package belvoza.figure;

import belvoza.util.FigureList;

import java.awt.Color;

public abstract class Construction {
	private int		id;
	private boolean visible=false;
	public void setVisible(boolean b){
		visible=b;
	}
	public boolean isVisible(){
		return visible;
	}
	private boolean selected=false;
	public boolean isSelected(){
		return selected;
	}
	
	public void setSelected(boolean s){
		selected=s;
	}
	public abstract FigureList getElements();
	public abstract FigureList getChildren();
	public abstract FigureList getDependents();
	/**
	 * Shared by all subclasses: the (Color, boolean) constructor takes the current value as its id
	 * and then advances it, so a counter of 5 gives id 5 and leaves 6.
	 */
	private static int counter=0;
	private Color	color;
	private Color	previousColor;
	private Color	defaultColor;
	private boolean	filled;
	private boolean marked;
	
	public static int getCounter(){
		return counter;
	}
	static public void resetCounter(int c){
	}
	static public void setCounter(int c){
		counter=c;
	}
	static public void setCounterStatic(int c){
		counter=c;
	}
	
	/**
	 * Sets the id relative to the counter without advancing it, e.g. counter 10 and s 3 give id
	 * 13.
	 */
	public void setCounterOffset(int s){
		id=counter+s;
	}
	
	public void setId(int i){
		id=i;
	}
	
	public int getId(){
		return id;
	}
	
	public Construction(){
		// Leaves the counter untouched and sets the id to -1 until setId or setCounterOffset
		// assigns one.
		id=-1;
		color=null;
		previousColor=null;
		defaultColor=null;
		filled=false;
		marked=false;
		visible=false;	
	}
	
	public Construction(Color c, boolean f){
		id=counter++;
		color=c;
		previousColor=c;
		defaultColor=c;
		filled=f;
		marked=false;
	}
	
	public Color getColor(){
		return color;
	}
	
	public Color getPreviousColor(){
		return previousColor;
	}
	
	public boolean isFilled(){
		return filled;
	}
	
	public boolean isMarked(){
		return marked;
	}
	
	public void setColor(Color c){
		// defaultColor is set only while it is still null, so it keeps the first color given after
		// construction, while previousColor always takes the color being replaced.
		if(defaultColor==null) 
			defaultColor=c;
		previousColor=color;
		color=c;
	}
	
	public void setFilled(boolean f){
		filled=f;
	}
	
	public void setMarked(boolean m){
		marked=m;
	}
	
	public void setColorFilled(Color  c,boolean f){
	    	if(defaultColor==null) 
	    		defaultColor=c;
	    	previousColor=color;
		color=c;
		filled=f;
	}
	
	public abstract void refresh();

	/**
	 * The first-time pass of a new construction; subclasses that need more override it.
	 */
	public void update() {
		refresh();
	}
}
