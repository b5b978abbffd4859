/*
 * Draws the editor's map on a black panel. Shapes, colours, line types, zoom and the mouse point
 * are all read from the shared GUI object and painted through one affine transform that maps model
 * units to pixels. On each repaint the transform is rebuilt, then the panel draws the axes, the
 * optional grid, the ball and the map shapes. After those come the placement preview, the hover
 * marker with its handles, the drag preview and the helper-window line. Hovering is worked out
 * during painting: the panel writes the marked shape and handle index into
 * container.markiertesShape, so that state changes only when the panel repaints.
 */
package mapeditor;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.Stroke;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;

import javax.swing.JPanel;

public class ZeichenPanel extends JPanel {
	private GUI container; //zum globalen Zugriff auf die Zeichenwerte
	/**
	 * Holds the stroke the Graphics2D had when drawPanel began. It is put back at the end so that
	 * later painting is not left with a model-unit stroke.
	 */
	private Stroke str;
	private boolean fullScreen;
	/**
	 * Model-to-pixel mapping, updated in place by refreshAT on every paint rather than replaced.
	 */
	protected AffineTransform at;
	/**
	 * One model unit spans groessenSkalierung * zoomFaktor pixels, for example 20 pixels at zoom 1
	 * with the constructor's value.
	 */
	protected int groessenSkalierung;
	protected Rectangle rect;
	
	public ZeichenPanel(GUI container, boolean fullScreen) {
		this.container = container;
		this.fullScreen = fullScreen;
		setBackground(Color.BLACK);
		rect = new Rectangle();
		groessenSkalierung = 20;
		at = new AffineTransform();
		// The panel has no size yet at this point, so getHeight() is 0 and the y offset is based
		// on height 0. drawPanel rebuilds the transform once the panel is laid out.
		refreshAT();
	}
	
	/**
	 * Transforms apply to a point in reverse order. A model point is first scaled by
	 * groessenSkalierung, then scaled by zoom with y negated so that up is positive, then shifted
	 * so the origin sits nullLinie * zoom pixels from the left and bottom edges. Example: with
	 * zoom 1, nullLinieX 100, nullLinieY 50 and height 600, the point (2, 3) maps to (140, 490).
	 */
	protected final void refreshAT() {
		AffineTransform temp = new AffineTransform();
		temp.translate(container.nullLinieX*container.zoomFaktor, this.getHeight()-(container.nullLinieY*container.zoomFaktor));
		temp.scale(container.zoomFaktor, -container.zoomFaktor);
		temp.scale(groessenSkalierung, groessenSkalierung);
		at.setTransform(temp);
	}
	
