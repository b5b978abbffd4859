/*
 * Bundles origin offsets, a size scale and a zoom factor as plain fields.
 */
package mapeditor;

public class ZeichenWerte {
	protected int nullLinieX;
	protected int nullLinieY;
	protected int groessenSkalierung;
	protected double zoomFaktor;
}
