/*
 * Non-modal dialog placed beside the GUI window for entering a line by its two end points with
 * four sliders, writing the result straight into the GUI's shared lists. Each slider listener
 * copies its value into the matching label and repaints zeichenPanel. The button appends the line
 * to shapes, a type to lineTypes, a colour to farbenLinien and a text block to ausgabeGenText. It
 * then moves the sliders so the next line begins just after this one.
 */
package mapeditor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class LinienSetzerBySlider extends JDialog {

    /**
     * The owning window; its shapes, lineTypes, farbenLinien, radio buttons, text area and
     * zeichenPanel are read and written directly.
     */
    protected GUI container;

    private JSlider sliderX1;
    private JSlider sliderY1;

    private JSlider sliderX2;
    private JSlider sliderY2;

    private JLabel labelX1;
    private JLabel labelY1;

    private JLabel labelX2;
    private JLabel labelY2;

    /**
     * Value labels shown to the right of each slider; protected like container.
     */
    protected JLabel anzeigeValueX1;
    protected JLabel anzeigeValueY1;
    protected JLabel anzeigeValueX2;
    protected JLabel anzeigeValueY2;

    private JButton linienSetzen;

    public LinienSetzerBySlider(GUI container,String title) {
        super(container,title);
        this.container = container;
        // Places the dialog flush against the GUI window's right edge, level with its top.
        setLocation((int) container.getLocation().getX() + container.getWidth(), (int) container.getLocation().getY());
        // Closing only hides the dialog, so the same instance and its slider positions remain.
        setDefaultCloseOperation(HIDE_ON_CLOSE);


        //todo zelfe k tolle lösung ausdenken
        sliderX1 = new JSlider(JSlider.HORIZONTAL, -container.nullLinieX / container.zeichenPanel.groessenSkalierung, (container.zeichenPanel.getWidth() -container.nullLinieX ) / container.zeichenPanel.groessenSkalierung, (int) ((Ellipse2D.Double) container.shapes.get(0)).getX());
        // The listener looks up anzeigeValueX1 only when it fires; the label is assigned below,
        // and the constructor moves no slider before that.
        sliderX1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                anzeigeValueX1.setText(sliderX1.getValue() + "");
                container.zeichenPanel.repaint();
            }
        });
        // The range is the panel height in scaled units, shifted by the zero line, using integer
        // division: nullLinieY 100, height 500 and groessenSkalierung 10 give -10 to 40. The start
        // value requires shapes to be non-empty with an Ellipse2D.Double first, and JSlider
        // rejects a start value outside its range with IllegalArgumentException.
        sliderY1 = new JSlider(JSlider.HORIZONTAL, -container.nullLinieY / container.zeichenPanel.groessenSkalierung, (container.zeichenPanel.getHeight() -container.nullLinieY ) / container.zeichenPanel.groessenSkalierung, (int) ((Ellipse2D.Double) container.shapes.get(0)).getY());
        sliderY1.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                anzeigeValueY1.setText(sliderY1.getValue() + "");
                container.zeichenPanel.repaint();
            }
        });


        // Starts two units right of X1, so the first proposed line is horizontal and 2 units long;
        // if that exceeds the maximum, the constructor throws.
        sliderX2 = new JSlider(JSlider.HORIZONTAL, -container.nullLinieX / container.zeichenPanel.groessenSkalierung, (container.zeichenPanel.getWidth() -container.nullLinieX ) / container.zeichenPanel.groessenSkalierung, (int) ((Ellipse2D.Double) container.shapes.get(0)).getX()+2);
        sliderX2.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                anzeigeValueX2.setText(sliderX2.getValue() + "");
                container.zeichenPanel.repaint();
            }
        });
        sliderY2 = new JSlider(JSlider.HORIZONTAL, -container.nullLinieY / container.zeichenPanel.groessenSkalierung, (container.zeichenPanel.getHeight() -container.nullLinieY ) / container.zeichenPanel.groessenSkalierung, (int) ((Ellipse2D.Double) container.shapes.get(0)).getY());
        sliderY2.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                anzeigeValueY2.setText(sliderY2.getValue() + "");
                container.zeichenPanel.repaint();
            }
        });

        // The button carries the same caption as the dialog title.
        linienSetzen = new JButton(title);
        linienSetzen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Slider integers become the line's coordinates as they are, with no
                // groessenSkalierung applied; the type added next is always PLATFORM_STATIC.
                container.shapes.add(new Line2D.Double(sliderX1.getValue(), sliderY1.getValue(), sliderX2.getValue(), sliderY2.getValue()));
                //todo hier auch type von combobox
                container.lineTypes.add(LineType.PLATFORM_STATIC);
                //Bestimmen der farbe
                String farbeDerLinie = "";
                // Only the first selected of white, red and blue is used; with none selected, no
                // colour is added to farbenLinien and no colour name is written.
                if (container.rbWhite.isSelected()) {
                    container.farbenLinien.add(Color.WHITE);
                    farbeDerLinie = "white";
                } else if (container.rbRed.isSelected()) {
                    container.farbenLinien.add(Color.RED);
                    farbeDerLinie = "red";
                } else if (container.rbBlue.isSelected()) {
                    container.farbenLinien.add(Color.BLUE);
                    farbeDerLinie = "blue";
                }

                //todo dynamisch type
                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + "Plattform.static" + "\n");
                // With the line above, the appended block for sliders 3, 5, 8, 5 and red reads
                // Plattform.static, [3,5], [8,5], red, each on its own line.
                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + "[" + sliderX1.getValue() + ",");
                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + sliderY1.getValue() + "]\n");

                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + "[" + sliderX2.getValue() + ",");
                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + sliderY2.getValue() + "]\n");

                container.ausgabeGenText.setText(container.ausgabeGenText.getText() + farbeDerLinie + "\n");

                // Chains the next line onto this one: an end of (8,5) moves the start to (9,5) and
                // the end to (10,5). X2 is set after X1 so it reads the new X1; JSlider clamps
                // values past its maximum, and each setValue fires the label listeners.
                sliderX1.setValue(sliderX2.getValue() + 1);
                sliderY1.setValue(sliderY2.getValue());

                sliderX2.setValue(sliderX1.getValue() + 1);
                sliderY2.setValue(sliderY1.getValue());


                container.zeichenPanel.repaint();
                // Marks the map as changed since the last save.
                container.changedAfterSaving = true;
            }
        });


        labelX1 = new JLabel("X1");
        labelY1 = new JLabel("Y1");
        labelX2 = new JLabel("X2");
        labelY2 = new JLabel("Y2");

        // Labels start with the initial slider values, since the listeners fire only on later
        // changes.
        anzeigeValueX1 = new JLabel(sliderX1.getValue() + "");
        anzeigeValueY1 = new JLabel(sliderY1.getValue() + "");
        anzeigeValueX2 = new JLabel(sliderX2.getValue() + "");
        anzeigeValueY2 = new JLabel(sliderY2.getValue() + "");
        // Three columns (names, sliders with the button, values) and four rows of name, slider and
        // value, with the button below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);

        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);

        layout.setHorizontalGroup(layout.createSequentialGroup()

                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(labelX1)
                                        .addComponent(labelY1)
                                        .addComponent(labelX2)
                                        .addComponent(labelY2)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(sliderX1)
                                        .addComponent(sliderY1)
                                        .addComponent(sliderX2)
                                        .addComponent(sliderY2)
                                        .addComponent(linienSetzen)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(anzeigeValueX1)
                                        .addComponent(anzeigeValueY1)
                                        .addComponent(anzeigeValueX2)
                                        .addComponent(anzeigeValueY2)
                        )
        );
        layout.setVerticalGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelX1)
                                        .addComponent(sliderX1)
                                        .addComponent(anzeigeValueX1)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelY1)
                                        .addComponent(sliderY1)
                                        .addComponent(anzeigeValueY1))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelX2)
                                        .addComponent(sliderX2)
                                        .addComponent(anzeigeValueX2)
                        )
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(labelY2)
                                        .addComponent(sliderY2)
                                        .addComponent(anzeigeValueY2)
                        )
                        .addComponent(linienSetzen)
        );


        // Sizes the dialog to the preferred sizes of its components.
        this.pack();


    }
}
