/*
 * Holds the measures a calculated value is built from; its size starts at zero and refresh only
 * forwards the pass to its own children.
 */
package belvoza.figures;

import belvoza.figure.Measure;
import belvoza.gui.View;
import belvoza.util.FigureList;

/**
 * A value calculated from other measures.
 */
public class Calculation extends Measure {
	private FigureList measures;

	public Calculation(FigureList measures) {
		super(0);
		this.measures = measures;
	}

	public FigureList getMeasures() {
		return measures;
	}

	/**
	 * Builds a new list on each call, so adding to the result leaves the stored list alone.
	 */
	public FigureList getElements() {
		FigureList fl = new FigureList();
		fl.addAll(measures);
		return fl;
	}

	public String format(View v) {
		return label + " = " + Math.round(getSize() * 100) / 100.0;
	}

	public boolean isValid() {
		return measures != null;
	}

	public void refresh() {
		for (int i = 0; i < children.size(); i++) {
			children.get(i).refresh();
		}
	}
}
