/*
 * Builds and runs the main window of a level editor: a tool strip on top, a zoomable drawing panel
 * in a scroll pane below it, and a menu bar whose actions edit, load, save and undo the map. The
 * map lives in three parallel lists: shapes holds the ball at index 0 and one shape per further
 * index, while farbenLinien and lineTypes hold that shape's color and kind at the shape's index
 * minus one, so code that adds or removes a shape must change all three at the same offset. Mouse
 * presses and releases on the panel either place new shapes through addShape or move a marked
 * shape through getVerschobenesShape. The level text in ausgabeGenText is appended to by addShape,
 * rebuilt by refreshTextField, parsed back by openMap and written out by saveMap, and after a
 * change addZustand hands a snapshot to MapLogger for undo and redo.
 */
package mapeditor;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.HeadlessException;
import java.awt.Point;
import java.awt.Shape;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.NoninvertibleTransformException;
import java.awt.geom.Point2D;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JToggleButton;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Hauptfenster des Map-Editors.
 * Oben ist ein Menü, darunter die Werkzeuge mit dem generierten Text und das ZeichenPanel, in dem man sich das Level anschauen kann.
 */
public class GUI extends JFrame implements MouseListener, MouseWheelListener {

    /**
     * Drawing surface of the map. The arrow buttons, the zoom actions and controlLines and
     * controlSphere resize it by setting both its size and its preferred size, and request a
     * repaint afterwards.
     */
    protected ZeichenPanel zeichenPanel;
    private JScrollPane scrPane;
    private JViewport viewPort;
    private ButtonGroup buttonGroup;
    /**
     * Color choice for new shapes; addShape reads which button is selected, and the color menu
     * items select a button as well as recoloring the marked shape.
     */
    protected JRadioButton rbWhite, rbRed, rbBlue;
    private JButton linksErweitern, rechtsErweitern, obenErweitern, untenErweitern;
    /**
     * Generated level text. It is not editable by hand: addShape appends one block per new shape,
     * refreshTextField rebuilds it from the lists, saveMap writes its lines to the file, and a
     * click on it opens the edit dialog.
     */
    protected JTextArea ausgabeGenText;
    private JScrollPane scrPaneFuerTF;
    /**
     * When selected, a mouse press and release on the panel place shapes; when not selected, they
     * move a point of the marked shape instead.
     */
    protected JToggleButton linieSetzenB;
    /**
     * Kind of shape to place. Its selected index is compared with ComboLineSphereItems ordinals,
     * so the order in which setTextWithInternationalization adds the items must match the order of
     * that enum.
     */
    protected JComboBox comboLineSphere;
    private JButton clrScr;
    private JPanel rechterTeil;
    private JSeparator sep1, sep2, sep3;
    /**
     * Slider window. Many actions dispose it and build a new one from its own container field,
     * after the panel size or the language changed.
     */
    protected LinienSetzerBySlider zusatzFenster;
    /**
     * Built on demand by initDialog. Switching the language sets it to null, so starteDialog
     * builds it again with the new texts.
     */
    private JDialog editGenText;
    private JTextArea ta;
    //Initialisieren des Menüs
    private JMenuBar menuBar;
    private JMenu menuLevel;
    private JMenuItem menuItemSpeichern, menuItemSpeichernUnter, menuNeu, menuNeuesFenster, menuItemOeffnen, rueckgaengig, wiederherstellen, menuTempPointLoeschen, menuObjektLoeschen;
    protected JRadioButtonMenuItem menuGitterEinschalten;
    private JMenu menuZusatzFenster;
    private JSpinner menuGitterGroesse;
    protected SpinnerNumberModel modelGitterGroesse;
    protected JMenu menuGrossesGitter;
    private JRadioButtonMenuItem menuSchrittweite;
    private JMenu dezStellen;
    private JSpinner spdezStellen;
    protected SpinnerNumberModel modeldezStellen;
    private JCheckBoxMenuItem menuAutoSaving;
    protected JMenuItem menuZusatzFensterLinien, menuEditGenTextStarten;
    private JMenuItem menuZoomenPlus, menuZoomenMinus, menuZoomOut;
    private JMenuItem menuBeenden;
    private JMenu menuHilfe;
    private JMenuItem menuUeber;
    private JMenu menuAnsicht, menuBearbeiten, menuFarbe;
    private JMenuItem zuRotWechseln, zuBlauWechseln, zuWeissWechseln;
    private JMenu menuTextEvent;
    private JMenuItem textAendern, zeitAendern, deleteNullLines, changeToDestructible;
    private JMenu langMenu;
    /**
     * Created in initComponents but only started by the autosave menu item, which replaces it with
     * a fresh thread each time the item is switched on.
     */
    private AutomatischSpeichernThread autosavingthread;
    /**
     * One chooser serves both opening and saving; its action listener is where the field file gets
     * set.
     */
    private JFileChooser pathFC;
    /**
     * Null until a file is chosen; saveMap shows the save dialog first when it is null.
     */
    protected File file;
    private PrintWriter pw;
    private BufferedReader br;
    /**
     * Offsets of the drawing origin in pixels; initComponents adds them to the requested panel
     * size, and the left and down arrow buttons raise them.
     */
    protected int nullLinieY = 20;
    protected int nullLinieX = 20;
    /**
     * Read by savedAfterChanging before New, Open and Exit to decide whether to ask about saving;
     * saveMap clears it.
     */
    protected boolean changedAfterSaving = false;
    /**
     * Index 0 holds the ball as an ellipse 0.5 units wide. Every later entry i has its color in
     * farbenLinien at i - 1 and its kind in lineTypes at i - 1.
     */
    protected ArrayList<Shape> shapes;
    protected ArrayList<Color> farbenLinien;
    protected ArrayList<LineType> lineTypes = new ArrayList<>();
    /**
     * Keyed by the shape object itself, not by an index, so when a text event line is replaced by
     * a moved copy its text and delay must be moved to the new key.
     */
    protected Map<Shape, String> textEvents = new HashMap<>();
    protected Map<Shape, Long> textEventsTime = new HashMap<>();
    /**
     * tempPoint is the last press or click point in map units while placing shapes;
     * tempPointBearbeiten is the grabbed point while moving a shape.
     */
    protected Point2D.Double tempPoint, tempPointBearbeiten = null;
    /**
     * Shape being moved between mousePressed and mouseReleased; null when no move is in progress.
     */
    protected Shape bearbeitenShape = null;
    /**
     * Index des Punktes, der beim Bearbeiten verschoben wird.
     * Keiner ist ausgewählt: -1
     * Linie: 0 ganze Linie, 1 Punkt 1, 2 Punkt 2
     * Kreis: 0 Mittelpunkt, 1 Radius
     */
    protected int punktVerschoben = 0;
    /**
     * The same object is handed to PunkteSetzenMouseMotionListener, so it must be created before
     * that listener.
     */
    protected Point2D.Double mausPunkt;
    /**
     * State of the placing chain. At 0 the next press sets a new startPoint; addShape sets it to
     * -1 and mouseReleased adjusts it afterwards, see the trace there.
     */
    private int punkteMarkiert;
    /**
     * Written into the "Startgame.zoomin" line of the text; openMap reads them back and
     * clearScreen resets them to these same values.
     */
    private double startX = 30, startY = 10, startZ = 10;
    /**
     * Product of all zoom steps applied to the panel size; the minus item and the wheel stop at 1,
     * and the reset item divides the size by it.
     */
    protected double zoomFaktor;
    /**
     * Factor of the most recent zoom step, applied to the current panel size.
     */
    protected double zoomFaktorRelativ;
    /**
     * wheelHoeren is true only while the mouse is over the drawing panel, so the wheel zooms only
     * there.
     */
    private boolean wheelHoeren, fullScreen;
    private String farbeDerLinie;
    /**
     * Maps each language menu item to its locale; the shared listener looks the locale up by the
     * event source.
     */
    private Map<JRadioButtonMenuItem, Locale> actualLocale = new HashMap<>();
    protected static FileNameExtensionFilter raceMap = new FileNameExtensionFilter("Race-Map-Files", "mapgame1");
    protected static FileNameExtensionFilter surviveMap = new FileNameExtensionFilter("Survive-Map-Files", "mapgame2");
    /**
     * True while the chooser is used for opening, so picking an existing file does not trigger the
     * overwrite question in the chooser's listener.
     */
    private boolean lastFCOpen = false;
    private PunkteSetzenMouseMotionListener punkteMouseMotionListener;
    /**
     * Icons for the four arrow buttons, loaded from the class path when the class is loaded.
     */
    private static final ImageIcon arrowUp = new ImageIcon(GUI.class.getClassLoader().getResource("bilder/ArrowUpSmall.png")),
            arrowRight = new ImageIcon(GUI.class.getClassLoader().getResource("bilder/ArrowRightSmall.png")),
            arrowLeft = new ImageIcon(GUI.class.getClassLoader().getResource("bilder/ArrowLeftSmall.png")),
            arrowDown = new ImageIcon(GUI.class.getClassLoader().getResource("bilder/ArrowDownSmall.png"));
    /**
     * Coordinate display under the panel; it is passed to the motion listener, which updates it.
     */
    private JLabel status;
    private GroupLayout layoutZP;
    private JPanel zPart;
    /**
     * Holds the shape and point currently marked by the motion listener; most edit actions do
     * nothing while it holds no shape.
     */
    protected BearbeitenShape markiertesShape = new BearbeitenShape();
    /**
     * Current language bundle; every user-visible text is read from it, and
     * setTextWithInternationalization replaces it.
     */
    private ResourceBundle text;
    /**
     * First point of the shape being placed; a click chain or a drag ends a shape here.
     */
    private Point2D.Double startPoint;

    /**
     * Default map: a 400 by 400 panel, the ball centred at (1, 2), no file and no template.
     */
    public GUI() {
        initComponents(400, 400, 1, 2, null, false, null);
    }

    /**
     * The zoom start values are stored before initComponents, because initComponents calls
     * refreshTextField, which writes them into the level text.
     */
    public GUI(int height, int width, double ballPosX, double ballPosY, double zoomInStartX, double zoomInStartY, double zoomInStartZ, File file, boolean vorlageVerwenden, File vorlageFile) {
        startX = zoomInStartX;
        startY = zoomInStartY;
        startZ = zoomInStartZ;

        initComponents(height, width, ballPosX, ballPosY, file, vorlageVerwenden, vorlageFile);
    }

