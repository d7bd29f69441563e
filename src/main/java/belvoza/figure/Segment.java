/*
 * A Line bounded by its start and end points. Intersections come from Line and are then filtered
 * through isOnSegment, while pointAt and getParameterOf convert between a parameter t and a point,
 * falling back to an end point when off the segment. The constructor that takes a name, and
 * setWithLabel, register the segment as a dependent of both end points. refresh acts once per
 * update round, and only after both end points are updated.
 */
package belvoza.figure;

import belvoza.gui.Constants;
import belvoza.gui.Settings;

public class Segment extends Line{
    public Segment(){
                    super();
    }
    public Segment(Point p,Point q){
    				super(p,q);
    }
    
    public Segment(Point p,Point q,String n,boolean b){
    	start=p;
    	end=q;
    	setColor(Settings.segmentColor());
    	setLabel(new TextLabel(n,this,b));
    	start.addDependent(this);
    	end.addDependent(this);
    }
    public Segment(int i){
                    setId(i);
    }
    
    
    public void setWithLabel(Point p,Point q,String n,boolean b){
        start=p;
        end=q;
        setColor(Settings.segmentColor());
        setLabel(new TextLabel(n,this,b));
        start.addDependent(this);
        end.addDependent(this);
    }
    
    /**
     * t comes from the foot of the perpendicular through p, measured along x, or along y for a
     * vertical segment: on (0,0)-(4,2), p=(1,3) gives foot (2,1) and t=0.5. The overriding
     * intersectLine returns null when the foot lies off the segment, and then the nearer end gives
     * 0 or 1.
     */
    public double getParameterOf(Point p){
        double t=0;
        Point r;
        Line q=super.perpendicularThrough(p);
        r=intersectLine(q);
        if(r!=null){
            if(end.getX()-start.getX()!=0)
                t=(r.getX()-start.getX())/(end.getX()-start.getX());
            else
                t=(r.getY()-start.getY())/(end.getY()-start.getY());
        }
        else{
            if(getStart().distanceTo(p)<getEnd().distanceTo(p)){
                t=0;
            }
            else{
                t=1;
            }
        }
        return t;
    }

    /**
     * For a=0.5 on (0,0)-(4,2) this yields (2,1); a point failing isOnSegment is replaced by
     * the nearer end, as in getParameterOf: the start for a<0, the end otherwise.
     */
    public Point pointAt(double a){
        double x,y;
        Point q;
        x=getStart().getX()+ a*(getEnd().getX()-getStart().getX());
        y=getStart().getY()+ a*(getEnd().getY()-getStart().getY());
        q=new Point(x,y);
        if(isOnSegment(q)){
            return q;
        }
        else if(a<0)
            return new Point(getStart().getX(),getStart().getY());
        else
            return new Point(getEnd().getX(),getEnd().getY());
        
    }

    /**
     * Tests perpendicular distance to the carrier line against epsilon and the projection along
     * the direction against the start and, but for a semi-line, the end, within epsilon too.
     */
    public boolean isOnSegment(Point p){
        Point p1=getStart(),p2=getEnd();
        try{
                    double eps=Constants.epsilon;
        try{
        double x1,y1,x2,y2,xp,yp,norma,normavet,k,k1,k2,k3,k4,k5;
        x1=p1.getX();
        y1=p1.getY();
        x2=p2.getX();
        y2=p2.getY();
        xp=p.getX();
        yp=p.getY();
        k1=(x2-x1);
        k2=(y2-y1);
        // For a zero-length segment norma is 0, the divisions give NaN and every comparison below
        // is false, so the method returns false.
        norma=Math.sqrt(k1*k1+k2*k2);
        // (k3,k4): unit direction of the segment; (k1,k2): unit normal
        k3=k1/norma;
        k4=k2/norma;
        k1=-k2/norma;
        k2=k3;
        k5=k1*x1+k2*y1;
        normavet=k1*xp+k2*yp;
        // k is the signed perpendicular distance of p from the carrier line.
        k=k5-normavet;
        
            double kp1,kp2,kp3;
            kp1=k3*x1+k4*y1;
            kp3=k3*x2+k4*y2;
            kp2=k3*xp+k4*yp;

            // The projection must lie between the start's (kp1) and the end's (kp3); a semi-line
            // has no end bound.
            if(Math.abs(k)<=eps&&kp1-eps<=kp2&&(this instanceof Boundary||kp2<=kp3+eps))
            	return true;
            
        }
        catch(Exception Exc1){
        return false;
        }
                    }catch(Exception Exc2){
                        return false;}
                    return false;
        
    }
    
    
    public void refresh(){
        
        // Runs only when not yet updated and when both end points exist and are updated;
        // setUpdated comes before the children so that a cycle back to this segment stops.
        if(!isUpdated()&& start!=null && end!=null
        		 && start.isUpdated() && end.isUpdated()
            )
        {
            Figure f=(Figure)getChildren().first();
            setUpdated(true);
            for(;f!=null;f=(Figure)getChildren().next())
                f.refresh();
            // Every dependent is cast to Measure, and the list is assumed non-null.
            for(Measure m=(Measure)getDependents().first();m!=null;m=(Measure)getDependents().next())
                    m.refresh();
            if(getLabel()!=null)
                    getLabel().refresh();
        }
    }
    
    /**
     * Returns {m, c} for y = m*x + c, or null for a vertical segment: (0,1)-(2,5) gives a=-2,
     * b=-4, m=2 and c=1.
     */
    public double [] getCoefficients(){
        double []coef=new double[2];
        double a,b;
        a=start.getX()-end.getX();
        b=start.getY()-end.getY();
        if(a==0){
               return null;
        }
        else{
                a=b/a;
                coef[0]=a;b=-a*start.getX()+start.getY();
                coef[1]=b;
        }
	return coef;
    }
    /**
     * Keeps Line's intersection only if it lies on this segment; here only this segment's bounds
     * are checked.
     */
    public Point intersectLine(Line l){
        Point r;
        r=super.intersectLine(l);
        if(r==null)
        {
            return null;
        }
        else
        {
            if(isOnSegment(r))
                return r;
            else
                return null;
        }
    }

    public Point intersectWith(Segment s){
        Point r;
        r=super.intersectWith(s);
        if(r==null)
        {
            return null;
        }
        else
        {
            if(isOnSegment(r))
                return r;
            else
                return null;
        }
    }
    
    public Point intersectBounded(Boundary b){
        Point r=super.intersectBounded(b);
        if(r==null)
            return null;
        else{
            if(isOnSegment(r))
                return r;
            else
                return null;
        }
    }

    /**
     * Points on the segment are kept and moved to index 0: if only the second lies on it the
     * result is [second, null], and if neither does the result is null.
     */
    public Point[] intersectArc(Arc c){
        Point r[]=super.intersectArc(c);
        if(r==null){
            return null;
        }
        else{
            if(isOnSegment(r[0])){
                if(isOnSegment(r[1]))
                    return r;
                else{
                    r[1]=null;
                    return r;
                }
            }
            else{
                if(isOnSegment(r[1])){
                    r[0] = r[1];
                    r[1] = null;
                    return r;
                }
                else
                {
                    return null;
                }
            }
        }
    }
}
