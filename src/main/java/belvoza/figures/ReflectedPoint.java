/*
 * Holds the mirror line and the source point of a reflection; getElements lists the mirror, then
 * the source, and Figure's refresh waits until every Figure among them is updated.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A point reflected in a mirror line.
 */
public class ReflectedPoint extends Point {
	private Line mirror;
	private Point source;

	public ReflectedPoint(Line mirror, Point source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public Point getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
