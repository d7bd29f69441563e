/*
 * Holds every construction of the document in creation order, plus the selection, and turns mouse
 * presses into either selecting and dragging (the pointer tool) or building steps for the current
 * tool. A building tool keeps its pending pick in first until a later click completes the
 * construction. add then names it, numbers it from Construction's shared counter, appends it and,
 * while scriptGenerator is set, records it. find hit-tests from the newest construction back,
 * while paint draws from the oldest forward, so newer constructions paint over older ones. Model y
 * grows upward and pixel y downward, so every conversion negates y.
 */
package belvoza.gui;

import belvoza.BelvoZaApplet;
import belvoza.coding.Recorder;
import belvoza.dialog.ColorSelection;
import belvoza.dialog.ScriptFrameInterpreted;
import belvoza.figure.Arc;
import belvoza.figure.Boundary;
import belvoza.figure.Construction;
import belvoza.figure.DistancePoint;
import belvoza.figure.Figure;
import belvoza.figure.Line;
import belvoza.figure.Locus;
import belvoza.figure.Marker;
import belvoza.figure.Measure;
import belvoza.figure.MidPoint;
import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.figure.Segment;
import belvoza.figure.Style;
import belvoza.figure.TextLabel;
import belvoza.figure.Trace;
import belvoza.figure.Translation;
import belvoza.script.ScriptGenerator;
import belvoza.script.ScriptStatus;
import belvoza.ui.ScriptMenu;
import belvoza.util.FigureList;
import belvoza.util.ItemNames;

import java.awt.Canvas;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Polygon;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

/**
 * The document and the drawing area: every construction in creation order, the selection, the
 * tools that build and drag constructions, and their painting.
 */
public class View extends Canvas implements MouseListener, MouseMotionListener {
	/**
	 * The pointer's tool index lies outside the building tools 0 to 12 that build handles, and it
	 * is also the pointer button's index in ButtonBar.
	 */
	public static final int POINTER=53;
	public BelvoZaApplet app;
	public MessageLog statusBar;
	public ItemNames labels=new ItemNames(this);
	public ScriptGenerator scriptGenerator;
	public Line horizontalAxis;
	public Line verticalAxis;
	/**
	 * Kept in creation order: undo removes the last element, find scans from the end and paint
	 * from the start.
	 */
	private FigureList figures=new FigureList();
	/**
	 * setSelection keeps each member's selected flag set, which paint shows as orange.
	 */
	private FigureList selection=new FigureList();
	private Recorder recorder=new Recorder();
	private ScriptFrameInterpreted scriptFrame;
	private int tool=POINTER;
	/**
	 * The first pick of a multi-click tool; setTool clears it, and so does completing a
	 * construction.
	 */
	private Construction first;
	/**
	 * Set by a pointer press, possibly to null on empty space, and cleared on release.
	 */
	private Construction dragged;

	public View(BelvoZaApplet app, MessageLog statusBar){
		this.app=app;
		this.statusBar=statusBar;
		// toPixel maps the model point (490,-260) to pixel (490,260), the centre of the 980 by 520
		// preferred size. Each axis takes o plus a point one unit to the right or one unit up.
		Point o=new Point(490,-260);
		horizontalAxis=new Line(o,new Point(491,-260),"eixo_x",false);
		verticalAxis=new Line(o,new Point(490,-259),"eixo_y",false);
		setBackground(Color.white);
		setPreferredSize(new Dimension(980,520));
		addMouseListener(this);
		addMouseMotionListener(this);
	}

	public static PixelPoint toPixel(Point p){
		// Model y is negated for the pixel row, e.g. model (490,-260) becomes pixel (490,260).
		return new PixelPoint(Math.round(p.getX()),Math.round(-p.getY()));
	}

	/**
	 * There is no zoom.
	 */
	public double getScale(){
		return 1.0;
	}

	/**
	 * The pixel of the axes' crossing.
	 */
	public PixelPoint getOrigin(){
		return toPixel(horizontalAxis.getStart());
	}

	public View getAxes(){
		return this;
	}

	public void redraw(){
		repaint();
	}

	public FigureList getSelection(){
		return selection;
	}

