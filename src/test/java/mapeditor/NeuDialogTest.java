/*
 * Drives the new-map dialog NeuDialog through Swing and checks what the editor window GUI receives
 * after Create or Cancel. Each interaction runs through bediene. Each test builds a dialog with
 * neu, using a 400 by 400 size, the ball at 1.0,2.0 and a map file in a temporary folder. It then
 * finds widgets by type and English label, clicks them, and reads the opened editor through
 * editor(). Every test starts and ends with the US locale so that labels such as "Create" and
 * "Browse" match, and all windows are disposed afterwards so later lookups find no stale dialogs.
 */
package mapeditor;

import static mapeditor.Dialoge.alle;
import static mapeditor.Dialoge.antwort;
import static mapeditor.Dialoge.bediene;
import static mapeditor.Dialoge.datei;
import static mapeditor.Dialoge.finde;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFormattedTextField;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class NeuDialogTest {

    /**
     * JUnit creates a fresh folder for each test and deletes it afterwards, so chosen map and
     * template files never carry over to another test.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    /**
     * Target map file of every dialog built by neu; the tests expect it to exist only after
     * Create, not after Cancel.
     */
    private File map;

    @Before
    public void englisch() {
        Locale.setDefault(Locale.US);
        map = new File(ordner.getRoot(), "neu.mapgame1");
    }

    @After
    public void schliessen() throws Exception {
        // Reset again because startZeigtDenDialogInDerSystemsprache switches to German and French,
        // and a failure there would otherwise leave the next test looking for labels in the wrong
        // language.
        Locale.setDefault(Locale.US);
        // Disposes every window, including side dialogs, so zoomInDialog and editor only see
        // windows of the current test.
        bediene(() -> {
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    /**
     * The one-element array lets the lambda hand out the dialog it builds; a new File("") template
     * with mitVorlage false means no template is used.
     */
    private NeuDialog neu(File vorlage, boolean mitVorlage) throws Exception {
        NeuDialog[] d = new NeuDialog[1];
        bediene(() -> {
            d[0] = new NeuDialog(null, false, new Einstellungen(400, 400, 1.0, 2.0, map, vorlage, mitVorlage));
            d[0].setVisible(true);
        });
        return d[0];
    }

    private static JButton knopf(Container c, String text, int nummer) {
        // Returns the nummer-th button (counting from 0) whose text matches exactly, so knopf(c,
        // "Browse", 1) is the template's Browse; get() throws and fails the test if there are
        // fewer matches.
        return alle(c, JButton.class).stream().filter(b -> text.equals(b.getText())).skip(nummer).findFirst().get();
    }

    /** The path fields: the map file's first, the template's second. */
    private static JTextField pfad(NeuDialog d, int nummer) {
        // Spinner editors contain JFormattedTextField instances, so excluding them leaves only the
        // plain path fields in layout order.
        return alle(d.getContentPane(), JTextField.class).stream().filter(t -> !(t instanceof JFormattedTextField)).skip(nummer).findFirst().get();
    }

    private static JDialog zoomInDialog() {
        // Window.getWindows can still list disposed windows, so isDisplayable keeps an earlier,
        // disposed zoom dialog from being picked.
        return (JDialog) Arrays.stream(Window.getWindows()).filter(w -> w.isDisplayable() && w instanceof JDialog
                && "Zoom-in settings".equals(((JDialog) w).getTitle())).findFirst().get();
    }

    /** The editor window that "Erstellen" or "Abbrechen" started, once the event queue ran it. */
    private static GUI editor() throws Exception {
        bediene(() -> { });
        for (Frame f : Frame.getFrames()) {
            if (f instanceof GUI && f.isDisplayable()) {
                return (GUI) f;
            }
        }
        // Null means no displayable editor opened; the template test asserts on this with a
        // message.
        return null;
    }

    @Test
    public void startZeigtDenDialogInDerSystemsprache() throws Exception {
        // Under the US default locale, starting the program shows a NeuDialog titled "New map".
        bediene(() -> Main.main(new String[0]));
        assertTrue(Arrays.stream(Window.getWindows()).anyMatch(w -> w instanceof NeuDialog && w.isShowing()
                && "New map".equals(((NeuDialog) w).getTitle())));

        NeuDialog[] d = new NeuDialog[1];
        Locale.setDefault(Locale.GERMANY);
        bediene(() -> d[0] = new NeuDialog(null, false));
        assertEquals("Neue Map", d[0].getTitle());

        // French has no language file: the dialog reports this in a message, answered by
        // antwort(0) and recorded in Dialoge.meldungen, which is cleared first so only this
        // message is compared, and the title falls back to English.
        Locale.setDefault(new Locale("fr"));
        Dialoge.meldungen.clear();
        bediene(() -> d[0] = new NeuDialog(null, false), antwort(0));
        assertEquals(Arrays.asList("No language file fits the system language; English is used."), Dialoge.meldungen);
        assertEquals("New map", d[0].getTitle());
    }

    @Test
    public void erstellenUebergibtGroesseInPixelnBallZoomUndDatei() throws Exception {
        NeuDialog d = neu(new File(""), false);
        List<JSpinner> spinner = alle(d.getContentPane(), JSpinner.class);
        // The zoom-in dialog already exists after neu, so its X spinner is found without clicking
        // the toggle.
        JSpinner zoomX = alle(zoomInDialog().getContentPane(), JSpinner.class).get(0);
        bediene(() -> {
            spinner.get(0).setValue(600);
            spinner.get(1).setValue(500);
            spinner.get(2).setValue(3.0);
            spinner.get(3).setValue(4.0);
            zoomX.setValue(40);
            // Unit index 1 counts sizes in steps of 20 pixels: 600 becomes 30 and 500 becomes 25,
            // and the step drops to 1, so the next value is 31.
            finde(d.getContentPane(), JComboBox.class, c -> true).setSelectedIndex(1);
        });
        assertEquals(30, spinner.get(0).getValue());
        assertEquals(25, spinner.get(1).getValue());
        assertEquals(31, spinner.get(0).getNextValue());
        bediene(() -> {
            // 31 units are 620 pixels; the editor panel is 20 larger in each dimension, giving 640
            // wide and 25 × 20 + 20 = 520 high.
            spinner.get(0).setValue(31);
            knopf(d.getContentPane(), "Create", 0).doClick(0);
        });

        GUI gui = editor();
        assertEquals(new Dimension(640, 520), gui.zeichenPanel.getPreferredSize());
        // The ball spinners (3.0, 4.0) and zoom X (40) appear in the generated text, while the
        // other two zoom values keep their 10.0.
        assertTrue(gui.ausgabeGenText.getText().startsWith("BallPosition\n[3.0,4.0]\nStartgame.zoomin\n[40.0,10.0,10.0]\n"));
        assertEquals(map.getAbsoluteFile(), gui.file);
        // Create writes the map file right away, unlike Cancel.
        assertTrue(map.exists());
    }

    @Test
    public void zurueckInPixelnNimmtErstellenDieSpinner() throws Exception {
        NeuDialog d = neu(new File(""), false);
        List<JSpinner> spinner = alle(d.getContentPane(), JSpinner.class);
        JComboBox einheit = finde(d.getContentPane(), JComboBox.class, c -> true);
        bediene(() -> {
            spinner.get(0).setValue(600);
            einheit.setSelectedIndex(1);
            // Switching to units and straight back keeps the pixel values (600 and 400) and
            // restores the step of 20, so the next value is 620.
            einheit.setSelectedIndex(0);
        });
        assertEquals(600, spinner.get(0).getValue());
        assertEquals(400, spinner.get(1).getValue());
        assertEquals(620, spinner.get(0).getNextValue());
        bediene(() -> {
            spinner.get(0).setValue(620);
            knopf(d.getContentPane(), "Create", 0).doClick(0);
        });
        // 620 + 20 = 640 wide and the untouched 400 + 20 = 420 high.
        assertEquals(new Dimension(640, 420), editor().zeichenPanel.getPreferredSize());
    }

    @Test
    public void zoomInEinstellungenImSeitendialog() throws Exception {
        NeuDialog d = neu(new File(""), false);
        JToggleButton zeigen = finde(d.getContentPane(), JToggleButton.class, b -> "Zoom-in settings".equals(b.getText()));
        bediene(() -> zeigen.doClick(0));
        JDialog zoom = zoomInDialog();
        assertTrue(zoom.isShowing());
        assertEquals(3, alle(zoom.getContentPane(), JSpinner.class).size());
        // Every component is at least as wide as it prefers, so no label or spinner is clipped.
        assertTrue(alle(zoom.getContentPane(), JComponent.class).stream().allMatch(k -> k.getWidth() >= k.getPreferredSize().width));
        // The side dialog sits directly left of the new-map dialog, its right edge on the main
        // dialog's left edge.
        assertEquals(d.getX(), zoom.getX() + zoom.getWidth());
        bediene(() -> knopf(zoom.getContentPane(), "Close", 0).doClick(0));
        assertFalse(zoom.isShowing());
        // Closing the side dialog also unselects its toggle, so one click opens it again.
        assertFalse(zeigen.isSelected());
    }

    @Test
    public void mapDateiBekommtDieEndungDesFilters() throws Exception {
        NeuDialog d = neu(new File(""), false);
        File level = new File(ordner.getRoot(), "level");
        List<FileFilter> filter = new ArrayList<>();
        // The second argument handles the file chooser that Browse opens: it records the offered
        // filters, then chooses "level" through datei.
        bediene(() -> knopf(d.getContentPane(), "Browse", 0).doClick(0), dialog -> {
            filter.addAll(Arrays.asList(finde(dialog, JFileChooser.class, c -> true).getChoosableFileFilters()));
            datei(level).accept(dialog);
        });
        assertTrue(filter.contains(GUI.raceMap));
        assertTrue(filter.contains(GUI.surviveMap));
        // The name was given without an extension, so the default filter's ".mapgame1" is
        // appended; with surviveMap chosen below, ".mapgame2" is appended instead.
        assertEquals(level.getAbsolutePath() + ".mapgame1", pfad(d, 0).getText());

        bediene(() -> knopf(d.getContentPane(), "Browse", 0).doClick(0), dialog -> {
            finde(dialog, JFileChooser.class, c -> true).setFileFilter(GUI.surviveMap);
            datei(level).accept(dialog);
        });
        assertEquals(level.getAbsolutePath() + ".mapgame2", pfad(d, 0).getText());
    }

    @Test
    public void vorlageWirdGewaehltUndLeerAngelegt() throws Exception {
        NeuDialog d = neu(new File(""), false);
        JButton durchsuchen = knopf(d.getContentPane(), "Browse", 1);
        // The template's Browse button stays disabled until the checkbox is clicked.
        assertFalse(durchsuchen.isEnabled());
        bediene(() -> finde(d.getContentPane(), JCheckBox.class, c -> true).doClick(0));
        assertTrue(durchsuchen.isEnabled());
        assertTrue(pfad(d, 1).isEnabled());

        // Cancel in the template's chooser takes no file, though the map's choice is still held.
        bediene(() -> knopf(d.getContentPane(), "Browse", 0).doClick(0), datei(new File(ordner.getRoot(), "level")));
        bediene(() -> durchsuchen.doClick(0), dialog -> finde(dialog, JFileChooser.class, c -> true).cancelSelection());
        assertEquals("", pfad(d, 1).getText());
        assertFalse(new File(ordner.getRoot(), "level.map").exists());

        bediene(() -> durchsuchen.doClick(0), datei(new File(ordner.getRoot(), "vorlage")));
        File vorlage = new File(ordner.getRoot(), "vorlage.map");
        assertEquals(vorlage.getAbsolutePath(), pfad(d, 1).getText());
        assertTrue(vorlage.exists());
        // Choosing "vorlage" appends ".map" and creates that template as an empty file at once.
        assertEquals(0, vorlage.length());
    }

    @Test
    public void erstellenMitVorlageZeigtDieMapDerVorlage() throws Exception {
        File vorlage = ordner.newFile("vorlage.map");
        String karte = "BallPosition\n[2.0,3.0]\nPlattform.static\n[2.0,2.0]\n[8.0,6.0]\nred\nSphere.ragdoll\n[12.0,8.0]\n2.0\nblue\n";
        Files.write(vorlage.toPath(), karte.getBytes(StandardCharsets.UTF_8));
        NeuDialog d = neu(vorlage, true);
        bediene(() -> knopf(d.getContentPane(), "Create", 0).doClick(0));

        GUI gui = editor();
        assertNotNull("the editor window opened", gui);
        // The editor shows the template's objects with its ball at 2.0,3.0 instead of the dialog's
        // 1.0,2.0; a Startgame.zoomin line with the default [30.0,10.0,10.0] is inserted after
        // BallPosition.
        String text = "BallPosition\n[2.0,3.0]\nStartgame.zoomin\n[30.0,10.0,10.0]\n"
                + "Plattform.static\n[2.0,2.0]\n[8.0,6.0]\nred\nSphere.ragdoll\n[12.0,8.0]\n2.0\nblue\n";
        assertEquals(text, gui.ausgabeGenText.getText());
        bediene(() -> {
            // saveMap throws the checked IOException, which the Runnable given to bediene cannot,
            // so it is rethrown unchecked.
            try {
                gui.saveMap();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        });
        assertEquals(text, new String(Files.readAllBytes(map.toPath()), StandardCharsets.UTF_8));
        // Saving writes only the map file; the template keeps its original text.
        assertEquals(karte, new String(Files.readAllBytes(vorlage.toPath()), StandardCharsets.UTF_8));
    }

    @Test
    public void abbrechenOeffnetDenEditorMitDenVorgaben() throws Exception {
        NeuDialog d = neu(new File(""), false);
        bediene(() -> knopf(d.getContentPane(), "Cancel", 0).doClick(0));
        GUI gui = editor();
        // Cancel still opens the editor with the defaults: 400 + 20 in both dimensions, the ball
        // at 1.0,2.0, no file, and nothing written.
        assertEquals(new Dimension(420, 420), gui.zeichenPanel.getPreferredSize());
        assertTrue(gui.ausgabeGenText.getText().startsWith("BallPosition\n[1.0,2.0]\n"));
        assertNull(gui.file);
        assertFalse(map.exists());
    }

    @Test
    public void eigenschaftenFensterZeigtDieEinstellungenNebenDemLeerenPanel() throws Exception {
        EigenschaftenFenster[] f = new EigenschaftenFenster[1];
        bediene(() -> f[0] = new EigenschaftenFenster(new Einstellungen(2, 400, 400, 2, 1.0, 2.0, 1.0, 1.0,
                new File("neueMap.map"), new File(""), false)));
        Container inhalt = f[0].getContentPane();
        // The window holds two parts: the settings column, and a second part that carries the
        // Create button.
        assertEquals(2, inhalt.getComponentCount());
        JPanel divers = finde((Container) inhalt.getComponent(0), JPanel.class,
                p -> p.getBorder() instanceof TitledBorder && "Diverse Einstellungen".equals(((TitledBorder) p.getBorder()).getTitle()));
        // The titled "Diverse Einstellungen" panel is present but holds no components.
        assertEquals(0, divers.getComponentCount());
        assertNotNull(knopf((Container) inhalt.getComponent(1), "Create", 0));
    }
}
