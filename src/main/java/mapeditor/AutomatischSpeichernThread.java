/*
 * Saves the map of the given GUI, then sleeps two minutes, repeating for as long as the given
 * checkbox menu item is selected when each pass begins.
 */
package mapeditor;

import java.awt.HeadlessException;
import java.io.IOException;

import javax.swing.JCheckBoxMenuItem;

public class AutomatischSpeichernThread extends Thread {

    private JCheckBoxMenuItem automatedSaving;
    private GUI container;
    public AutomatischSpeichernThread(JCheckBoxMenuItem automatedSaving,GUI container) {
        this.automatedSaving = automatedSaving;
        this.container = container;
    }

    public void run(){

            while (automatedSaving.isSelected()) {

                // A failed save is ignored and the loop carries on.
                try {
                    container.saveMap();
                } catch (IOException ex) {
                } catch (HeadlessException ex) {
                }
                try {
                    Thread.sleep(1000 * 60 * 2);
                } catch (InterruptedException ex) {
                }

            }

    }

}
