package mapeditor;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.io.File;
import java.io.IOException;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.TransferHandler;

/**
 * Drag and drop on the generated text: a dropped map file is opened, and a drag from the text
 * hands the whole generated text on as plain text.
 */
public class MapTransferHandler extends TransferHandler {

    private GUI container;

    public MapTransferHandler(GUI container) {
        this.container = container;
    }

    @Override
    public boolean canImport(TransferSupport support) {
        return support.isDataFlavorSupported(DataFlavor.javaFileListFlavor);
    }

    @Override
    public boolean importData(TransferSupport support) {
        if (!canImport(support)) {
            return false;
        }
        try {
            List<File> files = (List<File>) support.getTransferable().getTransferData(DataFlavor.javaFileListFlavor);
            // Opened as Level -> Open opens a file: it becomes the map's file.
            container.file = files.get(0);
            return !container.openMap(container.readFileContent());
        } catch (UnsupportedFlavorException | IOException ex) {
            return false;
        }
    }

    @Override
    public int getSourceActions(JComponent c) {
        return COPY;
    }

    @Override
    protected Transferable createTransferable(JComponent c) {
        return new StringSelection(container.ausgabeGenText.getText());
    }
}
