/*
 * Holds a source polygon and the two points of the translation vector, stored as given; the vector
 * is end minus start, so a start of (2, 0) and an end of (2, 5) give (0, 5). getElements returns
 * the source, vectorStart and vectorEnd in a new list on each call.
 */
package belvoza.figures;

import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.util.FigureList;

/**
 * A polygon translated by the vector from one point to another.
 */
public class TranslatedPolygon extends PolygonFigure {
	private PolygonFigure source;
	private Point vectorStart;
	private Point vectorEnd;

	public TranslatedPolygon(PolygonFigure source, Point vectorStart, Point vectorEnd) {
		this.source = source;
		this.vectorStart = vectorStart;
		this.vectorEnd = vectorEnd;
	}

	public PolygonFigure getSource() {
		return source;
	}

	public Point getVectorStart() {
		return vectorStart;
	}

	public Point getVectorEnd() {
		return vectorEnd;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(source);
		fl.add(vectorStart);
		fl.add(vectorEnd);
		return fl;
	}
}
