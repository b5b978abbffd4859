/*
 * Builds a modal settings dialog from an Einstellungen object. One cell holds a panel with an
 * empty titled border, and the other reuses the content pane of a NeuDialog built from the same
 * settings; main opens it with sample values.
 */
package mapeditor;

import java.awt.GridLayout;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;

public class EigenschaftenFenster extends JDialog{

    private Einstellungen einstellungen;

    //todo anpassen

    public EigenschaftenFenster(Einstellungen einstellungen){
        setTitle("Eigenschaften");
        setModal(true);
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setLocation(200, 200);

        this.einstellungen = einstellungen;
        // One row, two columns, 10 px gaps; cells fill in add order, so the createRightPart panel
        // ends up on the left.
        getContentPane().setLayout(new GridLayout(1,2,10,10));
        getContentPane().add(createRightPart());
        getContentPane().add(new NeuDialog(null,false,einstellungen).getContentPane());
        pack();
    }

    private JPanel createRightPart(){
        JPanel grossesPanel = new JPanel();
        JPanel divEinstellungen = new JPanel();
        divEinstellungen.setBorder(BorderFactory.createTitledBorder("Diverse Einstellungen"));


        // The layout places only divEinstellungen, which has no children, so just its border
        // shows.
        GroupLayout layout = new GroupLayout(grossesPanel);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(layout.createParallelGroup()
        .addComponent(divEinstellungen)
        );
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(divEinstellungen));


        grossesPanel.setLayout(layout);
        return grossesPanel;
    }

    public static void main(String args []){
        EigenschaftenFenster fenster = new EigenschaftenFenster(new Einstellungen(2,400,400,2,1.0,2.0,1.0,1.0,new File("neueMap.map"),new File(""),false));
        fenster.setVisible(true);
    }
}
