package belvoza.figure;

import belvoza.gui.PixelPoint;
import belvoza.gui.View;
import belvoza.util.FigureList;

import java.awt.Color;
import java.awt.Polygon;
import java.util.Vector;

/**
 * Esta classe guarda a informação de um polígono construído 
 * num canvas.
 */
public class PolygonFigure extends Figure {
	
	private static String errorPrefix = "";

	public FigureList getElements() {
		FigureList fl = new FigureList();
		// this.points stays null until setPoints or setupPolygon fills it, so calling this earlier
		// throws NullPointerException.
		for (int i = 0; i < this.points.length; i++) {
			fl.add(this.points[i]);
		}
		return fl;
	}

	private int index;
	
	int pointCount;
	Point[] points;

	View view;

	Style style;
	
	public boolean isVisible(){ return super.isVisible(); }
	
	public void update() {
		computeArea();
	}
	
	public boolean contains(Point target) {
		// Cria um polígono para então pegar
		// os vértices e tentar checar
		// se contêm o ponto no limite.
		
		Polygon polygon = new Polygon();
		
		// Hit testing is done in integer pixel space, so points less than a pixel from an edge may
		// be classified either way.
		for(int k=0; k<this.points.length; k++){
			PixelPoint pixelPoint = View.toPixel(points[k]);
			polygon.addPoint( (int)pixelPoint.getX() ,(int)pixelPoint.getY() );
		}
		
		// Checar se a variável polígono é nula
		if (polygon == null) {
			System.out.println(errorPrefix + "Erro: em polígono, " + polygon + " vazio");
			return false;
		}
		// If no view has been set, every point is reported as outside.
		if (view != null){
			PixelPoint p = View.toPixel(target);
			return polygon.contains((int) p.getX(), (int) p.getY());
		}else{
			return false;
		}
	}
	
	/**
	 * Esse método retorna os índices x dos vértices
	 * do Polígono.
	 * @return Um array de inteiros com os índices x
	 * dos vértices do Polígono.
	 */
	public int[] getXs() {
		int[] x = new int[this.points.length];
		
		for (int i = 0; i < this.points.length; i++) {
			x[i] = (int)(this.points[i].getX());
		}
		
		return x;
	}

	/**
	 * Esse método retorna os índices y dos vértices
	 * do Polígono.
	 * @return Um array de inteiros com os índices y
	 * dos vértices do Polígono.
	 */
	public int[] getYs() {
		int[] y = new int[this.points.length];
		
		for (int i = 0; i < this.points.length; i++) {
			// y is negated so that figure coordinates, which grow upwards, become screen
			// coordinates.
			y[i] = -(int)(this.points[i].getY());
		}
		return y;
	}

	public double getArea(){
		return this.computeArea();
	}
	
	/**
	* Computes this polygon's area by the 
	* shoelace method.
	* 
	* @return double The area of this polygon.
	*/
	public double computeArea(){
		double area = 0.0;
		
		// With an empty points array, n = 0 and points[n-1] throws; only a null array returns 0.
		if(this.points == null){
			return area;
		}
		
		int n = this.points.length;
		
		/* *
		 * The shoelace method takes each
		 * pair (x,y) of coordinates from
		 * a simple polygon and applies the
		 * mathematical equation:
		 *	
		 * 2 * Area(polygon) = 
		 *	 y0 * x1 - x0 * y1 +
		 * + y1 * x2 - x1 * y2 +
		 * + y2 * x3 - x2 * y3 +
		 * ...
		 * + yn * x0 - xn * y0
		 * */
		for(int i=0; i<n-1; i++){
			area += points[i].getY()*points[i+1].getX() 
				- points[i].getX() * points[i+1].getY();
		}
		// O último ponto passa nas variáveis x0,y0
		area +=  (points[n-1].getY()*points[0].getX() - 
				points[n-1].getX() * points[0].getY());
		area /= 2.0;
		return Math.abs(area);
	}
	
	public Style getStyle() {
		return this.style;
	}

	public void setStyle(Style style) {
		this.style = style;
	}

	public PolygonFigure(){
		super();
	}
	
