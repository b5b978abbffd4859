/*
 * Carries map settings as read-only values: size, decimal places, grid size, step width, zoom,
 * ball start, map file and template file. Both constructors only assign fields, and only getters
 * follow, so an instance never changes after creation.
 */
package mapeditor;

import java.io.File;

public class Einstellungen {

    private int dezStellen;
    private int breite;
    private int hoehe;
    private double gitterGroesse;
    private double schrittweite;
    private double zoomFaktor;
    private double ballPosX;
    private double ballPosY;
    private File file ;
    private File vorlage;
    private boolean vorlageVerwenden;


    /**
     * Takes hoehe before breite, the reverse of the other constructor, and leaves dezStellen,
     * gitterGroesse, schrittweite and zoomFaktor at 0.
     */
    public Einstellungen(int hoehe,int breite, double ballPosX,double ballPosY,File file,File vorlage,boolean vorlageVerwenden){ // todo welche parameter
        this.breite = breite;
        this.hoehe = hoehe;
        this.ballPosX = ballPosX;
        this.ballPosY = ballPosY;
        this.file = file;
        // The template is kept only when vorlageVerwenden is true; otherwise vorlage stays null
        // and getVorlage returns null.
        if(vorlageVerwenden){
            this.vorlage = vorlage;
        }
        this.vorlageVerwenden = vorlageVerwenden;

    }

    /**
     * Sets every field; EigenschaftenFenster.main passes 2, 400, 400, 2, 1.0, 2.0, 1.0, 1.0,
     * giving dezStellen 2, breite and hoehe 400, gitterGroesse 2.0, schrittweite 1.0 and
     * zoomFaktor 2.0.
     */
    public Einstellungen(int dezStellen, int breite,int hoehe,double gitterGroesse,double schrittweite,double zoomFaktor,double ballPosX,double ballPosY,File file,File vorlage,boolean vorlageVerwenden) {
        //todo vllt allle einstellungen mit diesem objekt erledigen
        this.dezStellen = dezStellen;
        this.breite = breite;
        this.hoehe = hoehe;
        this.gitterGroesse = gitterGroesse;
        this.schrittweite = schrittweite;
        this.zoomFaktor = zoomFaktor;
        this.ballPosX = ballPosX;
        this.ballPosY = ballPosY;
        this.file = file;
        if(vorlageVerwenden){
            this.vorlage = vorlage;
        }
        this.vorlageVerwenden = vorlageVerwenden;


    }

    public double getBallPosX() {
        return ballPosX;
    }

    public double getBallPosY() {
        return ballPosY;
    }

    public int getBreite() {
        return breite;
    }

    public int getDezStellen() {
        return dezStellen;
    }

    public File getFile() {
        return file;
    }

    public double getGitterGroesse() {
        return gitterGroesse;
    }

    public int getHoehe() {
        return hoehe;
    }

    public double getSchrittweite() {
        return schrittweite;
    }

    public File getVorlage() {
        return vorlage;
    }

    public boolean isVorlageVerwenden() {
        return vorlageVerwenden;
    }

    public double getZoomFaktor() {
        return zoomFaktor;
    }
}
