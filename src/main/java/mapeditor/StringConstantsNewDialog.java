/*
 * Holds the string keys for the new-map dialog: units, minimum map size, zoom-in start and end
 * coordinates, the multiplayer and template options, the buttons and the file chooser title. Like
 * StringConstants it has only constants, and its missing-resource and error keys repeat the values
 * used there.
 */
package mapeditor;

public class StringConstantsNewDialog {

	public static final String ID_MISSING_RESOURCE = "missingResource";
	public static final String ID_EINHEITEN_PIXEL = "einheitenPixel";
	public static final String ID_EINHEITEN_RASTEREINHEITEN = "einheitenRastereinheiten";
	public static final String ID_ERROR = "error";

	/**
	 * Start has x, y and z keys but end has only x and y, so the zoom-in keys are not symmetric.
	 */
	public static final String ID_DIALOG_TITLE = "dialogTitle";
	public static final String ID_MIN_MAP_GROESSE = "minMapGroesse";
	public static final String ID_MIN_BREITE = "minBreite";
	public static final String ID_MIN_HOEHE = "minHoehe";
	public static final String ID_EINHEIT_LABEL = "einheitLabel";
	public static final String ID_ZOOM_IN_EINSTELLUNGEN = "zoomInEinstellungen";
	public static final String ID_START_X = "startX";
	public static final String ID_START_Y = "startY";
	public static final String ID_START_Z = "startZ";
	public static final String ID_END_X = "endX";
	public static final String ID_END_Y = "endY";
	public static final String ID_SHOW_ZOOM_IN_SETTINGS = "showZoomInSettings";
	public static final String ID_ZOOM_IN_SETTINGS_TITLE = "zoomInSettingsTitle";
    
	public static final String ID_CLOSE_WINDOW = "closeWindow";
	
	public static final String ID_IS_MULTIPLAYER = "isMultiplayer";
	public static final String ID_DURCHSUCHEN_FILE = "durchsuchenFile";
	public static final String ID_VORLAGE_VERWENDEN = "vorlageVerwenden";
	public static final String ID_ERSTELLEN_BUTTON = "erstellenButton";
	public static final String ID_ABBRECHEN_BUTTON = "abbrechenButton";
	
	public static final String ID_FC_DIALOG_TITLE = "fcDialogTitle";
	
	public static final String ID_BALL_POS = "ballPos";
	public static final String ID_SPEICHERUNG = "speicherung";
	public static final String ID_VORLAGE = "vorlage";
}
