/*
 * Converts a FluxDasriContainerType record into a container type whose measurements are parsed
 * from text, with blank values becoming zero. The reusable flag comes from
 * DasriManagement.convertToBoolean, and the id, label and code are plain copies. A null unit label
 * is replaced by an empty string. Equality rests on the id alone, and clone makes a field-by-field
 * copy, returning null after logging if it fails.
 */
package fr.garrivex.libdroid_geotransdial.object.Dasri;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriContainerType;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;

import java.io.Serializable;

public class DasriContainerType implements Serializable, Cloneable {
	private int id;
	private String label;
	private String uLabel;
	private boolean reusable;
	private String code;
	private float tareWeight;
	private double volume;
	private double height;
	private double width;

	public DasriContainerType(FluxDasriContainerType fluxDasriContainerType) {
		id = fluxDasriContainerType.getmId();
		label = fluxDasriContainerType.getmLibelle();
		// A null unit label becomes "", so callers can use getuLabel without a null check.
		if (fluxDasriContainerType.getmUlibelle() == null) {
			uLabel = "";
		} else {
			uLabel = fluxDasriContainerType.getmUlibelle();
		}
		reusable = DasriManagement.convertToBoolean(fluxDasriContainerType
				.getmReutilisable());
		code = fluxDasriContainerType.getmCode();
		// Tare, volume, height and width all follow one pattern: null or "" gives 0, and any other
		// text is parsed, so "12.5" gives 12.5. Text that can't be parsed throws
		// NumberFormatException out of the constructor.
		if (fluxDasriContainerType.getmTare() == null
				|| fluxDasriContainerType.getmTare().equals("")) {
			tareWeight = 0;
		} else {
			tareWeight = Float.parseFloat(fluxDasriContainerType.getmTare());
		}
		if (fluxDasriContainerType.getmVolume() == null
				|| fluxDasriContainerType.getmVolume()
						.equals("")) {
			volume = 0;
		} else {
			volume = Double.parseDouble(fluxDasriContainerType
					.getmVolume());
		}
		if (fluxDasriContainerType.getmHauteur() == null
				|| fluxDasriContainerType.getmHauteur()
						.equals("")) {
			height = 0;
		} else {
			height = Double.parseDouble(fluxDasriContainerType
					.getmHauteur());
		}
		if (fluxDasriContainerType.getmLargeur() == null
				|| fluxDasriContainerType.getmLargeur()
						.equals("")) {
			width = 0;
		} else {
			width = Double.parseDouble(fluxDasriContainerType
					.getmLargeur());
		}
	}

	public DasriContainerType clone() {
		DasriContainerType o = null;
		try {
			// The clone shares the same String instances for label, unit label and code.
			o = (DasriContainerType) super.clone();
		} catch (Exception e) {
			Log.e(this.getClass().getSimpleName(),
					"error in clone : " + e.getMessage());
		}
		return o;
	}

	/**
	 * Two container types are equal whenever their ids match, whatever their labels, codes or
	 * measurements. Null and objects of other classes never match, because instanceof rejects
	 * them.
	 */
	public boolean equals(Object o) {
		if (o instanceof DasriContainerType) {
			DasriContainerType newContainerType = (DasriContainerType) o;
			if (newContainerType.getId() == this.getId()) {
				return true;
			}
		}
		return false;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getLabel() {
		return label;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getuLabel() {
		return uLabel;
	}

	public void setuLabel(String uLabel) {
		this.uLabel = uLabel;
	}

	public boolean isReusable() {
		return reusable;
	}

	public void setReusable(boolean reusable) {
		this.reusable = reusable;
	}

	public float getTareWeight() {
		return tareWeight;
	}

	public void setTareWeight(float tareWeight) {
		this.tareWeight = tareWeight;
	}

	public double getVolume() {
		return volume;
	}

	public void setVolume(double volume) {
		this.volume = volume;
	}

	public double getHeight() {
		return height;
	}

	public void setHeight(double height) {
		this.height = height;
	}

	public double getWidth() {
		return width;
	}

	public void setWidth(double width) {
		this.width = width;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	private boolean convertToBoolean(int reusable) {
		if (reusable == 0) {
			return false;
		} else if (reusable == 1) {
			return true;
		}
		return false;
	}
}
