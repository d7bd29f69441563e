/*
 * Adds a mirror line to an interior circle; the source stays in InteriorCircle and is read back
 * through getSource, and getElements puts the mirror before it.
 */
package belvoza.figures;

import belvoza.figure.Line;
import belvoza.util.FigureList;

/**
 * An interior circle reflected in a mirror line.
 */
public class ReflectedInteriorCircle extends InteriorCircle {
	private Line mirror;

	public ReflectedInteriorCircle(Line mirror, InteriorCircle source) {
		super(source);
		this.mirror = mirror;
	}

	public Line getMirror() {
		return mirror;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(mirror);
		fl.add(getSource());
		return fl;
	}
}
