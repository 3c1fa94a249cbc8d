/*
 * Accumulates per-bin statistics for four bin kinds: left, right, large and two-compartment. For
 * each kind it keeps counts of chip reads, ignored reads, lifts without a chip and blacklisted
 * bins, plus cumulated weights for read and ignored lifts. Setters replace a value rather than add
 * to it, so callers must read, add and write back. Both totals are recomputed from the per-bin
 * getters on every call.
 */
package fr.garrivex.android.kelina.identification;

public class InfoCompteurBac {
	/**
	 * Counters of lifts whose chip was read, one per bin kind; every counter and weight in the
	 * class starts at 0.
	 */
	private int mCompteurBacGaucheLu = 0;
	private int mCompteurBacDroitLu = 0;
	private int mCompteurGrandBacLu = 0;
	private int mCompteurBacBicompLu = 0;
	
	public int getCompteurBacGauche() {
		return mCompteurBacGaucheLu;
	}
	public void setCompteurBacGauche(int bacGauche) {
		this.mCompteurBacGaucheLu = bacGauche;
	}
	
	public int getCompteurBacDroit() {
		return mCompteurBacDroitLu;
	}
	public void setCompteurBacDroit(int bacDroit) {
		this.mCompteurBacDroitLu = bacDroit;
	}
	
	public int getCompteurGrandBac() {
		return mCompteurGrandBacLu;		
	}
	public void setCompteurGrandBac(int grandBac) {
		this.mCompteurGrandBacLu = grandBac;
	}
	
	public int getCompteurBacBicomp() {
		return mCompteurBacBicompLu;		
	}
	public void setCompteurBacBicomp(int bacBicomp) {
		this.mCompteurBacBicompLu = bacBicomp;
	}
	
	/**
	 * Cumulated weights of read lifts, stored in whatever unit callers pass in; the class never
	 * converts them.
	 */
	private int mCumulPoidsBacGauche = 0;
	private int mCumulPoidsBacDroit = 0;
	private int mCumulPoidsGrandBac = 0;
	private int mCumulPoidsBacBicomp = 0;
		
	public int getCumulPoidsBacGauche() {
		return mCumulPoidsBacGauche;
	}	
	public void setCumulPoidsBacGauche(int poidsBacGauche) {
		this.mCumulPoidsBacGauche = poidsBacGauche;		
	}	
	
	public int getCumulPoidsBacDroit() {
		return mCumulPoidsBacDroit;
	}	
	public void setCumulPoidsBacDroit(int poidsBacDroit) {
		this.mCumulPoidsBacDroit = poidsBacDroit;		
	}
	
	public int getCumulPoidsGrandBac() {
		return mCumulPoidsGrandBac;
	}	
	public void setCumulPoidsGrandBac(int poidsGrandBac) {
		this.mCumulPoidsGrandBac = poidsGrandBac;
	}
	
	public int getCumulPoidsBacBicomp() {
		return mCumulPoidsBacBicomp;
	}	
	public void setCumulPoidsBacBicomp(int poidsBacBicomp) {
		this.mCumulPoidsBacBicomp = poidsBacBicomp;
	}
	
	/*** Infos pour les lectures de puce ignorées */
	private int mCompteurIgnBacGauche = 0;
	/**
	 * The ignored-read counters, the left one included, are not summed into getNbLeveeTotal, while
	 * their weights are summed into getCumulPoidsTotal.
	 */
	private int mCompteurIgnBacDroit = 0;
	private int mCompteurIgnGrandBac = 0;
	private int mCompteurIgnBacBicomp = 0;
	
	public int getCompteurIgnBacGauche() {
		return mCompteurIgnBacGauche;
	}
	public void setCompteurIgnBacGauche(int bacIgnGauche) {
		this.mCompteurIgnBacGauche = bacIgnGauche;
	}
	
	public int getCompteurIgnBacDroit() {
		return mCompteurIgnBacDroit;
	}
	public void setCompteurIgnBacDroit(int bacIgnDroit) {
		this.mCompteurIgnBacDroit = bacIgnDroit;
	}
	
	public int getCompteurIgnGrandBac() {
		return mCompteurIgnGrandBac;		
	}
	public void setCompteurIgnGrandBac(int grandBacIgn) {
		this.mCompteurIgnGrandBac = grandBacIgn;
	}
	
	public int getCompteurIgnBacBicomp() {
		return mCompteurIgnBacBicomp;		
	}
	public void setCompteurIgnBacBicomp(int bacIgnBicomp) {
		this.mCompteurIgnBacBicomp = bacIgnBicomp;
	}
	
	private int mCumulPoidsIgnBacGauche = 0;
	private int mCumulPoidsIgnBacDroit = 0;
	private int mCumulPoidsIgnGrandBac = 0;
	private int mCumulPoidsIgnBacBicomp = 0;

	public int getCumulPoidsIgnBacGauche() {
		return mCumulPoidsIgnBacGauche;
	}	
	public void setCumulPoidsIgnBacGauche(int poidsIgnBacGauche) {
		this.mCumulPoidsIgnBacGauche = poidsIgnBacGauche;		
	}	
	
	public int getCumulPoidsIgnBacDroit() {
		return mCumulPoidsIgnBacDroit;
	}	
	public void setCumulPoidsIgnBacDroit(int poidsIgnBacDroit) {
		this.mCumulPoidsIgnBacDroit = poidsIgnBacDroit;		
	}
	
	public int getCumulPoidsIgnGrandBac() {
		return mCumulPoidsIgnGrandBac;
	}	
	public void setCumulPoidsIgnGrandBac(int poidsIgnGrandBac) {
		this.mCumulPoidsIgnGrandBac = poidsIgnGrandBac;
	}
	
