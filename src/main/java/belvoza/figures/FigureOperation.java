package belvoza.figures;

import belvoza.figure.Figure;
import belvoza.util.FigureList;

/**
 * A figure obtained from its operands: the source first, then the figure that acts on it.
 */
public class FigureOperation extends Figure {
	private Figure[] operands;

	public FigureOperation(Figure[] operands) {
		// The array is kept as given. Its order is source first, then the acting figure.
		this.operands = operands;
	}

	public Figure[] getOperands() {
		return operands;
	}

	public FigureList getElements() {
		FigureList fl = new FigureList();
		// The elements keep the operand order. A null array throws here.
		for (int i = 0; i < operands.length; i++) {
			fl.add(operands[i]);
		}
		return fl;
	}
}
