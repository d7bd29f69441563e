package belvoza.figures;

import belvoza.figure.Figure;
import belvoza.util.FigureList;

/**
 * A figure that depends on no other construction.
 */
public class FreeObject extends Figure {
	/**
	 * No elements, so refresh never waits on a parent.
	 */
	public FigureList getElements() {
		return new FigureList();
	}
}
