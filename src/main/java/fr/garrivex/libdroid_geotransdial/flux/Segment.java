/*
 * Maps one sg XML element to an object with Simple XML. rl is required, while sen, ang, pond, vi
 * and no are optional, and the numeric ones read as 0 when absent.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "sg", strict = false)
public class Segment {
	@Attribute(name = "rl")
	private String rl;
	@Attribute(name = "sen", required = false)
	private String sens;
	@Attribute(name = "ang", required = false)
	private double angle;
	@Attribute(name = "pond", required = false)
	private float ponderation;
	@Attribute(name = "vi", required = false)
	private int vitesse;
	/**
	 * The no attribute is read into order and exposed through getOrder. It is 0 when absent.
	 */
	@Attribute(name = "no", required = false)
	private int order;
	@Attribute(name = "X", empty = "true")
	private double X;

	@Attribute(name = "Y", empty = "true")
	private double Y;

	public int getOrder() {
		return order;
	}

	public void setOrder(int order) {
		this.order = order;
	}

	public String getRl() {
		// Swaps a null rl for the empty string and stores it. getSens does the same, so neither
		// getter ever returns null.
		if (rl == null) {
			rl = "";
		}
		return rl;
	}

	public void setRl(String rl) {
		this.rl = rl;
	}

	public String getSens() {
		if (sens == null) {
			sens = "";
		}
		return sens;
	}

	public void setSens(String sens) {
		this.sens = sens;
	}

	public double getAngle() {
		return angle;
	}

	public void setAngle(double angle) {
		this.angle = angle;
	}

	/**
	 * pond is read as a float, unlike angle and the coordinates, which are doubles.
	 */
	public float getPonderation() {
		return ponderation;
	}

	public int getVitesse() {
		return vitesse;
	}

	public void setVitesse(int vitesse) {
		this.vitesse = vitesse;
	}

	public void setPonderation(float ponderation) {
		this.ponderation = ponderation;
	}

	public double getX() {
		return X;
	}

	public void setX(double x) {
		X = x;
	}

	public double getY() {
		return Y;
	}

	public void setY(double y) {
		Y = y;
	}

}
