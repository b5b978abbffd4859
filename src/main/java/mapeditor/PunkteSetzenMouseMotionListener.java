/*
 * Tracks the mouse over a drawing panel. Each move or drag maps the screen position back to
 * drawing coordinates through the inverse of the panel's transform, stores it in a shared point,
 * shows it rounded in a status label and repaints. The point is updated in place, so other holders
 * of the same reference see the latest position.
 */
package mapeditor;

import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;

import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SpinnerNumberModel;

public class PunkteSetzenMouseMotionListener implements MouseMotionListener {
	private ZeichenPanel panel;
	private Point2D.Double mausPunkt;
        private JLabel status;
        private SpinnerNumberModel dezStellen;
        private JMenuItem kommafuenf;
        private BearbeitenShape markiertesShape;

        public PunkteSetzenMouseMotionListener(ZeichenPanel zeichenPanel, Point2D.Double mausPunkt, JLabel status, SpinnerNumberModel dezStellen, JMenuItem kommafuenf, BearbeitenShape markiertesShape) {
            panel = zeichenPanel;
            this.mausPunkt = mausPunkt;
            this.status = status;
            this.dezStellen = dezStellen;
            this.kommafuenf = kommafuenf;
            this.markiertesShape = markiertesShape;
        }

	@Override
	public void mouseDragged(MouseEvent e) {
		mausBewegung(e);
	}

	@Override
	public void mouseMoved(MouseEvent e) {
		mausBewegung(e);
	}

	/**
	 * Example: if panel.at scales by 2, screen (100, 40) becomes (50, 20). If the transform can't
	 * be inverted, temp stays at (0, 0), which still gives a valid point.
	 */
	private void mausBewegung(MouseEvent e) {
		Point2D.Double temp = new Point2D.Double();
		try {
			System.out.println("------------x: " + e.getX() + "\n---------------y:" + e.getY());
			panel.at.inverseTransform(new Point2D.Double(e.getX(), e.getY()), temp);
		} catch (NoninvertibleTransformException ex) {
			//auf jeden Fall ein gültiger Wert...
		}
                mausPunkt.setLocation(temp);

                // Rounds with the digit count from the spinner and the state of the menu item.
                status.setText("["
                + Berechnungen.runden(mausPunkt.getX(), dezStellen.getNumber().intValue(), kommafuenf.isSelected())
                + ", " + Berechnungen.runden(mausPunkt.getY(), dezStellen.getNumber().intValue(), kommafuenf.isSelected())
                + "]");
		panel.repaint();
	}
}