    /**
     * Order matters here. Components are created before any listener refers to them, the ball and
     * the first text before the first undo step, all menu items before
     * setTextWithInternationalization sets their texts, and text before the slider window and the
     * template load need it.
     */
    private void initComponents(int height, int width, double ballPosX, double ballPosY, File newFile, boolean vorlageVerwenden, File vorlageFile) {

        this.setIconImage(new ImageIcon(GUI.class.getClassLoader().getResource("bilder/Icon.png")).getImage()); // Image for the JFrame

        file = newFile;
        buttonGroup = new ButtonGroup();
        // fullScreen still has its default value false at this point.
        zeichenPanel = new ZeichenPanel(this, fullScreen);
        rbWhite = new JRadioButton();
        rbWhite.setSelected(true);
        rbRed = new JRadioButton();
        rbBlue = new JRadioButton();
        buttonGroup.add(rbWhite);
        buttonGroup.add(rbRed);
        buttonGroup.add(rbBlue);
        linieSetzenB = new JToggleButton();
        comboLineSphere = new JComboBox();
        clrScr = new JButton();
        linksErweitern = new JButton(arrowLeft);
        rechtsErweitern = new JButton(arrowRight);
        obenErweitern = new JButton(arrowUp);
        untenErweitern = new JButton(arrowDown);
        scrPaneFuerTF = new JScrollPane();
        ausgabeGenText = new JTextArea();
        scrPaneFuerTF.setViewportView(ausgabeGenText);
        menuBar = new JMenuBar();
        menuLevel = new JMenu();
        menuNeu = new JMenuItem();
        menuNeuesFenster = new JMenuItem();
        menuItemSpeichern = new JMenuItem();
        menuItemSpeichernUnter = new JMenuItem();
        menuItemOeffnen = new JMenuItem();
        rueckgaengig = new JMenuItem();
        wiederherstellen = new JMenuItem();
        menuTempPointLoeschen = new JMenuItem();
        menuObjektLoeschen = new JMenuItem();
        menuGitterEinschalten = new JRadioButtonMenuItem();
        menuGrossesGitter = new JMenu();
        modelGitterGroesse = new SpinnerNumberModel(2.0, .2, 10., .2);
        menuGitterGroesse = new JSpinner(modelGitterGroesse);
        menuSchrittweite = new JRadioButtonMenuItem();
        dezStellen = new JMenu();
        modeldezStellen = new SpinnerNumberModel(0, 0, 6, 1);
        spdezStellen = new JSpinner(modeldezStellen);
        menuAutoSaving = new JCheckBoxMenuItem();
        menuAutoSaving.setSelected(false);
        menuZusatzFenster = new JMenu();
        menuZusatzFensterLinien = new JMenuItem();
        menuEditGenTextStarten = new JMenuItem();
        menuZoomenPlus = new JMenuItem();
        menuZoomenMinus = new JMenuItem();
        menuZoomOut = new JMenuItem();
        menuBeenden = new JMenuItem();
        menuHilfe = new JMenu();
        menuUeber = new JMenuItem();
        menuBearbeiten = new JMenu();
        menuFarbe = new JMenu();
        zuRotWechseln = new JMenuItem();
        zuBlauWechseln = new JMenuItem();
        zuWeissWechseln = new JMenuItem();
        menuTextEvent = new JMenu();
        textAendern = new JMenuItem();
        zeitAendern = new JMenuItem();
        deleteNullLines = new JMenuItem();
        changeToDestructible = new JMenuItem();
        menuAnsicht = new JMenu();
        // Only created here; the autosave item's listener starts a new one.
        autosavingthread = new AutomatischSpeichernThread(menuAutoSaving, this);
        status = new JLabel("[,]");
        zPart = new JPanel();

        //Beim beenden
        setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);

        //Mouse Listener wenn man mit dem Rad hoch- bzw. runter-scrollt
        zeichenPanel.addMouseWheelListener(this);

