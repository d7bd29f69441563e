/*
 * Holds the program's default colours, the canvas drag state and the status line, and forms a
 * script file's name by prefixing the name ScriptModel gives for an index. The colour and drag
 * members are static, so all instances share them.
 */
package belvoza.gui;

import belvoza.dialog.ScriptModel;
import belvoza.figure.Arc;
import belvoza.figure.Construction;
import belvoza.figure.Line;
import belvoza.figure.Point;
import belvoza.figure.Segment;
import belvoza.figure.TextLabel;

import java.awt.Color;

/**
 * The program's settings: default colours, the drag state of the canvas and the script files.
 */
public class Settings extends ScriptModel {
	/**
	 * The folder of the script files; empty, the names are taken as they are given.
	 */
	public static final String ECS_PREFIX="";
	public static final Color backgroundColor=new Color(0,0,96);
	static boolean dragging=false;
	/**
	 * Shared mutable point: getDragStart returns this same object, so a caller's setLocation
	 * changes it for every reader.
	 */
	static PixelPoint dragStart=new PixelPoint(0,0);
	public MessageLog statusBar;

	public Settings(MessageLog statusBar){
		this.statusBar=statusBar;
	}

	public static Color getPointColor(){
		return Color.blue;
	}

	public static Color getLineColor(){
		return Color.black;
	}

	public static Color segmentColor(){
		return new Color(0,128,0);
	}

	public static Color circleColor(){
		return Color.red;
	}

	public static Color getTextColor(){
		return Color.black;
	}

	public static Color defaultColor(Construction c){
		if(c instanceof Point)
			return getPointColor();
		// Segment is tested before Line, so a construction that is both gets the segment colour; a
		// Boundary, being a Segment, gets Color(0, 128, 0).
		if(c instanceof Segment)
			return segmentColor();
		if(c instanceof Line)
			return getLineColor();
		if(c instanceof Arc)
			return circleColor();
		if(c instanceof TextLabel)
			return getTextColor();
		return Color.black;
	}

	public static int getLabelMargin(){
		return 2;
	}

	public static boolean isDragging(){
		return dragging;
	}

	public static PixelPoint getDragStart(){
		return dragStart;
	}

	public String getScriptFile(int i){
		return ECS_PREFIX+getScriptName(i);
	}
}
