/*
 * Traces the path of a pointer point while a base point moves along its track, an Arc or a Line,
 * and stores the path as pixel polygons. buildPolygons sets the parameter range and gathers the
 * sorted constructions that depend on the base. rebuild steps the base's parameter, refreshes
 * those constructions and the pointer, and appends the pointer's pixel position to the current
 * polygon, starting a new polygon when a sample jumps more than passo pixels. When sampling ends,
 * the base parameter and the pointer location are put back. containsPoint hit-tests pixels against
 * the stored polygon edges within tolerance.
 */
package belvoza.figure;

import belvoza.gui.PixelPoint;
import belvoza.gui.View;
import belvoza.util.ConstructionSorter;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Polygon;
import java.util.Vector;

public class Locus extends Figure {
	/**
	 * Static switch for one coarse rebuild (20 steps, five times the stride); rebuild always
	 * clears it again.
	 */
	private static boolean enabled=false;
	private static String titulo="[Locus]";
	private static int count=0;
	private int index;
	public int getIndex(){
		return index;
	}
	
	/**
	 * Static sample target; rebuild sets it back to 100 after each run.
	 */
	private static int steps=100;
	/**
	 * Parameter bounds: Line tracks use linhaSup..linhaInf, Arc tracks use circSup..circInf,
	 * chosen in buildPolygons.
	 */
	private static double linhaSup=-1.95,
			linhaInf=1.95,
			circSup=0,
			circInf=6.5973445725385655;
	private double minT,
			maxT;
	/**
	 * Pixel jump in x or y between consecutive samples that ends the current polygon.
	 */
	private static int passo=150;
	/**
	 * Largest perpendicular pixel distance from an edge that still counts as a hit.
	 */
	private static double  tolerance=11;
	private double variance=1.0;
	private double escala=1;
	private Trace base;
	private Figure trail;
	private Point pointer;
	/**
	 * poligonos holds the sorted dependents refreshed at each sample, and lugar holds the Polygon
	 * pieces of the path.
	 */
	private Vector poligonos;
	public Vector lugar;
	public Polygon poligono;
	
	public FigureList getElements(){
		FigureList c=new FigureList();
		c.add(base);
		c.add(trail);
		c.add(pointer);
		return c;
	}
	
	public Trace getBase(){
		return base;
	}
	
	public Figure getTrail(){
	    return trail;
	}
	
	public Point getPointer(){
		return pointer;
	}
	
	public void resetCount(){
	    count=count++;
	}
	
	public int polygonCount=0;
	
	
	public void initialize(View v, Trace tr,Figure f,Point p,Color c){
		base=tr;
		trail=f;
		pointer=p;
		super.setColorFilled(c,false);
		lugar=new Vector();
		String name=v.labels.nextName(-1,this);
		super.setLabel(new TextLabel(name,this,true));

		// The view's selection is replaced by a new list holding only the base and the pointer.
		v.setSelection(new FigureList());
		v.getSelection().add(tr);
		v.getSelection().add(p);
		
		poligonos=buildPolygons(base,trail,pointer);
		rebuild();
	}
	
	public Locus(int i){
		setId(i);
	}
	
	public Locus(View v, Trace tr,Figure f,Point p){
		base=tr;
		trail=f;
		pointer=p;
		index=count;
	    lugar=new Vector<Object>();   
      
		String name=v.labels.nextName(-1,this);
	    super.setLabel(new TextLabel(name,this,true));

	    poligonos=buildPolygons(base,trail,pointer);
		rebuild();
	}
	
	public void refresh(){
	}
	
