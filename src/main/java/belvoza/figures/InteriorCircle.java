/*
 * Wraps a source circle as a disc; the source is its only element and is private, so subclasses
 * reach it through getSource.
 */
package belvoza.figures;

import belvoza.figure.Arc;
import belvoza.util.FigureList;

/**
 * The interior (the disc) of a circle.
 */
public class InteriorCircle extends Arc {
	private Arc source;

	public InteriorCircle(Arc source) {
		this.source = source;
	}

	public Arc getSource() {
		return source;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(source);
		return fl;
	}
}
