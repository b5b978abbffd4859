/*
 * Collects the settings for a new map and passes them to Main.starteGUI when confirmed. The
 * settings are a minimum width and height in pixels or grid units, a ball position, three zoom-in
 * start values kept in a separate companion dialog, a map file and an optional template file. The
 * constructor builds each panel and wires its listener, then creates the companion dialog, then
 * loads every visible text from a resource bundle, and only then packs, so the sizes fit the
 * texts. One shared JFileChooser serves both browse buttons; the isMapFile flag, set just before
 * it opens, tells its listener which file to fill. Cancel also calls Main.starteGUI, but with no
 * arguments.
 */
package mapeditor;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SpinnerNumberModel;

/**
 * Implements ActionListener only for the two browse buttons; every other control has its own
 * anonymous listener.
 */
public class NeuDialog extends JDialog implements ActionListener {

    /**
     * Unit labels beside the width and height spinners; the combo box listener and
     * setTextWithInternationalization both rewrite them.
     */
    private JLabel einheiten1 = new JLabel(); //TODO evtl static machen
    private JLabel einheiten2 = new JLabel();

    private JPanel mapGroesse = new JPanel();
    private JLabel minBreite;
    private JLabel minHoehe;

    private JSpinner spBreite;
    private SpinnerNumberModel spBreitemodel;

    private JSpinner spHoehe;
    private SpinnerNumberModel spHoehemodel;

    private JLabel einheitLabel;
    private JComboBox einheitenComboBox;

    /**
     * Unit text the spinners were last converted for. It stays null until the bundle texts are
     * loaded, so the events fired while the first items are added skip the conversion.
     */
    private String lastSelectedItem;

    private JPanel zoomInButtonPanel;
    private JToggleButton showZoomInSettings;
    private JDialog zoomInDialog;

    private JPanel zoomIn;
    private JLabel zoomInStartXLabel;
    private JLabel zoomInStartYLabel;
    private JLabel zoomInStartZLabel;

    private JSpinner spStartX;
    private JSpinner spStartY;
    private JSpinner spStartZ;

    private SpinnerNumberModel spStartXModel;
    private SpinnerNumberModel spStartYModel;
    private SpinnerNumberModel spStartZModel;

    private JButton closeWindow;


    private JPanel ballPos;
    private JLabel ballXkoor;
    private JLabel ballYkoor;

    private JSpinner spBallY;
    private SpinnerNumberModel spBallYmodel;
    private JSpinner spBallX;
    private SpinnerNumberModel spBallXmodel;

    private JLabel einheitenRaster;
    private JLabel einheitenRaster2; //TODO evtl static machen

    private JLabel[] einheitenRasterAll;


    private JLabel multiPlayerLabel;
    private JCheckBox multiplayer;

    private JPanel speicherung;
    private JTextField path;
    private File mapDatei;
    private JButton durchsuchenFile;
    private JButton durchsuchenVorlage;

    private JPanel vorlage;
    private JCheckBox vorlageVerwenden;
    private JTextField pathVorlage;
    private File vorlageDatei;

    private JButton erstellen;
    private JButton abbrechen;

    private GroupLayout layout;
    private JFileChooser pathFC;
    /**
     * True when the chooser fills the map file, false when it fills the template; the browse
     * handler sets it before opening the chooser.
     */
    private boolean isMapFile;

    public NeuDialog(Frame owner, boolean modal) {
        // The default map file is a relative name; the confirm handler resolves it against the
        // working directory.
        this(owner, modal, new Einstellungen(400, 560, 1.0, 2.0, new File("UnbenannteMap.mapgame1"), new File(""), false));
    }

