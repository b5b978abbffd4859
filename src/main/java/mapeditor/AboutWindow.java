/*
 * Builds the modal Help -> About dialog, whose title, nine labels and close button text all come
 * from the given resource bundle. The labels are laid out with a GroupLayout, and the dialog is
 * packed and centred on the owner. Both the Close button and the window's close box dispose the
 * dialog.
 */
package mapeditor;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ResourceBundle;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;

/**
 * Help -> About: the program's title, version, vendor, homepage, description and licence in the
 * language of the given bundle.
 */
public class AboutWindow extends JDialog {

    /**
     * Every text is read with getString, so a key that is missing from the bundle throws a
     * MissingResourceException out of the constructor before anything is shown.
     */
    public AboutWindow(Frame owner, ResourceBundle text) {
        super(owner, text.getString(StringConstants.ID_TITLE_ABOUT_WINDOW));
        // Being modal, setVisible(true) blocks the caller until the dialog is disposed.
        setModal(true);
        // Closing through the window frame releases the dialog's resources in the same way as the
        // Close button does.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        JLabel appTitle = new JLabel(text.getString(StringConstants.ID_APP_TITLE_ABOUT));
        JLabel vendor = new JLabel(text.getString(StringConstants.ID_VENDOR_ABOUT));
        JLabel desc = new JLabel(text.getString(StringConstants.ID_DESC_ABOUT));
        JLabel versionLabel = new JLabel(text.getString(StringConstants.ID_VERSION_LABEL_ABOUT));
        JLabel version = new JLabel(text.getString(StringConstants.ID_VERSION_ABOUT));
        JLabel homepageLabel = new JLabel(text.getString(StringConstants.ID_HOMEPAGE_LABEL_ABOUT));
        JLabel homepage = new JLabel(text.getString(StringConstants.ID_HOMEPAGE_ABOUT));
        JLabel licenseLabel = new JLabel(text.getString(StringConstants.ID_LICENSE_LABEL_ABOUT));
        JLabel license = new JLabel(text.getString(StringConstants.ID_LICENSE_ABOUT));
        JButton close = new JButton(text.getString(StringConstants.ID_CLOSE_BUTTON_ABOUT));
        close.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Disposing ends the modal wait in the code that showed the dialog.
                dispose();
            }
        });

        // Title, vendor and description above, each label beside its value below them.
        GroupLayout layout = new GroupLayout(getContentPane());
        // GroupLayout needs every component in both the horizontal and the vertical group; a label
        // left out of either makes layout throw an IllegalStateException.
        getContentPane().setLayout(layout);
        layout.setAutoCreateContainerGaps(true);
        layout.setAutoCreateGaps(true);
        // Horizontally, the headings, the label/value block and the button share one left edge;
        // the block has two columns, labels then values, and each column is as wide as its widest
        // entry.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(appTitle)
                .addComponent(vendor)
                .addComponent(desc)
                .addGroup(layout.createSequentialGroup()
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(versionLabel)
                                .addComponent(homepageLabel)
                                .addComponent(licenseLabel))
                        .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(version)
                                .addComponent(homepage)
                                .addComponent(license)))
                .addComponent(close));
        // Vertically, each label shares a baseline with its value, one pair to a row: version,
        // homepage, licence.
        layout.setVerticalGroup(layout.createSequentialGroup()
                .addComponent(appTitle)
                .addComponent(vendor)
                .addComponent(desc)
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(versionLabel)
                        .addComponent(version))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(homepageLabel)
                        .addComponent(homepage))
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(licenseLabel)
                        .addComponent(license))
                .addComponent(close));
        // pack has to come after the layout is set, because it sizes the dialog from the texts'
        // preferred sizes; centring on a null owner puts the dialog in the middle of the screen.
        pack();
        setLocationRelativeTo(owner);
    }
}