	public void setSelection(FigureList fl){
		// Old members are unflagged first so none stays orange; fl itself becomes the selection
		// and its members are flagged.
		for(int i=0;i<selection.size();i++)
			selection.get(i).setSelected(false);
		selection=fl;
		for(int i=0;i<fl.size();i++)
			fl.get(i).setSelected(true);
	}

	public Construction getSelected(){
		return selection.isEmpty() ? null : selection.get(0);
	}

	public FigureList getFigureList(){
		return figures;
	}

	public Recorder getRecorder(){
		return recorder;
	}

	public ScriptMenu getScriptMenu(){
		return app.getMainMenu().scriptMenu;
	}

	public ScriptFrameInterpreted getScriptFrame(){
		if(scriptFrame==null)
			scriptFrame=new ScriptFrameInterpreted(null,' ');
		return scriptFrame;
	}

	public void setScriptFrame(ScriptFrameInterpreted f){
		scriptFrame=f;
	}

	/**
	 * Ends the recording.
	 */
	public void onScriptWindowClosed(){
		// With scriptGenerator null, add and undo stop recording; the menu is told only when an
		// applet is attached.
		scriptGenerator=null;
		if(app!=null)
			getScriptMenu().scriptSaved();
	}

	/**
	 * Applies the label and colour dialog: label text and font, the item's colour and the label's.
	 */
	public void applyLabelChange(Construction item, TextLabel label, Font font, ColorSelection colorStore, String text, Color color){
		// The label is changed only when given, and its colour only for a non-null color, while
		// the item's colour always comes from colorStore.
		if(label!=null){
			label.setText(text);
			label.setFont(font);
			if(color!=null)
				label.setColor(color);
			label.update();
		}
		if(item instanceof Measure)
			((Measure)item).setFont(font);
		item.setColor(colorStore.getColor());
		if(scriptGenerator!=null)
			scriptGenerator.writeFont(item);
		repaint();
	}

	/**
	 * Names a new construction, adds it, records it while a script is being recorded.
	 */
	public void add(Construction c){
		// The name is drawn first: a Figure without a label gets a label with it, and a Measure
		// with empty text takes it as its text. Measures are stacked 16 pixels apart, e.g. with
		// two measures already present the offset is (20,52).
		String name=labels.nextName(-1,c);
		if(c instanceof Figure && ((Figure)c).getLabel()==null)
			((Figure)c).setLabel(new TextLabel(name,(Figure)c,false));
		else if(c instanceof Measure && ((Measure)c).label.length()==0){
			((Measure)c).label=name;
			((Measure)c).setOffset(new PixelPoint(20,20+16*measureCount()));
		}
		// Ids follow add order because the shared counter advances after each one.
		c.setId(Construction.getCounter());
		Construction.setCounter(c.getId()+1);
		c.setVisible(true);
		if(c instanceof Figure)
			((Figure)c).getLabel().setVisible(true);
		figures.add(c);
		c.update();
		if(scriptGenerator!=null){
			// details is set before insertCommand so that the recorder's error messages name this
			// construction.
			ScriptStatus.details=ItemNames.nameOf(c,this);
			scriptGenerator.getWindow().insertCommand('i',c);
		}
		repaint();
	}

	private int measureCount(){
		int n=0;
		for(int i=0;i<figures.size();i++){
			if(figures.get(i) instanceof Measure)
				n++;
		}
		return n;
	}

	/**
	 * Removes the last construction; while recording the script drops its last step too.
	 */
	public void undo(){
		if(figures.isEmpty())
			return;
		// Only the newest construction goes; each of its elements forgets it, Figures as child and
		// dependent, Measures as child only.
		Construction c=figures.remove(figures.size()-1);
		FigureList e=c.getElements();
		for(int i=0;i<e.size();i++){
			Construction p=e.get(i);
			if(p instanceof Figure){
				p.getChildren().remove(c);
				p.getDependents().remove(c);
			}
			else if(p instanceof Measure)
				p.getChildren().remove(c);
		}
		selection.remove(c);
		// The recorder and the script window drop the step only while recording.
		if(scriptGenerator!=null){
			recorder.remove(c);
			scriptGenerator.getWindow().processCharacter('u',c);
		}
		repaint();
	}