	public int getCumulPoidsIgnBacBicomp() {
		return mCumulPoidsIgnBacBicomp;
	}	
	public void setCumulPoidsIgnBacBicomp(int poidsIgnBacBicomp) {
		this.mCumulPoidsIgnBacBicomp = poidsIgnBacBicomp;
	}
	
	/**
	 * Holds the last computed lift total; it only reflects the counters after getNbLeveeTotal
	 * runs.
	 */
	private int mNbLeveeTotal = 0; 
	
	public int getNbLeveeTotal() {
		// Sums twelve counters, the read, without-chip and blacklisted ones for each bin kind, and
		// leaves out the ignored counters. Example: 3 left read + 2 right read + 1 large without
		// chip + 1 two-compartment blacklisted gives 7, even if 5 ignored reads were counted. The
		// sum overwrites the field, so a value set through setNbLeveeTotal lasts only until the
		// next call. Int addition wraps on overflow without error.
		mNbLeveeTotal = getCompteurBacGauche() + getCompteurBacDroit() + getCompteurGrandBac() + getCompteurBacBicomp() +
				getCompteurBacGaucheSansPuce() + getCompteurBacDroitSansPuce() + getCompteurGrandBacSansPuce() + getCompteurBacBicompSansPuce()+
				getCompteurBacGaucheBlacklist() + getCompteurBacDroitBlacklist() + getCompteurGrandBacBlacklist() + getCompteurBacBicompBlacklist();		
		return mNbLeveeTotal;
	}
	
	public void setNbLeveeTotal(int nbLeveeTotal) {
		this.mNbLeveeTotal = nbLeveeTotal;
	}
	
	/**
	 * Holds the last computed weight total, overwritten by each getCumulPoidsTotal call.
	 */
	private int mCumulPoidsTotal = 0;
	
	public int getCumulPoidsTotal() {
		// Sums the eight weight fields, read and ignored for each bin kind. There is no weight for
		// without-chip or blacklisted lifts, so those lifts add nothing here. Example: left read
		// 120 plus left ignored 30 gives 150.
		mCumulPoidsTotal = getCumulPoidsBacGauche() + getCumulPoidsBacDroit() + getCumulPoidsGrandBac() + 
				getCumulPoidsBacBicomp() + getCumulPoidsIgnBacGauche() + getCumulPoidsIgnBacDroit() +
				getCumulPoidsIgnGrandBac() + getCumulPoidsIgnBacBicomp();
		return mCumulPoidsTotal;
	}	
	public void setCumulPoidsTotal(int poidsTotal) {
		this.mCumulPoidsTotal = poidsTotal;
	}		
	
	/**
	 * Counters of lifts where no chip was read; they count toward getNbLeveeTotal but have no
	 * matching weight field.
	 */
	private int mCompteurBacGaucheSansPuce = 0;
	private int mCompteurBacDroitSansPuce = 0;
	private int mCompteurGrandBacSansPuce = 0;
	private int mCompteurBacBicompSansPuce = 0;
	
	public int getCompteurBacGaucheSansPuce() {
		return mCompteurBacGaucheSansPuce;
	}
	public void setCompteurBacGaucheSansPuce(int compteurBacGaucheSansPuce) {
		this.mCompteurBacGaucheSansPuce = compteurBacGaucheSansPuce;
	}
	public int getCompteurBacDroitSansPuce() {
		return mCompteurBacDroitSansPuce;
	}
	public void setCompteurBacDroitSansPuce(int compteurBacDroitSansPuce) {
		this.mCompteurBacDroitSansPuce = compteurBacDroitSansPuce;
	}
	
	public int getCompteurGrandBacSansPuce() {
		return mCompteurGrandBacSansPuce;
	}
	public void setCompteurGrandBacSansPuce(int compteurGrandBacSansPuce) {
		this.mCompteurGrandBacSansPuce = compteurGrandBacSansPuce;
	}
	
	public int getCompteurBacBicompSansPuce() {
		return mCompteurBacBicompSansPuce;
	}
	
	public void setCompteurBacBicompSansPuce(int compteurBacBicompSansPuce) {
		this.mCompteurBacBicompSansPuce = compteurBacBicompSansPuce;
	}
	/**
	 * Les compteurs de bacs en liste noire
	 */
	
	private int mCompteurBacGaucheBlacklist = 0;
	/**
	 * The blacklist counters, the left one included, count toward getNbLeveeTotal alongside read
	 * and without-chip lifts but carry no weight.
	 */
	private int mCompteurBacDroitBlacklist = 0;
	private int mCompteurGrandBacBlacklist = 0;
	private int mCompteurBacBicompBlacklist = 0;
	
	public int getCompteurBacGaucheBlacklist() {
		return mCompteurBacGaucheBlacklist;
	}
	public void setCompteurBacGaucheBlacklist(int compteurBacGaucheBlacklist) {
		this.mCompteurBacGaucheBlacklist = compteurBacGaucheBlacklist;
	}
	public int getCompteurBacDroitBlacklist() {
		return mCompteurBacDroitBlacklist;
	}
	public void setCompteurBacDroitBlacklist(int compteurBacDroitBlacklist) {
		this.mCompteurBacDroitBlacklist = compteurBacDroitBlacklist;
	}
	
	public int getCompteurGrandBacBlacklist() {
		return mCompteurGrandBacBlacklist;
	}
	public void setCompteurGrandBacBlacklist(int compteurGrandBacBlacklist) {
		this.mCompteurGrandBacBlacklist = compteurGrandBacBlacklist;
	}
	
	public int getCompteurBacBicompBlacklist() {
		return mCompteurBacBicompBlacklist;
	}
	
	public void setCompteurBacBicompBlacklist(int compteurBacBicompBlacklist) {
		this.mCompteurBacBicompBlacklist = compteurBacBicompBlacklist;
	}

}