	/**
	 * Creates an empty polygon with the given id.
	 * @param id The id of the figure.
	 */
	public PolygonFigure(int id) {
		this.setId(id);
	}

	public PolygonFigure(View view) {
		this.view = view;
		this.setPoints(view.getSelection());
	}

	public void setPoints(FigureList fl) {
		int n = 0;
		// Points keep the order of the list. Any other figure in the list is unmarked and skipped.
		Point[] point = new Point[fl.size()];
		
		for (Construction t = fl.first(); t != null; t = fl.next()) {
			if (t instanceof Point) {
				point[n] = (Point)t;
				((Point)t).addDependent(this);
				
				n++;
			}else{
				t.setMarked(false);
			}
		}
		// With fewer than three points, points and pointCount keep their earlier values.
		if (n < 3) {
			return;
		}
		this.pointCount = n;

		this.points = new Point[this.pointCount];
		
		for (int i = 0; i < this.pointCount; i++) {
			this.points[i] = point[i];
		}
		
		super.setStyle(null);
	}
	
	public static int countPoints(FigureList fl){
		int c = 0;
		for(Construction t = fl.first(); t != null; t = fl.next()){
			if(t instanceof Point){
				c++;
			}
		}
		return c;
	}

	public void setView(View view) {
		this.view = view;
	}

	public void setupPolygon(View v, Color color, boolean isFilled, Vector vectorPonto) {

		super.setColorFilled(color, isFilled);	
		
		this.points = new Point[vectorPonto.size()];
		int numberOfPoints = 0;
		int nV = vectorPonto.size();
		int i;
		
		// Guarda os valores dos pontos numa estrutura
		// mais segura
		Vector recordPointData = new Vector(vectorPonto.size());
		for(i=0; i<nV; i++){
			recordPointData.insertElementAt(vectorPonto.elementAt(i), i);
		}
		for(i=0; i<nV; i++){
			Point newPoint = (Point)recordPointData.elementAt(i);
			try{	
				// The array is as long as the input, so this index never exceeds it. Nulls are not
				// counted, so the next non-null point overwrites the slot.
				this.points[numberOfPoints] = newPoint;
			}catch(ArrayIndexOutOfBoundsException ie){}
			
			if (newPoint != null) {
				newPoint.addDependent(this);
				numberOfPoints++;
			} else {
				// The null is removed from the caller's vector, which shifts its later elements
				// down.
				vectorPonto.removeElementAt(numberOfPoints);
			}
		}
		
		// If any null was removed, the vertices are replaced by the origin, and the polygon is
		// still added to the view's figure list.
		if (nV != vectorPonto.size()) {
			this.points = new Point[vectorPonto.size()];
			for (i = 0; i < vectorPonto.size(); i++) {
				this.points[i] = new Point(0.0, 0.0);
			}
			v.getFigureList().add(this);
			return;
		}
		
		this.pointCount = vectorPonto.size();
		this.view = v;

		// The null check comes after v has already been used for the early return path.
		if (v == null) {
			System.err.println(errorPrefix + "Erro: em polígono, sem área");
		}
	}

	public int getPointCount() {
		return this.pointCount;
	}

	public Point[] getPoints() {
		return this.points;
	}
	
	/**
	 * Returns a new point at the origin when there are no points.
	 */
	public Point getFirstPoint(){
		try{
			return this.points[0];
		}catch(Exception e){
			System.err.println("Polígono: erro ao tentar pegar primeiro ponto! " + this.points + 
					": " + e);
			return new Point(0.0, 0.0);
		}
	}

	public static void reserveCapacity(int size) {
	}

	public int getIndex() {
		return index;
	}
	
	public String joinPointNames(){
		// Names are joined with commas; null vertices are skipped.
		String listedPoints = "";
		for(int i=0; i<this.points.length; i++){
			if(points[i]!=null){
				listedPoints += this.points[i].getLabel().getText() + ",";
			}
		}
		// Retira a última vírgula
		if(listedPoints.length()>0){
			listedPoints = listedPoints.substring(0,listedPoints.length()-1);
		}else{
			listedPoints = "";
		}
		return listedPoints;
	}
}