    public NeuDialog(Frame owner, boolean modal, final Einstellungen einstellungen) {
        super(owner, modal);

        minBreite= new JLabel();
        // The minimum equals the starting value, so the width can't drop below the value from
        // Einstellungen; maximum 1000, step 20 in pixel mode.
        spBreitemodel = new SpinnerNumberModel(einstellungen.getBreite(), einstellungen.getBreite(), 1000, 20);
        spBreite= new JSpinner(spBreitemodel);
        minHoehe= new JLabel();
        spHoehemodel= new SpinnerNumberModel(einstellungen.getHoehe(), einstellungen.getHoehe(), 1000, 20);

        spHoehe= new JSpinner(spHoehemodel);
        einheitLabel = new JLabel();
        einheitenComboBox = new JComboBox();
        // Converts both spinners when the unit changes. Example with width 400 in pixels: choosing
        // grid units gives minimum 400/20 = 20, value 20 and step 1; choosing pixels again gives
        // minimum 400, value 20*20 = 400 and step 20. Integer division drops remainders, so 410
        // becomes 20 and then 400. The maximum stays 1000 in both modes.
        einheitenComboBox.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // The labels follow the selection before the early returns, so they change even
                // when no conversion runs.
                einheiten1.setText(einheitenComboBox.getSelectedItem().toString());
                einheiten2.setText(einheiten1.getText());
                if (lastSelectedItem == null) return;
                // Choosing the same unit again must not multiply or divide the values a second
                // time.
                if (lastSelectedItem.equals(einheitenComboBox.getSelectedItem().toString())) return;
                if (einheitenComboBox.getSelectedIndex() == 0) {
                    spBreitemodel.setMinimum(new Integer(einstellungen.getBreite()));
                    spHoehemodel.setMinimum(new Integer(einstellungen.getHoehe()));
                    spBreitemodel.setValue(spBreitemodel.getNumber().intValue() * 20);
                    spHoehemodel.setValue(spHoehemodel.getNumber().intValue() * 20);
                    spBreitemodel.setStepSize(new Integer(20));
                    spHoehemodel.setStepSize(new Integer(20));
                } else if (einheitenComboBox.getSelectedIndex() == 1) {
                    spBreitemodel.setMinimum(new Integer(einstellungen.getBreite()/20));
                    spHoehemodel.setMinimum(new Integer(einstellungen.getHoehe()/20));
                    spBreitemodel.setValue(spBreitemodel.getNumber().intValue() / 20);
                    spHoehemodel.setValue(spHoehemodel.getNumber().intValue() / 20);
                    spBreitemodel.setStepSize(new Integer(1));
                    spHoehemodel.setStepSize(new Integer(1));
                }
                // Recorded only after the conversion, so the next change compares against the unit
                // now shown.
                lastSelectedItem = einheitenComboBox.getSelectedItem().toString();
            }
        });
        // Three rows: width, height, then the unit label, an empty filler cell and the combo box.
        mapGroesse.setLayout(new GridLayout(3, 3, 10, 10));
        mapGroesse.add(minBreite);
        mapGroesse.add(spBreite);
        mapGroesse.add(einheiten1);
        mapGroesse.add(minHoehe);
        mapGroesse.add(spHoehe);
        mapGroesse.add(einheiten2);
        mapGroesse.add(einheitLabel);
        mapGroesse.add(new JLabel());
        mapGroesse.add(einheitenComboBox);


        ballPos = new JPanel();
        ballYkoor= new JLabel();
        ballXkoor= new JLabel();
        // The default model has no bounds and step 1; giving it a Double value makes later steps
        // produce Double values, which the confirm handler reads with doubleValue.
        spBallYmodel = new SpinnerNumberModel();
        spBallYmodel.setValue(new Double(einstellungen.getBallPosY()));
        spBallY= new JSpinner(spBallYmodel);
        spBallXmodel = new SpinnerNumberModel();
        spBallXmodel.setValue(new Double(einstellungen.getBallPosX()));
        spBallX= new JSpinner(spBallXmodel);
        einheitenRaster= new JLabel();
        einheitenRaster2= new JLabel();
        ballPos.setLayout(new GridLayout(2, 3, 10, 10));
        ballPos.add(ballXkoor);
        ballPos.add(spBallX);
        ballPos.add(einheitenRaster);
        ballPos.add(ballYkoor);
        ballPos.add(spBallY);
        ballPos.add(einheitenRaster2);

        mapDatei = einstellungen.getFile();


        // Must exist before createZoomInDialog runs, because that method adds these labels to its
        // panel.
        einheitenRasterAll = new JLabel[3];
        for (int i = 0; i < einheitenRasterAll.length; i++)
            einheitenRasterAll[i] = new JLabel();

        zoomInButtonPanel = new JPanel();
        showZoomInSettings = new JToggleButton();
        showZoomInSettings.setSelected(false);
        // The toggle opens or hides the companion dialog; the companion's close button deselects
        // it again.
        showZoomInSettings.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (showZoomInSettings.isSelected()) showZoomInDialog();
                else hideZoomInDialog();
            }
        });
        zoomInButtonPanel.add(showZoomInSettings);

        speicherung = new JPanel();
        // Shows only the file name at first; after a choice it shows the absolute path. The
        // confirm handler reads mapDatei, not this field's text.
        path= new JTextField(mapDatei.getName());
        durchsuchenFile = new JButton();
        durchsuchenFile.addActionListener(this);
        multiPlayerLabel = new JLabel();
        multiplayer= new JCheckBox();
        multiplayer.setSelected(false);
        speicherung.setLayout(new GridLayout(0, 2, 10, 10));
        speicherung.add(path);
        speicherung.add(durchsuchenFile);

        vorlage= new JPanel();
        vorlageDatei=einstellungen.getVorlage();
        vorlageVerwenden= new JCheckBox();
        vorlageVerwenden.setSelected(einstellungen.isVorlageVerwenden());
        // The template path field and its browse button are enabled only while the checkbox is
        // ticked.
        vorlageVerwenden.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                pathVorlage.setEnabled(vorlageVerwenden.isSelected());
                durchsuchenVorlage.setEnabled(vorlageVerwenden.isSelected());
            }
        });
        pathVorlage= new JTextField();
        pathVorlage.setEnabled(false);
        durchsuchenVorlage= new JButton();
        durchsuchenVorlage.setEnabled(false);
        durchsuchenVorlage.addActionListener(this);
        vorlage.setLayout(new GridLayout(2, 2, 10, 10));
        vorlage.add(vorlageVerwenden);
        vorlage.add(new JLabel());   //Pseudo-Objekt
        vorlage.add(pathVorlage);
        vorlage.add(durchsuchenVorlage);

        erstellen= new JButton();
        erstellen.addActionListener( new ActionListener() {

                                         @Override
                                         public void actionPerformed(ActionEvent e) {
                                             int height;
                                             int width;
                                             // Pixel mode reads the spinners directly. Grid mode
                                             // turns them back into pixels, 20 a unit, as the
                                             // switch back to pixels does.
                                             if (einheitenComboBox.getSelectedIndex() == 0) {
                                                 height = spHoehemodel.getNumber().intValue();
                                                 width = spBreitemodel.getNumber().intValue();
                                             } else {
                                                 height = spHoehemodel.getNumber().intValue() * 20;
                                                 width = spBreitemodel.getNumber().intValue() * 20;
                                             }
                                             dispose();
                                             // The zoom-in dialog has no owner, so it goes
                                             // with this one by hand.
                                             zoomInDialog.dispose();

                                             // Resolves a relative name against the current
                                             // working directory before the file is created and
                                             // handed on.
                                             mapDatei = new File(mapDatei.getAbsolutePath());
                                                 // A missing map file is created empty before the
                                                 // editor starts.
                                                 if (!mapDatei.exists())
                                                     try {
                                                         mapDatei.createNewFile();
                                                     } catch (IOException ex) {
                                                     }
                                             // Height goes before width; the zoom-in values come
                                             // from the companion dialog's spinner models.
                                             Main.starteGUI(height, width, spBallXmodel.getNumber().doubleValue(), spBallYmodel.getNumber().doubleValue() , spStartXModel.getNumber().intValue(), spStartYModel.getNumber().intValue(), spStartZModel.getNumber().intValue(), mapDatei, vorlageVerwenden.isSelected(), vorlageDatei);
                                         }
                                     }
        );
        abbrechen= new JButton();
        // Closes both dialogs and starts the editor without the settings.
        abbrechen.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                dispose();
                zoomInDialog.dispose();
                Main.starteGUI();
            }
        });

        // Stacks all panels left-aligned in one column, with the two buttons side by side at the
        // bottom.
        layout= new GroupLayout(getContentPane());
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(mapGroesse)
                .addComponent(ballPos)
                .addComponent(zoomInButtonPanel)
                .addComponent(speicherung)
                .addComponent(vorlage)
                .addGroup(layout.createSequentialGroup()
                    .addComponent(erstellen)
                    .addComponent(abbrechen)
                )
        );
        layout.setVerticalGroup(
            layout.createSequentialGroup()
                .addComponent(mapGroesse)
                .addComponent(ballPos)
                .addComponent(zoomInButtonPanel)
                .addComponent(speicherung)
                .addComponent(vorlage)
                .addGroup(layout.createParallelGroup()
                    .addComponent(erstellen)
                    .addComponent(abbrechen)
                )
        );
        // JDialog passes setLayout on to its content pane, which is the container this GroupLayout
        // was built for.
        setLayout(layout);
        // Pressing Enter triggers the confirm button.
        getRootPane().setDefaultButton(erstellen);
        // The chooser opens in the working directory with the race map filter preselected; the
        // accept-all filter stays available.
        pathFC = new JFileChooser(new File(".").getAbsolutePath());
        pathFC.setDialogType(JFileChooser.OPEN_DIALOG);
        pathFC.setMultiSelectionEnabled(false);
        pathFC.addChoosableFileFilter(GUI.raceMap);
        pathFC.addChoosableFileFilter(GUI.surviveMap);
        pathFC.setAcceptAllFileFilterUsed(true);
        pathFC.setFileFilter(GUI.raceMap);
        pathFC.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Cancel keeps the last selection, so it is told apart by its command.
                if (pathFC.getSelectedFile() == null || JFileChooser.CANCEL_SELECTION.equals(e.getActionCommand()))
                    return; //für cancel
                if (isMapFile) {
                    String extension;
                    // Any filter other than GUI.raceMap, the accept-all filter included, gives the
                    // second extension.
                    if (pathFC.getFileFilter().equals(GUI.raceMap))
                        extension = ".mapgame1";
                    else
                        extension = ".mapgame2";
                    // The extension is appended unless already there: "level" becomes
                    // "level.mapgame1" under the race filter, while "level.mapgame1" is kept as
                    // is.
                    mapDatei = (pathFC.getSelectedFile().getName().endsWith(extension)) ? new File(pathFC.getSelectedFile().getAbsolutePath()) : new File(pathFC.getSelectedFile().getAbsolutePath() + extension);
                    path.setText(mapDatei.getAbsolutePath());
                } else {
                    // Same rule with ".map": "x" becomes "x.map", and "x.mapgame1" becomes
                    // "x.mapgame1.map".
                    vorlageDatei = (pathFC.getSelectedFile().getName().endsWith(".map")) ? new File(pathFC.getSelectedFile().getAbsolutePath()) : new File(pathFC.getSelectedFile().getAbsolutePath() + ".map");
                    pathVorlage.setText(vorlageDatei.getAbsolutePath());
                    // Unlike the map file, a missing template file is created as soon as it is
                    // chosen.
                    if (!vorlageDatei.exists())
                        try {
                            vorlageDatei.createNewFile();
                        } catch (IOException ex) {
                        }
                }
            }
        });

        this.setLocation(300, 100); //TODO besser machen

        // Must run before setTextWithInternationalization, which sets the texts of the companion
        // dialog's components and its title.
        createZoomInDialog();
        setTextWithInternationalization(Locale.getDefault());

        pack();
        // The companion is packed again now that it has its texts, then placed flush left of this
        // dialog at the same height, which uses its final width.
        zoomInDialog.pack();
        zoomInDialog.setLocation(this.getX() - zoomInDialog.getWidth(), this.getY());
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
    }

    /**
     * Builds the companion dialog with no owner, holding three integer spinners from 0 to 100,
     * step 1, starting at 30, 10 and 10.
     */
    private void createZoomInDialog() {
        zoomInDialog = new JDialog();

        zoomIn= new JPanel();
        zoomInStartXLabel = new JLabel();
        zoomInStartYLabel = new JLabel();
        zoomInStartZLabel = new JLabel();

        spStartXModel = new SpinnerNumberModel(30, 0, 100, 1);
        spStartYModel = new SpinnerNumberModel(10, 0, 100, 1);
        spStartZModel = new SpinnerNumberModel(10, 0, 100, 1);
        spStartX = new JSpinner(spStartXModel);
        spStartY = new JSpinner(spStartYModel);
        spStartZ = new JSpinner(spStartZModel);

        closeWindow = new JButton();
        closeWindow.addActionListener( new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                hideZoomInDialog();
                showZoomInSettings.setSelected(false);
            }
        });

        // Four rows of three: X, Y and Z each with a grid-unit label, then two fillers so the
        // close button sits in the right column.
        zoomIn.setLayout(new GridLayout(0, 3, 10, 10));
        zoomIn.add(zoomInStartXLabel);
        zoomIn.add(spStartX);
        zoomIn.add(einheitenRasterAll[0]);
        zoomIn.add(zoomInStartYLabel);
        zoomIn.add(spStartY);
        zoomIn.add(einheitenRasterAll[1]);
        zoomIn.add(zoomInStartZLabel);
        zoomIn.add(spStartZ);
        zoomIn.add(einheitenRasterAll[2]);
        zoomIn.add(new JLabel()); //Pseudo-Objekt
        zoomIn.add(new JLabel());
        zoomIn.add(closeWindow);

        zoomInDialog.getContentPane().add(zoomIn);
        zoomInDialog.pack();
        // This first placement uses this dialog's fixed location; the constructor repeats it after
        // the final pack.
        zoomInDialog.setLocation(this.getX() - zoomInDialog.getWidth(), this.getY());
        // Closing only hides it, so the toggle can show it again; just the confirm and cancel
        // handlers dispose it.
        zoomInDialog.setDefaultCloseOperation(HIDE_ON_CLOSE);
    }


    /**
     * Creates the companion dialog on demand if none exists, then shows it.
     */
    private void showZoomInDialog() {
        if (zoomInDialog == null) {
            createZoomInDialog();
        }
        zoomInDialog.setVisible(true);
    }

    private void hideZoomInDialog() {
        zoomInDialog.setVisible(false);
    }


    /**
     * Only the two browse buttons call this. durchsuchenFile means map mode and any other source
     * means template mode; the flag has to be set before the chooser opens, because the chooser's
     * listener reads it.
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        if (e.getSource().equals(durchsuchenFile)) {
            isMapFile = true;
        } else {
            isMapFile = false;
        }
        // The chooser's own listener handles the result, so the return value isn't used.
        pathFC.showOpenDialog(null);
    }

    /**
     * Uses reflection to read each declared field of StringConstantsNewDialog as a key name. It
     * returns false at the first key the bundle lacks, and true if all are present or there are no
     * fields. A field that can't be read as a String leaves temp at the previous key.
     */
    private boolean checkLanguageFile(ResourceBundle langFile) {
        Field[] fields = StringConstantsNewDialog.class.getDeclaredFields();
        String temp = new String();
        for (Field field : fields) {
            try {
                temp = (String) field.get(temp);
            }
            catch (Exception e) {
            }
            System.out.println("=======================" + temp);
            if (!langFile.containsKey(temp)) {
                System.out.println("Key: " + temp + " gibts nicht!\n\n\n\n\n\n\n\n\n");
                return false;
            }
        }
        System.out.println("\n\nFileCorrect\n\n");
        return true;
    }

    private void setTextWithInternationalization(Locale currentLocale) {
        ResourceBundle langFile;
        try {
            langFile = ResourceBundle.getBundle("lang/LanguageNew", currentLocale);
        } catch (MissingResourceException e) {
            //German falls back to de_AT, everything else to the US bundle
            if (currentLocale.equals(Locale.GERMANY)) {
                // Tries de_AT, which falls back to the US bundle if it is missing too; the return
                // stops this call so the texts are applied only once, in the inner call.
                setTextWithInternationalization(new Locale("de", "AT"));
                return;
            }
            else {
                langFile = ResourceBundle.getBundle("lang/LanguageNew", Locale.US);
                // The error is shown with US texts, since they are the bundle that was loaded.
                JOptionPane.showMessageDialog(null, langFile.getString("missingResource"), langFile.getString("error"), JOptionPane.ERROR_MESSAGE);
            }
        }

        // A bundle that loads but lacks any expected key is replaced as a whole by the US bundle.
        if (!checkLanguageFile(langFile)) {
            langFile = ResourceBundle.getBundle("lang/LanguageNew", Locale.US);
            JOptionPane.showMessageDialog(null, langFile.getString("missingResource"), langFile.getString("error"), JOptionPane.ERROR_MESSAGE);
        }

        einheiten1.setText(langFile.getString("einheitenPixel"));
        einheiten2.setText(einheiten1.getText());
        minBreite.setText(langFile.getString("minBreite"));
        minHoehe.setText(langFile.getString("minHoehe"));
        einheitLabel.setText(langFile.getString("einheitLabel"));
        // The unit items are rebuilt from the bundle, and lastSelectedItem is set only after both
        // are in, so the events fired while adding them do no conversion.
        einheitenComboBox.removeAllItems();
        einheitenComboBox.addItem(langFile.getString("einheitenPixel"));
        einheitenComboBox.addItem(langFile.getString("einheitenRastereinheiten"));
        lastSelectedItem = einheitenComboBox.getSelectedItem().toString();
        // The axis labels are fixed letters and don't come from the bundle.
        ballYkoor.setText("Y");
        ballXkoor.setText("X");
        einheitenRaster.setText(langFile.getString("einheitenRastereinheiten"));
        einheitenRaster2.setText(langFile.getString("einheitenRastereinheiten"));
        for (int i = 0; i < einheitenRasterAll.length; i++) {
            einheitenRasterAll[i].setText(langFile.getString("einheitenRastereinheiten"));
        }
        zoomInStartXLabel.setText(langFile.getString("startX"));
        zoomInStartYLabel.setText(langFile.getString("startY"));
        zoomInStartZLabel.setText(langFile.getString("startZ"));
        showZoomInSettings.setText(langFile.getString("showZoomInSettings"));
        zoomInDialog.setTitle(langFile.getString("zoomInSettingsTitle"));
        closeWindow.setText(langFile.getString("closeWindow"));
        multiPlayerLabel.setText(langFile.getString("isMultiplayer"));
        durchsuchenFile.setText(langFile.getString("durchsuchenFile"));
        vorlageVerwenden.setText(langFile.getString("vorlageVerwenden"));
        durchsuchenVorlage.setText(langFile.getString("durchsuchenFile"));
        erstellen.setText(langFile.getString("erstellenButton"));
        abbrechen.setText(langFile.getString("abbrechenButton"));
        pathFC.setDialogTitle(langFile.getString("fcDialogTitle"));
        setTitle(langFile.getString("dialogTitle"));
        mapGroesse.setBorder(BorderFactory.createTitledBorder(langFile.getString("minMapGroesse")));
        ballPos.setBorder(BorderFactory.createTitledBorder(langFile.getString("ballPos")));
        zoomInButtonPanel.setBorder(BorderFactory.createTitledBorder(langFile.getString("zoomInEinstellungen")));
        speicherung.setBorder(BorderFactory.createTitledBorder(langFile.getString("speicherung")));
        vorlage.setBorder(BorderFactory.createTitledBorder(langFile.getString("vorlage")));
    }
}
