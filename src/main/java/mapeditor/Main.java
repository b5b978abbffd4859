/*
 * Starts the editor by showing a NeuDialog with no owner. The two starteGUI overloads create and
 * show a GUI, either from the given size, ball start, initial zoom values, map file and template
 * choice, or from GUI's no-argument constructor.
 */
package mapeditor;

import java.io.File;

import javax.swing.SwingUtilities;

public class Main {
    private GUI fenster;
    //todo (maybe) add reset option on map

    public static void main(String args []){
        NeuDialog dialog = new NeuDialog(null,false);
        dialog.setVisible(true);
    }
    public static void starteGUI(int height, int width, double ballPosX, double ballPosY, double zoomInStartX, double zoomInStartY, double zoomInStartZ, File file, boolean vorlageVerwenden, File vorlageFile){
        // Runs on the Swing event thread, so starteGUI returns before the window exists.
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                GUI fenster = new GUI(height,width, ballPosX, ballPosY, zoomInStartX, zoomInStartY, zoomInStartZ, file, vorlageVerwenden, vorlageFile);
                fenster.setVisible(true);
            }
        });
    }
    public static void starteGUI(){
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                GUI fenster = new GUI();
                fenster.setVisible(true);
            }
        });


    }
}
