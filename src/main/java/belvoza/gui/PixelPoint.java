package belvoza.gui;

import belvoza.figure.Point;

/**
 * A pixel of the canvas; the figure point (x, y) is the pixel (x, -y).
 */
public class PixelPoint {
	private long x;
	private long y;

	public PixelPoint(long x, long y){
		this.x=x;
		this.y=y;
	}

	public long getX(){
		return x;
	}

	public long getY(){
		return y;
	}

	public void setLocation(long x, long y){
		this.x=x;
		this.y=y;
	}

	public Point toPoint(){
		// Only y changes sign: pixel (5,10) becomes figure point (5,-10).
		return new Point(x,-y);
	}
}
