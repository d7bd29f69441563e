/*
 * Holds the mirror line and the source polygon of a reflection, stored as given without checks;
 * getElements returns a new list on each call, with the mirror first and the source second.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.PolygonFigure;
import belvoza.util.FigureList;

/**
 * A polygon reflected in a mirror line.
 */
public class ReflectedPolygon extends PolygonFigure {
	private Line mirror;
	private PolygonFigure source;

	public ReflectedPolygon(Line mirror, PolygonFigure source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public PolygonFigure getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
