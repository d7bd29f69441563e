/*
 * Holds the mirror line and the source semi-line of a reflection; built through Boundary's empty
 * constructor, it lists the mirror, then the source, as its elements.
 */
package belvoza.figures;

import belvoza.figure.Boundary;
import belvoza.figure.Line;
import belvoza.util.FigureList;

/**
 * A semi-line reflected in a mirror line.
 */
public class ReflectedSemiLine extends Boundary {
	private Line mirror;
	private Boundary source;

	public ReflectedSemiLine(Line mirror, Boundary source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public Boundary getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