	/**
	 * For each edge, |normavet - constant| is the perpendicular distance times the edge length, so
	 * comparing it with tolerance*length avoids a division; the projection test then keeps the hit
	 * within the edge. Example: edge (0,0)-(10,0) and pixel (5,8) give norma 80 <= 110 and
	 * projection 50 in [0,100], so the result is true.
	 */
	public boolean containsPoint(Point q){
		PixelPoint pixel=View.toPixel(q);
		long x=pixel.getX(),
		y=pixel.getY();
	    if(lugar.size()==0)
		    return false;
		for(int i=0;i<lugar.size();i++){
			Polygon p=(Polygon)lugar.elementAt(i);
			int x1,y1,x0,y0;
			x0=p.xpoints[0];
			y0=p.ypoints[0];
			for(int j=1;j<p.npoints;j++){
				x1=p.xpoints[j];
				y1=p.ypoints[j];
				// Repeated vertices make a zero-length edge, which is skipped.
				if(x1==x0&&y1==y0){
					x0=x1;
					y0=y1;
					continue;
					}
				int a=(x1-x0), b=(y1-y0);
				long norma, normavet;
				normavet=(y1-y0)*x + (x0-x1)*y;
				norma=java.lang.Math.abs( normavet-(x0*(y1-y0)+y0*(x0-x1)) );
				if(norma<=tolerance*Math.sqrt(a*a+b*b) ){
					if( (a*x0+b*y0 <= a*x+b*y) && (a*x+b*y<=a*x1+b*y1) )
						return true;
				}
				x0=x1;
				y0=y1;
			}
		}
		return false;
	}
	/**
	 * Arc: (circInf-circSup)/steps, about 0.066 with 100 steps. Line: escala over the larger of
	 * |dx| and |dy|, at least 0.1, so dx 4 and dy 2 give 0.25. Any other track: 0.1.
	 */
	private double computeStep(){
		double s;
		if (trail instanceof Arc){
	        s=(circInf-circSup)/steps;
			if (s>10) s=1;
		}
		else if(trail instanceof Line) {
			double m=java.lang.Math.abs(((Line)trail).getDx()), n=java.lang.Math.abs(((Line)trail).getDy());
			if ( m > n ) s=escala/m;
			else s= escala/n;
			if(s<0.1) s=0.1;
		}
		else{
			s=0.1;
		}
	    return s;
	}
	
	/**
	 * Refreshes only Figures and Measures, in list order, and ignores a null list.
	 */
	public void updateAll(Vector L){
		if( L==null ) return;
		for(int i=0; i <L.size(); i++){
			Construction c=(Construction)L.elementAt(i);
			if ( c instanceof Figure || c instanceof Measure ){
				c.refresh();
			}
		}
	}
	
	public void rebuild(){
	    double t=-1;
		long interrompidox=0,
			interrompidoy=0;
		// Without a base or a pointer, lugar and poligono are left as they were.
		if ( base==null || pointer==null ) return;
		double bk=base.getParameter();
		double xk=pointer.getX(),
		yk=pointer.getY();
		boolean interromper=true; 
		polygonCount=1;
		poligono=new Polygon();
		lugar=new Vector();
		
		lugar.addElement(poligono);
		
		variance=computeStep();
		if(Locus.enabled){
			steps=20;
			variance*=5;
		}
		long bx=(long)base.getX(),
			by=-(long)base.getY();
		// On an Arc track, sampling starts one angular step before the base's current angle, with
		// y negated; otherwise it starts at minT.
		if(base.getTrack() instanceof Arc)
			t=((Arc)base.getTrack()).angleAt((int)bx,(int)by)-(maxT-minT)/steps;
		else
			t=minT;
		// For a Line track, a probe at minT compares the pointer pixel with (bx,by): a squared
		// distance over 10000 moves the start back by 1 with stride 0.05, and one over 100 moves
		// it back by 5 with stride 0.1.
		if(base.getTrack() instanceof Line){
			base.setParameter(t);
			base.refresh();
			updateAll(poligonos);
			pointer.refresh();

			PixelPoint pixel=View.toPixel(pointer);

			long x=pixel.getX(),
					y=pixel.getY();
			double dist=(double)(x-bx)*(x-bx)+(y-by)*(y-by);

			if(dist>10000){
				t-=1;
				variance=0.05;
			}
			else if(dist>100 ){
				t-=5;
				variance=0.1;
			}
		}
		// sample the track, starting a new polygon where consecutive points jump apart
		int ks=0, ktemp=0;
		// ks counts stored points, and ktemp caps all iterations at twice steps, so jumps that
		// store nothing still end the loop.
		while(ks<steps && ktemp<2*steps){
			ktemp++;
			t+=variance;
			base.setParameter(t);
			base.refresh();
			updateAll(poligonos);
			pointer.refresh();
			PixelPoint pixel=View.toPixel(pointer);
			long x1=pixel.getX(),y1=pixel.getY();
			// The jump sample itself is not stored, and setting interromper makes the next sample
			// go into the new polygon; a closed polygon with fewer than 2 points is dropped and
			// its points are taken back from ks.
			if( !interromper && (java.lang.Math.abs(x1-interrompidox)>passo || java.lang.Math.abs(y1-interrompidoy)>passo) ){
				polygonCount++;
				if( poligono.npoints<2 && lugar.size()>=polygonCount-1){
					polygonCount--;
					ks-=poligono.npoints;
					lugar.removeElementAt(polygonCount-1);
					}
				poligono=new Polygon();
				lugar.addElement(poligono);
				interromper=true;
			}
			else
			{
				interromper=false;
				try{
					poligono.addPoint((int)x1,(int)y1);
					ks++;
				}
				catch(NullPointerException npe){
					Locus.enabled=false;
					steps=100;
					System.out.println("Locus: "+npe+"\n   "+polygonCount+" "+poligono);
				}
				catch(ArrayIndexOutOfBoundsException e){
					Locus.enabled=false;
					steps=100;
					System.out.println("Locus: "+e+"\n   "+polygonCount+" "+lugar.size());
				}
			}
			interrompidox=x1;
			interrompidoy=y1;
		}
		Locus.enabled=false;
		steps=100;
		// Drops a trailing polygon that ended with fewer than 2 points.
		if( poligono.npoints<2 && lugar.size()>=polygonCount+1){
			polygonCount--;
			lugar.removeElementAt(polygonCount-1);
		}
		
		// Restores the base parameter and the pointer location, then refreshes the dependents, so
		// sampling leaves the construction as it found it.
		base.setParameter(bk);
		base.refresh();
		updateAll(poligonos);
		pointer.setLocation(xk,yk);
	}
	
