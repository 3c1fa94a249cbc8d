/*
 * Holds one Cpl definition copied from a FluxCpl: id, code, type code, label, step, default,
 * minimum and maximum values, list, justification, order, minimum and maximum length, and a
 * mandatory flag. Every value except the flag is kept as a String exactly as the flux gives it,
 * with no parsing. Only the length bounds and the mandatory flag can be changed after
 * construction.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxCpl;

import java.io.Serializable;

public class Cpl implements Cloneable,Serializable {

	private String mId;
	private String mCode;
	private String mCodeType;
	private String mLabel;
	private String mPas;
	private String mValeurDefaut;
	private String mValeurMin;
	private String mValeurMax;
	private String mListe;
	private String mJustification;
	/**
	 * Cpls sorts by this value with Integer.valueOf, so it must hold a decimal integer or that
	 * sort throws NumberFormatException.
	 */
	private String mOrdre;
	private String mTailleMin;
	private String mTailleMax;
	private boolean obligatoire  = false;

	public Cpl(FluxCpl pCpl) {
		super();
		this.mId = pCpl.getId();
		this.mCode = pCpl.getCode();
		this.mCodeType = pCpl.getCodeType();
		this.mLabel = pCpl.getLabel();
		this.mPas = pCpl.getPas();
		this.mValeurDefaut = pCpl.getValeurDefaut();
		this.mValeurMin = pCpl.getValeurMin();
		this.mValeurMax = pCpl.getValeurMax();
		this.mListe = pCpl.getListe();
		this.mJustification = pCpl.getJustification();
		this.mOrdre = pCpl.getOrdre();
		this.mTailleMin = pCpl.getTailleMin();
		this.mTailleMax = pCpl.getTailleMax();
		this.obligatoire = pCpl.isObligatoire();
	}

	public String getId() {
		return mId;
	}

	public String getCode() {
		return mCode;
	}
	public String getCodeType() {
		return mCodeType;
	}
	public String getLabel() {
		return mLabel;
	}
	public String getPas() {
		return mPas;
	}
	public String getValeurDefaut() {
		return mValeurDefaut;
	}
	public String getValeurMin() {
		return mValeurMin;
	}
	public String getValeurMax() {
		return mValeurMax;
	}
	public String getListe() {
		return mListe;
	}
	public String getJustification() {
		return mJustification;
	}
	public String getOrdre() {
		return mOrdre;
	}
	public String getTailleMin() {
		return mTailleMin;
	}
	public void setTailleMin(String pTailleMin) {
		this.mTailleMin = pTailleMin;
	}
	public String getTailleMax() {
		return mTailleMax;
	}
	public void setTailleMax(String pTailleMax) {
		this.mTailleMax = pTailleMax;
	}
	public boolean isObligatoire() {
		return obligatoire;
	}
	public void setIsObligatoire(boolean isObligatoire) {
		this.obligatoire = isObligatoire;
	}
}
