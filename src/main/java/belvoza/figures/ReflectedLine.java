/*
 * Holds the mirror line and the source line of a reflection, both stored as given; getElements
 * lists the mirror first, then the source.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.util.FigureList;

/**
 * A line reflected in a mirror line.
 */
public class ReflectedLine extends Line {
	private Line mirror;
	private Line source;

	public ReflectedLine(Line mirror, Line source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public Line getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
