/*
 * Map snapshot: shapes, colours and line types as arrays plus generated text, kept by reference in
 * public fields.
 */
package mapeditor;

import java.awt.Color;
import java.awt.Shape;

public class MapZustand {
    public Shape[] shapes;
    public Color [] farben;
    public LineType [] types;
    public String genText;
    public MapZustand(Shape[] shapes, String genText,Color [] farben,LineType[] types){

        this.shapes = shapes;
        this.genText = genText;
        this.farben = farben;
        this.types = types;
    }
}
