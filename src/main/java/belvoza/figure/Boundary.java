package belvoza.figure;

/**
 * A semi-line from its start through its end.
 */
public class Boundary extends Segment {
	/**
	 * Leaves start and end as the Segment no-argument constructor sets them.
	 */
	public Boundary(){
	}

	public Boundary(Point p, Point q){
		super(p,q);
	}

	/**
	 * Passes the name and flag through to Segment unchanged.
	 */
	public Boundary(Point p, Point q, String n, boolean b){
		super(p,q,n,b);
	}

	public Boundary(int i){
		super(i);
	}
}
