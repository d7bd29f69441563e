package belvoza.figures;

import belvoza.figure.Figure;
import belvoza.figure.Point;
import belvoza.util.FigureList;

/**
 * A point that lies on another figure, its base.
 */
public class PointOnObject extends Point {
	private Figure base;

	/**
	 * The base is stored as given, unchecked.
	 */
	public PointOnObject(Figure base) {
		this.base = base;
	}

	public Figure getBase() {
		return base;
	}

	/**
	 * The only element is the base, so this point waits for it in refresh.
	 */
	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.add(base);
		return fl;
	}
}