	@Override
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);

		this.drawPanel((Graphics2D) g);
	}
	private void drawPanel(Graphics2D g2d) {
		refreshAT();
		// transform() concatenates with the Graphics' existing transform, so all coordinates below
		// are in model units, not pixels.
		g2d.transform(at);
		
		str = g2d.getStroke();
		
		// The width is 4 / 20 = 0.2 model units, which becomes 4 * zoomFaktor pixels after the
		// transform.
		g2d.setStroke(new BasicStroke(4/(float)groessenSkalierung));
		
		g2d.setColor(Color.WHITE);
		// Draws the axes along y = 0 and x = 0. The start value uses integer division, so
		// nullLinieX 110 gives -5, not -5.5.
		g2d.drawLine(-container.nullLinieX/groessenSkalierung, 0, getWidth(), 0);
		g2d.drawLine(0, -container.nullLinieY/groessenSkalierung, 0, getHeight());
		
		double x;
		
		x = container.modelGitterGroesse.getNumber().doubleValue();
		
		if(container.menuGitterEinschalten.isSelected()) {
			// A width of 0.1 / zoom model units, times the 20 * zoom scale, gives a 2-pixel grid
			// line at any zoom.
			g2d.setStroke(new BasicStroke((float) (0.1/container.zoomFaktor)));
			// Draws positive-side lines at multiples of the grid step x. The count is width / x +
			// 5, so a width of 800 with step 1 draws 805 lines.
			for (int i = 0; i < (this.getWidth()/x+5); i++) {
				Line2D.Double tempLine = new Line2D.Double(i*x, (-container.nullLinieY), i*x, this.getHeight());
				g2d.draw(tempLine);
			}	
			for (int i = 0; i < (this.getHeight()/x); i++) {
				Line2D.Double tempLine = new Line2D.Double((-container.nullLinieX), i*x, this.getWidth(), i*x);
				g2d.draw(tempLine);
			}
			// Negative-side lines stop once i * x reaches the origin offset in model units,
			// nullLinieX / groessenSkalierung. For example, nullLinieX 100 with step 1 draws 5
			// lines (i = 0 to 4).
			for (int i = 0; i < (container.nullLinieX/(x*groessenSkalierung)); i++) {
				Line2D.Double tempLine = new Line2D.Double((-x)*i,  (-container.nullLinieY), (-x)*i, this.getHeight());
				g2d.draw(tempLine);
			}
			for (int i = 0; i < (container.nullLinieY/(x*groessenSkalierung)); i++) {
				Line2D.Double tempLine = new Line2D.Double( (-container.nullLinieX),  (-i*x), this.getWidth(), (-i*x));
				g2d.draw(tempLine);
			}
			
		}
		System.gc();	

		// Ball (first shape)
		g2d.setStroke(new BasicStroke((float) (5*container.zoomFaktor/groessenSkalierung), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER));
		g2d.setColor(Color.YELLOW);
		// Index 0 of shapes is the ball, which is drawn filled in yellow. An empty shapes list
		// throws IndexOutOfBoundsException here.
		g2d.draw(container.shapes.get(0));
		g2d.fill(container.shapes.get(0));

		g2d.setColor(Color.WHITE);
		
		for (int i = 1; i < container.shapes.size(); i++) {
			// lineTypes and farbenLinien have no entry for the ball, so shape i uses entry i - 1
			// of each.
			LineType actualLineType = container.lineTypes.get(i-1);
			Color actualColor = container.farbenLinien.get(i-1);
			// Static platforms and static spheres are drawn two steps darker than their stored
			// colour. Text events are drawn in darkened white, static goals in dark orange and
			// ragdoll goals in orange. All other types use their stored colour.
			if (actualLineType == LineType.PLATFORM_STATIC) {
				g2d.setColor(actualColor.darker().darker());
			} else if (actualLineType == LineType.TEXT_EVENT) {
				g2d.setColor(Color.WHITE.darker());
			} else if (actualLineType == LineType.GOAL_STATIC) {
				g2d.setColor(Color.ORANGE.darker());
			} else if (actualLineType == LineType.GOAL_RAGDOLL) {
				g2d.setColor(Color.ORANGE);
			} else if (actualLineType == LineType.SPHERE_RAGDOLL) {
				g2d.setColor(actualColor);
			} else if (actualLineType == LineType.SPHERE_STATIC) {
				g2d.setColor(actualColor.darker().darker());
			} else {
				g2d.setColor(actualColor);
			}
			
			System.out.println("i: "+i);
		
			g2d.draw(container.shapes.get(i));
			// Only the two goal types are filled; every other shape is drawn as an outline only.
			if (actualLineType == LineType.GOAL_RAGDOLL || actualLineType == LineType.GOAL_STATIC) {
				g2d.fill(container.shapes.get(i));
			}
		}
		
		
		// Shows the placement preview while a first point is pending and line placing is on.
		// Platform-like items get a dashed line to the mouse, and spheres and goals get a dashed
		// circle centred on tempPoint.
		if (container.tempPoint != null && container.linieSetzenB.isSelected()) {
			// Text-event items replace the radio-button colour with the text-event grey.
			if (container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.TEXTEVENT.ordinal()))) {
				g2d.setColor(Color.WHITE.darker());
			}
			else if (container.rbWhite.isSelected()) {
				g2d.setColor(Color.WHITE);
			} else if (container.rbRed.isSelected()) {
				g2d.setColor(Color.RED);
			} else  {
				g2d.setColor(Color.BLUE);
			}
			
			// Dash and gap are 0.5 model units each, which is 10 * zoom pixels at the default
			// scale.
			float[] dash = {0.5f};
		    float dash_phase = 1;

		    g2d.setStroke(new BasicStroke((float) (2*container.zoomFaktor/groessenSkalierung), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER,
		            1f, dash, dash_phase));
			if (container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.PLATTFORM.ordinal()))
					|| container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.PLATTFORM_DESTRUCTIBLE.ordinal()))
					|| container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.TEXTEVENT.ordinal()))) {
				Shape linetemp = new Line2D.Double(container.tempPoint.getX(), container.tempPoint.getY(), container.mausPunkt.getX(),  container.mausPunkt.getY());
				g2d.draw(linetemp);
			} else if (container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.SPHERE_STATIC.ordinal()))
					|| container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.SPHERE_RAGDOLL.ordinal()))
					|| container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.GOAL_STATIC.ordinal()))
					|| container.comboLineSphere.getSelectedItem().equals(container.comboLineSphere.getItemAt(ComboLineSphereItems.GOAL_RAGDOLL.ordinal()))) {
				// The radius is the distance from tempPoint to the mouse. For example, (0, 0) to
				// (3, 4) gives radius 5 and ellipse bounds (-5, -5, 10, 10).
				double distance = Point2D.distance(container.tempPoint.getX(), container.tempPoint.getY(), container.mausPunkt.getX(), container.mausPunkt.getY());
				Shape spheretemp = new Ellipse2D.Double(container.tempPoint.getX()-distance, container.tempPoint.getY()-distance, 2*distance, 2*distance);
				g2d.draw(spheretemp);
			}
			
			g2d.setStroke(new BasicStroke((float) (5*container.zoomFaktor/groessenSkalierung)));
		}
		else {
			if (container.rbWhite.isSelected()) {
				g2d.setColor(Color.WHITE);
			} else if (container.rbRed.isSelected()) {
				g2d.setColor(Color.RED);
			} else  {
				g2d.setColor(Color.BLUE);
			}
			// With no pending point, a dot 0.2 model units across, centred on the mouse, shows the
			// cursor in the current colour.
			Shape temp = new Ellipse2D.Double((container.mausPunkt.getX())-0.1, (container.mausPunkt.getY())-0.1, 0.2, 0.2);
			g2d.fill(temp);
		}

		// Hover test: the first shape under the mouse becomes the marked shape and the loop
		// breaks. Each pass that does not match ends at setMarkiertesShape(null, null), so if no
		// shape is hit the marker ends up cleared.
		for (Shape s : container.shapes) {
			if (s instanceof Line2D.Double) {
				if (ShapeRectangle.line2dToShapeRect(((Line2D.Double)s), 0.5).contains(container.mausPunkt)) {
					// A line gets three handles, each 0.6 model units across, centred on its
					// midpoint, its start and its end, in that order.
					container.markiertesShape.setMarkiertesShape(s, 
							new Ellipse2D.Double(((Line2D.Double) s).getX1()+(((Line2D.Double) s).getX2()-((Line2D.Double) s).getX1())/2-0.3, ((Line2D.Double) s).getY1()+(((Line2D.Double) s).getY2()-((Line2D.Double) s).getY1())/2-0.3, 0.6, 0.6),
							new Ellipse2D.Double(((Line2D.Double) s).getX1()-0.3, ((Line2D.Double) s).getY1()-0.3, 0.6, 0.6),
							new Ellipse2D.Double(((Line2D.Double) s).getX2()-0.3, ((Line2D.Double) s).getY2()-0.3, 0.6, 0.6));
					// Picks the first handle that contains the mouse. Each miss writes -1, so the
					// final index is either the hit handle or -1.
					for (int i = 0; i < container.markiertesShape.getPunkte().length; i++) {
						if (container.markiertesShape.getPunkte()[i].contains(container.mausPunkt)) {
							container.markiertesShape.setIndexMarkedPoint(i);
							break;
						} else {
							container.markiertesShape.setIndexMarkedPoint(-1);
						}
					}
					
					// indexOf(s) - 1 again turns the shape index into a lineTypes index.
					if (container.lineTypes.get(container.shapes.indexOf(s)-1) == LineType.TEXT_EVENT) {
						// A font size of 1 is one model unit, which is 20 * zoom pixels on screen.
						g2d.setFont(new Font(Font.MONOSPACED, Font.BOLD, 1));
						// Text wird wegen der gespiegelten y-Achse kurz zurückgespiegelt
						g2d.scale(1, -1);
						g2d.setColor(Color.GRAY);
						// The text starts 0.5 model units to the right of the mouse. Its y is
						// negated to fit the flipped scale.
						g2d.drawString(container.textEvents.get(s), (float)(container.mausPunkt.getX()+0.5), -((float)container.mausPunkt.getY()));
						g2d.scale(1, -1);
					}
					System.out.println(s);
					
					break;
				} 
			} 
			else if (s instanceof Ellipse2D.Double) {
				if (s.contains(container.mausPunkt)) {
					System.out.println(s);

					// A circle gets two handles: one at its centre and one at its rightmost point,
					// width / 2 to the right of the centre.
					container.markiertesShape.setMarkiertesShape(s,
							new Ellipse2D.Double(((Ellipse2D.Double) s).getCenterX()-0.3, ((Ellipse2D.Double) s).getCenterY()-0.3, 0.6, 0.6),
							new Ellipse2D.Double(((Ellipse2D.Double) s).getCenterX()-0.3+((Ellipse2D.Double) s).getWidth()/2, ((Ellipse2D.Double) s).getCenterY()-0.3, 0.6, 0.6));
					for (int i = 0; i < container.markiertesShape.getPunkte().length; i++) {
						if (container.markiertesShape.getPunkte()[i].contains(container.mausPunkt)) {
							container.markiertesShape.setIndexMarkedPoint(i);
							break;
						} else {
							container.markiertesShape.setIndexMarkedPoint(-1);
						}
					}
					break;
				} 
			}
			container.markiertesShape.setMarkiertesShape(null, null);
		}
		if(container.markiertesShape.isNotNull()) {
			g2d.setColor(Color.GRAY);
			// The outline is 0.1 model units wider than the shape stroke, so the grey marker shows
			// around the shape.
			g2d.setStroke(new BasicStroke(  (float) (((5*container.zoomFaktor/groessenSkalierung+0.1)))   ));
			g2d.draw(container.markiertesShape.getMarkiertesShape());
			
			g2d.setColor(Color.WHITE);
			for (Ellipse2D.Double kreis : container.markiertesShape.getPunkte()) {
				g2d.fill(kreis);
			}
			// Draws the hovered handle over again in light grey; an index of -1 means no handle is
			// hovered.
			if (container.markiertesShape.getIndexMarkedPoint() >= 0) {
				g2d.setColor(Color.LIGHT_GRAY);
				g2d.fill(container.markiertesShape.getPunkte()[container.markiertesShape.getIndexMarkedPoint()]);
			}
			g2d.setStroke(str);
		}
		// Drag preview of the shape being edited, in the position getVerschobenesShape gives for
		// the current mouse point.
		if (container.bearbeitenShape != null && container.tempPointBearbeiten != null) {
			float[] dash = {0.5f};
		    float dash_phase = 1;

		    g2d.setStroke(new BasicStroke((float) (2*container.zoomFaktor/groessenSkalierung), BasicStroke.CAP_ROUND, BasicStroke.JOIN_MITER,
		            1f, dash, dash_phase));
		    
			// The ball has no farbenLinien entry, so it keeps whatever colour was set last.
			if (container.shapes.indexOf(container.bearbeitenShape) != 0) {
				g2d.setColor(container.farbenLinien.get(container.shapes.indexOf(container.bearbeitenShape)-1));
			}
			
			g2d.draw(container.getVerschobenesShape(container.mausPunkt));
		}
		
		if (container.zusatzFenster.isVisible()) {
			g2d.setStroke(new BasicStroke((float) (1*container.zoomFaktor/groessenSkalierung)));
			if (container.rbWhite.isSelected()) {
				g2d.setColor(Color.WHITE);
			} else if (container.rbRed.isSelected()) {
				g2d.setColor(Color.RED);
			} else  {
				g2d.setColor(Color.BLUE);
			}
			// The helper window's four text fields are parsed as integers and used as model
			// coordinates. Text that is not an integer makes parseInt throw NumberFormatException,
			// which ends this paint early.
			g2d.drawLine(Integer.parseInt(container.zusatzFenster.anzeigeValueX1.getText()), Integer.parseInt(container.zusatzFenster.anzeigeValueY1.getText()), Integer.parseInt(container.zusatzFenster.anzeigeValueX2.getText()), Integer.parseInt(container.zusatzFenster.anzeigeValueY2  .getText()));
		}
		// Restores the stroke saved at the start of drawPanel.
		g2d.setStroke(str);
	}
}
