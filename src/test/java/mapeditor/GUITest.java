/*
 * Drives the map editor's window through JUnit, mostly in the way a user would: menu entries are
 * clicked by their English text, mouse events are sent to the drawing panel at map coordinates,
 * and the generated text is compared with blocks built from four constants. A fresh GUI is created
 * on the event thread before each test, and every window is disposed after it. Each action runs
 * through Dialoge.bediene, which answers the expected modal dialogs in order and fails the test on
 * any other. Tests that check messages clear the shared Dialoge.meldungen list first.
 */
package mapeditor;

import static mapeditor.Dialoge.antwort;
import static mapeditor.Dialoge.bediene;
import static mapeditor.Dialoge.datei;
import static mapeditor.Dialoge.finde;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.geom.Line2D;
import java.awt.geom.Point2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.MenuElement;
import javax.swing.TransferHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class GUITest {

    /**
     * The header an accepted map starts with; openMapWeistFalscheDateienAb shows that a text whose
     * first line is not BallPosition is rejected.
     */
    static final String KOPF = "BallPosition\n[1.0,2.0]\nStartgame.zoomin\n[30.0,10.0,10.0]\n";
    /**
     * One block each for a line, a sphere and a text event, written exactly as the editor writes
     * them back. LINIE runs from (2,2) to (8,6), with its midpoint at (5,4), which is where the
     * marking tests aim.
     */
    static final String LINIE = "Plattform.static\n[2.0,2.0]\n[8.0,6.0]\nwhite\n";
    static final String KUGEL = "Sphere.static\n[12.0,8.0]\n2.0\nblue\n";
    static final String TEXT = "Output.text\n[2.0,14.0]\n[6.0,14.0]\nHallo\n500\n";

    /**
     * Gives each test its own files and folders, which are removed after the test.
     */
    @Rule
    public TemporaryFolder ordner = new TemporaryFolder();

    private GUI gui;

    @BeforeClass
    public static void englisch() {
        // Menu texts, button texts and messages are matched in English. The one test that switches
        // to Locale.ENGLISH sets US back in a finally block, so later tests still see it.
        Locale.setDefault(Locale.US);
    }

    @Before
    public void oeffnen() throws Exception {
        // Run through bediene with no steps, so a modal dialog raised while the window is being
        // built fails the test instead of blocking it.
        edt(() -> {
            gui = new GUI();
            gui.setVisible(true);
        });
    }

    @After
    public void schliessen() throws Exception {
        edt(() -> {
            // Disposes dialogs and extra windows too, so none of them is still showing when the
            // next test's dialog scan runs.
            for (Window w : Window.getWindows()) {
                w.dispose();
            }
        });
    }

    static void edt(Runnable r) throws Exception {
        // With no steps, r runs on the event thread and the call waits for it to finish; any modal
        // dialog that r opens is closed and fails the test.
        bediene(r);
    }

    private String text() {
        return gui.ausgabeGenText.getText();
    }

    private JMenuItem menu(String text) {
        return eintrag(gui.getJMenuBar(), text);
    }

    /**
     * Depth-first search for the first item with exactly this text. A JMenu is itself a JMenuItem,
     * so a menu's own title matches too. Returns null when nothing matches, which the language
     * test checks for.
     */
    private static JMenuItem eintrag(MenuElement m, String text) {
        for (MenuElement e : m.getSubElements()) {
            if (e instanceof JMenuItem && text.equals(((JMenuItem) e).getText())) {
                return (JMenuItem) e;
            }
            JMenuItem t = eintrag(e, text);
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    private Runnable klickeMenu(String text) {
        // Returned as a Runnable so that it can run either inside edt or inside bediene along with
        // dialog steps; doClick(0) fires the action without a pressed-look pause.
        return () -> menu(text).doClick(0);
    }

    private JButton knopf(String text) {
        // Only the buttons inside the content pane are searched; returns null if no button has
        // this text.
        return finde(gui.getContentPane(), JButton.class, b -> text.equals(b.getText()));
    }

    private Runnable laden(String karte) {
        return () -> {
            try {
                // openMap's boolean result is dropped here. The IOException is wrapped because a
                // Runnable cannot throw a checked exception.
                gui.openMap(karte);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        };
    }

    /** Paints the panel as the screen would; painting marks the shape under the cursor. */
    private BufferedImage zeige() {
        // The image takes the panel's current size, which changes with zoom and the arrow buttons,
        // and is painted off-screen by a direct paint call.
        BufferedImage bild = new BufferedImage(gui.zeichenPanel.getWidth(), gui.zeichenPanel.getHeight(), BufferedImage.TYPE_INT_RGB);
        gui.zeichenPanel.paint(bild.getGraphics());
        return bild;
    }

    /** A mouse event at map coordinates (x, y), sent to the drawing panel. */
    private Runnable maus(int id, double x, double y) {
        return () -> {
            ZeichenPanel p = gui.zeichenPanel;
            // Refreshed first so that the transform matches the current size and zoom; the map
            // point is then turned into pixels and rounded to the nearest whole pixel.
            p.refreshAT();
            Point2D pixel = p.at.transform(new Point2D.Double(x, y), null);
            // Left button, click count 1, no modifiers; dispatchEvent delivers the event to the
            // panel's listeners before it returns.
            p.dispatchEvent(new MouseEvent(p, id, System.currentTimeMillis(), 0, (int) Math.round(pixel.getX()), (int) Math.round(pixel.getY()), 1, false, MouseEvent.BUTTON1));
            // Marking happens during painting, so without this paint markiertesShape would not
            // follow a move or a drag.
            if (id == MouseEvent.MOUSE_MOVED || id == MouseEvent.MOUSE_DRAGGED) {
                zeige();
            }
        };
    }

    private Runnable klickAuf(double x, double y) {
        return () -> {
            // Moving first lets the shape under the point be marked before the press. No
            // MOUSE_CLICKED is sent, so only press and release reach the panel.
            maus(MouseEvent.MOUSE_MOVED, x, y).run();
            maus(MouseEvent.MOUSE_PRESSED, x, y).run();
            maus(MouseEvent.MOUSE_RELEASED, x, y).run();
        };
    }

    private void klick(double x, double y) throws Exception {
        edt(klickAuf(x, y));
    }

    private void ziehen(double x1, double y1, double x2, double y2) throws Exception {
        // One drag event goes straight to the end point, with nothing in between.
        edt(() -> {
            maus(MouseEvent.MOUSE_MOVED, x1, y1).run();
            maus(MouseEvent.MOUSE_PRESSED, x1, y1).run();
            maus(MouseEvent.MOUSE_DRAGGED, x2, y2).run();
            maus(MouseEvent.MOUSE_RELEASED, x2, y2).run();
        });
    }

    private void ueber(double x, double y) throws Exception {
        edt(maus(MouseEvent.MOUSE_MOVED, x, y));
    }

    /** Drops the pending point and picks the combo entry and colour for the next shape. */
    private void art(int index, JRadioButton farbe) throws Exception {
        edt(() -> {
            // Dropping the pending point keeps the previous shape's last point from becoming the
            // start of the next one.
            menu("Drop pending point").doClick(0);
            gui.comboLineSphere.setSelectedIndex(index);
            farbe.setSelected(true);
        });
    }

    private String inhalt(File f) throws IOException {
        // Read as UTF-8, the same charset the tests use when they write map files.
        return new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void zeichnetJedeArtUndHaengtIhrenBlockAn() throws Exception {
        // In line mode, each further click continues from the last point: the three clicks give
        // two platforms that share (8,5), as the expected text shows.
        edt(() -> gui.linieSetzenB.doClick(0));
        klick(3, 3);
        klick(8, 5);
        klick(12, 2);
        // Going by the expected text, index 1 gives destructible platforms, 2 static spheres, 3
        // ragdoll spheres, 4 text events, 5 static goals and 6 ragdoll goals.
        art(1, gui.rbWhite);
        // A line can also be made with one drag instead of two clicks.
        ziehen(2, 8, 6, 8);
        art(2, gui.rbRed);
        // A sphere takes its centre from the first click and its radius from the distance to the
        // second: (10,10) to (10,12) gives 2.0, and (16,10) to (16,11) gives 1.0.
        klick(10, 10);
        klick(10, 12);
        art(3, gui.rbBlue);
        klick(16, 10);
        klick(16, 11);
        art(5, gui.rbBlue);
        klick(14, 4);
        klick(14, 5);
        art(6, gui.rbBlue);
        klick(18, 4);
        klick(18, 6);
        art(4, gui.rbWhite);
        klick(2, 12);
        // The second click asks for the text and then for the delay. "abc" does not show up in the
        // output; the delay is asked for again, and 500 is the value kept.
        bediene(klickAuf(6, 12), antwort("Hallo"), antwort("abc"), antwort("500"));

        // Goal blocks have no colour line, unlike platforms and spheres.
        assertEquals(KOPF
                + "Plattform.static\n[3.0,3.0]\n[8.0,5.0]\nwhite\n"
                + "Plattform.static\n[8.0,5.0]\n[12.0,2.0]\nwhite\n"
                + "Plattform.static.destructible\n[2.0,8.0]\n[6.0,8.0]\nwhite\n"
                + "Sphere.static\n[10.0,10.0]\n2.0\nred\n"
                + "Sphere.ragdoll\n[16.0,10.0]\n1.0\nblue\n"
                + "Goal.static\n[14.0,4.0]\n1.0\n"
                + "Goal.ragdoll\n[18.0,4.0]\n2.0\n"
                + "Output.text\n[2.0,12.0]\n[6.0,12.0]\nHallo\n500\n", text());
    }

    @Test
    public void statuszeileZeigtDenGerundetenMauspunkt() throws Exception {
        // The status label is the first content-pane label whose text begins with "[".
        JLabel status = finde(gui.getContentPane(), JLabel.class, l -> l.getText().startsWith("["));
        ueber(5.25, 3.75);
        // With the default settings, (5.25, 3.75) rounds to whole units: 5.0 and 4.0.
        assertEquals("[5.0, 4.0]", status.getText());
        edt(() -> {
            // With one decimal place and .5 steps, 5.25 times 2 is 10.5, which rounds to 11 and
            // halves to 5.5; 3.75 times 2 is 7.5, which rounds to 8 and halves to 4.0. setSelected
            // only changes the item's state and fires no action event.
            gui.modeldezStellen.setValue(1);
            menu("Round to .5 steps").setSelected(true);
        });
        ueber(5.25, 3.75);
        assertEquals("[5.5, 4.0]", status.getText());
    }

    @Test
    public void markiertEineSchraegeLinieUndVerschiebtSie() throws Exception {
        edt(laden(KOPF + LINIE));
        // (4.8, 4.35) lies about 0.4 units from the line, measured square to it.
        ueber(4.8, 4.35);
        assertTrue(gui.markiertesShape.isNotNull());
        assertEquals(3, gui.markiertesShape.getPunkte().length);
        // About 0.4 units past the end (8,6) and 0.03 units to the side; the hit area reaches
        // beyond both ends of the line.
        ueber(8.35, 6.2);
        assertTrue("past the end", gui.markiertesShape.isNotNull());
        // About 1.94 units from the line and still inside its bounding box (2..8, 2..6), so hits
        // are tested against the turned rectangle, not the box.
        ueber(7, 3);
        assertFalse("two units beside, inside the bounding box", gui.markiertesShape.isNotNull());

        // (5,4) is the line's midpoint. Marked point 0 moves the whole line, so dragging it by
        // (1,1) gives (3,3)-(9,7); dragging the end (9,7) afterwards moves only that end.
        ueber(5, 4);
        assertEquals(0, gui.markiertesShape.getIndexMarkedPoint());
        ziehen(5, 4, 6, 5);
        assertTrue(text().contains("Plattform.static\n[3.0,3.0]\n[9.0,7.0]\n"));
        ueber(9, 7);
        ziehen(9, 7, 10, 5);
        assertTrue(text().contains("Plattform.static\n[3.0,3.0]\n[10.0,5.0]\n"));
    }

    @Test
    public void kreisWirdAmMittelpunktUndAmRadiusVerschoben() throws Exception {
        edt(laden(KOPF + KUGEL));
        // Dragging the centre moves the whole sphere; the radius stays 2.0, so the edge is now at
        // x 15.
        ueber(12, 8);
        ziehen(12, 8, 13, 8);
        assertTrue(text().endsWith("Sphere.static\n[13.0,8.0]\n2.0\nblue\n"));
        // 0.15 units inside the edge marks point 1, the radius; dragging it to x 16 makes the
        // radius 16 - 13 = 3.0.
        ueber(14.85, 8);
        assertEquals(1, gui.markiertesShape.getIndexMarkedPoint());
        ziehen(14.85, 8, 16, 8);
        assertTrue(text().endsWith("Sphere.static\n[13.0,8.0]\n3.0\nblue\n"));
    }

    @Test
    public void verschobenesTextEventBehaeltTextUndVerzoegerung() throws Exception {
        // Because a file is set, the Save below writes without showing a chooser; edt would fail
        // the test if any dialog opened.
        gui.file = ordner.newFile("text.mapgame1");
        edt(laden(KOPF + TEXT));
        ueber(4, 14);
        // Dragging the text event at its midpoint (4,14) moves both ends down by 2, and the text
        // and delay are kept.
        ziehen(4, 14, 4, 16);
        assertTrue(text().endsWith("Output.text\n[2.0,16.0]\n[6.0,16.0]\nHallo\n500\n"));
        edt(klickeMenu("Save"));
        // Reloads from the saved file, so the text and delay are shown to survive both writing and
        // reading.
        edt(laden(gui.readFileContent()));
        assertTrue(text().endsWith("Hallo\n500\n"));
    }

    @Test
    public void bearbeitenMenuAendertDasMarkierteObjekt() throws Exception {
        edt(laden(KOPF + LINIE + TEXT));
        edt(() -> gui.linieSetzenB.doClick(0));
        // In line mode, a single click leaves a pending first point.
        klick(10, 10);
        assertNotNull(gui.tempPoint);
        edt(klickeMenu("Drop pending point"));
        assertNull(gui.tempPoint);
        // Pressed again to leave line mode before the marking steps.
        edt(() -> gui.linieSetzenB.doClick(0));

        ueber(5, 4);
        edt(klickeMenu("Change to red"));
        assertTrue(text().contains("[8.0,6.0]\nred\n"));
        // Each toggle flips between the static and the destructible type; two toggles bring back
        // the original block.
        edt(klickeMenu("Toggle static/destructible"));
        assertTrue(text().contains("Plattform.static.destructible\n[2.0,2.0]"));
        edt(klickeMenu("Toggle static/destructible"));
        assertTrue(text().contains("Plattform.static\n[2.0,2.0]"));

        ueber(4, 14);
        bediene(klickeMenu("Change text"), antwort("Neu"));
        // "x" is not taken as a delay, so the delay is asked for again, and 750 is written.
        bediene(klickeMenu("Change delay"), antwort("x"), antwort("750"));
        assertTrue(text().endsWith("Neu\n750\n"));

        ueber(5, 4);
        edt(klickeMenu("Delete object"));
        assertFalse(text().contains("Plattform"));
        // The ball stays as shapes entry 0, so what remains is the ball plus the text event.
        assertEquals(2, gui.shapes.size());
    }

    @Test
    public void loeschtLinienOhneLaengeUndKreiseOhneRadiusMitFarbeUndTyp() throws Exception {
        edt(() -> {
            // The three lists run in parallel. shapes already holds the ball at index 0, while
            // colours and types hold no entry for it, so colour i belongs to shape i + 1.
            gui.shapes.addAll(Arrays.asList(new Line2D.Double(3, 3, 3, 3), new java.awt.geom.Ellipse2D.Double(5, 5, 0, 0),
                    new Line2D.Double(1, 1, 4, 1), new java.awt.geom.Ellipse2D.Double(5, 5, 2, 2)));
            gui.farbenLinien.addAll(Arrays.asList(Color.WHITE, Color.WHITE, Color.RED, Color.BLUE));
            gui.lineTypes.addAll(Arrays.asList(LineType.PLATFORM_STATIC, LineType.SPHERE_STATIC, LineType.PLATFORM_STATIC_DESTRUCTIBLE, LineType.SPHERE_RAGDOLL));
            menu("Delete zero-length lines").doClick(0);
        });
        // Both shapes without size are removed together with their colour and type, leaving the
        // ball and two shapes. The ellipse at (5,5) with size 2 is written as centre (6,6) with
        // radius 1.0.
        assertEquals(3, gui.shapes.size());
        assertEquals(Arrays.asList(Color.RED, Color.BLUE), gui.farbenLinien);
        assertEquals(Arrays.asList(LineType.PLATFORM_STATIC_DESTRUCTIBLE, LineType.SPHERE_RAGDOLL), gui.lineTypes);
        assertEquals(KOPF + "Plattform.static.destructible\n[1.0,1.0]\n[4.0,1.0]\nred\n"
                + "Sphere.ragdoll\n[6.0,6.0]\n1.0\nblue\n", text());
    }

    @Test
    public void rueckgaengigUndWiederherstellen() throws Exception {
        edt(() -> gui.linieSetzenB.doClick(0));
        klick(3, 3);
        klick(8, 5);
        String gezeichnet = text();
        edt(klickeMenu("Undo"));
        // One undo removes both clicks' line at once.
        assertEquals(KOPF, text());
        assertEquals(1, gui.shapes.size());
        edt(klickeMenu("Redo"));
        assertEquals(gezeichnet, text());
        assertEquals(2, gui.shapes.size());

        // A new line after an undo ends the history there: redo brings back the new line.
        edt(klickeMenu("Undo"));
        // A new change after an undo disables Redo, and one undo removes that change again.
        klick(10, 10);
        String neu = text();
        assertFalse(menu("Redo").isEnabled());
        edt(klickeMenu("Undo"));
        assertEquals(KOPF, text());
        edt(klickeMenu("Redo"));
        assertEquals(neu, text());

        // A change to a map of several shapes is one step.
        edt(laden(KOPF + LINIE + KUGEL));
        ueber(5, 4);
        edt(klickeMenu("Change to red"));
        edt(klickeMenu("Undo"));
        assertEquals(KOPF + LINIE + KUGEL, text());
    }

    @Test
    public void speichertInDieMapDatei() throws Exception {
        edt(laden(KOPF + LINIE));
        File neu = new File(ordner.getRoot(), "neu");
        // With no file set, Save opens a chooser; the name "neu" gets ".mapgame1" appended.
        bediene(klickeMenu("Save"), datei(neu));
        File race = new File(ordner.getRoot(), "neu.mapgame1");
        assertEquals(text(), inhalt(race));

        File vorhanden = ordner.newFile("alt.mapgame1");
        edt(laden(KOPF + KUGEL));
        // Saving as an existing file asks a question first, which is answered with option 0, and
        // the file is then overwritten.
        bediene(klickeMenu("Save as"), datei(vorhanden), antwort(0));
        assertEquals(text(), inhalt(vorhanden));

        gui.file = race;
        // Cancelling the chooser leaves the current file as it was.
        bediene(klickeMenu("Save as"), d -> finde(d, JFileChooser.class, c -> true).cancelSelection());
        assertEquals(race, gui.file);

        Dialoge.meldungen.clear();
        // A folder with a map file's name cannot be written; Save shows one message and nothing
        // else.
        gui.file = ordner.newFolder("kein.mapgame1");
        bediene(klickeMenu("Save"), antwort(0));
        assertEquals(Arrays.asList("The file could not be written."), Dialoge.meldungen);
    }

    /**
     * The timeout bounds the polling loops below, which wait for the background write.
     */
    @Test(timeout = 20000)
    public void autosaveSpeichertAuchNachDemWiedereinschalten() throws Exception {
        gui.file = ordner.newFile("auto.mapgame1");
        edt(laden(KOPF + LINIE));
        // The same menu entry switches autosave on and off.
        edt(klickeMenu("Autosave"));
        while (!inhalt(gui.file).equals(text())) {
            Thread.sleep(50);
        }
        edt(klickeMenu("Autosave"));
        edt(laden(KOPF + KUGEL));
        // After autosave is switched on again, the newly loaded map is written too.
        edt(klickeMenu("Autosave"));
        while (!inhalt(gui.file).equals(KOPF + KUGEL)) {
            Thread.sleep(50);
        }
        edt(klickeMenu("Autosave"));
    }

    @Test
    public void oeffnetEineMapDatei() throws Exception {
        File karte = ordner.newFile("karte.mapgame1");
        Files.write(karte.toPath(), (KOPF + LINIE).getBytes(StandardCharsets.UTF_8));
        // Open first shows an option dialog, answered with option 1, and then the chooser; the
        // opened file becomes gui.file.
        bediene(klickeMenu("Open"), antwort(1), datei(karte));
        assertEquals(KOPF + LINIE, text());
        assertEquals(karte, gui.file);

        // Under "all files" an existing race map is opened as it is.
        Files.write(karte.toPath(), (KOPF + KUGEL).getBytes(StandardCharsets.UTF_8));
        bediene(klickeMenu("Open"), antwort(1), d -> {
            JFileChooser chooser = finde(d, JFileChooser.class, c -> true);
            chooser.setFileFilter(chooser.getAcceptAllFileFilter());
            datei(karte).accept(d);
        });
        assertEquals(KOPF + KUGEL, text());
        assertEquals(karte, gui.file);
    }

    @Test
    public void openMapLiestJedenBlockUndSchreibtIhnGleichZurueck() throws Exception {
        // Every block type appears once in a fixed order, so any difference between reading and
        // writing shows up in the comparison below.
        String karte = "BallPosition\n[2.0,3.0]\nStartgame.zoomin\n[40.0,5.0,6.0]\n" + LINIE
                + "Plattform.static.destructible\n[1.0,8.0]\n[5.0,8.0]\nred\n" + KUGEL
                + "Sphere.ragdoll\n[16.0,4.0]\n1.0\nwhite\n" + TEXT
                + "Goal.static\n[14.0,14.0]\n1.0\nGoal.ragdoll\n[18.0,14.0]\n2.0\n";
        edt(laden(karte));
        assertEquals(karte, text());
        assertEquals(Arrays.asList(LineType.PLATFORM_STATIC, LineType.PLATFORM_STATIC_DESTRUCTIBLE, LineType.SPHERE_STATIC,
                LineType.SPHERE_RAGDOLL, LineType.TEXT_EVENT, LineType.GOAL_STATIC, LineType.GOAL_RAGDOLL), gui.lineTypes);
        // Only the first four colours are checked: the two platforms and the two spheres.
        assertEquals(Arrays.asList(Color.WHITE, Color.RED, Color.BLUE, Color.WHITE), gui.farbenLinien.subList(0, 4));
        // With the ball at shapes entry 0, entry 5 is the text event, and its delay is kept as a
        // long.
        assertEquals(500L, (long) gui.textEventsTime.get(gui.shapes.get(5)));
    }

    @Test
    public void openMapWeistFalscheDateienAb() throws Exception {
        Dialoge.meldungen.clear();
        boolean[] abgewiesen = new boolean[3];
        bediene(() -> {
            try {
                // openMap returns true when it rejects a text; each rejection shows one message,
                // answered with option 0.
                abgewiesen[0] = gui.openMap("Plattform.static\n[1,1]\n[2,2]\nred\n");
                abgewiesen[1] = gui.openMap(KOPF + "Rampe.static\n");
                abgewiesen[2] = gui.openMap("");
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }, antwort(0), antwort(0), antwort(0));
        assertArrayEquals(new boolean[]{true, true, true}, abgewiesen);
        assertEquals(Arrays.asList("Wrong file format: the first line must be BallPosition.", "Wrong file format: Rampe.static",
                "Wrong file format: the first line must be BallPosition."), Dialoge.meldungen);
    }

    @Test
    public void generierterTextWirdImDialogBearbeitet() throws Exception {
        // A click on the generated text opens the edit dialog. It is not modal, since edt would
        // have closed a modal one and failed, so it is looked up among the window's owned windows.
        edt(() -> gui.ausgabeGenText.dispatchEvent(new MouseEvent(gui.ausgabeGenText, MouseEvent.MOUSE_CLICKED,
                System.currentTimeMillis(), 0, 5, 5, 1, false, MouseEvent.BUTTON1)));
        JDialog dialog = (JDialog) Arrays.stream(gui.getOwnedWindows()).filter(w -> w.isShowing() && w instanceof JDialog
                && "Edit generated text".equals(((JDialog) w).getTitle())).findFirst().get();
        JTextArea ta = finde(dialog.getContentPane(), JTextArea.class, t -> true);
        assertEquals(text(), ta.getText());
        JButton speichern = finde(dialog.getContentPane(), JButton.class, b -> "Save".equals(b.getText()));

        edt(() -> {
            ta.setText(KOPF + KUGEL);
            speichern.doClick(0);
        });
        assertEquals(KOPF + KUGEL, text());
        assertEquals(2, gui.shapes.size());
        assertFalse(dialog.isShowing());

        // The menu entry shows the same dialog again, since the test keeps using ta and speichern
        // from the first opening.
        edt(klickeMenu("Edit generated text"));
        bediene(() -> {
            // Text that is not a map is reported in a dialog, and both the shapes and the text
            // stay unchanged.
            ta.setText("Kugel\n");
            speichern.doClick(0);
        }, antwort(0));
        assertEquals(2, gui.shapes.size());
        assertEquals(KOPF + KUGEL, text());

        // A malformed number is reported, and the map stays as it was.
        edt(klickeMenu("Edit generated text"));
        bediene(() -> {
            ta.setText(KOPF + LINIE + "Sphere.static\n[1.0,x]\n2.0\nblue\n");
            speichern.doClick(0);
        }, antwort(0));
        assertEquals(2, gui.shapes.size());
        // Even the line block that came before the bad number was not applied.
        assertEquals(Arrays.asList(LineType.SPHERE_STATIC), gui.lineTypes);
        assertEquals(KOPF + KUGEL, text());

        edt(klickeMenu("Edit generated text"));
        edt(() -> finde(dialog.getContentPane(), JButton.class, b -> "Cancel".equals(b.getText())).doClick(0));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void schiebereglerFensterSetztVerketteteLinien() throws Exception {
        edt(laden(KOPF));
        edt(() -> {
            gui.rbRed.setSelected(true);
            // Opens the extra window; the chosen red colour is used for the lines it sets.
            menu("Lines by slider").doClick(0);
        });
        assertTrue(gui.zusatzFenster.isShowing());
        JButton setzen = finde(gui.zusatzFenster.getContentPane(), JButton.class, b -> true);
        assertEquals("Set lines", setzen.getText());
        edt(() -> setzen.doClick(0));
        edt(() -> setzen.doClick(0));
        // Coordinates from the slider window are written without decimals, unlike the blocks that
        // are drawn.
        assertEquals(KOPF + "Plattform.static\n[0,1]\n[2,1]\nred\nPlattform.static\n[3,1]\n[4,1]\nred\n", text());
        assertEquals(Arrays.asList(LineType.PLATFORM_STATIC, LineType.PLATFORM_STATIC), gui.lineTypes);
        assertEquals(Arrays.asList(Color.RED, Color.RED), gui.farbenLinien);
    }

    @Test
    public void gitterWirdAnUndAusgeschaltetUndInDerWeiteGezeichnet() throws Exception {
        // Grid lines run at the zero line plus multiples of the spacing, 20 pixels a unit.
        int y = gui.zeichenPanel.getHeight() - 50;
        // At the default spacing of 2, a grid line is 2 * 20 pixels past the zero line.
        edt(() -> assertEquals(Color.WHITE.getRGB(), zeige().getRGB(20 + 2 * 20, y)));
        edt(() -> gui.modelGitterGroesse.setValue(1.0));
        // With spacing 1.0, a line appears 20 pixels past the zero line.
        edt(() -> assertEquals(Color.WHITE.getRGB(), zeige().getRGB(20 + 20, y)));
        edt(klickeMenu("Grid"));
        assertFalse(gui.menuGrossesGitter.isEnabled());
        // With the grid off, the same pixel is background black, and the menu entry for the large
        // grid is disabled.
        edt(() -> assertEquals(Color.BLACK.getRGB(), zeige().getRGB(20 + 20, y)));
        assertEquals(0.2, gui.modelGitterGroesse.getMinimum());
        assertEquals(10.0, gui.modelGitterGroesse.getMaximum());
    }

    @Test
    public void zoomtMitDemRadUndDenMenues() throws Exception {
        Dimension start = gui.zeichenPanel.getSize();
        edt(() -> {
            // The pointer enters before the wheel turns, as it would with a real mouse.
            gui.zeichenPanel.dispatchEvent(new MouseEvent(gui.zeichenPanel, MouseEvent.MOUSE_ENTERED, 0, 0, 50, 50, 0, false));
            gui.zeichenPanel.dispatchEvent(new MouseWheelEvent(gui.zeichenPanel, MouseEvent.MOUSE_WHEEL, 0, 0, 50, 50, 0, false,
                    MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, -1));
        });
        // One wheel step upward multiplies the zoom by 1.25, and the panel width follows, cut to
        // an int.
        assertEquals(1.25, gui.zoomFaktor, 0);
        assertEquals((int) (start.width * 1.25), gui.zeichenPanel.getWidth());
        edt(klickeMenu("Zoom -"));
        edt(klickeMenu("Zoom -"));
        // From 1.25, two steps out still end at 1.0, so zooming out stops at 1.0.
        assertEquals(1.0, gui.zoomFaktor, 0);
        edt(klickeMenu("Zoom +"));
        edt(klickeMenu("Zoom +"));
        // Two steps in from 1.0 give 1.25 * 1.25 = 1.5625; Zoom out then resets to 1.0.
        assertEquals(1.5625, gui.zoomFaktor, 0);
        edt(klickeMenu("Zoom out"));
        assertEquals(1.0, gui.zoomFaktor, 0);
        assertEquals(start.width, gui.zeichenPanel.getWidth(), 1);
    }

    @Test
    public void pfeilknoepfeVergroessernDasPanel() throws Exception {
        List<JButton> pfeile = new ArrayList<>();
        // The four arrow buttons are the only content-pane buttons with icons.
        for (JButton b : Dialoge.alle(gui.getContentPane(), JButton.class)) {
            if (b.getIcon() != null) {
                pfeile.add(b);
            }
        }
        assertEquals(4, pfeile.size());
        Dimension start = gui.zeichenPanel.getSize();
        int nullX = gui.nullLinieX;
        int nullY = gui.nullLinieY;
        // In the layout's order: up, left, right, down.
        edt(() -> pfeile.get(1).doClick(0));
        // Left widens the panel by 40 and moves the zero line right by 40, so existing shapes keep
        // their place on the map.
        assertEquals(start.width + 40, gui.zeichenPanel.getWidth());
        assertEquals(nullX + 40, gui.nullLinieX);
        edt(() -> pfeile.get(2).doClick(0));
        // Right adds another 60, for 100 in all.
        assertEquals(start.width + 100, gui.zeichenPanel.getWidth());
        edt(() -> pfeile.get(0).doClick(0));
        // Up adds 60 to the height, and down adds 40 more while moving the zero line down by 40.
        assertEquals(start.height + 60, gui.zeichenPanel.getHeight());
        edt(() -> pfeile.get(3).doClick(0));
        assertEquals(start.height + 100, gui.zeichenPanel.getHeight());
        assertEquals(nullY + 40, gui.nullLinieY);
    }

    @Test
    public void leerenLaesstNurDenBall() throws Exception {
        edt(laden(KOPF + LINIE + KUGEL));
        // Clear empties the colour and type lists but keeps the ball as the one shape.
        edt(() -> knopf("Clear").doClick(0));
        assertEquals(KOPF, text());
        assertEquals(1, gui.shapes.size());
        assertTrue(gui.lineTypes.isEmpty());
        assertTrue(gui.farbenLinien.isEmpty());
    }

    @Test
    public void spracheWirdImMenuGewechselt() throws Exception {
        JMenuItem deutsch = menu("Deutsch");
        assertNotNull("the jar's German bundle is offered", deutsch);
        assertNotNull(menu("English"));
        assertNotNull(menu("Automatic"));
        // Switching language relabels the menus, buttons and combo entries at once.
        edt(() -> deutsch.doClick(0));
        assertEquals("Bearbeiten", gui.getJMenuBar().getMenu(1).getText());
        assertNotNull(knopf("Leeren"));
        assertEquals("Plattform", gui.comboLineSphere.getItemAt(0));
        edt(() -> menu("English").doClick(0));
        assertEquals("Edit", gui.getJMenuBar().getMenu(1).getText());
    }

    @Test
    public void ohneSprachdateiMeldetDerEditorUndNimmtEnglisch() throws Exception {
        // No bundle fits a locale without a country, so the new GUI shows two dialogs and falls
        // back to English; the first message is checked.
        Locale.setDefault(Locale.ENGLISH);
        try {
            Dialoge.meldungen.clear();
            bediene(() -> gui = new GUI(), antwort(0), antwort(0));
        } finally {
            Locale.setDefault(Locale.US);
        }
        assertEquals("No language file fits the system language; English is used.", Dialoge.meldungen.get(0));
        assertEquals("Edit", gui.getJMenuBar().getMenu(1).getText());
    }

    @Test
    public void ueberDialogZeigtDieTexte() throws Exception {
        List<String> texte = new ArrayList<>();
        // Labels are read in content-pane order, which follows the horizontal group in
        // AboutWindow: headings first, then the three labels, then the three values.
        bediene(klickeMenu("About"), d -> {
            texte.add(d.getTitle());
            for (JLabel l : Dialoge.alle(d.getContentPane(), JLabel.class)) {
                texte.add(l.getText());
            }
            finde(d.getContentPane(), JButton.class, b -> "Close".equals(b.getText())).doClick(0);
        });
        assertEquals(Arrays.asList("About Map-Editor", "Map-Editor", "-", "A level editor for the game's race and survive maps.",
                "Version:", "Homepage:", "Licence:", "1.0", "-", "-"), texte);
    }

    @Test(timeout = 20000)
    public void neueMapSchliesstDasFensterUndZeigtDenDialog() throws Exception {
        String[] titel = new String[1];
        // A save that fails on the way is reported before the window closes.
        gui.file = ordner.newFolder("kein.mapgame1");
        Dialoge.meldungen.clear();
        bediene(klickeMenu("New"), antwort(0), antwort(0), d -> {
            titel[0] = d.getTitle();
            d.dispose();
        });
        assertEquals("New map", titel[0]);
        assertEquals("The file could not be written.", Dialoge.meldungen.get(1));
        // After New, the editor window has been disposed.
        assertFalse(gui.isDisplayable());
    }

    @Test
    public void ziehenUndAblegenAufDemGeneriertenText() throws Exception {
        File karte = ordner.newFile("fallen.mapgame1");
        Files.write(karte.toPath(), (KOPF + KUGEL).getBytes(StandardCharsets.UTF_8));
        Transferable dateien = new Transferable() {
            @Override
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[]{DataFlavor.javaFileListFlavor};
            }

            @Override
            public boolean isDataFlavorSupported(DataFlavor flavor) {
                return DataFlavor.javaFileListFlavor.equals(flavor);
            }

            @Override
            public Object getTransferData(DataFlavor flavor) {
                return Collections.singletonList(karte);
            }
        };
        TransferHandler handler = gui.ausgabeGenText.getTransferHandler();
        // Only file lists can be dropped; plain text is refused.
        assertFalse(handler.canImport(new TransferHandler.TransferSupport(gui.ausgabeGenText, new StringSelection("x"))));
        // importData returns true when openMap accepts the file, and the dropped file becomes
        // gui.file.
        edt(() -> assertTrue(handler.importData(new TransferHandler.TransferSupport(gui.ausgabeGenText, dateien))));
        assertSame(karte, gui.file);
        assertEquals(KOPF + KUGEL, text());

        Clipboard ziel = new Clipboard("Ziel");
        // A private clipboard receives the whole generated text as the drag source's copy.
        edt(() -> handler.exportToClipboard(gui.ausgabeGenText, ziel, TransferHandler.COPY));
        assertEquals(KOPF + KUGEL, ziel.getData(DataFlavor.stringFlavor));
    }
}
