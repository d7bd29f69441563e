package belvoza.figure;

import belvoza.util.FigureList;

/**
 * A point that runs on a line or a circle, at the parameter of its track.
 */
public class Trace extends Point {
	protected Figure track;
	protected double parameter;

	public Trace(){
	}

	public Trace(Figure track, double parameter){
		this.track=track;
		// addDependent files this point among the track's children, so it refreshes with the
		// track.
		track.addDependent(this);
		setParameter(parameter);
	}

	public FigureList getElements(){
		FigureList fl=new FigureList();
		fl.add(track);
		return fl;
	}

	public Figure getTrack(){
		return track;
	}

	public double getParameter(){
		return parameter;
	}

	public void setParameter(double t){
		parameter=t;
		// The track must be an Arc or a Line. Any other figure makes the cast throw
		// ClassCastException.
		Point p=track instanceof Arc ? ((Arc)track).pointAt(t) : ((Line)track).pointAt(t);
		// Starts a pass from this point, which also sets it updated.
		super.setLocation(p.getX(),p.getY());
	}

	/**
	 * Takes the parameter of p's projection on the track.
	 */
	public void moveTo(Point p){
		// Only the parameter of p's projection is kept, not p's exact location.
		setParameter(track instanceof Arc ? ((Arc)track).getParameterOf(p) : ((Line)track).getParameterOf(p));
	}

	/**
	 * Follows the track when it moves.
	 */
	public void refresh(){
		// Runs only once per pass, and only after the track has moved. The parameter is kept, and
		// the location follows the track.
		if(!isUpdated() && track.isUpdated())
			setParameter(parameter);
	}
}
