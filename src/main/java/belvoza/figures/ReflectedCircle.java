/*
 * Holds the mirror line and the source circle of a reflection, both stored as given without null
 * checks; getElements lists the mirror before the source.
 */
package belvoza.figures;

import belvoza.figure.Arc;
import belvoza.figure.Line;
import belvoza.util.FigureList;

/**
 * A circle reflected in a mirror line.
 */
public class ReflectedCircle extends Arc {
	private Line mirror;
	private Arc source;

	public ReflectedCircle(Line mirror, Arc source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public Arc getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
