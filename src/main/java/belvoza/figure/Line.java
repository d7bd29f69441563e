package belvoza.figure;

import belvoza.gui.Settings;
import belvoza.util.FigureList;

import java.awt.Color;

/**
 * This class represents a line constructed on a geometric construction 
 * (a separate line, a parallel line, a segment, etc.)
 */
public class Line extends Figure {
	
	protected Point start;
	protected Point end;
	
	
	@Override
	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(start);
		// Only the two endpoints are listed; the color and label are not elements of the line.
		fl.add(end);
		return fl;
		
	}
	/**
	 * This constructor creates a line with a given color.
	 * @param start The first endpoint of this line.
	 * @param end The second endpoint of this line.
	 * @param col The line's color.
	 * @param name The line's label.
	 */
	public Line(Point start, Point end, Color col, String name) {
		this.start = start;
		this.end = end;
		// Coloca a cor
		this.setColor(col);
		
		this.setLabel(new TextLabel(name, this, false));

		// Coloca os pontos como sendo seus pais
		this.start.addDependent(this);
		this.end.addDependent(this);
	}
	
	/**
	 * Creates an empty line with the given id.
	 * @param id The id of the figure.
	 */
	public Line(int id) {
		// Endpoints, color and label stay null here, so one of the setter methods must run before
		// the line is drawn or measured.
		this.setId(id);
	}

	public void setWithLabel(Point start, Point end, String name, boolean filled) {
		this.start = start;
		this.end = end;
		// Coloca a cor
		this.setColor(Settings.getLineColor());
		this.setLabel(new TextLabel(name, this, filled));

		// Coloca os pontos como sendo seus pais
		this.start.addDependent(this);
		this.end.addDependent(this);
	}

	public void setEndpoints(Point start, Point end) {
		this.start = start;
		this.end = end;
		
		// Coloca os pontos como sendo seus pais
		this.start.addDependent(this);
		this.end.addDependent(this);
	}

	public void setStyleAndEndpoints(Color color, boolean filled, boolean labelIsHidden, FigureList labels, 
			Point start, Point end) {
		super.setStyleAndChildren(color, filled, labelIsHidden, labels);
		// Unlike setEndpoints, this does not register the line as a dependent of the new points,
		// so they will not propagate changes to it.
		this.start = start;
		this.end = end;
	}
	
	public Line(){
		super();
	}
	
	public Line(Point start, Point end, String name, boolean filled) {
		this.start = start;
		this.end = end;
		// Coloca a cor
		this.setColor(Settings.getLineColor());
		
		this.setLabel(new TextLabel(name, this, filled));

		// Coloca os pontos como sendo seus pais
		this.start.addDependent(this);
		this.end.addDependent(this);
	}
	
	public Line(Point start, Point end){
		this.start = start;
		this.end = end;
		// Coloca a cor
		this.setColor(Settings.getLineColor());
		// Coloca os pontos como sendo seus pais
		this.start.addDependent(this);
		this.end.addDependent(this);
	}
	
	public Point getStart(){
		return this.start;
	}
	
	public Point getEnd(){
		return this.end;
	}
	
	/**
	 * Neither setter touches the dependent lists of the old or the new point.
	 */
	public void setStart(Point start){
		this.start = start;
	}
	
	public void setEnd(Point end){
		this.end = end;
	}
	
	public void update(){
		// A line with a missing endpoint is skipped silently and keeps its current defined flag.
		if( (this.getStart()==null) || (this.getEnd()==null) ) return;
		
		// Dependents and measures are refreshed only when the line first becomes defined; an
		// already defined line does nothing here.
		if(	(! this.isDefined()) && 
			(this.getStart().isDefined()) &&
			(this.getEnd().isDefined())  
		)
		{
			Figure f;
			this.setDefined(true);
			// Dá update nas figuras dependentes de this
			for(f = (Figure) this.getChildren().first(); 
			f != null; 
			f = (Figure) this.getChildren().next()
			)
			{
				f.update();
			}
			// Dá update nas medidas dependentes de this
			for(Measure measure = (Measure) this.getDependents().first(); 
			measure != null; 
			measure = (Measure) this.getDependents().next())
			{
				measure.update();
			}
			if(this.getLabel() != null){
				this.getLabel().update();
			}
		}
	}
	
	/**
	 * Returns {a, b} for y = a*x + b. For example, start (0,1) and end (2,5) give dx = -2 and dy =
	 * -4, so a = 2 and b = 1.
	 */
	public double[] getCoefficients() {
		// Coeficientes da equação y = ax + b
		double[] coef = new double[2];
		double dx, dy;

		try {
			dx = start.getX() - end.getX();
			dy = start.getY() - end.getY();
		} catch (NullPointerException e1) {
			return null;
		}

		// Lines that are vertical or nearly vertical have no finite slope, so null is returned
		// instead of a huge coefficient.
		if (Math.abs(dx) <= 0.0000000001) {
			// Diferença muito pequena dá erro de cálculo numérico.
			return null;
		} else {
			coef[0] = dy / dx;
			coef[1] = -coef[0] * start.getX() + start.getY();
		}
		return coef;
	}
	
	public Point intersectLine(Line outraReta) {
		// Return null -> As retas não se intersectam (são paralelas)
		// Returns a Point -> As retas se intersectam nesse ponto
		
		double x1 = this.getStart().getX();
		double y1 = this.getStart().getY();
		double x2 = this.getEnd().getX();
		double y2 = this.getEnd().getY();
		double x3 = outraReta.getStart().getX();
		double y3 = outraReta.getStart().getY();
		double x4 = outraReta.getEnd().getX();
		double y4 = outraReta.getEnd().getY();
		
		double Aa=x2-x1;
		double Ba=y2-y1;
		
		double Ab=x4-x3;
		double Bb=y4-y3;


      //Estas retas nunca se intersecam, ou elas sao exatamente a mesma linha
      double denominator = (-Ba*Ab)+(Aa*Bb);
      if(denominator==0){
      	return null;
      }


        //Evitar divisao por zero
        double xi, yi;
        // y is solved from whichever line has a nonzero x-extent. The inner branches repeat the
        // same formulas with an exact zero test for extents below the tolerance.
        if(Math.abs(Aa)>.0000000001){ //Avoid div. by zero
          xi = ((Ab*(-x1*Ba+Aa*y1))-(Aa*(-x3*Bb+Ab*y3))) / denominator;
          yi = (-Ba*x1+Aa*y1+Ba*xi)/Aa;
        }else{
          if(Math.abs(Ab)>.0000000001){ //avoid div. by zero
            xi = ((Ab*(-x1*Ba+Aa*y1))-(Aa*(-x3*Bb+Ab*y3))) / denominator;
            yi = (-Bb*x3+Ab*y3+Bb*xi)/Ab;
          }else{
            if(Aa!=0){
              xi = ((Ab*(-x1*Ba+Aa*y1))-(Aa*(-x3*Bb+Ab*y3))) / denominator;
              yi = (-Ba*x1+Aa*y1+Ba*xi)/Aa;
            }else{
              if(Ab!=0){
                xi = ((Ab*(-x1*Ba+Aa*y1))-(Aa*(-x3*Bb+Ab*y3))) / denominator;
                yi = (-Bb*x3+Ab*y3+Bb*xi)/Ab;
              }else{
              	return null;
              }
            }
          }
        }

		// The result is a new, free Point that is not registered with either line.
		return new Point(xi, yi);		
	}
	
	/**
	 * The unbounded intersection is kept only if the segment contains it, so a crossing beyond the
	 * segment's ends gives null.
	 */
	public Point intersectWith(Segment segment){
		Point p = segment.intersectLine(this);
		if( p== null){
			return null;
		}else{
			if( segment.isOnSegment(p)){ return p;}
			else{return null;}
		}
	}
	
	public Point intersectBounded(Boundary outroObjeto) {
		// Retorna null caso as retas nunca se intersectem
		
		// Calcula a intersecção da reta com o outroObjeto
		Point ponto = this.intersectLine(outroObjeto);
		
		// Checa se o outroObjeto contém esse Point
		if(	(ponto != null) &&
			((outroObjeto.isOnSegment(ponto)) )
		)
		{ return ponto; }
		else{ return null; }
	}
	
	// Interseção de reta com circunferências
	public Point[] intersectArc(Arc arco) {
		
		return arco.intersectLine(this);
		
	}

	public double getParameterAt(int x, int y){
		// The pixel y is negated to move from screen coordinates, where y grows downwards, to
		// figure coordinates.
		return this.getParameterOf(new Point(x,-y));
   	}
	
	/**
	 * Returns k such that pointAt(k) is the foot of the perpendicular from p: 0 at start and 1 at
	 * end.
	 */
	public double getParameterOf(Point p){
		double dx = this.getDx();
		
		// Obtem o pé da perpendicular a essa reta
		// passando pelo ponto P
		Line perpendicular = this.perpendicularThrough(p);
		Point pe = this.intersectLine(perpendicular);
		// For a vertical line dx is 0, so the parameter is taken along y instead.
		if (dx != 0){
			return ( (pe.getX() - this.getStart().getX())/dx);
		}else{
			/* *
			 * Se a reta for vertical, retorne o parâmetro pelas 
			 * coordenadas em y, que não são iguais.
			**/
			try{
	  			// getDy() never throws, so a degenerate line with start equal to end reaches 0/0
	  			// here and the result is NaN, not 0.5.
	  			return ( (pe.getY() - this.getStart().getY())/this.getDy());
	  		}catch(NullPointerException ne){
	  			// Começo e Final da reta coincidem
	  			return 0.5;
	  		}
  		}
   	}
   
	/**
	 * Returns 0 when the point or either endpoint is missing.
	 */
	public double distanceTo(Point point){
		double dx = this.getDx();
		double dy = this.getDy();
		
		double a = 0;
		double b = 0;
		double d = 0;
		double distancia;
		
		if( (point != null)&&(this.start !=null)&&(this.end != null) 
		){
		  // For a vertical line the distance is the horizontal gap to start.getX().
		  if (dx == 0) {
			// Se a reta for vertical
			distancia = point.distanceTo(new Point(this.start.getX(), point.getY()));
		  }else{
			// This is the line a*x - y + d = 0, with distance |a*px - py + d| / sqrt(a^2 + 1). For
			// example, line y = x and point (0,2) give 2/sqrt(2), about 1.41.
			a = dy / dx;
			b = -1;
			d = -dy / dx * this.start.getX() + this.start.getY();
			distancia = Math.abs(a * point.getX() + b * point.getY() + d) /
			java.lang.Math.sqrt(a * a + b * b);
		  }
		  return distancia;
		  
		}
		return 0;
	}
	
	/**
	 * This method returns a perpendicular line to this that passes
	 * through the point p.
	 * 
	 * @param p The point through which a perpendicular line is 
	 * desired.
	 * 
	 * @return A new line perpendicular to this and passing through
	 * the point p.
	 */
	public Line perpendicularThrough(Point p) {
		double dx = this.getDx();
		double dy = this.getDy();
		
		double x,y;
		
		// A horizontal or vertical line would make the slope below divide by zero, so both cases
		// build the perpendicular directly with a unit step.
		if(dy == 0){
			// Perpendicular é vertical
			Point end = new Point(p.getX(),p.getY() + 1);
			return new Line(p,end);
		}
		if(dx == 0){
			// Perpendicular é horizontal
			Point end = new Point(p.getX() + 1,p.getY());
			return new Line(p,end);
		}
		
		// Achar outro ponto da reta
		// perpendicular
		double a = -dx/dy;
		double b = p.getY() - a*p.getX();
		y = a*(p.getX() + 1) + b;
		x = (y - b)/a;
		Point end = new Point(x,y);
		
		return new Line (p,end);
		
	}

	/**
	 * Parameter 0 gives start and 1 gives end; values outside [0,1] extend past the endpoints.
	 */
	public Point pointAt(double parameter){
		// x = x0 + k (x1 - x0)
		// y = y0 + k (y1 - y0)
		double x,y;
		x = this.getStart().getX() + parameter*this.getDx();
		y = this.getStart().getY() + parameter*this.getDy();
		
		return new Point(x,y);
	}
   
	/**
	 * This method returns true if the Line's slope is positive, 
	 * and false otherwise.
	 */
	public boolean hasPositiveSlope(){
		// Horizontal and vertical lines give a product of 0, so they count as not positive.
		return (this.getDx()*this.getDy() > 0);
	}
   
	public void assignStart(Point start){
		this.start = start;
	}
   
	public void assignEnd(Point end){
		this.end = end;
	}
   
	public double getDx(){
		// A missing endpoint reads as zero extent, so callers treat the line as vertical or
		// horizontal.
		if(this.start == null || this.end == null){
			return 0.0;
		}else{
			return (this.end.getX() - this.start.getX());
		}
	}
	
	public double getDy(){
		if(this.start == null || this.end == null){
			return 0.0;
		}else{
		return (this.end.getY() - this.start.getY());
		}
	}
}
