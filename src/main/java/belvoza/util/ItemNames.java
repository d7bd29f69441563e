package belvoza.util;

import belvoza.figure.Arc;
import belvoza.figure.Construction;
import belvoza.figure.Figure;
import belvoza.figure.Line;
import belvoza.figure.Locus;
import belvoza.figure.Measure;
import belvoza.figure.Point;
import belvoza.figure.PolygonFigure;
import belvoza.figure.TextLabel;
import belvoza.gui.View;

/**
 * The names of the items of a view: the name of an item, and the next free name for a new one.
 */
public class ItemNames {
	private View view;

	public ItemNames(View v){
		view=v;
	}

	/**
	 * The label text, else the type and id.
	 */
	public static String nameOf(Construction c, View v){
		String s=null;
		if(c instanceof Figure && ((Figure)c).getLabel()!=null)
			s=((Figure)c).getLabel().getText();
		else if(c instanceof TextLabel)
			s=((TextLabel)c).getText();
		else if(c instanceof Measure)
			s=((Measure)c).label;
		// A label with empty text also falls back to the type and id, e.g. "Point 3".
		if(s==null || s.length()==0)
			s=c.getClass().getSimpleName()+" "+c.getId();
		return s;
	}

	/**
	 * Points get A, B, C..., lines and segments a, b, c..., the others their kind and a number;
	 * i &gt;= 0 asks for the i-th name of the kind, -1 for the first one not in use.
	 */
	public String nextName(int i, Construction c){
		// i = -1 starts at n = 0 and counts up until a name is free.
		for(int n=Math.max(i,0);;n++){
			String s;
			// 26 letters, then a number: n=0 gives "A", n=25 "Z", n=26 "A1", n=27 "B1", n=52 "A2".
			if(c instanceof Point)
				s=(char)('A'+n%26)+(n<26 ? "" : ""+n/26);
			else if(c instanceof Line)
				s=(char)('a'+n%26)+(n<26 ? "" : ""+n/26);
			else
				s=kind(c)+(n+1);
			// A fixed index, i >= 0, returns its name even when that name is already taken.
			if(i>=0 || !inUse(s))
				return s;
		}
	}

	private static String kind(Construction c){
		if(c instanceof Arc)
			return "c";
		if(c instanceof PolygonFigure)
			return "P";
		if(c instanceof Locus)
			return "L";
		// "m" covers every kind not listed, including measures and text labels.
		return "m";
	}

	private boolean inUse(String s){
		FigureList fl=view.getFigureList();
		for(int k=0;k<fl.size();k++){
			// Matches against nameOf, so a fallback name such as "Point 3" also counts as in use.
			if(s.equals(nameOf(fl.get(k),view)))
				return true;
		}
		return false;
	}
}
