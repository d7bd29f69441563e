/*
 * Abstract base for measurements: a numeric size, a list of child constructions that depend on it,
 * a pixel offset for drawing, a hidden flag, a font and a label string. Subclasses supply format,
 * isValid and refresh. moveTo and moveBy change the offset, and while Settings reports a drag they
 * move it relative to the drag start instead of setting it outright.
 */
package belvoza.figure;

import belvoza.gui.PixelPoint;
import belvoza.gui.Settings;
import belvoza.gui.View;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Font;

public abstract class Measure extends Construction {
	abstract public String format( View v );
	/**
	 * Set only by the sized constructors; after the no-argument constructor it stays null, so
	 * getChildren returns null and addChild throws.
	 */
	protected FigureList children;
	private double size;
	private PixelPoint offset;
	private boolean hidden;
	public FigureList getChildren(){
		return children;
	}
	/**
	 * Measures report no dependents, so callers receive null.
	 */
	public FigureList getDependents(){
		return null;
	}
	public String label="";
	private Font font=null;
	public void setFont(Font f){
		font=f;
	}
	public Font getFont(){
		return font;
	}
	public Measure(){
		offset=new PixelPoint(20L,20L); 
	}
	public Measure(double sz){
		size=sz; 
		offset=new PixelPoint(20L,20L); 
		children=new FigureList();
	}
	public Measure(Color col,boolean f,double sz,PixelPoint o){ 
		super(col,f);
		size=sz;
		offset=o; 
		children=new FigureList();
	}
	public String getLabel(){
		return label;
	}
	public void addChild(Measure m){
		children.add(m);
	}
	public double getSize(){ 
		return size; 
	}
	public PixelPoint getOffset(){ 
		return offset; 
	}
	public void setOffset(PixelPoint o){ 
		offset=o; 
	}
	abstract public boolean isValid();
	public boolean isHidden(){ 
		return hidden; 
	}
	public void setSize(double s){
		size=s;
	}
	public void setHidden(boolean h){ 
		hidden=h; 
	}
	/**
	 * While dragging, the offset shifts by (x,y) minus the drag start: offset (20,20), drag start
	 * (100,100) and (110,95) give (30,15). Otherwise the offset becomes (x,y).
	 */
	public void moveTo(int x,int y){
		if(Settings.isDragging()){
			long srcX=offset.getX()+x-Settings.getDragStart().getX();
			long srcY=offset.getY()+y-Settings.getDragStart().getY();
			offset.setLocation(srcX,srcY);
		}
		else{
			offset.setLocation(x,y);
		}
	}
	
	public void moveBy(PixelPoint p){
		if(Settings.isDragging()){
			offset.setLocation(offset.getX()+p.getX()-Settings.getDragStart().getX(),offset.getY()+p.getY()-Settings.getDragStart().getY());
		}
		else{
		    // Outside a drag the offset becomes p itself, so later setLocation calls on the offset
		    // also change p.
		    offset=p;
		}
	}
	
	@Override
	public abstract void refresh();
}
