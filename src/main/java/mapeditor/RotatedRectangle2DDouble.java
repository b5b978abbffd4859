/*
 * A rectangle whose outline is rotated by winkel degrees about its top-left corner whenever its
 * path is iterated; its stored bounds stay unrotated. Both overrides copy the caller's transform
 * and add the rotation to the copy, so the rotation applies first and the caller's transform after
 * it, and the caller's object is left unchanged. Example: at 90 degrees the corner (10, 0) maps to
 * (0, 10).
 */
package mapeditor;

import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.PathIterator;
import java.awt.geom.Rectangle2D;

public class RotatedRectangle2DDouble extends Rectangle2D.Double {
    private int winkel;
    private AffineTransform at;
    public RotatedRectangle2DDouble(int x, int y, int w, int h, int winkel){
        super(x, y, w, h);
        this.winkel=winkel;
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at) {
         if(at==null){
               at = new AffineTransform();
         }
         System.out.println("inget");
         AffineTransform mt = (AffineTransform)at.clone();
         mt.rotate(Math.toRadians(winkel), x,y);
         return super.getPathIterator(mt);
    }

    @Override
    public PathIterator getPathIterator(AffineTransform at, double flatness) {
        if(at==null){
              at = new AffineTransform();
        }
        System.out.println("inget2");
        AffineTransform mt = (AffineTransform)at.clone();
        mt.rotate(Math.toRadians(winkel), x,y);
        return super.getPathIterator(mt, flatness);
    }

    public static RotatedRectangle2DDouble line2dToRect2d(Line2D.Double line) {      //funzt ned
        return null;
    }
}
