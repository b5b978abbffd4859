/*
 * Collects the string keys that the editor's main window uses to name its texts, with one public
 * static final constant for each window title, menu entry, side-panel control, about-dialog field,
 * error message and file filter. The class holds no state and no methods. Callers pass a constant
 * wherever a key string is wanted, so each constant name and its value are fixed together here.
 * The values are case-sensitive and mostly camel case. A few break that pattern, such as the
 * capitalized window title key and the hyphenated map-file keys.
 */
package mapeditor;

public class StringConstants {
	
	//Sprachdatei-Einstellungen
	public static final String ID_LANG = "lang";

	
	
	//Fensterbezeichnungen
	public static final String ID_WINDOW_TITLE = "WindowTitle";
	
	//Menu-Einträge
	//menuLevel
	public static final String ID_MENU_LEVEL = "menuLevel";
	/**
	 * Each value is matched as an exact string, so editing a value (not the constant name) changes
	 * which text any lookup by that key finds. Keys such as "rueckgaengig" and "wiederherstellen"
	 * sit in this group without the "menu" prefix that most of their neighbours carry.
	 */
	public static final String ID_MENU_NEU = "menuNeu";
	public static final String ID_MENU_NEUES_FENSTER = "menuNeuesFenster";
	public static final String ID_MENU_ITEM_OEFFNEN = "menuItemOeffnen";
	public static final String ID_MENU_ITEM_SPEICHERN_UNTER = "menuItemSpeichernUnter";
	public static final String ID_MENU_ITEM_SPEICHERN = "menuItemSpeichern";
	public static final String ID_RUECKGAENGIG = "rueckgaengig";
	public static final String ID_WIEDERHERSTELLEN = "wiederherstellen";
	public static final String ID_MENU_TEMP_POINT_LOESCHEN = "menuTempPointLoeschen";
	public static final String ID_MENU_OBJEKT_LOESCHEN = "menuObjektLoeschen";
	public static final String ID_MENU_GITTER_EINSCHALTEN = "menuGitterEinschalten";
	public static final String ID_MENU_GROSSES_GITTER = "menuGrossesGitter";
	public static final String ID_MENU_SCHRITTWEITE = "menuSchrittweite";
	public static final String ID_DEZ_STELLEN = "dezStellen";
	public static final String ID_MENU_AUTO_SAVING = "menuAutoSaving";
	public static final String ID_MENU_ZUSATZ_FENSTER = "menuZusatzFenster";
	public static final String ID_MENU_ZUSATZFENSTER_LINIEN = "menuZusatzFensterLinien";
	public static final String ID_MENU_EDIT_GEN_TEXT_STARTEN = "menuEditGenTextStarten";
	public static final String ID_MENU_ZOOMEN_PLUS = "menuZoomenPlus";
	public static final String ID_MENU_ZOOMEN_MINUS = "menuZoomenMinus";
	public static final String ID_MENU_ZOOM_OUT = "menuZoomOut";
	public static final String ID_MENU_BEENDEN = "menuBeenden";
			

	
	//Menu-Hilfe
	public static final String ID_MENU_HILFE = "menuHilfe";
	/**
	 * Language switching and the automated entry are grouped under the help menu keys, next to the
	 * about and direct-help entries.
	 */
	public static final String ID_MENU_UEBER = "menuUeber";
	public static final String ID_MENU_DIREKTHILFE = "menuDirekthilfe";
	public static final String ID_MENU_LANG_AENDERN = "menuLangAendern";
	public static final String ID_MENU_AUTOMATED = "menuAutomated";
	