	/**
	 * Chooses the toolbar tool; see the indexes of ButtonBar.
	 */
	public void setTool(int t){
		tool=t;
		first=null;
		// Tool 7 gathers its polygon's corners in the selection, so choosing it keeps the
		// selection; every other tool clears it.
		if(t!=7)
			setSelection(new FigureList());
		repaint();
	}

	public void mousePressed(MouseEvent e){
		int x=e.getX(), y=e.getY();
		Construction hit=find(x,y);
		if(tool==POINTER){
			// Without shift a press replaces the selection; with shift the hit is added to it,
			// once.
			if(!e.isShiftDown())
				setSelection(new FigureList());
			if(hit!=null && !selection.contains(hit)){
				selection.add(hit);
				hit.setSelected(true);
			}
			dragged=hit;
			Settings.dragging=true;
			Settings.dragStart=new PixelPoint(x,y);
		}
		else
			build(hit,x,y);
		repaint();
	}

	public void mouseDragged(MouseEvent e){
		int x=e.getX(), y=e.getY();
		// Only a pointer press that hit something drags.
		if(tool!=POINTER || dragged==null)
			return;
		// Only an object whose class is exactly Point moves to the mouse, so subclasses of Point
		// do not move that way; lines, arcs and polygons do not move at all.
		if(dragged instanceof Trace)
			((Trace)dragged).moveTo(new Point(x,-y));
		else if(dragged instanceof Point && dragged.getClass()==Point.class)
			((Point)dragged).setLocation(x,-y);
		else if(dragged instanceof TextLabel){
			((TextLabel)dragged).adjustToPixel(x,y);
			((TextLabel)dragged).update();
		}
		else if(dragged instanceof Measure)
			((Measure)dragged).moveTo(x,y);
		Settings.dragStart=new PixelPoint(x,y);
		// Every locus is rebuilt after each drag event, because the moved object may shape it.
		for(int i=0;i<figures.size();i++){
			if(figures.get(i) instanceof Locus)
				((Locus)figures.get(i)).rebuild();
		}
		repaint();
	}

	public void mouseReleased(MouseEvent e){
		Settings.dragging=false;
		dragged=null;
	}

	public void mouseClicked(MouseEvent e){
	}

	public void mouseEntered(MouseEvent e){
	}

	public void mouseExited(MouseEvent e){
	}

	public void mouseMoved(MouseEvent e){
	}

	/**
	 * One click of a building tool: the objects it needs are taken from the clicks in order.
	 */
	private void build(Construction hit, int x, int y){
		// p is the hit only when the hit is a point; otherwise it is null.
		Point p=hit instanceof Point ? (Point)hit : null;
		switch(tool){
		case 0:
			add(new Point(x,-y));
			return;
		// In tools 1 to 5 a click on empty space first adds a point there, so each click yields a
		// point. A second click on the pending point is ignored and keeps it pending.
		case 1: case 2: case 3: case 4: case 5:
			if(p==null){
				p=new Point(x,-y);
				add(p);
			}
			if(first==null){
				first=p;
				return;
			}
			if(first==p)
				return;
			// e.g. tool 2 with clicks on A then B gives segment AB; tool 3 gives a semi-line; tool
			// 5 gives an arc with its centre at A.
			Point a=(Point)first;
			first=null;
			if(tool==1){
				Line l=new Line();
				l.setWithLabel(a,p,labels.nextName(-1,l),false);
				add(l);
			}
			else if(tool==4){
				MidPoint m=new MidPoint();
				m.setWithLabel(a,p,labels.nextName(-1,m),false);
				add(m);
			}
			else if(tool==5)
				add(new Arc(a,p));
			else{
				Segment s=tool==2 ? new Segment() : new Boundary();
				s.setWithLabel(a,p,labels.nextName(-1,s),false);
				add(s);
			}
			return;
		case 6:
			// If a point is pending, clicks on anything other than a Boundary are ignored and the
			// point stays pending.
			if(first==null && p!=null)
				first=p;
			else if(first!=null && hit instanceof Boundary){
				Translation t=new Translation();
				t.setWithLabel((Point)first,(Boundary)hit,null,false);
				first=null;
				add(t);
			}
			return;
		case 7:
			if(p==null){
				p=new Point(x,-y);
				add(p);
			}
			// A click on an already selected point other than the first one does nothing. Clicking
			// the first point again once there are three or more points closes the polygon and
			// empties the selection.
			if(!selection.contains(p)){
				selection.add(p);
				p.setSelected(true);
			}
			else if(p==selection.get(0) && PolygonFigure.countPoints(selection)>=3){
				add(new PolygonFigure(this));
				setSelection(new FigureList());
			}
			return;
		case 8:
			// The trace starts at the line's or arc's parameter of the click.
			if(hit instanceof Line)
				add(new Trace((Line)hit,((Line)hit).getParameterOf(new Point(x,-y))));
			else if(hit instanceof Arc)
				add(new Trace((Arc)hit,((Arc)hit).getParameterOf(new Point(x,-y))));
			return;
		case 9:
			// Picks a trace first, then any point other than that trace; the point's locus follows
			// the trace along its track.
			if(first==null && hit instanceof Trace)
				first=hit;
			else if(first!=null && p!=null && p!=first){
				Trace t=(Trace)first;
				first=null;
				Locus l=newLocus(t,t.getTrack(),p);
				setSelection(new FigureList());
				add(l);
			}
			return;
		case 10:
			if(hit instanceof Line)
				add(new Marker((Line)hit));
			return;
		case 11:
			if(hit instanceof PolygonFigure)
				add(new Style((PolygonFigure)hit));
			return;
		case 12:
			// Both Marker and Style are used here as the Measure that places the new point,
			// together with the horizontal axis.
			if(hit instanceof Marker || hit instanceof Style){
				DistancePoint d=new DistancePoint();
				d.setWithLabel(true,horizontalAxis,(Measure)hit,labels.nextName(-1,d),false,this);
				add(d);
			}
			return;
		}
	}