        mausPunkt = new Point2D.Double(1, 1);
        zeichenPanel.addMouseListener(this);
        // The motion listener shares mausPunkt, status, the rounding settings and markiertesShape
        // with this window, so it sees the same objects these handlers change.
        punkteMouseMotionListener = new PunkteSetzenMouseMotionListener(zeichenPanel, mausPunkt, status, modeldezStellen, menuSchrittweite, markiertesShape);
        zeichenPanel.addMouseMotionListener(punkteMouseMotionListener);
        // Toggling place mode drops any half-built chain, so the next press starts a new shape.
        linieSetzenB.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                punkteMarkiert = 0;
                tempPoint = null;
                startPoint = null;
                tempPointBearbeiten = null;
                zeichenPanel.repaint();
            }
        });
        // Widens the panel by 40 pixels, moves the origin right by 2 × groessenSkalierung,
        // rebuilds the slider window and scrolls back to the left edge.
        linksErweitern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zeichenPanel.setSize(zeichenPanel.getWidth() + 40, zeichenPanel.getHeight());
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                zusatzFenster.dispose();
                zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
                viewPort.setViewPosition(new Point(0, 0));
                scrPane.setViewport(viewPort);
                nullLinieX += 2 * zeichenPanel.groessenSkalierung;
                zeichenPanel.repaint();
            }
        });
        // Widens the panel by 60 pixels and scrolls to the new right edge; the origin stays where
        // it is.
        rechtsErweitern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zeichenPanel.setSize(zeichenPanel.getWidth() + 60, zeichenPanel.getHeight());
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                viewPort.setViewPosition(new Point(zeichenPanel.getWidth(), 0));
                scrPane.setViewport(viewPort);
                zeichenPanel.repaint();
                zusatzFenster.dispose();
                zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
            }
        });
        // Makes the panel 60 pixels taller and scrolls to the top.
        obenErweitern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zeichenPanel.setSize(zeichenPanel.getWidth(), zeichenPanel.getHeight() + 60);
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                viewPort.setViewPosition(new Point(0, 0));
                scrPane.setViewport(viewPort);
                zeichenPanel.repaint();
                zusatzFenster.dispose();
                zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
            }
        });
        // Makes the panel taller by 2 × groessenSkalierung and moves the origin down by the same
        // amount, then scrolls to the bottom.
        untenErweitern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zeichenPanel.setSize(zeichenPanel.getWidth(), zeichenPanel.getHeight() + 2 * zeichenPanel.groessenSkalierung);
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                viewPort.setViewPosition(new Point(0, zeichenPanel.getHeight()));
                scrPane.setViewport(viewPort);
                zeichenPanel.repaint();
                nullLinieY += 2 * zeichenPanel.groessenSkalierung;
                zusatzFenster.dispose();
                zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
            }
        });

        shapes = new ArrayList<>();
        // The ball is a 0.5 wide circle centred on the given position; for the default (1, 2) its
        // corner is (0.75, 1.75).
        shapes.add(new Ellipse2D.Double(ballPosX - .25f, ballPosY - .25f, .5f, .5f));
        changedAfterSaving = true;
        farbenLinien = new ArrayList<>();
        ausgabeGenText.setColumns(20);
        ausgabeGenText.setEditable(false);
        ausgabeGenText.setLineWrap(true);
        ausgabeGenText.setRows(5);
        ausgabeGenText.setWrapStyleWord(true);
        // Builds the first text before the first undo step, so undo can return to the start state
        // including the text.
        refreshTextField();
        addZustand();

        ausgabeGenText.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent event) {
                starteDialog();
            }
        });
        ausgabeGenText.setDragEnabled(true);
        // The text area can be dragged from, and MapTransferHandler handles the transfer.
        ausgabeGenText.setTransferHandler(new MapTransferHandler(this));
        clrScr.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                clearScreen();

            }
        });
        // The chooser opens in the working directory with the race filter preselected.
        pathFC = new JFileChooser(new File(".").getAbsolutePath());
        pathFC.setDialogType(JFileChooser.OPEN_DIALOG);
        pathFC.setMultiSelectionEnabled(false);
        pathFC.addChoosableFileFilter(raceMap);
        pathFC.addChoosableFileFilter(surviveMap);
        pathFC.setAcceptAllFileFilterUsed(true);
        pathFC.setFileFilter(raceMap);
        pathFC.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel keeps the last selection, so it is told apart by its command.
                if (pathFC.getSelectedFile() == null || JFileChooser.CANCEL_SELECTION.equals(e.getActionCommand())) {
                    return;
                }
                String extension;
                if (pathFC.getFileFilter().equals(raceMap)) {
                    extension = ".mapgame1";
                } else {
                    extension = ".mapgame2";
                }

                // The extension follows the chosen filter. The race filter gives ".mapgame1", and
                // any other filter, including "all files", gives ".mapgame2". For example "level"
                // with the race filter becomes "level.mapgame1". A file that exists is taken as it
                // is.
                file = pathFC.getSelectedFile().getName().toLowerCase().endsWith(extension) || pathFC.getSelectedFile().exists() ? new File(pathFC.getSelectedFile().getAbsolutePath()) : new File(pathFC.getSelectedFile().getAbsolutePath() + extension);
                // A new name gets an empty file at once; an IOException from that is ignored here.
                if (!(file.exists())) { //file wird erzeugt wenn sie noch nicht existiert
                    try {
                        file.createNewFile();
                    } catch (IOException ex) {
                    }
                } else if (!lastFCOpen) {
                    int save = JOptionPane.showConfirmDialog(GUI.this, text.getString("changedAfterSavingDialog"),
                            text.getString("changedAfterSavingDialogTitle"), JOptionPane.YES_NO_CANCEL_OPTION);
                    if (save == JOptionPane.NO_OPTION) {
                        pathFC.showSaveDialog(GUI.this);
                    }
                }
            }
        });

        scrPane = new JScrollPane(zeichenPanel);
        // The panel gets the requested size plus the origin offsets; 400 by 400 becomes 420 by
        // 420.
        zeichenPanel.setSize(width + nullLinieX, height + nullLinieY);
        zeichenPanel.setPreferredSize(zeichenPanel.getSize());
        viewPort = new JViewport();
        viewPort.setViewPosition(new Point(0, 0));
        viewPort.setView(zeichenPanel);
        scrPane.setViewport(viewPort);
        // Wheel scrolling is off so that the wheel reaches mouseWheelMoved and zooms instead.
        scrPane.setWheelScrollingEnabled(false);

        punkteMarkiert = 0;
        zoomFaktor = 1;
        zoomFaktorRelativ = 1;
        wheelHoeren = false; // Wird true, sobald sich die Maus im ZeichenPanel befindet

        //=================================Werkzeuge=====================================
        rechterTeil = new JPanel();
        sep1 = new JSeparator(SwingConstants.VERTICAL);
        sep1.setSize(rechterTeil.getHeight(), 1);
        sep2 = new JSeparator(SwingConstants.VERTICAL);
        sep2.setSize(rechterTeil.getHeight(), 1);
        sep3 = new JSeparator(SwingConstants.VERTICAL);
        sep3.setSize(rechterTeil.getHeight(), 1);

        // Horizontally the groups sit side by side: colors, shape buttons, text, arrows.
        // Vertically each group stacks its own items, and the arrow group forms a cross with left
        // and right in one row.
        GroupLayout layout = new GroupLayout(rechterTeil);
        rechterTeil.setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        //Horizontale Positionierung
        layout
                .setHorizontalGroup(layout
                        .createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(rbWhite)
                                .addComponent(rbRed)
                                .addComponent(rbBlue))
                        .addComponent(sep1)
                        .addGroup(layout.createParallelGroup()
                                .addComponent(linieSetzenB, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(comboLineSphere)
                                .addComponent(clrScr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addComponent(sep2)
                        .addComponent(scrPaneFuerTF)
                        .addComponent(sep3)
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.CENTER)
                                .addComponent(obenErweitern)
                                .addGroup(layout.createSequentialGroup()
                                        .addComponent(linksErweitern)
                                        .addComponent(rechtsErweitern))
                                .addComponent(untenErweitern)));

        //Vertikale Positioning
        layout
                .setVerticalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(rbWhite)
                                .addComponent(rbRed)
                                .addComponent(rbBlue))
                        .addComponent(sep1)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(linieSetzenB)
                                .addComponent(comboLineSphere)
                                .addComponent(clrScr))
                        .addComponent(sep2)
                        .addComponent(scrPaneFuerTF)
                        .addComponent(sep3)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(obenErweitern)
                                .addGroup(layout.createParallelGroup()
                                        .addComponent(linksErweitern)
                                        .addComponent(rechtsErweitern))
                                .addComponent(untenErweitern)));

        //================================ZeichenPanel==================================
        //Status ist die Schrift unten mit den Koordinaten
        layoutZP = new GroupLayout(zPart);
        // The scroll pane sits above the coordinate label, both filling the width.
        layoutZP.setHorizontalGroup(layoutZP.createParallelGroup()
                .addComponent(scrPane)
                .addComponent(status));
        layoutZP.setVerticalGroup(layoutZP.createSequentialGroup()
                .addComponent(scrPane)
                .addComponent(status));
        zPart.setLayout(layoutZP);
        // Tools in the upper half of a vertical split, drawing panel with status below.
        setContentPane(new JSplitPane(JSplitPane.VERTICAL_SPLIT, rechterTeil, zPart));
        //=============================MENÜ===========================================

        /*
         * Menu "Level"
         */
        menuNeu.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK));
        // After the save question, this window is disposed and the modal NeuDialog shown, so a new
        // map opens in a new window from there.
        menuNeu.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                savedAfterChanging();
                NeuDialog dialog = new NeuDialog(null, true);
                GUI.this.dispose();
                dialog.setVisible(true);
                System.gc();
            }
        });

        menuNeuesFenster.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_N, java.awt.Event.CTRL_MASK + java.awt.Event.SHIFT_MASK)); // Strg + Shift + N
        // Tries the jar in the working directory, then under dist; Desktop.open throws
        // IllegalArgumentException for a file that does not exist, which triggers the second try.
        menuNeuesFenster.addActionListener(new ActionListener() { // Neues Fenster (öffnet die JAR)

            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    Desktop.getDesktop().open(new File("Map-Editor.jar"));
                } catch (IOException ex) {
                } catch (IllegalArgumentException iae) { // Wird geworfen, wenn die Datei nicht existiert
                    try {
                        Desktop.getDesktop().open(new File("dist/Map-Editor.jar"));
                    } catch (IOException ex) {
                    }
                }
            }
        });

        menuItemSpeichern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.Event.CTRL_MASK));
        menuItemSpeichern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    saveMap();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, text.getString("fehlerBeiSchreibenAufDatei"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                }
            }
        });
        //Speichern unter
        menuItemSpeichernUnter.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_S, java.awt.Event.CTRL_MASK + java.awt.Event.SHIFT_MASK));
        // The chooser's listener sets file before saveMap runs; lastFCOpen is false so choosing an
        // existing file asks about overwriting.
        menuItemSpeichernUnter.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                try {
                    lastFCOpen = false;
                    int cancel = pathFC.showSaveDialog(null);
                    if (cancel == JFileChooser.CANCEL_OPTION) {
                        return;
                    }
                    saveMap();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, text.getString("fehlerBeiSchreibenAufDatei"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                } catch (HeadlessException ex) {
                }
            }
        });

        menuItemOeffnen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_O, java.awt.Event.CTRL_MASK));
        // The save question comes first, then the chooser; only CANCEL_OPTION stops here.
        menuItemOeffnen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                savedAfterChanging();
                try {
                    lastFCOpen = true;
                    int cancel = pathFC.showOpenDialog(null);
                    if (cancel == JFileChooser.CANCEL_OPTION) {
                        return;
                    }
                    // The undo history is restarted with the current map as its only state before
                    // the file replaces it.
                    MapLogger.reset(new MapZustand(shapes.toArray(new Shape[0]), ausgabeGenText.getText(), farbenLinien.toArray(new Color[0]), lineTypes.toArray(new LineType[0])));
                    // openMap reports a rejected file itself and returns true; a
                    // FileNotFoundException or IOException reaching here is shown as one of the
                    // two messages below.
                    openMap(readFileContent());
                    addZustand();
                } catch (FileNotFoundException ex) {
                    JOptionPane.showMessageDialog(null, text.getString("keinDateiZugriffMoeglich"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                } catch (IOException ioe) {
                    JOptionPane.showMessageDialog(null, text.getString("falschesDateiFormat"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                }
                repaint();

            }
        });
        //Beenden  als letzter, unten
        /*
         * Menu "Ansicht"
         */
        menuGitterEinschalten.setSelected(true);
        // The size submenu starts enabled with the grid on, and each click flips both, so they
        // stay matched as long as only this listener changes them.
        menuGitterEinschalten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zeichenPanel.repaint();
                menuGrossesGitter.setEnabled(!menuGrossesGitter.isEnabled());
            }
        });
        //Spinner für die Größe des Gitters
        menuGitterGroesse.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {
                zeichenPanel.repaint();
            }
        });
        menuUeber.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                AboutWindow window = new AboutWindow(null, text);
                window.setVisible(true);
            }
        });
        // A deselect does nothing here; the running thread gets the menu item and can read its
        // state.
        menuAutoSaving.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (menuAutoSaving.isSelected()) {
                    // The autosave thread is started only when the item is switched on. A thread
                    // runs once, so each start takes a fresh one.
                    autosavingthread = new AutomatischSpeichernThread(menuAutoSaving, GUI.this);
                    autosavingthread.start();
                }
            }
        });

        menuZusatzFensterLinien.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Shows the slider window if hidden and hides it if shown.
                zusatzFenster.setVisible(!zusatzFenster.isVisible());
                zeichenPanel.repaint();
            }
        });
        menuEditGenTextStarten.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                starteDialog();
            }
        });
        // Each step multiplies size and zoomFaktor by 1.25: a 420 pixel panel becomes 525.
        menuZoomenPlus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                zoomFaktor = zoomFaktor * 1.25;
                zoomFaktorRelativ = 1.25;
                zeichenPanel.setSize((int) (zeichenPanel.getSize().getWidth() * zoomFaktorRelativ),
                        (int) (zeichenPanel.getSize().getHeight() * zoomFaktorRelativ));
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                zeichenPanel.repaint();
            }
        });

        // Stops at zoomFaktor 1. One step scales by 0.8, the inverse of 1.25: 525 pixels become
        // 420.
        menuZoomenMinus.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (zoomFaktor == 1.0) {
                    return;
                } //kann nicht kleiner gemacht werden
                zoomFaktor = zoomFaktor / 1.25;
                zoomFaktorRelativ = 0.8;
                zeichenPanel.setSize((int) (zeichenPanel.getSize().getWidth() * zoomFaktorRelativ),
                        (int) (zeichenPanel.getSize().getHeight() * zoomFaktorRelativ));
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                zeichenPanel.repaint();
            }
        });

        menuZoomOut.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Dividing by the total factor returns the panel to its unzoomed size: 525 at
                // factor 1.25 gives 420.
                zeichenPanel.setSize((int) (zeichenPanel.getSize().getWidth() / zoomFaktor), (int) (zeichenPanel.getSize().getHeight() / zoomFaktor));
                zeichenPanel.setPreferredSize(zeichenPanel.getSize());
                zoomFaktor = 1;
                zeichenPanel.repaint();
            }
        });

        // Asks about saving, closes both windows and ends the program with status 0.
        menuBeenden.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                savedAfterChanging();
                dispose();
                zusatzFenster.dispose();
                System.exit(0);
            }
        });

        rueckgaengig.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, java.awt.Event.CTRL_MASK));
        rueckgaengig.setEnabled(false);
        rueckgaengig.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The restored state replaces the text and the three lists; new ArrayLists are
                // built so later edits do not write into the stored arrays.
                MapZustand zustand = MapLogger.rueckgaengig();
                ausgabeGenText.setText(zustand.genText);
                shapes = new ArrayList<>(Arrays.asList(zustand.shapes));
                farbenLinien = new ArrayList<>(Arrays.asList(zustand.farben));
                lineTypes = new ArrayList<>(Arrays.asList(zustand.types));
                // Undo stays enabled while an earlier state exists, and redo becomes available
                // once something was undone.
                rueckgaengig.setEnabled(MapLogger.hasNextRueckgaengig());
                wiederherstellen.setEnabled(MapLogger.isRueckgaengig());
                repaint();
            }
        });

        wiederherstellen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Y, java.awt.Event.CTRL_MASK));
        wiederherstellen.setEnabled(false);
        wiederherstellen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Same restore as undo, in the other direction.
                MapZustand zustand = MapLogger.wiederherstellen();
                shapes = new ArrayList<>(Arrays.asList(zustand.shapes));
                ausgabeGenText.setText(zustand.genText);
                farbenLinien = new ArrayList<>(Arrays.asList(zustand.farben));
                lineTypes = new ArrayList<>(Arrays.asList(zustand.types));
                rueckgaengig.setEnabled(MapLogger.hasNextRueckgaengig());
                wiederherstellen.setEnabled(MapLogger.isRueckgaengig());
                repaint();
            }
        });

        /*
         * Menu "Bearbeiten"
         */
        //Löschen Temp Point, der Punkt, auf dem ein Kreis an der Mouseposition ist
        menuTempPointLoeschen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
        // Escape drops the point at the mouse and restarts the chain.
        menuTempPointLoeschen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                tempPoint = null;
                zeichenPanel.repaint();
                punkteMarkiert = 0;
            }
        });

        //Löschen des markierten Objekts
        menuObjektLoeschen.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
        // Uses the marked shape's index minus one for its color and kind: a shape at index 3 has
        // them at 2. Color and kind are removed before the shape, because their index is taken
        // from the shape's position in shapes.
        menuObjektLoeschen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (markiertesShape.isNotNull()) {
                    farbenLinien.remove(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1);
                    if (lineTypes.get(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1) == LineType.TEXT_EVENT) {
                        // A deleted text event also drops its text entry from textEvents.
                        textEvents.remove(markiertesShape.getMarkiertesShape());
                    }
                    lineTypes.remove(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1);
                    shapes.remove(markiertesShape.getMarkiertesShape());
                    // Clears the marking so no action uses the removed shape.
                    markiertesShape.setMarkiertesShape(null, null);
                    refreshTextField();
                    addZustand();
                    zeichenPanel.repaint();
                }
            }
        });
        /*
         * Farben Menu -> Bearbeiten Menu
         */
        zuRotWechseln.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_R, 0));
        // Selects red for new shapes and, with a shape marked, recolors it, rebuilds the text and
        // records a step; the blue and white items below do the same.
        zuRotWechseln.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbRed.setSelected(true);
                if (markiertesShape.isNotNull()) {
                    farbenLinien.set(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1, Color.RED);
                    refreshTextField();
                    addZustand();
                }
                zeichenPanel.repaint();
            }
        });

        zuBlauWechseln.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_B, 0));
        zuBlauWechseln.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbBlue.setSelected(true);
                if (markiertesShape.isNotNull()) {
                    farbenLinien.set(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1, Color.BLUE);
                    refreshTextField();
                    addZustand();
                }
                zeichenPanel.repaint();

            }
        });
        zuWeissWechseln.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_W, 0));
        zuWeissWechseln.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                rbWhite.setSelected(true);
                if (markiertesShape.isNotNull()) {
                    farbenLinien.set(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1, Color.WHITE);
                    refreshTextField();
                    addZustand();
                }
                zeichenPanel.repaint();

            }
        });
        textAendern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_T, 0));
        // Only text events take a text. A cancelled input dialog returns null, which is stored and
        // later written as the word null.
        textAendern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (markiertesShape.isNotNull()) {
                    if (lineTypes.get(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1) == LineType.TEXT_EVENT) {
                        String s = JOptionPane.showInputDialog(GUI.this, text.getString("textEingebenTextEvent"), text.getString("textZeitEingebenTextEventTitle"), JOptionPane.QUESTION_MESSAGE);
                        textEvents.put(markiertesShape.getMarkiertesShape(), s);
                        refreshTextField();
                        addZustand();
                    }
                }
            }
        });
        zeitAendern.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_Z, 0));
        zeitAendern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (markiertesShape.isNotNull()) {
                    if (lineTypes.get(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1) == LineType.TEXT_EVENT) {
                        boolean falsch = false;
                        long ms = 0;
                        // Repeats until the input parses as a long; Long.parseLong throws
                        // NumberFormatException for null as well, so cancelling asks again.
                        do {
                            falsch = false;
                            try {
                                ms = Long.parseLong(JOptionPane.showInputDialog(GUI.this, text.getString("zeitEingebenTextEvent"), text.getString("textZeitEingebenTextEventTitle"), JOptionPane.QUESTION_MESSAGE));
                            } catch (NumberFormatException exc) {
                                falsch = true;
                            }
                        } while (falsch);
                        textEventsTime.put(markiertesShape.getMarkiertesShape(), ms);
                        refreshTextField();
                        addZustand();
                    }
                }
            }
        });
        deleteNullLines.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0));
        // Removes zero-length lines and zero-width circles, then rebuilds the text and records a
        // step.
        deleteNullLines.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                controlShapes();
                refreshTextField();
                addZustand();
                zeichenPanel.repaint();

            }
        });
        changeToDestructible.setAccelerator(KeyStroke.getKeyStroke(KeyEvent.VK_D, 0));
        changeToDestructible.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // With only the ball, or with no shape marked, there is no shape to toggle.
                if (shapes.size() == 1 || !markiertesShape.isNotNull()) { //Ball wird nicht berücksichtigt
                    return;
                }
                // Only flips between a static and a destructible platform; other kinds stay as
                // they are, but the text is still rebuilt and a step recorded.
                if (lineTypes.get(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1) == LineType.PLATFORM_STATIC_DESTRUCTIBLE) {
                    lineTypes.set(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1, LineType.PLATFORM_STATIC);
                } else if (lineTypes.get(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1) == LineType.PLATFORM_STATIC) {
                    lineTypes.set(shapes.indexOf(markiertesShape.getMarkiertesShape()) - 1, LineType.PLATFORM_STATIC_DESTRUCTIBLE);
                }
                refreshTextField();
                addZustand();
                zeichenPanel.repaint();
            }
        });
        menuZusatzFenster.add(menuZusatzFensterLinien);
        menuZusatzFenster.add(menuEditGenTextStarten);
        menuGrossesGitter.add(menuGitterGroesse);
        menuSchrittweite.setSelected(false);
        dezStellen.add(spdezStellen);
        dezStellen.add(menuSchrittweite);
        //Mal alle nah einander auf dem Menü
        menuLevel.add(menuNeu);
        menuLevel.add(menuNeuesFenster);
        menuLevel.addSeparator();
        menuLevel.add(menuItemOeffnen);
        menuLevel.add(menuItemSpeichern);
        menuLevel.add(menuItemSpeichernUnter);
        menuLevel.addSeparator();
        menuLevel.add(rueckgaengig);
        menuLevel.add(wiederherstellen);
        menuLevel.addSeparator();
        menuLevel.add(menuBeenden);
        //Hilfe
        menuHilfe.add(menuUeber);
        //Bearbeiten
        menuFarbe.add(zuRotWechseln);
        menuFarbe.add(zuBlauWechseln);
        menuFarbe.add(zuWeissWechseln);
        menuTextEvent.add(textAendern);
        menuTextEvent.add(zeitAendern);
        menuBearbeiten.add(menuFarbe);
        menuBearbeiten.add(menuTextEvent);
        menuBearbeiten.add(menuTempPointLoeschen);
        menuBearbeiten.add(menuObjektLoeschen);
        menuBearbeiten.add(deleteNullLines);
        menuBearbeiten.add(changeToDestructible);
        //Ansicht
        menuAnsicht.add(menuGitterEinschalten);
        menuAnsicht.add(menuGrossesGitter);
        menuAnsicht.add(dezStellen);
        menuAnsicht.add(menuAutoSaving);
        menuAnsicht.addSeparator();
        menuAnsicht.add(menuZusatzFenster);
        menuAnsicht.addSeparator();
        menuAnsicht.add(menuZoomenPlus);
        menuAnsicht.add(menuZoomenMinus);
        menuAnsicht.add(menuZoomOut);
        //Speicherung der Menüs in die Menü Leiste
        //in dieser Reihenfolge
        menuBar.add(menuLevel);
        menuBar.add(menuBearbeiten);
        menuBar.add(menuAnsicht);
        // The language menu is built from the jar before the texts are set for the default locale.
        langMenu = getLangMenu();
        menuBar.add(langMenu);
        menuBar.add(menuHilfe);
        //Anzeige auf dem Gui
        setJMenuBar(menuBar);

        // Must run after all menu items and the chooser exist, because it sets the text of each of
        // them.
        setTextWithInternationalization(Locale.getDefault());

        setSize(640, 630);
        setLocation(150, 100);
        //Zusatzfenster zum Setzen der Linien per Slider

        zusatzFenster = new LinienSetzerBySlider(this, text.getString("titleOfLinienSetzerFenster"));
        System.out.println(zeichenPanel.getHeight());

        // With a template, the template's content is loaded and file is set back to the new file,
        // so saving does not write over the template. Any failure leaves the default map.
        if (vorlageVerwenden) {
            try {
                openMap(readFileContent(vorlageFile));
                file = newFile;
            } catch (IOException | NumberFormatException | HeadlessException ex) {
            }
        }
    }

    /**
     * The first item follows the default locale. One further item is added for each jar entry
     * starting with "lang/Language_"; items whose bundle lacks a key are still shown but not put
     * in the button group.
     */
    private JMenu getLangMenu() {
        JMenu menu = new JMenu();
        JRadioButtonMenuItem menuItem = new JRadioButtonMenuItem();
        ResourceBundle tempBundle;
        try {
            // If no bundle exists for the default locale, Germany falls back to Austrian German
            // for the window texts, and this menu's own labels come from the US bundle after an
            // error dialog.
            tempBundle = ResourceBundle.getBundle("lang/Language", Locale.getDefault());
        } catch (MissingResourceException e) {
            if (Locale.getDefault().equals(Locale.GERMANY)) {
                setTextWithInternationalization(new Locale("de", "AT"));
            }
            tempBundle = ResourceBundle.getBundle("lang/Language", Locale.US);
            JOptionPane.showMessageDialog(null, tempBundle.getString("missingResource"), "ERROR", JOptionPane.ERROR_MESSAGE);
        }
        ButtonGroup group = new ButtonGroup();
        menu.setText(tempBundle.getString("menuLangAendern"));
        menuItem.setText(tempBundle.getString("menuAutomated"));
        menuItem.setSelected(true);
        menuItem.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                setTextWithInternationalization(Locale.getDefault());
                zusatzFenster.dispose();
                zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
                editGenText = null;
            }
        });
        group.add(menuItem);
        menu.add(menuItem);
        try {
            // This finds the jar that holds this class. For example
            // "jar:file:/home/u/map/dist/Map-Editor.jar!/mapeditor/GUI.class" becomes
            // "/home/u/map/dist/Map-Editor.jar", and on Windows "/C:/x/Map-Editor.jar".
            // When the class is not loaded from a jar, JarFile throws IOException and only the
            // automatic entry is offered.
            String res = GUI.class.getName().replaceAll("\\.", "/") + ".class";
            System.out.println(res);
            String url = GUI.class.getClassLoader().getResource(res).toString();
            String prefix = "file:";
            int pi = url.indexOf("!/");
            int pfi = url.indexOf(prefix);
            String path = url.substring(pfi >= 0 ? pfi + prefix.length() : 0, pi >= 0 ? pi : url.length());
            System.out.println(path);
            // The URL escapes characters such as spaces, e.g. "%20"; a "+" stands for itself.
            JarFile jarFile = new JarFile(URLDecoder.decode(path.replace("+", "%2B"), "UTF-8"));
            Enumeration<JarEntry> enums = jarFile.entries();
            while (enums.hasMoreElements()) {
                String fileName = enums.nextElement().getName();
                if (fileName.startsWith("lang/Language_")) {
                    fileName = fileName.replaceAll("lang/Language_", "");
                    menuItem = new JRadioButtonMenuItem();
                    // The locale is read from fixed positions after the prefix:
                    // "lang/Language_en_US.properties" gives "en_US.properties", and characters
                    // 0–1 and 3–4 give Locale("en", "US").
                    actualLocale.put(menuItem, new Locale(fileName.charAt(0) + "" + fileName.charAt(1), fileName.charAt(3) + "" + fileName.charAt(4)));
                    tempBundle = ResourceBundle.getBundle("lang/Language", actualLocale.get(menuItem));
                    menuItem.setText(tempBundle.getString("lang"));
                    menuItem.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent e) {
                            setTextWithInternationalization(actualLocale.get(e.getSource()));
                            zusatzFenster.dispose();
                            zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, text.getString("titleOfLinienSetzerFenster"));
                            editGenText = null;
                        }
                    });
                    // Only bundles that pass checkLanguageFile join the group, which controls how
                    // the radio marks switch.
                    if (checkLanguageFile(tempBundle)) {
                        group.add(menuItem);
                    }
                    menu.add(menuItem);
                }
            }
            // Any IOException, for example when the class is not loaded from a jar, leaves the
            // menu with the automatic item only.
            jarFile.close();
        } catch (IOException ex) {
            System.out.println("fail");
        }
        return menu;
    }

    /**
     * Reads each declared field of StringConstants by reflection and requires its value as a key
     * in the bundle; the first missing key returns false. For a static field the argument to
     * field.get is ignored. If reading a field throws, temp keeps the previous value.
     */
    private boolean checkLanguageFile(ResourceBundle bundle) {
        Field[] fields = StringConstants.class.getDeclaredFields();
        String temp = new String();
        for (Field field : fields) {
            try {
                temp = (String) field.get(temp);
            } catch (Exception e) {
            }
            System.out.println("=======================" + temp);
            if (!(bundle.containsKey(temp))) {
                System.out.println("Key: " + temp + " gibts nicht!\n\n\n\n\n\n\n\n\n");
                return false;
            }
        }
        System.out.println("\n\nFileCorrect\n\n");
        return true;
    }

    /**
     * Loads the bundle for the locale. Missing Germany retries once with Austrian German; that
     * call, not being Germany, falls back to the US bundle if it is missing too. Then every label,
     * the combo items, the window title and the chooser title are set from it.
     */
    private void setTextWithInternationalization(Locale currentLocale) {
        try {
            text = ResourceBundle.getBundle("lang/Language", currentLocale);
        } catch (MissingResourceException e) {
            if (currentLocale.equals(Locale.GERMANY)) {
                setTextWithInternationalization(new Locale("de", "AT"));
                return;
            }
            text = ResourceBundle.getBundle("lang/Language", Locale.US);
            JOptionPane.showMessageDialog(null, text.getString("missingResource"), "ERROR", JOptionPane.ERROR_MESSAGE);
        }

        menuLevel.setText(text.getString("menuLevel"));
        menuNeu.setText(text.getString("menuNeu"));
        menuNeuesFenster.setText(text.getString("menuNeuesFenster"));
        menuItemSpeichern.setText(text.getString("menuItemSpeichern"));
        menuItemSpeichernUnter.setText(text.getString("menuItemSpeichernUnter"));
        menuItemOeffnen.setText(text.getString("menuItemOeffnen"));
        rueckgaengig.setText(text.getString("rueckgaengig"));
        wiederherstellen.setText(text.getString("wiederherstellen"));
        menuTempPointLoeschen.setText(text.getString("menuTempPointLoeschen"));
        menuObjektLoeschen.setText(text.getString("menuObjektLoeschen"));
        menuGitterEinschalten.setText(text.getString("menuGitterEinschalten"));
        menuGrossesGitter.setText(text.getString("menuGrossesGitter"));
        menuSchrittweite.setText(text.getString("menuSchrittweite"));
        dezStellen.setText(text.getString("dezStellen"));
        menuAutoSaving.setText(text.getString("menuAutoSaving"));
        menuZusatzFenster.setText(text.getString("menuZusatzFenster"));
        menuZusatzFensterLinien.setText(text.getString("menuZusatzFensterLinien"));
        menuEditGenTextStarten.setText(text.getString("menuEditGenTextStarten"));
        menuZoomenPlus.setText(text.getString("menuZoomenPlus"));
        menuZoomenMinus.setText(text.getString("menuZoomenMinus"));
        menuZoomOut.setText(text.getString("menuZoomOut"));
        menuBeenden.setText(text.getString("menuBeenden"));
        menuHilfe.setText(text.getString("menuHilfe"));
        menuUeber.setText(text.getString("menuUeber"));
        menuBearbeiten.setText(text.getString("menuBearbeiten"));
        menuFarbe.setText(text.getString("menuFarbe"));
        zuRotWechseln.setText(text.getString("zuRotWechseln"));
        zuBlauWechseln.setText(text.getString("zuBlauWechseln"));
        zuWeissWechseln.setText(text.getString("zuWeissWechseln"));
        menuTextEvent.setText(text.getString("menuTextEvent"));
        textAendern.setText(text.getString("textAendern"));
        zeitAendern.setText(text.getString("zeitAendern"));
        deleteNullLines.setText(text.getString("deleteNullLines"));
        changeToDestructible.setText(text.getString("changeToDestructible"));

        menuAnsicht.setText(text.getString("menuAnsicht"));
        rbWhite.setText(text.getString("rbWhite"));
        rbRed.setText(text.getString("rbRed"));
        rbBlue.setText(text.getString("rbBlue"));
        linieSetzenB.setText(text.getString("linieSetzenB"));
        // Re-adding the items selects the first one, so a language change resets the shape kind to
        // the first entry. The order must match ComboLineSphereItems.
        comboLineSphere.removeAllItems();
        comboLineSphere.addItem(text.getString("comboLineSphereLine"));
        comboLineSphere.addItem(text.getString("comboLineSphereDestructible"));
        comboLineSphere.addItem(text.getString("comboLineSphereSphere"));
        comboLineSphere.addItem(text.getString("comboLineSphereSphereRagdoll"));
        comboLineSphere.addItem(text.getString("comboLineSphereTextEvent"));
        comboLineSphere.addItem(text.getString("comboLineSphereGoalStatic"));
        comboLineSphere.addItem(text.getString("comboLineSphereGoalRagdoll"));
        clrScr.setText(text.getString("clrScr"));
        setTitle(text.getString("WindowTitle"));
        pathFC.setDialogTitle(text.getString("fcDateiAuswaehlen"));
    }

    /**
     * This stores a copy of the three lists and the text as a new undo step. It enables Undo
     * whenever there is a step to return to, and disables Redo, as a new step ends the history.
     */
    private void addZustand() {
        MapLogger.addZustand(new MapZustand(shapes.toArray(new Shape[0]), ausgabeGenText.getText(), farbenLinien.toArray(new Color[0]), lineTypes.toArray(new LineType[0])));
        rueckgaengig.setEnabled(MapLogger.hasNextRueckgaengig());
        wiederherstellen.setEnabled(MapLogger.isRueckgaengig());
    }

    /**
     * Starts an empty map: the ball is centred at (1, 2), the lists are emptied and the zoom start
     * values reset. No undo step is recorded here.
     */
    private void clearScreen() {
        shapes = new ArrayList<>();
        shapes.add(new Ellipse2D.Double(0.75f, 1.75f, .5f, .5f));
        farbenLinien = new ArrayList<>();
        lineTypes = new ArrayList<>();
        punkteMarkiert = 0;
        zeichenPanel.repaint();
        startX = 30;
        startY = 10;
        startZ = 10;
        refreshTextField();
        changedAfterSaving = true;
        System.gc();
    }

    /**
     * Called before New, Open and Exit; asks only when something changed since the last save.
     */
    private void savedAfterChanging() {
        if (changedAfterSaving) {
            int save = JOptionPane.showConfirmDialog(this, text.getString("changedAfterSavingDialog"), text.getString("changedAfterSavingDialogTitle"), JOptionPane.YES_NO_CANCEL_OPTION);
            // Only Yes saves. No and Cancel both continue without saving.
            if (save == JOptionPane.YES_OPTION) {
                try {
                    saveMap();
                } catch (IOException ex) {
                    JOptionPane.showMessageDialog(null, text.getString("fehlerBeiSchreibenAufDatei"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                } catch (HeadlessException ex) {
                }
            }
        }
    }

    /**
     * Reads the current file.
     */
    protected String readFileContent() {
        return readFileContent(file);
    }

    /**
     * Joins the lines with a newline after each, so the result ends with one. A missing file or a
     * read error returns what was read so far, possibly the empty string.
     */
    protected String readFileContent(File f) {
        String s = "";
        try {
            BufferedReader b = new BufferedReader(new FileReader(f));
            String temp = b.readLine();
            while (temp != null) {
                s += temp + '\n';
                temp = b.readLine();
            }
            b.close();
        } catch (FileNotFoundException ex) {
        } catch (IOException e) {
        }
        return s;
    }

    /**
     * Returns false once the text is loaded and true when it is rejected after a message. The text
     * starts with "BallPosition" and "[x,y]", then blocks whose first line names the kind; a
     * rejection after the header leaves the lists partly filled.
     */
    protected boolean openMap(String text) throws IOException, NumberFormatException, FileNotFoundException, HeadlessException {
        System.out.println("vor reader");
        br = new BufferedReader(new StringReader(text));
        System.out.println("nach reader");
        String s;

        System.out.println("Vor if1");

        // An empty text has no first line; it is rejected like any other.
        if (!("BallPosition".equals(br.readLine()))) {
            JOptionPane.showMessageDialog(null, this.text.getString("falschesDateiFormatBeiBallPos"), this.text.getString("error"), JOptionPane.ERROR_MESSAGE);
            return true;
        }
        // The lists are replaced by new ones, so references held elsewhere, such as those saved by
        // the edit dialog, still see the old map.
        ausgabeGenText.setText("");
        String tempBallPos = br.readLine();
        shapes = new ArrayList<>();
        lineTypes = new ArrayList<>();
        farbenLinien = new ArrayList<>();
        // "[1.0,2.0]" splits into "[1.0" and "2.0]", and the brackets are removed; the ball's
        // corner becomes (0.75, 1.75).
        String[] temp = tempBallPos.split(",");
        temp[0] = temp[0].replace("[", "");
        temp[1] = temp[1].replace("]", "");
        System.out.println(temp.length);
        shapes.add(new Ellipse2D.Double(Double.parseDouble(temp[0]) - .25, Double.parseDouble(temp[1]) - .25, .5, .5));
        System.out.println("hat funkt");
        // Disposed here and built again at the end, after controlLines and controlSphere may have
        // resized the panel.
        zusatzFenster.dispose();

        Shape tempShape;
        double tempX1, tempY1, tempX2, tempY2, tempRadius;
        String[] zeile;

        System.out.println("Vor while");
        while ((s = br.readLine()) != null) {
            tempShape = null;
            System.out.println(s);
            System.out.println("Vor If");
            // A platform block has two "[x,y]" lines and a color word; controlLines grows the
            // panel to fit the line.
            if (s.equals("Plattform.static") || s.equals("Plattform.static.destructible")) {
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX1 = Double.parseDouble(zeile[0]);
                tempY1 = Double.parseDouble(zeile[1]);
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX2 = Double.parseDouble(zeile[0]);
                tempY2 = Double.parseDouble(zeile[1]);
                tempShape = new Line2D.Double(tempX1, tempY1, tempX2, tempY2);
                controlLines((Line2D.Double) tempShape);
                addColorToFarbenLinien(br.readLine());
                System.out.println("in plattform.static.* " + tempX1 + "  " + tempY1 + "  " + tempX2 + "   " + tempY2);
                if (s.equals("Plattform.static")) {
                    lineTypes.add(LineType.PLATFORM_STATIC);
                } else {
                    lineTypes.add(LineType.PLATFORM_STATIC_DESTRUCTIBLE);
                }
            } else if (s.equals("Sphere.static") || s.equals("Sphere.ragdoll")) {
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX1 = Double.parseDouble(zeile[0]);
                tempY1 = Double.parseDouble(zeile[1]);
                tempRadius = Double.parseDouble(br.readLine());
                tempShape = new Ellipse2D.Double(tempX1 - tempRadius, tempY1 - tempRadius, 2 * tempRadius, 2 * tempRadius);
                controlSphere(tempShape);
                addColorToFarbenLinien(br.readLine());
                System.out.println("in sphere.* " + tempX1 + "  " + tempY1 + "  " + tempRadius);
                if (s.equals("Sphere.static")) {
                    lineTypes.add(LineType.SPHERE_STATIC);
                } else {
                    lineTypes.add(LineType.SPHERE_RAGDOLL);
                }
            } else if (s.equals("Output.text")) {
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX1 = Double.parseDouble(zeile[0]);
                tempY1 = Double.parseDouble(zeile[1]);
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX2 = Double.parseDouble(zeile[0]);
                tempY2 = Double.parseDouble(zeile[1]);
                tempShape = new Line2D.Double(tempX1, tempY1, tempX2, tempY2);
                controlLines((Line2D.Double) tempShape);
                addColorToFarbenLinien("red");
                String textOutput = br.readLine();
                long time = 0;
                try {
                    time = Long.parseLong(br.readLine());
                } catch (NumberFormatException nfe) {
                    JOptionPane.showMessageDialog(null, this.text.getString("falschesDateiFormat"), this.text.getString("error"), JOptionPane.ERROR_MESSAGE);
                    return true;
                }
                textEvents.put(tempShape, textOutput);
                textEventsTime.put(tempShape, time);
                lineTypes.add(LineType.TEXT_EVENT);

            } else if (s.equals("Startgame.zoomin")) {
                zeile = br.readLine().split(",");
                startX = Double.parseDouble(zeile[0].replace("[", ""));
                startY = Double.parseDouble(zeile[1]);
                startZ = Double.parseDouble(zeile[2].replace("]", ""));
                tempShape = null;
            } else if (s.equals("Goal.static") || s.equals("Goal.ragdoll")) {
                zeile = br.readLine().split(",");
                zeile[0] = zeile[0].replace("[", "");
                zeile[1] = zeile[1].replace("]", "");
                tempX1 = Double.parseDouble(zeile[0]);
                tempY1 = Double.parseDouble(zeile[1]);
                tempRadius = Double.parseDouble(br.readLine());
                tempShape = new Ellipse2D.Double(tempX1 - tempRadius, tempY1 - tempRadius, 2 * tempRadius, 2 * tempRadius);
                controlSphere(tempShape);
                addColorToFarbenLinien("red");
                if (s.equals("Goal.static")) {
                    lineTypes.add(LineType.GOAL_STATIC);
                } else {
                    lineTypes.add(LineType.GOAL_RAGDOLL);
                }
            } else {
                JOptionPane.showMessageDialog(null, this.text.getString("falschesDateiFormat") + s, this.text.getString("error"), JOptionPane.ERROR_MESSAGE);
                return true;
            }
            // Each branch that made a shape also added one color and one kind, which keeps the
            // three lists aligned.
            if (tempShape != null) {
                shapes.add(tempShape);
            }
        }
        zusatzFenster = new LinienSetzerBySlider(zusatzFenster.container, this.text.getString("titleOfLinienSetzerFenster"));
        // Removes degenerate shapes, then rebuilds the text in the editor's own format with the
        // current rounding, replacing the text that was parsed.
        controlShapes();
        refreshTextField();
        addZustand();
        zeichenPanel.repaint();
        System.gc();
        System.out.println("FertigGeladen");
        return false;
    }

    /**
     * Without a file, the save dialog's listener sets one; Cancel returns without writing. The
     * file is overwritten with each line of the text; String.split drops trailing empty lines.
     */
    protected void saveMap() throws IOException, HeadlessException {
        if (file == null) {
            lastFCOpen = false;
            int cancel = pathFC.showSaveDialog(null);
            if (cancel == JFileChooser.CANCEL_OPTION) {
                return;
            }
        }
        pw = new PrintWriter(new FileWriter(file.getAbsolutePath()));
        String[] textarray = ausgabeGenText.getText().split("\\n");
        for (int i = 0; i < textarray.length; i++) {
            pw.println(textarray[i]);
        }
        pw.close();
        changedAfterSaving = false;
        System.out.println("Gespeichert!");
    }

    /**
     * "white" and "red" are matched exactly; any other word, for example "green", becomes blue.
     */
    private void addColorToFarbenLinien(String color) {
        if (color.equals("white")) {
            farbenLinien.add(Color.WHITE);
        } else if (color.equals("red")) {
            farbenLinien.add(Color.RED);
        } else {
            farbenLinien.add(Color.BLUE);
        }
    }

    /**
     * Starts at 1 to skip the ball. A removal drops the entry from all three lists at the usual
     * offset and steps i back, so the element that moved into slot i is checked too. With lines
     * A(0,0)-(0,0) at 1 and B at 2, A is removed and B is checked as index 1.
     */
    private void controlShapes() {
        for (int i = 1; i < shapes.size(); i++) {
            if (shapes.get(i) instanceof Line2D.Double) {
                if (((Line2D.Double) shapes.get(i)).getP1().equals(((Line2D.Double) shapes.get(i)).getP2())) {
                    if (lineTypes.get(i - 1) == LineType.TEXT_EVENT) {
                        textEvents.remove(shapes.get(i));
                        textEventsTime.remove(shapes.get(i));
                    }
                    farbenLinien.remove(i - 1);
                    lineTypes.remove(i - 1);
                    shapes.remove(i);
                    i--;
                }
            } else if (shapes.get(i) instanceof Ellipse2D.Double) {
                if (((Ellipse2D.Double) shapes.get(i)).getWidth() == 0) {
                    farbenLinien.remove(i - 1);
                    lineTypes.remove(i - 1);
                    shapes.remove(i);
                    i--;
                }
            }
        }

    }

    /**
     * The panel's top-right pixel (width, 0) is turned into map units with
     * zeichenPanel.at.inverseTransform. An end point at or beyond that x widens the panel by the
     * overshoot plus one unit, times zoomFaktor and groessenSkalierung: with zoomFaktor 1 and an
     * overshoot of 2, the width grows by 3 × groessenSkalierung pixels.
     */
    private void controlLines(Line2D.Double tempLine) {
        Point2D.Double ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
        try {
            zeichenPanel.at.inverseTransform(ro, ro);
        } catch (NoninvertibleTransformException ex) {
        }
        if (tempLine.getX2() >= ro.getX()) {
            zeichenPanel.setSize((int) (zeichenPanel.getWidth() + (tempLine.getX2() - ro.getX()) * zoomFaktor * zeichenPanel.groessenSkalierung + 1 * zoomFaktor * zeichenPanel.groessenSkalierung), zeichenPanel.getHeight());
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            // The edge is recomputed after each growth so the next check compares with the new
            // size.
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
        }
        if (tempLine.getX1() >= ro.getX()) {
            zeichenPanel.setSize((int) (zeichenPanel.getWidth() + (tempLine.getX1() - ro.getX()) * zoomFaktor * zeichenPanel.groessenSkalierung + 1 * zoomFaktor * zeichenPanel.groessenSkalierung), zeichenPanel.getHeight());
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
        }
        // The y checks compare with the map y of that same pixel and grow the height by the bare
        // difference, without zoomFaktor or groessenSkalierung.
        if (tempLine.getY1() >= ro.getY()) {
            zeichenPanel.setSize(zeichenPanel.getWidth(), (int) (zeichenPanel.getHeight() + (tempLine.getY1() - ro.getY())));
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
        }
        if (tempLine.getY2() >= ro.getY()) {
            zeichenPanel.setSize(zeichenPanel.getWidth(), (int) (zeichenPanel.getHeight() + (tempLine.getY2() - ro.getY())));
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
        }

    }

    /**
     * Same idea as controlLines for a circle, using its right and bottom edges. The bottom check
     * is strict and adds 20 extra pixels of height.
     */
    private void controlSphere(Shape tempSphere) {
        Ellipse2D.Double sphere = (Ellipse2D.Double) tempSphere;
        Point2D.Double ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
        try {
            zeichenPanel.at.inverseTransform(ro, ro);
        } catch (NoninvertibleTransformException ex) {
        }
        if (sphere.getX() + sphere.getWidth() >= ro.getX()) {
            zeichenPanel.setSize((int) (zeichenPanel.getWidth() + (sphere.getX() + sphere.getWidth() - ro.getX()) * zoomFaktor * zeichenPanel.groessenSkalierung + 1 * zoomFaktor * zeichenPanel.groessenSkalierung), zeichenPanel.getHeight());
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
        }

        System.out.println(ro.getY());
        if (sphere.getY() + sphere.getHeight() > ro.getY()) {
            System.out.println("inY");
            System.out.println(zeichenPanel.getHeight());
            System.out.println(sphere.getY() + sphere.getHeight());
            System.out.println(sphere.getY());
            zeichenPanel.setSize(zeichenPanel.getWidth(), (int) (zeichenPanel.getHeight() + (sphere.getY() + sphere.getHeight() - ro.getY()) + 20));
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            zeichenPanel.repaint();
            ro = new Point2D.Double(zeichenPanel.getWidth(), 0);
            try {
                zeichenPanel.at.inverseTransform(ro, ro);
            } catch (NoninvertibleTransformException ex) {
            }
            System.out.println(ro.getY());
        }
    }

    /**
     * Builds the dialog on first use, copies the current text into it each time and toggles its
     * visibility.
     */
    private void starteDialog() {
        if (editGenText == null) {
            initDialog();
        }
        ta.setText(ausgabeGenText.getText());
        editGenText.setVisible(!editGenText.isVisible());
    }

    /**
     * The dialog edits a copy of the text in ta. Its size and place follow the slider window: as
     * wide as it, as tall as the main window minus it, placed right of the main window below the
     * slider window.
     */
    private void initDialog() {
        ta = new JTextArea(ausgabeGenText.getText());
        ta.setColumns(20);
        ta.setLineWrap(true);
        ta.setRows(5);
        ta.setWrapStyleWord(true);
        JScrollPane scrta = new JScrollPane(ta);
        JButton speichern = new JButton(text.getString("speichern"));
        speichern.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // openMap replaces the lists, so the old ones are kept for a text it rejects.
                String alterText = ausgabeGenText.getText();
                ArrayList<Shape> alteShapes = shapes;
                ArrayList<Color> alteFarben = farbenLinien;
                ArrayList<LineType> alteTypen = lineTypes;
                boolean abgewiesen = true;
                try {
                    // openMap returns false when the text was accepted; the typed text then
                    // replaces the text that openMap generated.
                    if (!(openMap(ta.getText()))) {
                        ausgabeGenText.setText(ta.getText());
                        abgewiesen = false;
                    }
                } catch (IOException ex) {
                } catch (NumberFormatException ex) {
                    // A number that does not parse is reported here; the map is restored below.
                    JOptionPane.showMessageDialog(null, text.getString("falschesDateiFormat"), text.getString("error"), JOptionPane.ERROR_MESSAGE);
                } catch (HeadlessException ex) {
                }
                editGenText.dispose();
                zeichenPanel.repaint();
                // A rejected text leaves the map and the generated text as they were.
                if (abgewiesen) {
                    shapes = alteShapes;
                    farbenLinien = alteFarben;
                    lineTypes = alteTypen;
                    ausgabeGenText.setText(alterText);
                } else {
                    // Only an accepted text marks the map changed and records an undo step.
                    changedAfterSaving = true;
                    addZustand();
                }
            }
        });
        JButton abbrechen = new JButton(text.getString("abbrechen"));
        abbrechen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                editGenText.dispose();
            }
        });
        editGenText = new JDialog(this);
        editGenText.setSize(zusatzFenster.getWidth(), this.getHeight() - zusatzFenster.getHeight());
        editGenText.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        editGenText.setLocation((int) this.getLocation().getX() + this.getWidth(), (int) this.getLocation().getY() + zusatzFenster.getHeight());
        editGenText.setTitle(text.getString("editGenText"));
        editGenText.setIconImage(new ImageIcon(GUI.class.getClassLoader().getResource("bilder/Icon.png")).getImage()); // Icon des Dialogs

        // Layout of the Dialog
        GroupLayout layout = new GroupLayout(editGenText.getContentPane());
        editGenText.getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout
                .setHorizontalGroup(layout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(scrta)
                        .addGroup(layout.createSequentialGroup()
                                .addComponent(speichern)
                                .addComponent(abbrechen)));
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(scrta)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(speichern)
                        .addComponent(abbrechen)));
        this.requestFocus();
    }

    /**
     * Rebuilds the whole text from the lists: the ball centre, the zoom start and one block per
     * further shape. For the default ball, corner (0.75, 1.75) and width 0.5 give "[1.0,2.0]".
     * Coordinates go through Berechnungen.runden with the decimal places from the spinner and the
     * step option.
     */
    private void refreshTextField() {
        ausgabeGenText.setText("BallPosition\n"
                + "["
                + (((Ellipse2D.Double) shapes.get(0)).getX() + ((Ellipse2D.Double) shapes.get(0)).getWidth() / 2) + ","
                + (((Ellipse2D.Double) shapes.get(0)).getY() + ((Ellipse2D.Double) shapes.get(0)).getHeight() / 2) + "]\n");
        ausgabeGenText.append("Startgame.zoomin\n"
                + "[" + startX + "," + startY + "," + startZ + "]\n");
        for (int i = 1; i < shapes.size(); i++) {
            // The color word comes from the shape's color; for any other color farbeDerLinie keeps
            // the word from the previous shape or call.
            if (farbenLinien.get(i - 1).equals(Color.WHITE)) {
                farbeDerLinie = "white";
            } else if (farbenLinien.get(i - 1).equals(Color.RED)) {
                farbeDerLinie = "red";
            } else if (farbenLinien.get(i - 1).equals(Color.BLUE)) {
                farbeDerLinie = "blue";
            }
            if (lineTypes.get(i - 1) == LineType.PLATFORM_STATIC) {
                ausgabeGenText.append("Plattform.static\n");
                System.out.println("Platform_static");
                System.out.println(menuSchrittweite.isSelected());
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append(farbeDerLinie + "\n");
            } else if (lineTypes.get(i - 1) == LineType.PLATFORM_STATIC_DESTRUCTIBLE) {
                ausgabeGenText.append("Plattform.static.destructible\n");
                System.out.println("Platform_static");
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append(farbeDerLinie + "\n");
            } else if (lineTypes.get(i - 1) == LineType.SPHERE_STATIC || lineTypes.get(i - 1) == LineType.SPHERE_RAGDOLL) {
                ausgabeGenText.append("Sphere." + (lineTypes.get(i - 1) == LineType.SPHERE_STATIC ? "static" : "ragdoll") + "\n");
                System.out.println("Sphere");
                //Ellipse2D besitzt die Koordinaten der linken oberen Ecke des Rechteckes
                //Benötigt werden aber die vom Mittelpunkt
                ausgabeGenText.append("[" + Berechnungen.runden(((Ellipse2D.Double) shapes.get(i)).getX() + ((Ellipse2D.Double) shapes.get(i)).getWidth() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Ellipse2D.Double) shapes.get(i)).getY() + ((Ellipse2D.Double) shapes.get(i)).getHeight() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                // The radius is half the width, computed as a float: width 3 gives 1.5.
                ausgabeGenText.append(Berechnungen.runden(((float) ((Ellipse2D.Double) shapes.get(i)).getWidth()) / 2f, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "\n");
                ausgabeGenText.append(farbeDerLinie + "\n");
            } else if (lineTypes.get(i - 1) == LineType.GOAL_RAGDOLL || lineTypes.get(i - 1) == LineType.GOAL_STATIC) {
                // Goal and text event blocks carry no color line, matching what openMap reads.
                ausgabeGenText.append("Goal." + (lineTypes.get(i - 1) == LineType.GOAL_RAGDOLL ? "ragdoll" : "static") + "\n");
                System.out.println("Goal");
                // getCenterX equals x plus half the width, the same centre the sphere branch
                // computes by hand.
                ausgabeGenText.append("[" + Berechnungen.runden(((Ellipse2D.Double) shapes.get(i)).getCenterX(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ","
                        + Berechnungen.runden(((Ellipse2D.Double) shapes.get(i)).getCenterY(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append(Berechnungen.runden(((float) ((Ellipse2D.Double) shapes.get(i)).getWidth()) / 2f, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "\n");
            } else if (lineTypes.get(i - 1) == LineType.TEXT_EVENT) {
                ausgabeGenText.append("Output.text\n");
                System.out.println("Text");
                System.out.println(menuSchrittweite.isSelected());
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(i)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
                ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(i)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
                // A missing text or delay is written as the word null.
                ausgabeGenText.append(textEvents.get(shapes.get(i)) + "\n");
                ausgabeGenText.append(textEventsTime.get(shapes.get(i)) + "\n");
            }
            // The dirty flag is set once per non-ball shape. With only the ball, it is not. The
            // undo step is recorded by the caller, once the text is whole.
            changedAfterSaving = true;
        }

    }

    /**
     * Takes the color from the radio buttons, adds the shape and its kind, and appends one block
     * to the text instead of rebuilding it. Circles and goals use the first point as centre and
     * the distance as radius: (2, 2) and (5, 6) give radius 5 and an ellipse at (-3, -3), 10 by
     * 10.
     */
    private void addShape(Point2D.Double firstPoint, Point2D.Double secondPoint) {
        if (rbWhite.isSelected()) {
            farbenLinien.add(Color.WHITE);
            farbeDerLinie = "white";
        } else if (rbRed.isSelected()) {
            farbenLinien.add(Color.RED);
            farbeDerLinie = "red";
        } else if (rbBlue.isSelected()) {
            farbenLinien.add(Color.BLUE);
            farbeDerLinie = "blue";
        }

        // For plain and destructible platforms this value stays and mouseReleased continues from
        // it; the other kinds reset it to 0 below.
        punkteMarkiert = -1;

        if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.PLATTFORM.ordinal()) {
            shapes.add(new Line2D.Double(firstPoint, secondPoint));
            lineTypes.add(LineType.PLATFORM_STATIC);
            ausgabeGenText.append("Plattform.static\n");
            System.out.println(menuSchrittweite.isSelected());
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append(farbeDerLinie + "\n");
        } else if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.SPHERE_STATIC.ordinal() || comboLineSphere.getSelectedIndex() == ComboLineSphereItems.SPHERE_RAGDOLL.ordinal()) {
            double distance = firstPoint.distance(secondPoint);
            shapes.add(new Ellipse2D.Double(firstPoint.getX() - distance, firstPoint.getY() - distance, distance * 2, distance * 2));
            lineTypes.add((comboLineSphere.getSelectedIndex() == ComboLineSphereItems.SPHERE_STATIC.ordinal() ? LineType.SPHERE_STATIC : LineType.SPHERE_RAGDOLL));
            controlSphere(shapes.get(shapes.size() - 1));
            ausgabeGenText.append("Sphere." + (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.SPHERE_STATIC.ordinal() ? "static" : "ragdoll") + "\n");

            //Ellipse2D besitzt die Koordinaten der linken oberen Ecke des Rechteckes
            //Benötigt werden aber die vom Mittelpunkt
            ausgabeGenText.append("[" + Berechnungen.runden(((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getX() + ((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getWidth() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getY() + ((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getHeight() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append(Berechnungen.runden(((float) distance), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "\n");
            ausgabeGenText.append(farbeDerLinie + "\n");
            tempPoint = null;
            zeichenPanel.repaint();
            punkteMarkiert = 0;
        } else if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.PLATTFORM_DESTRUCTIBLE.ordinal()) {
            shapes.add(new Line2D.Double(firstPoint, secondPoint));
            lineTypes.add(LineType.PLATFORM_STATIC_DESTRUCTIBLE);
            ausgabeGenText.append("Plattform.static.destructible\n");
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append(farbeDerLinie + "\n");
        } else if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.TEXTEVENT.ordinal()) {
            shapes.add(new Line2D.Double(firstPoint, secondPoint));
            lineTypes.add(LineType.TEXT_EVENT);
            ausgabeGenText.append("Output.text\n");
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY1(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append("[" + Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getX2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Line2D.Double) shapes.get(shapes.size() - 1)).getY2(), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            // Asks for the event's text, then for its delay in ms; both go into the text and into
            // the maps keyed by the new line.
            String textOutput = JOptionPane.showInputDialog(this, text.getString("textEingebenTextEvent"), text.getString("textZeitEingebenTextEventTitle"), JOptionPane.QUESTION_MESSAGE);
            ausgabeGenText.append(textOutput + "\n");
            //Abfrage der Verzögerung in ms
            boolean falsch = false;
            long ms = 0;
            // Cancelling passes null to parseLong, which throws NumberFormatException, so the
            // question repeats until a number is entered.
            do {
                falsch = false;
                try {
                    ms = Long.parseLong(JOptionPane.showInputDialog(this, text.getString("zeitEingebenTextEvent"), text.getString("textZeitEingebenTextEventTitle"), JOptionPane.QUESTION_MESSAGE));
                } catch (NumberFormatException e) {
                    falsch = true;
                }
            } while (falsch);
            ausgabeGenText.append(ms + "\n");
            textEvents.put(shapes.get(shapes.size() - 1), textOutput);
            textEventsTime.put(shapes.get(shapes.size() - 1), ms);
            tempPoint = null;
            punkteMarkiert = 0;
        } else if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.GOAL_STATIC.ordinal() || comboLineSphere.getSelectedIndex() == ComboLineSphereItems.GOAL_RAGDOLL.ordinal()) {
            double distance = firstPoint.distance(secondPoint);
            shapes.add(new Ellipse2D.Double(firstPoint.getX() - distance, firstPoint.getY() - distance, distance * 2, distance * 2));
            controlSphere(shapes.get(shapes.size() - 1));
            if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.GOAL_STATIC.ordinal()) {
                lineTypes.add(LineType.GOAL_STATIC);
                ausgabeGenText.append("Goal.static\n");
            } else {
                lineTypes.add(LineType.GOAL_RAGDOLL);
                ausgabeGenText.append("Goal.ragdoll\n");
            }

            //Ellipse2D besitzt die Koordinaten der linken oberen Ecke des Rechteckes
            //Benötigt werden aber die vom Mittelpunkt
            ausgabeGenText.append("[" + Berechnungen.runden(((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getX() + ((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getWidth() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + ",");
            ausgabeGenText.append(Berechnungen.runden(((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getY() + ((Ellipse2D.Double) shapes.get(shapes.size() - 1)).getHeight() / 2, modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "]\n");
            ausgabeGenText.append(Berechnungen.runden(((float) distance), modeldezStellen.getNumber().intValue(), menuSchrittweite.isSelected()) + "\n");
            tempPoint = null;
            zeichenPanel.repaint();
            punkteMarkiert = 0;
        }

        changedAfterSaving = true;
        addZustand();
    }

    /**
     * Builds a new shape from bearbeitenShape, moved by temp minus the grabbed point. Lines: 0
     * moves both ends, 1 only P1, 2 only P2; a line (0,0)-(2,0) grabbed at (2,0) and released at
     * (3,1) becomes (0,0)-(3,1). Circles: 0 moves them, 1 sets the radius to the distance from the
     * centre to temp. Other indices give null.
     */
    protected Shape getVerschobenesShape(Point2D.Double temp) {
        Shape verschobenesShape = null;
        double xBew = temp.getX() - tempPointBearbeiten.getX(),
                yBew = temp.getY() - tempPointBearbeiten.getY();
        // The instanceof test comes first, so for the ball, an ellipse at index 0, lineTypes is
        // not read at index -1.
        if ((bearbeitenShape instanceof Line2D.Double) && (lineTypes.get(shapes.indexOf(bearbeitenShape) - 1) == LineType.PLATFORM_STATIC
                || lineTypes.get(shapes.indexOf(bearbeitenShape) - 1) == LineType.PLATFORM_STATIC_DESTRUCTIBLE
                || lineTypes.get(shapes.indexOf(bearbeitenShape) - 1) == LineType.TEXT_EVENT)) {
            switch (punktVerschoben) {
                case 0:
                    verschobenesShape = new Line2D.Double(((Line2D.Double) bearbeitenShape).getX1() + xBew, ((Line2D.Double) bearbeitenShape).getY1() + yBew, ((Line2D.Double) bearbeitenShape).getX2() + xBew, ((Line2D.Double) bearbeitenShape).getY2() + yBew);
                    break;
                case 1:
                    verschobenesShape = new Line2D.Double(new Point2D.Double(((Line2D.Double) bearbeitenShape).getX1() + xBew, ((Line2D.Double) bearbeitenShape).getY1() + yBew), ((Line2D.Double) bearbeitenShape).getP2());
                    break;

                case 2:
                    verschobenesShape = new Line2D.Double(((Line2D.Double) bearbeitenShape).getP1(), new Point2D.Double(((Line2D.Double) bearbeitenShape).getX2() + xBew, ((Line2D.Double) bearbeitenShape).getY2() + yBew));
                    break;
            }
        } else {
            if (bearbeitenShape instanceof Ellipse2D.Double) {
                switch (punktVerschoben) {
                    case 0:
                        verschobenesShape = new Ellipse2D.Double(((Ellipse2D.Double) bearbeitenShape).getX() + xBew, ((Ellipse2D.Double) bearbeitenShape).getY() + yBew, ((Ellipse2D.Double) bearbeitenShape).getWidth(), ((Ellipse2D.Double) bearbeitenShape).getHeight());
                        break;
                    case 1:
                        double radius = new Point2D.Double(((Ellipse2D.Double) bearbeitenShape).getCenterX(), ((Ellipse2D.Double) bearbeitenShape).getCenterY()).distance(temp);
                        verschobenesShape = new Ellipse2D.Double(((Ellipse2D.Double) bearbeitenShape).getCenterX() - radius, ((Ellipse2D.Double) bearbeitenShape).getCenterY() - radius, radius * 2, radius * 2);
                        break;
                }
            }
        }
        return verschobenesShape;
    }

    @Override
    public synchronized void mouseClicked(MouseEvent e) {

    }

    //Linie wird begonnen
    @Override
    public synchronized void mousePressed(MouseEvent e) {

        if (e.getButton() != MouseEvent.BUTTON1) { //Nur Linke Maustaste
            linieSetzenB.setSelected(false);
            tempPoint = null;
        }
        if (linieSetzenB.isSelected()) {
            System.out.println("MousePressed");
            // The press position is converted from pixels through zeichenPanel.at.inverseTransform
            // into map units.
            tempPoint = new Point2D.Double();

            try {
                zeichenPanel.at.inverseTransform(new Point2D.Double(e.getX(), e.getY()), tempPoint);
            } catch (NoninvertibleTransformException ex) {
            }
            if (markiertesShape.isNotNull()) {
                if (markiertesShape.getIndexMarkedPoint() >= 0) {
                    // With a marked point, the press snaps to that point's centre.
                    tempPoint = new Point2D.Double(markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterX(), markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterY());
                }
            }
            // Only the first press of a chain sets startPoint; later presses leave it for the
            // shape being closed.
            if (punkteMarkiert == 0) {
                startPoint = new Point2D.Double(tempPoint.getX(), tempPoint.getY());
            }
            System.out.println(tempPoint.getX() + "  " + tempPoint.getY());
        } else {
            // Outside place mode, grabbing a marked point starts a move: the grabbed point, the
            // shape and the point index are stored for mouseReleased.
            if (markiertesShape.isNotNull()) {
                if (markiertesShape.getIndexMarkedPoint() >= 0) {
                    tempPointBearbeiten = new Point2D.Double(markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterX(), markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterY());
                    bearbeitenShape = markiertesShape.getMarkiertesShape();
                    punktVerschoben = markiertesShape.getIndexMarkedPoint();
                }
            }
        }
        zeichenPanel.repaint();
    }

    //Wenn man die Maus wieder loslässt
    @Override
    public synchronized void mouseReleased(MouseEvent e) {
        System.out.println("MouseReleased");
        Point2D.Double temp = new Point2D.Double();
        try {
            zeichenPanel.at.inverseTransform(new Point2D.Double(e.getX(), e.getY()), temp);
        } catch (NoninvertibleTransformException ex) {
        }
        if (markiertesShape.isNotNull()) {
            if (markiertesShape.getIndexMarkedPoint() >= 0) {
                temp = new Point2D.Double(markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterX(), markiertesShape.getPunkte()[markiertesShape.getIndexMarkedPoint()].getCenterY());
            }
        }
        if (linieSetzenB.isSelected()) {
            System.out.println(temp.getX() + "  " + temp.getY());
            System.out.println(tempPoint.distance(temp));
            // A release within 0.25 units of the press is a click. The first click only keeps the
            // point. A later click adds a shape from startPoint; for chainable lines
            // punkteMarkiert goes -1, -2, then -1, so the next press keeps the chain, while
            // circles, goals and text events end at 0 and the chain restarts.
            if (tempPoint.distance(temp) <= 0.25) {
                if (punkteMarkiert == 0) {
                    tempPoint = temp;
                } else {
                    System.out.println(temp.toString() + "    " + tempPoint.toString());
                    addShape(startPoint, temp);
                    punkteMarkiert = -2;
                    if (comboLineSphere.getSelectedIndex() != ComboLineSphereItems.SPHERE_STATIC.ordinal()
                            && comboLineSphere.getSelectedIndex() != ComboLineSphereItems.SPHERE_RAGDOLL.ordinal()
                            && comboLineSphere.getSelectedIndex() != ComboLineSphereItems.GOAL_RAGDOLL.ordinal()
                            && comboLineSphere.getSelectedIndex() != ComboLineSphereItems.GOAL_STATIC.ordinal()
                            && comboLineSphere.getSelectedIndex() != ComboLineSphereItems.TEXTEVENT.ordinal()) {
                        startPoint = new Point2D.Double(tempPoint.getX(), tempPoint.getY());
                    } else {
                        startPoint = null;
                        tempPoint = null;
                        punkteMarkiert++;
                    }
                    changedAfterSaving = true;
                }
                punkteMarkiert++;
                System.out.println("nodrag");
            } else {
                // A longer drag adds a shape from the press point to the release point, which
                // becomes the next start point.
                addShape(tempPoint, temp);
                tempPoint = new Point2D.Double(temp.getX(), temp.getY());
                // After a drag, a destructible platform ends the chain instead of continuing from
                // the release point.
                if (comboLineSphere.getSelectedIndex() == ComboLineSphereItems.PLATTFORM_DESTRUCTIBLE.ordinal()) {
                    startPoint = null;
                    tempPoint = null;
                    punkteMarkiert = 0;
                } else {
                    startPoint = new Point2D.Double(tempPoint.getX(), tempPoint.getY());
                }

                System.out.println("drag");
            }
        } else if (bearbeitenShape != null) {
            int index = shapes.indexOf(bearbeitenShape);
            Shape tempShape;
            String textOutput = null;
            tempShape = getVerschobenesShape(temp);

            // The index check keeps the ball, at index 0, from reading lineTypes at -1.
            if (shapes.indexOf(bearbeitenShape) != 0 && lineTypes.get(shapes.indexOf(bearbeitenShape) - 1) == LineType.TEXT_EVENT) {
                textOutput = textEvents.get(shapes.get(index));
                textEvents.remove(shapes.get(index));
                // The text and the delay are re-keyed to the moved shape, because the maps are
                // keyed by the shape object.
                textEvents.put(tempShape, textOutput);
                textEventsTime.put(tempShape, textEventsTime.remove(shapes.get(index)));
            }
            shapes.set(index, tempShape);
            refreshTextField();
            addZustand();
            bearbeitenShape = null;
            punktVerschoben = -1;
            tempPointBearbeiten = null;
        }
        zeichenPanel.repaint();
    }

    //Befindet sich Mouse im Fenster
    @Override
    public synchronized void mouseEntered(MouseEvent e) {
        // Enables wheel zoom while the mouse is over the panel.
        wheelHoeren = true;
    }

    //Befindet sich die Maus nicht im Fenster
    @Override
    public synchronized void mouseExited(MouseEvent e) {
        // Disables wheel zoom once the mouse leaves the panel.
        wheelHoeren = false;
    }

    @Override
    public synchronized void mouseWheelMoved(MouseWheelEvent e) {
        if (wheelHoeren) {
            double klicks = e.getWheelRotation();
            if (klicks > 0) { //Rauszoomen
                if (zoomFaktor == 1) {
                    return;
                } //Max rauszoomen ist 1
                // Zooming out is limited to zoomFaktor 1. One notch gives 1/(1+1/4) = 0.8, two
                // notches give 1/1.5, but never less than the step back to 1. Zooming in by one
                // notch gives 1.25, so a 400 px panel becomes 500 px.
                zoomFaktorRelativ = Math.max(1 / (1 + klicks / 4), 1 / zoomFaktor);
            } else if (klicks < 0) { // reinzoomen
                zoomFaktorRelativ = 1 + (-klicks) / 4;
            }
            // The factor is applied to the size, and the view is centred on the mouse: a mouse at
            // (300, 200) in a 400 by 300 scroll pane gives view position (100, 50). A rotation of
            // 0 runs neither branch and applies the previous factor again.
            zoomFaktor = zoomFaktor * zoomFaktorRelativ;
            zeichenPanel.setSize((int) (zeichenPanel.getSize().getWidth() * zoomFaktorRelativ),
                    (int) (zeichenPanel.getSize().getHeight() * zoomFaktorRelativ));
            zeichenPanel.setPreferredSize(zeichenPanel.getSize());
            viewPort.setViewPosition(new Point(e.getX() - scrPane.getWidth() / 2, e.getY() - scrPane.getHeight() / 2));
            viewPort.setView(zeichenPanel);
            scrPane.setViewport(viewPort);
            zeichenPanel.repaint();
        }
    }
}