	//Menu-Bearbeiten
	public static final String ID_MENU_BEARBEITEN = "menuBearbeiten";
	/**
	 * These three colour-switch keys match the three radio-button keys below (rbWhite, rbRed,
	 * rbBlue). ZeichenPanel chooses between the same three colours, white, red and blue, when it
	 * draws.
	 */
	public static final String ID_MENU_FARBE = "menuFarbe";
	public static final String ID_ZU_ROT_WECHSELN = "zuRotWechseln";
	public static final String ID_ZU_BLAU_WECHSELN = "zuBlauWechseln";
	public static final String ID_ZU_WEISS_WECHSELN = "zuWeissWechseln";
	public static final String ID_MENU_TEXT_EVENT = "menuTextEvent";
	public static final String ID_TEXT_AENDERN = "textAendern";
	public static final String ID_ZEIT_AENDERN = "zeitAendern";
	public static final String ID_CHANGE_TO_DESTRUCTIBLE = "changeToDestructible";
	public static final String ID_DELETE_NULL_LINES = "deleteNullLines";

	
	//Menu-Ansicht
	public static final String ID_MENU_ANSICHT = "menuAnsicht";
	
	
	//Obere Seitenleiste
	//LinienSetzer-Panel
	public static final String ID_TITLE_OF_LINIEN_SETZER_FENSTER = "titleOfLinienSetzerFenster";
	/**
	 * The radio and combo keys name controls that ZeichenPanel reads. The radio buttons pick the
	 * drawing colour, and there are seven combo keys, as many as the ComboLineSphereItems values
	 * that ZeichenPanel compares against. Nothing in this class ties a key to an ordinal of that
	 * enum.
	 */
	public static final String ID_RB_WHITE = "rbWhite";
	public static final String ID_RB_RED = "rbRed";
	public static final String ID_RB_BLUE = "rbBlue";
	public static final String ID_LINIE_SETZEN_B = "linieSetzenB";
	public static final String ID_COMBO_LINE_SPHERE_LINE = "comboLineSphereLine";
	public static final String ID_COMBO_LINE_SPHERE_SPHERE = "comboLineSphereSphere";
	public static final String ID_COMBO_LINE_SPHERE_DESTRUCTIBLE = "comboLineSphereDestructible";
	public static final String ID_COMBO_LINE_SPHERE_TEXT_EVENT = "comboLineSphereTextEvent";
	public static final String ID_COMBO_LINE_SPHERE_SPHERE_RAGDOLL = "comboLineSphereSphereRagdoll";
	public static final String ID_COMBO_LINE_SPHERE_GOAL_STATIC = "comboLineSphereGoalStatic";
	public static final String ID_COMBO_LINE_SPHERE_GOAL_RAGDOLL = "comboLineSphereGoalRagdoll";
	public static final String ID_CLR_SCR = "clrScr";
	public static final String ID_SPEICHERN = "speichern";
	public static final String ID_ABBRECHEN = "abbrechen";
	public static final String ID_EDIT_GEN_TEXT = "editGenText";
	
	//AboutDialog
	public static final String ID_TITLE_ABOUT_WINDOW = "titleAboutWindow";
	/**
	 * Version, homepage and license each have a separate value key and label key, so the dialog
	 * needs both of a pair to show one line.
	 */
	public static final String ID_CLOSE_BUTTON_ABOUT = "closeButtonAbout";
	public static final String ID_APP_TITLE_ABOUT = "appTitleAbout";
	public static final String ID_VERSION_ABOUT = "versionAbout";
	public static final String ID_VERSION_LABEL_ABOUT = "versionLabelAbout";
	public static final String ID_VENDOR_ABOUT = "vendorAbout";
	public static final String ID_HOMEPAGE_ABOUT = "homepageAbout";
	public static final String ID_HOMEPAGE_LABEL_ABOUT = "homepageLabelAbout";
	public static final String ID_DESC_ABOUT = "descAbout";
	public static final String ID_LICENSE_ABOUT = "licenseAbout";
	public static final String ID_LICENSE_LABEL_ABOUT = "licenseLabelAbout";
	

	//Fehlermeldungen
	public static final String ID_MISSING_RESOURCE = "missingResource";
	/**
	 * ID_MISSING_RESOURCE and ID_ERROR hold the same strings as the constants of the same names in
	 * StringConstantsNewDialog, so both classes yield identical keys for these two.
	 */
	public static final String ID_ERROR = "error";
	public static final String ID_FEHLER_BEI_SCHREIBEN_AUF_DATEI = "fehlerBeiSchreibenAufDatei";
	public static final String ID_KEIN_DATEI_ZUGRIFF_MOEGLICH = "keinDateiZugriffMoeglich";
	public static final String ID_TEXT_EINGEBEN_TEXT_EVENT = "textEingebenTextEvent";
	public static final String ID_TEXT_ZEIT_EINGEBEN_TEXT_EVENT_TITLE = "textZeitEingebenTextEventTitle";
	public static final String ID_ZEIT_EINGEBEN_TEXT_EVENT = "zeitEingebenTextEvent";
	public static final String ID_FALSCHES_DATEI_FORMAT = "falschesDateiFormat";
	public static final String ID_FALSCHES_DATEI_FORMAT_BEI_BALLPOS = "falschesDateiFormatBeiBallPos";
	public static final String ID_CHANGED_AFTER_SAVING_DIALOG_TITLE = "changedAfterSavingDialogTitle";
	public static final String ID_CHANGED_AFTER_SAVING_DIALOG = "changedAfterSavingDialog";
	
	//Diverses
	public static final String ID_FC_DATEI_AUSWAEHLEN = "fcDateiAuswaehlen";
	/**
	 * Unlike the other keys, these two values are capitalized and hyphenated, so they cannot be
	 * derived from the constant names by the camel-case pattern used elsewhere.
	 */
	public static final String ID_RACE_MAP_FILES = "Race-Map-Files";
	public static final String ID_SURVIVE_MAP_FILES = "Survive-Map-Files";
}