	/**
	 * A new locus of p while t runs on trail.
	 */
	public Locus newLocus(Trace t, Figure trail, Point p){
		return new Locus(this,t,trail,p);
	}

	/**
	 * The construction under the pixel: measures and labels first, then points, then the rest,
	 * the newest first.
	 */
	private Construction find(int x, int y){
		// The first pass tests measures against a box 100 pixels wide, from 14 above the baseline
		// to 2 below it, and labels against their text size; for a label it returns the label, not
		// its figure.
		Point q=new Point(x,-y);
		for(int i=figures.size()-1;i>=0;i--){
			Construction c=figures.get(i);
			if(!c.isVisible())
				continue;
			if(c instanceof Measure){
				PixelPoint o=((Measure)c).getOffset();
				if(x>=o.getX() && x<=o.getX()+100 && y<=o.getY()+2 && y>=o.getY()-14)
					return c;
			}
			else if(c instanceof Figure && ((Figure)c).getLabel()!=null && !(c instanceof Locus)){
				TextLabel t=((Figure)c).getLabel();
				PixelPoint o=t.getPosition();
				if(o!=null && t.isVisible() && t.getText()!=null && x>=o.getX() && x<=o.getX()+t.getTextWidth()
						&& y<=o.getY()+2 && y>=o.getY()-t.getTextHeight()-2)
					return t;
			}
		}
		// Points win over lines and shapes when the press lands within 5 units of one.
		for(int i=figures.size()-1;i>=0;i--){
			Construction c=figures.get(i);
			if(c.isVisible() && c instanceof Point && ((Point)c).distanceTo(q)<=5)
				return c;
		}
		for(int i=figures.size()-1;i>=0;i--){
			Construction c=figures.get(i);
			if(!c.isVisible())
				continue;
			if(c instanceof Line && ((Line)c).distanceTo(q)<=4){
				Line l=(Line)c;
				// t is the projection of q onto the line, with 0 at the start and 1 at start plus
				// direction. For a segment from (0,0) with direction (10,0) and q at (12,0), t is
				// 1.2, so a segment rejects it and a semi-line, which only needs t >= 0, accepts
				// it.
				double t=((q.getX()-l.getStart().getX())*l.getDx()+(q.getY()-l.getStart().getY())*l.getDy())
						/(l.getDx()*l.getDx()+l.getDy()*l.getDy());
				if(!(c instanceof Segment) || t>=0 && (c instanceof Boundary || t<=1))
					return c;
			}
			// An arc is hit within 4 units of its circle: distance to the centre minus the radius.
			if(c instanceof Arc && Math.abs(((Arc)c).getFirst().distanceTo(q)-((Arc)c).measure())<=4)
				return c;
			if(c instanceof Locus && ((Locus)c).containsPoint(q))
				return c;
			if(c instanceof PolygonFigure && ((PolygonFigure)c).contains(q))
				return c;
		}
		return null;
	}

