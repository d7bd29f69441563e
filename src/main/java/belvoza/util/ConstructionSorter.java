package belvoza.util;

import belvoza.figure.Construction;

import java.util.Comparator;
import java.util.Vector;

/**
 * Sorts constructions in creation order (ascending id), so parents come before children.
 */
public class ConstructionSorter {
	public static void sort(Vector v){
		// The Vector is raw, so an element that is not a Construction fails the cast with a
		// ClassCastException.
		v.sort(Comparator.comparingInt(c -> ((Construction)c).getId()));
	}
}
