package belvoza.util;

import belvoza.figure.Construction;

import java.util.Vector;

/**
 * A list of constructions in insertion order, walked with first() and next().
 */
public class FigureList extends Vector<Construction> {
	/**
	 * One cursor per list, so two walks over the same list with first() and next() disturb each
	 * other.
	 */
	private int cursor;

	/**
	 * Resets the cursor; null when the list is empty.
	 */
	public Construction first(){
		cursor=0;
		return next();
	}

	/**
	 * The next element, or null at the end.
	 */
	public Construction next(){
		// Past the end the cursor stays put and every further call returns null.
		return cursor<size() ? get(cursor++) : null;
	}

	public static FigureList from(Vector v){
		FigureList fl=new FigureList();
		for(int i=0;i<v.size();i++)
			fl.add((Construction)v.elementAt(i));
		return fl;
	}
}