	public void paint(Graphics g){
		// Axes are drawn in light grey through the origin before any construction.
		Dimension d=getSize();
		PixelPoint o=getOrigin();
		g.setColor(Color.lightGray);
		g.drawLine(0,(int)o.getY(),d.width,(int)o.getY());
		g.drawLine((int)o.getX(),0,(int)o.getX(),d.height);
		for(int i=0;i<figures.size();i++){
			Construction c=figures.get(i);
			if(c.isVisible())
				draw(g,c,d);
		}
	}

	private void draw(Graphics g, Construction c, Dimension d){
		Color col=c.getColor()!=null ? c.getColor() : Settings.defaultColor(c);
		// Selection overrides the colour; without its own colour a construction takes the default
		// for its kind.
		g.setColor(c.isSelected() ? Color.orange : col);
		if(c instanceof Measure){
			Measure m=(Measure)c;
			// Measures draw only their text and return, so the label code below never sees them.
			if(m.isHidden())
				return;
			if(m.getFont()!=null)
				g.setFont(m.getFont());
			g.drawString(m.format(this),(int)m.getOffset().getX(),(int)m.getOffset().getY());
			return;
		}
		if(c instanceof Locus){
			Vector v=((Locus)c).lugar;
			for(int i=0;v!=null && i<v.size();i++){
				Polygon p=(Polygon)v.get(i);
				g.drawPolyline(p.xpoints,p.ypoints,p.npoints);
			}
		}
		else if(c instanceof PolygonFigure && ((PolygonFigure)c).getPoints()!=null){
			PolygonFigure p=(PolygonFigure)c;
			if(p.isFilled())
				g.fillPolygon(p.getXs(),p.getYs(),p.getPoints().length);
			g.drawPolygon(p.getXs(),p.getYs(),p.getPoints().length);
		}
		else if(c instanceof Arc){
			PixelPoint p=toPixel(((Arc)c).getFirst());
			int r=(int)Math.round(((Arc)c).measure());
			g.drawOval((int)p.getX()-r,(int)p.getY()-r,2*r,2*r);
		}
		else if(c instanceof Line){
			Line l=(Line)c;
			double len=Math.hypot(l.getDx(),l.getDy());
			// A zero direction draws nothing, not even the label.
			if(len==0)
				return;
			// far is a parameter large enough to push both ends off the canvas, e.g. with a 980 by
			// 520 canvas, a start at (490,-260) and a unit direction it is 2250. Lines run from
			// -far to far, semi-lines from 0 to far and segments from 0 to 1. Boundary is tested
			// before Segment because it is a Segment.
			double far=(d.width+d.height+Math.abs(l.getStart().getX())+Math.abs(l.getStart().getY()))/len;
			double t0=c instanceof Boundary || c instanceof Segment ? 0 : -far;
			double t1=c instanceof Boundary ? far : c instanceof Segment ? 1 : far;
			g.drawLine((int)Math.round(l.getStart().getX()+t0*l.getDx()),(int)Math.round(-l.getStart().getY()-t0*l.getDy()),
					(int)Math.round(l.getStart().getX()+t1*l.getDx()),(int)Math.round(-l.getStart().getY()-t1*l.getDy()));
		}
		else if(c instanceof Point){
			PixelPoint p=toPixel((Point)c);
			// A 7-pixel disc centred on the point's pixel.
			g.fillOval((int)p.getX()-3,(int)p.getY()-3,7,7);
		}
		TextLabel t=((Figure)c).getLabel();
		// The label is drawn after its shape, in orange while it is selected.
		if(t!=null && t.getPosition()!=null && t.isVisible() && !((Figure)c).isLabelHidden()){
			g.setColor(t.isSelected() ? Color.orange : t.getColor());
			g.setFont(t.getFont());
			g.drawString(t.getText(),(int)t.getPosition().getX(),(int)t.getPosition().getY());
		}
	}
}
