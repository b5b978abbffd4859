package mapeditor;

import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Line2D;
import java.awt.geom.Rectangle2D;

/**
 * The hit area of a line: a rectangle that reaches abstand units to both sides of the line and
 * past both of its ends, turned with the line.
 */
public class ShapeRectangle {

    public static Shape line2dToShapeRect(Line2D.Double line, double abstand) {
        double laenge = line.getP1().distance(line.getP2());
        // Built along the x axis from the first point, then turned into the line's direction.
        Rectangle2D.Double rect = new Rectangle2D.Double(-abstand, -abstand, laenge + 2 * abstand, 2 * abstand);
        AffineTransform at = new AffineTransform();
        at.translate(line.getX1(), line.getY1());
        at.rotate(line.getX2() - line.getX1(), line.getY2() - line.getY1());
        return at.createTransformedShape(rect);
    }
}
