/*
 * Holds the shape marked for editing, its point handles as ellipses, and the index of the handle
 * being worked on, where -1 means none.
 */
package mapeditor;

import java.awt.Shape;
import java.awt.geom.Ellipse2D;

public class BearbeitenShape {

    private Shape markiertesShape;
    private Ellipse2D.Double [] punkte;
    private int indexMarkedPoint = - 1;
    public BearbeitenShape(){

    }
    public Shape getMarkiertesShape() {
        return markiertesShape;
    }

    public Ellipse2D.Double[] getPunkte() {
        return punkte;
    }

    /**
     * Passing no points to setMarkiertesShape stores an empty array, which still counts as set
     * here.
     */
    public boolean isNotNull(){
        return markiertesShape != null && punkte != null;
    }
    public void setMarkiertesShape(Shape markiertesShape, Ellipse2D.Double... punkte) {
        this.markiertesShape = markiertesShape;
        this.punkte = punkte;
    }

    public int getIndexMarkedPoint() {
        return indexMarkedPoint;
    }

    public void setIndexMarkedPoint(int indexMarkedPoint) {
        this.indexMarkedPoint = indexMarkedPoint;
    }
}
