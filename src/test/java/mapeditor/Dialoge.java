package mapeditor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * Runs a test's action on the event thread and answers the modal dialogs that it opens, one step
 * a dialog, in order. A modal dialog that no step is left for is closed and fails the test.
 */
class Dialoge {

    /** The messages of the option panes answered so far. */
    static final List<String> meldungen = new ArrayList<>();

    @SafeVarargs
    static void bediene(Runnable aktion, final Consumer<JDialog>... schritte) throws Exception {
        final Set<Window> erledigt = Collections.newSetFromMap(new IdentityHashMap<Window, Boolean>());
        final int[] n = {0};
        final boolean[] unerwartet = {false};
        Timer timer = new Timer(50, e -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && ((JDialog) w).isModal() && w.isShowing() && erledigt.add(w)) {
                    if (n[0] < schritte.length) {
                        schritte[n[0]++].accept((JDialog) w);
                    } else {
                        unerwartet[0] = true;
                        w.dispose();
                    }
                    return;
                }
            }
        });
        // A step may open the next dialog itself, so ticks must go on while one runs.
        timer.setCoalesce(false);
        timer.start();
        try {
            SwingUtilities.invokeAndWait(aktion);
        } finally {
            timer.stop();
        }
        assertEquals("answered dialogs", schritte.length, n[0]);
        assertFalse("a dialog no step was for", unerwartet[0]);
    }

    /** An input pane gets wert typed in; in any other pane wert is the chosen option. */
    static Consumer<JDialog> antwort(Object wert) {
        return d -> {
            JOptionPane pane = finde(d, JOptionPane.class, p -> true);
            meldungen.add(String.valueOf(pane.getMessage()));
            if (pane.getWantsInput()) {
                pane.setInputValue(wert);
                pane.setValue(JOptionPane.OK_OPTION);
            } else {
                pane.setValue(wert);
            }
        };
    }

    /** Chooses datei in a file chooser, under the filter set there. */
    static Consumer<JDialog> datei(File datei) {
        return d -> {
            JFileChooser chooser = finde(d, JFileChooser.class, c -> true);
            chooser.setSelectedFile(datei);
            chooser.approveSelection();
        };
    }

    static <T extends Component> T finde(Container c, Class<T> typ, Predicate<T> passt) {
        for (T t : alle(c, typ)) {
            if (passt.test(t)) {
                return t;
            }
        }
        return null;
    }

    static <T extends Component> List<T> alle(Container c, Class<T> typ) {
        List<T> liste = new ArrayList<>();
        for (Component k : c.getComponents()) {
            if (typ.isInstance(k)) {
                liste.add(typ.cast(k));
            }
            if (k instanceof Container) {
                liste.addAll(alle((Container) k, typ));
            }
        }
        return liste;
    }
}
