/*
 * Holds the mirror line and the source segment of a reflection; it is built through Segment's
 * no-argument constructor, and getElements lists the mirror, then the source, in a new list per
 * call.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.figure.Segment;
import belvoza.util.FigureList;

/**
 * A segment reflected in a mirror line.
 */
public class ReflectedSegment extends Segment {
	private Line mirror;
	private Segment source;

	public ReflectedSegment(Line mirror, Segment source) {
		this.mirror = mirror;
		this.source = source;
	}

	public Line getMirror() {
		return mirror;
	}

	public Segment getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(source);
		return fl;
	}
}