	/**
	 * minT and maxT are set before the track check, and a track that is neither Arc nor Line is
	 * logged and gives null.
	 */
	public final Vector buildPolygons(Trace c, Figure l, Point p){
		base=c;
		if ( l instanceof Arc ){
			minT=circSup;
			maxT=circInf;
		}
		else {
			minT=linhaSup;
			maxT=linhaInf;
		}
		if(l instanceof Arc || l instanceof Line ){
	        trail=l;
	        pointer=p;
	        }
		else{
			System.out.println(titulo+" segundo objeto marcado não é circunferência ou reta (segmento...) trilho="+l);
			return null;
		}
		return collectDependents( base );
	}
	
	/**
	 * Walks children outward from the base using the marked flag as a visited mark, then clears
	 * the flags and sorts the collected constructions.
	 */
	public Vector collectDependents( Trace c ){
	    FigureList list=base.getChildren();
	    FigureList pending=new FigureList();
	    Vector end=new Vector();
		int k=0;
		for(Construction b_l=list.first();b_l!=null;b_l=list.next()){
		    pending.add(b_l );
			if ( !(b_l instanceof Locus)&& !end.contains( b_l ) )end.addElement( b_l );
			b_l.setMarked(true);
		}
		list=base.getDependents();
		for(Construction b_l=list.first();b_l!=null;b_l=list.next()){
		    pending.add(b_l );
			if ( !(b_l instanceof Locus)&& !end.contains( b_l ) )end.addElement( b_l );
			b_l.setMarked(true);
		}
		Construction b_l=pending.first();
		// If the base has no children and no dependents, the result is null.
		if(b_l==null) return null;
		while(pending.size()>0){
		    Construction cur=pending.first();
		    FigureList children=null;
		    if(cur instanceof Figure)
				children=((Figure)cur).getChildren();
		    else if(cur instanceof Measure)
				children=((Measure)cur).getChildren();
			Construction g=null;
			if(children!=null)
				g=children.first();
			for(;g!=null;g=children.next()){
		      if( !g.isMarked() ){
			    g.setMarked(true);
			    if( !pending.contains(g) ) pending.add( g );
			    end.addElement( g );
				}
		      else if( pending.contains(g)&&!(b_l instanceof Locus)&&!end.contains( b_l ) )  {
						end.addElement( b_l );
					}
			}
			pending.remove( cur );
		}
	    // Resets the flags used as marks during the walk.
	    for(k=0;k<end.size();k++){
		    ((Construction)( end.elementAt(k) )).setMarked(false);
		}
	    // Sorting puts the collected constructions in the order updateAll refreshes them.
	    ConstructionSorter.sort(end);
		return end;
	}
	
}
