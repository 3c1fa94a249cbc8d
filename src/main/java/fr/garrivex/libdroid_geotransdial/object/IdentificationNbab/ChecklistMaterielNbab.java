/*
 * Holds the result of one hardware checklist as plain mutable state: an outer object owns one
 * instance of each inner component class, and each component stores int states for its lights,
 * buttons, sensors or readers. The int passed to the constructor seeds every int state field,
 * because each inner class is non-static and its field initializers read the enclosing object's
 * originalState when the component is built. Callers read or overwrite single states through
 * getters and setters. Most components also fold their states into short strings, where each state
 * becomes its decimal digits, or a question mark when negative. A validation date is kept
 * alongside and stays null until set.
 */
package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import java.util.Date;

/**
 * Nothing here checks or links the fields: any int is stored as given. The sub-objects returned by
 * the getters are the live instances, so changes made through them show up in this checklist.
 */
public class ChecklistMaterielNbab {
	/**
	 * State codes. The summary strings print 1 and 0 as digits and turn ETAT_INCONNU, like any
	 * other negative value, into a question mark.
	 */
	public static final int ETAT_INCONNU = -1;
	public static final int ETAT_FONCTIONNEL = 1;
	public static final int ETAT_NON_FONCTIONNEL = 0;
	
	/**
	 * Seed value for every int state of the inner components. It has no setter, so it can only be
	 * chosen at construction, and each component copies it into its own fields when that component
	 * is created.
	 */
	private int originalState;
	
	/**
	 * Stays null until setDateValidationCklNbab is called; nothing in this class sets it
	 * otherwise.
	 */
	private Date dateValidationCklNbab = null;
	
	// * Items boîtier principal 
	private BoitierPrincipal bpGauche, 
		bpDroit;
	/**
	 * Returns the live component, not a copy, so setters called on it change this checklist
	 * directly.
	 */
	public BoitierPrincipal getBoitierPrincipalGauche() {
		return bpGauche;
	}
	public BoitierPrincipal getBoitierPrincipalDroit() {
		return bpDroit;
	}
	
	// * Items boîtiers CAN 
	private BoitierCAN bcGauche, bcDroit;

	// * Items boîtier bicomposant
	private BoitierBicomp bbDroite;
	
	// * Items boutons Skyplate 
	private BoutonSkyplate boutonsSkyplate;
	
	// * Items capteurs bac 
	private CapteurBac capteurBac;
	
	// * Items lecteurs de puces 
	private LecteurPuce lctPuces;
	
	// * Items capteurs de poids
	private CapteurPoids capteurPoids;
	
	// * Items capteurs point haut 
	private CapteursPoinHaut capteursPoinHaut;
	
	// * Items capteurs pince 
	private CapteursPince capteursPince;
	
	// * Items capteurs véhicule
	private CapteursVehicule capteursVehicule;

	/**
	 * The assignment must come before the components are built. Their field initializers read
	 * originalState at creation, and if they ran first they would all copy the int default 0,
	 * which equals ETAT_NON_FONCTIONNEL. Passing ETAT_INCONNU makes every summary string start out
	 * as question marks.
	 */
	public ChecklistMaterielNbab(int originalState) {
		this.originalState = originalState;
		
		// Each component is a fresh inner instance bound to this checklist, so the left and right
		// boxes never share state.
		bpGauche = new BoitierPrincipal();
		bpDroit = new BoitierPrincipal();
		bcGauche = new BoitierCAN();
		bcDroit = new BoitierCAN();
		bbDroite = new BoitierBicomp();
		boutonsSkyplate = new BoutonSkyplate();
		capteurBac = new CapteurBac();
		lctPuces = new LecteurPuce();
		capteurPoids = new CapteurPoids();
		capteursPoinHaut = new CapteursPoinHaut();
		capteursPince = new CapteursPince();
		capteursVehicule = new CapteursVehicule();
	}
	
	/**
	 * Returns null if no date has been set.
	 */
	public Date getDateValidationCklNbab() {
		return dateValidationCklNbab;
	}
	public void setDateValidationCklNbab(Date dateValidationCklNbab) {
		this.dateValidationCklNbab = dateValidationCklNbab;
	}
	
	/**
	 * Replaces the component wholesale. A replacement built as someChecklist.new
	 * BoitierPrincipal() carries that checklist's originalState in its fields. Passing null makes
	 * the matching getter return null.
	 */
	public void setBoitierPrincipalGauche(BoitierPrincipal bpGauche) {
		this.bpGauche = bpGauche;
	}
	public void setBoitierPrincipalDroit(BoitierPrincipal bpDroit) {
		this.bpDroit = bpDroit;
	}
	
	public BoitierCAN getBoitierCANGauche() {
		return bcGauche;
	}
	public void setBoitierCANGauche(BoitierCAN bcGauche) {
		this.bcGauche = bcGauche;
	}
	public BoitierCAN getBoitierCANDroit() {
		return bcDroit;
	}
	public void setBoitierCANDroit(BoitierCAN bcDroit) {
		this.bcDroit = bcDroit;
	}
	
	public BoitierBicomp getBoitierBicompDroite() {
		return bbDroite;
	}
	public void setBoitierBicompDroite(BoitierBicomp bbDroite) {
		this.bbDroite = bbDroite;
	}
	
	public BoutonSkyplate getBoutonsSkyplate() {
		return boutonsSkyplate;
	}
	public void setBoutonsSkyplate(BoutonSkyplate boutonsSkyplate) {
		this.boutonsSkyplate = boutonsSkyplate;
	}
	
	public CapteurBac getCapteurBac() {
		return capteurBac;
	}
	public void setCapteurBac(CapteurBac capteurBac) {
		this.capteurBac = capteurBac;
	}
	
	public LecteurPuce getLctPuces() {
		return lctPuces;
	}
	public void setLctPuces(LecteurPuce lctPuces) {
		this.lctPuces = lctPuces;
	}
	public CapteurPoids getCapteurPoids() {
		return capteurPoids;
	}
	public void setCapteurPoids(CapteurPoids capteurPoids) {
		this.capteurPoids = capteurPoids;
	}
	
	public CapteursPoinHaut getCapteursPoinHaut() {
		return capteursPoinHaut;
	}
	public void setCapteursPoinHaut(CapteursPoinHaut capteursPoinHaut) {
		this.capteursPoinHaut = capteursPoinHaut;
	}
	
	public CapteursPince getCapteursPince() {
		return capteursPince;
	}
	public void setCapteursPince(CapteursPince capteursPince) {
		this.capteursPince = capteursPince;
	}
	
	public CapteursVehicule getCapteursVehicule() {
		return capteursVehicule;
	}
	public void setCapteursVehicule(CapteursVehicule capteursVehicule) {
		this.capteursVehicule = capteursVehicule;
	}

	/**
	 * Main box with three lights and six buttons; its fields start at the enclosing checklist's
	 * originalState.
	 */
	public class BoitierPrincipal {
		/**
		 * Light states; getEtatVoyants prints them green, orange, red, which is not their
		 * declaration order.
		 */
		private int etatVoyantRouge=originalState, 
			etatVoyantOrange=originalState, 
			etatVoyantVert=originalState;
		
		/**
		 * Button states, printed by getEtatBoutons in reverse numeric order.
		 */
		private int etatBtn1=originalState, 
			etatBtn2=originalState, 
			etatBtn3=originalState,
			etatBtn4=originalState,
			etatBtn5=originalState,
			etatBtn6=originalState;
		
		public int getEtatVoyantRouge() {
			return etatVoyantRouge;
		}
		/**
		 * Stores any int without range checks; only the summary strings treat negative values
		 * specially.
		 */
		public void setEtatVoyantRouge(int etatVoyantRouge) {
			this.etatVoyantRouge = etatVoyantRouge;
		}
		
		public int getEtatVoyantOrange() {
			return etatVoyantOrange;
		}
		public void setEtatVoyantOrange(int etatVoyantOrange) {
			this.etatVoyantOrange = etatVoyantOrange;
		}
		
		public int getEtatVoyantVert() {
			return etatVoyantVert;
		}
		public void setEtatVoyantVert(int etatVoyantVert) {
			this.etatVoyantVert = etatVoyantVert;
		}
		
		public int getEtatBtn1() {
			return etatBtn1;
		}
		public void setEtatBtn1(int etatBtn1) {
			this.etatBtn1 = etatBtn1;
		}
		
		public int getEtatBtn2() {
			return etatBtn2;
		}
		public void setEtatBtn2(int etatBtn2) {
			this.etatBtn2 = etatBtn2;
		}
		
		public int getEtatBtn3() {
			return etatBtn3;
		}
		public void setEtatBtn3(int etatBtn3) {
			this.etatBtn3 = etatBtn3;
		}
		
		public int getEtatBtn4() {
			return etatBtn4;
		}
		public void setEtatBtn4(int etatBtn4) {
			this.etatBtn4 = etatBtn4;
		}
		
		public int getEtatBtn5() {
			return etatBtn5;
		}
		public void setEtatBtn5(int etatBtn5) {
			this.etatBtn5 = etatBtn5;
		}
		
		public int getEtatBtn6() {
			return etatBtn6;
		}
		public void setEtatBtn6(int etatBtn6) {
			this.etatBtn6 = etatBtn6;
		}
		
		/**
		 * Concatenates green, orange, then red, writing each state in decimal when it is 0 or
		 * above and a question mark otherwise. For example, green 1, orange -1 and red 0 give 1?0.
		 * A state of 10 adds two characters, so the result has exactly three characters only while
		 * every non-negative state is a single digit.
		 */
		public String getEtatVoyants() {
			StringBuilder sb = new StringBuilder();
			
			if(etatVoyantVert > -1)
				sb.append(""+etatVoyantVert);
			else
				sb.append("?");
			if(etatVoyantOrange > -1)
				sb.append(""+etatVoyantOrange);
			else
				sb.append("?");
			if(etatVoyantRouge > -1)
				sb.append(""+etatVoyantRouge);
			else
				sb.append("?");
			
			return sb.toString();
		}
		/**
		 * Writes the buttons in reverse order, button 6 first and button 1 last, with the same
		 * digit-or-question-mark rule. With buttons 1 to 6 set to 1, 1, 0, -1, 1, 0, the result is
		 * 01?011.
		 */
		public String getEtatBoutons() {
			StringBuilder sb = new StringBuilder();
			
			if(etatBtn6 > -1)
				sb.append(""+etatBtn6);
			else
				sb.append("?");
			if(etatBtn5 > -1)
				sb.append(""+etatBtn5);
			else
				sb.append("?");
			if(etatBtn4 > -1)
				sb.append(""+etatBtn4);
			else
				sb.append("?");
			if(etatBtn3 > -1)
				sb.append(""+etatBtn3);
			else
				sb.append("?");
			if(etatBtn2 > -1)
				sb.append(""+etatBtn2);
			else
				sb.append("?");
			if(etatBtn1 > -1)
				sb.append(""+etatBtn1);
			else
				sb.append("?");
			
			return sb.toString();
		}
	}

	/**
	 * CAN box with five lights and eight buttons. Its layout and summaries match BoitierBicomp
	 * field for field.
	 */
	public class BoitierCAN {
		private int etatVoyantRougeGauche=originalState,
			etatVoyantRougeDroit=originalState,
			etatVoyantOrange=originalState,
			etatVoyantVertGauche=originalState,
			etatVoyantVertDroit=originalState;
		
		/**
		 * Eight button states, summarized from 8 down to 1 by getEtatBoutons.
		 */
		private int etatBtn1=originalState, 
			etatBtn2=originalState, 
			etatBtn3=originalState,
			etatBtn4=originalState,
			etatBtn5=originalState,
			etatBtn6=originalState,
			etatBtn7=originalState,
			etatBtn8=originalState;
		public int getEtatVoyantRougeGauche() {
			return etatVoyantRougeGauche;
		}
		public void setEtatVoyantRougeGauche(int etatVoyantRougeGauche) {
			this.etatVoyantRougeGauche = etatVoyantRougeGauche;
		}
		
		public int getEtatVoyantRougeDroit() {
			return etatVoyantRougeDroit;
		}
		public void setEtatVoyantRougeDroit(int etatVoyantRougeDroit) {
			this.etatVoyantRougeDroit = etatVoyantRougeDroit;
		}
		
		public int getEtatVoyantOrange() {
			return etatVoyantOrange;
		}
		public void setEtatVoyantOrange(int etatVoyantOrange) {
			this.etatVoyantOrange = etatVoyantOrange;
		}
		
		public int getEtatVoyantVertGauche() {
			return etatVoyantVertGauche;
		}
		public void setEtatVoyantVertGauche(int etatVoyantVertGauche) {
			this.etatVoyantVertGauche = etatVoyantVertGauche;
		}
		
		public int getEtatVoyantVertDroit() {
			return etatVoyantVertDroit;
		}
		public void setEtatVoyantVertDroit(int etatVoyantVertDroit) {
			this.etatVoyantVertDroit = etatVoyantVertDroit;
		}
		
		public int getEtatBtn1() {
			return etatBtn1;
		}
		public void setEtatBtn1(int etatBtn1) {
			this.etatBtn1 = etatBtn1;
		}
		
		public int getEtatBtn2() {
			return etatBtn2;
		}
		public void setEtatBtn2(int etatBtn2) {
			this.etatBtn2 = etatBtn2;
		}
		
		public int getEtatBtn3() {
			return etatBtn3;
		}
		public void setEtatBtn3(int etatBtn3) {
			this.etatBtn3 = etatBtn3;
		}
		
		public int getEtatBtn4() {
			return etatBtn4;
		}
		public void setEtatBtn4(int etatBtn4) {
			this.etatBtn4 = etatBtn4;
		}
		
		public int getEtatBtn5() {
			return etatBtn5;
		}
		public void setEtatBtn5(int etatBtn5) {
			this.etatBtn5 = etatBtn5;
		}
		
		public int getEtatBtn6() {
			return etatBtn6;
		}
		public void setEtatBtn6(int etatBtn6) {
			this.etatBtn6 = etatBtn6;
		}
		
		public int getEtatBtn7() {
			return etatBtn7;
		}
		public void setEtatBtn7(int etatBtn7) {
			this.etatBtn7 = etatBtn7;
		}
		
		public int getEtatBtn8() {
			return etatBtn8;
		}
		public void setEtatBtn8(int etatBtn8) {
			this.etatBtn8 = etatBtn8;
		}
		
		/**
		 * The order is green left, red left, orange, green right, red right, each written as
		 * digits or a question mark. With all five at ETAT_FONCTIONNEL except red right at
		 * ETAT_INCONNU, the result is 1111?.
		 */
		public String getEtatVoyants() {
			StringBuilder sb = new StringBuilder();
			
			if(etatVoyantVertGauche > -1)
				sb.append(""+etatVoyantVertGauche);
			else
				sb.append("?");
			
			if(etatVoyantRougeGauche > -1)
				sb.append(""+etatVoyantRougeGauche);
			else
				sb.append("?");
			
			if(etatVoyantOrange > -1)
				sb.append(""+etatVoyantOrange);
			else
				sb.append("?");
			
			if(etatVoyantVertDroit > -1)
				sb.append(""+etatVoyantVertDroit);
			else
				sb.append("?");

			if(etatVoyantRougeDroit > -1)
				sb.append(""+etatVoyantRougeDroit);
			else
				sb.append("?");

			return sb.toString();
		}
		/**
		 * Buttons run from 8 down to 1. A checklist built with ETAT_NON_FONCTIONNEL yields
		 * 00000000 until a setter changes one of them.
		 */
		public String getEtatBoutons() {
			StringBuilder sb = new StringBuilder();
			
			if(etatBtn8 > -1)
				sb.append(""+etatBtn8);
			else
				sb.append("?");

			if(etatBtn7 > -1)
				sb.append(""+etatBtn7);
			else
				sb.append("?");

			if(etatBtn6 > -1)
				sb.append(""+etatBtn6);
			else
				sb.append("?");

			if(etatBtn5 > -1)
				sb.append(""+etatBtn5);
			else
				sb.append("?");

			if(etatBtn4 > -1)
				sb.append(""+etatBtn4);
			else
				sb.append("?");

			if(etatBtn3 > -1)
				sb.append(""+etatBtn3);
			else
				sb.append("?");
			
			if(etatBtn2 > -1)
				sb.append(""+etatBtn2);
			else
				sb.append("?");

			if(etatBtn1 > -1)
				sb.append(""+etatBtn1);
			else
				sb.append("?");

			return sb.toString();
		}
	}
	
	/**
	 * Bicomponent box with the same five lights and eight buttons as BoitierCAN. The two classes
	 * share no code, so a change to one does not reach the other.
	 */
	public class BoitierBicomp {
		private int etatVoyantRougeGauche=originalState,
			etatVoyantRougeDroit=originalState,
			etatVoyantOrange=originalState,
			etatVoyantVertGauche=originalState,
			etatVoyantVertDroit=originalState;
		
		/**
		 * Eight button states seeded from originalState, summarized from 8 down to 1.
		 */
		private int etatBtn1=originalState, 
			etatBtn2=originalState, 
			etatBtn3=originalState,
			etatBtn4=originalState,
			etatBtn5=originalState,
			etatBtn6=originalState,
			etatBtn7=originalState,
			etatBtn8=originalState;
		public int getEtatVoyantRougeGauche() {
			return etatVoyantRougeGauche;
		}
		public void setEtatVoyantRougeGauche(int etatVoyantRougeGauche) {
			this.etatVoyantRougeGauche = etatVoyantRougeGauche;
		}
		
		public int getEtatVoyantRougeDroit() {
			return etatVoyantRougeDroit;
		}
		public void setEtatVoyantRougeDroit(int etatVoyantRougeDroit) {
			this.etatVoyantRougeDroit = etatVoyantRougeDroit;
		}
		
		public int getEtatVoyantOrange() {
			return etatVoyantOrange;
		}
		public void setEtatVoyantOrange(int etatVoyantOrange) {
			this.etatVoyantOrange = etatVoyantOrange;
		}
		
		public int getEtatVoyantVertGauche() {
			return etatVoyantVertGauche;
		}
		public void setEtatVoyantVertGauche(int etatVoyantVertGauche) {
			this.etatVoyantVertGauche = etatVoyantVertGauche;
		}
		
		public int getEtatVoyantVertDroit() {
			return etatVoyantVertDroit;
		}
		public void setEtatVoyantVertDroit(int etatVoyantVertDroit) {
			this.etatVoyantVertDroit = etatVoyantVertDroit;
		}
		
		public int getEtatBtn1() {
			return etatBtn1;
		}
		public void setEtatBtn1(int etatBtn1) {
			this.etatBtn1 = etatBtn1;
		}
		
		public int getEtatBtn2() {
			return etatBtn2;
		}
		public void setEtatBtn2(int etatBtn2) {
			this.etatBtn2 = etatBtn2;
		}
		
		public int getEtatBtn3() {
			return etatBtn3;
		}
		public void setEtatBtn3(int etatBtn3) {
			this.etatBtn3 = etatBtn3;
		}
		
		public int getEtatBtn4() {
			return etatBtn4;
		}
		public void setEtatBtn4(int etatBtn4) {
			this.etatBtn4 = etatBtn4;
		}
		
		public int getEtatBtn5() {
			return etatBtn5;
		}
		public void setEtatBtn5(int etatBtn5) {
			this.etatBtn5 = etatBtn5;
		}
		
		public int getEtatBtn6() {
			return etatBtn6;
		}
		public void setEtatBtn6(int etatBtn6) {
			this.etatBtn6 = etatBtn6;
		}
		
		public int getEtatBtn7() {
			return etatBtn7;
		}
		public void setEtatBtn7(int etatBtn7) {
			this.etatBtn7 = etatBtn7;
		}
		
		public int getEtatBtn8() {
			return etatBtn8;
		}
		public void setEtatBtn8(int etatBtn8) {
			this.etatBtn8 = etatBtn8;
		}
		
		/**
		 * Same order as BoitierCAN: green left, red left, orange, green right, red right. Setting
		 * only orange to 0 on an ETAT_INCONNU checklist gives ??0??.
		 */
		public String getEtatVoyants() {
			StringBuilder sb = new StringBuilder();
			
			if(etatVoyantVertGauche > -1)
				sb.append(""+etatVoyantVertGauche);
			else
				sb.append("?");
			
			if(etatVoyantRougeGauche > -1)
				sb.append(""+etatVoyantRougeGauche);
			else
				sb.append("?");
			
			if(etatVoyantOrange > -1)
				sb.append(""+etatVoyantOrange);
			else
				sb.append("?");
			
			if(etatVoyantVertDroit > -1)
				sb.append(""+etatVoyantVertDroit);
			else
				sb.append("?");

			if(etatVoyantRougeDroit > -1)
				sb.append(""+etatVoyantRougeDroit);
			else
				sb.append("?");

			return sb.toString();
		}
		/**
		 * Eight entries from button 8 down to button 1, so setting only etatBtn1 to 1 on an
		 * ETAT_INCONNU checklist gives ???????1.
		 */
		public String getEtatBoutons() {
			StringBuilder sb = new StringBuilder();
			
			if(etatBtn8 > -1)
				sb.append(""+etatBtn8);
			else
				sb.append("?");

			if(etatBtn7 > -1)
				sb.append(""+etatBtn7);
			else
				sb.append("?");

			if(etatBtn6 > -1)
				sb.append(""+etatBtn6);
			else
				sb.append("?");

			if(etatBtn5 > -1)
				sb.append(""+etatBtn5);
			else
				sb.append("?");

			if(etatBtn4 > -1)
				sb.append(""+etatBtn4);
			else
				sb.append("?");

			if(etatBtn3 > -1)
				sb.append(""+etatBtn3);
			else
				sb.append("?");
			
			if(etatBtn2 > -1)
				sb.append(""+etatBtn2);
			else
				sb.append("?");

			if(etatBtn1 > -1)
				sb.append(""+etatBtn1);
			else
				sb.append("?");

			return sb.toString();
		}
	}
	
	/**
	 * Holds twelve numbered buttons, two further groups of six buttons, and six lights, all seeded
	 * from originalState.
	 */
	public class BoutonSkyplate {
		private int etatBtn1=originalState, 
			etatBtn2=originalState, 
			etatBtn3=originalState,
			etatBtn4=originalState,
			etatBtn5=originalState,
			etatBtn6=originalState,
			etatBtn7=originalState,
			etatBtn8=originalState,
			etatBtn9=originalState,
			etatBtn10=originalState,
			etatBtn11=originalState,
			etatBtn12=originalState;

		private int etatBtnBB1=originalState, 	// Bouton bleu btn 1
			etatBtnBB2=originalState, 
			etatBtnBB3=originalState,
			etatBtnBB4=originalState,
			etatBtnBB5=originalState,
			etatBtnBB6=originalState;
		
		private int etatBtnBD1=originalState, 	// Bouton bleu droite
			etatBtnBD2=originalState, 
			etatBtnBD3=originalState,
			etatBtnBD4=originalState,
			etatBtnBD5=originalState,
			etatBtnBD6=originalState;

		/**
		 * Six light states; getEtatVoyants emits them in declaration order.
		 */
		private int etatVoyantGH=originalState, 
			etatVoyantGM=originalState, 
			etatVoyantGB=originalState, 
			etatVoyantDH=originalState,
			etatVoyantDM=originalState,
			etatVoyantDB=originalState;
		
		public int getEtatVoyantGH() {
			return etatVoyantGH;
		}
		public void setEtatVoyantGH(int etatVoyantGH) {
			this.etatVoyantGH = etatVoyantGH;
		}
		
		public int getEtatVoyantGM() {
			return etatVoyantGM;
		}
		public void setEtatVoyantGM(int etatVoyantGM) {
			this.etatVoyantGM = etatVoyantGM;
		}
		
		public int getEtatVoyantGB() {
			return etatVoyantGB;
		}
		public void setEtatVoyantGB(int etatVoyantGB) {
			this.etatVoyantGB = etatVoyantGB;
		}
		
		public int getEtatVoyantDH() {
			return etatVoyantDH;
		}
		public void setEtatVoyantDH(int etatVoyantDH) {
			this.etatVoyantDH = etatVoyantDH;
		}
		
		public int getEtatVoyantDM() {
			return etatVoyantDM;
		}
		public void setEtatVoyantDM(int etatVoyantDM) {
			this.etatVoyantDM = etatVoyantDM;
		}
		
		public int getEtatVoyantDB() {
			return etatVoyantDB;
		}
		public void setEtatVoyantDB(int etatVoyantDB) {
			this.etatVoyantDB = etatVoyantDB;
		}
		
		public int getEtatBtn1() {
			return etatBtn1;
		}
		public void setEtatBtn1(int etatBtn1) {
			this.etatBtn1 = etatBtn1;
		}
		
		public int getEtatBtn2() {
			return etatBtn2;
		}
		public void setEtatBtn2(int etatBtn2) {
			this.etatBtn2 = etatBtn2;
		}
		
		public int getEtatBtn3() {
			return etatBtn3;
		}
		public void setEtatBtn3(int etatBtn3) {
			this.etatBtn3 = etatBtn3;
		}
		
		public int getEtatBtn4() {
			return etatBtn4;
		}
		public void setEtatBtn4(int etatBtn4) {
			this.etatBtn4 = etatBtn4;
		}
		
		public int getEtatBtn5() {
			return etatBtn5;
		}
		public void setEtatBtn5(int etatBtn5) {
			this.etatBtn5 = etatBtn5;
		}
		
		public int getEtatBtn6() {
			return etatBtn6;
		}
		public void setEtatBtn6(int etatBtn6) {
			this.etatBtn6 = etatBtn6;
		}
		
		public int getEtatBtn7() {
			return etatBtn7;
		}
		public void setEtatBtn7(int etatBtn7) {
			this.etatBtn7 = etatBtn7;
		}
		
		public int getEtatBtn8() {
			return etatBtn8;
		}
		public void setEtatBtn8(int etatBtn8) {
			this.etatBtn8 = etatBtn8;
		}
		
		public int getEtatBtn9() {
			return etatBtn9;
		}
		public void setEtatBtn9(int etatBtn9) {
			this.etatBtn9 = etatBtn9;
		}
		
		public int getEtatBtn10() {
			return etatBtn10;
		}
		public void setEtatBtn10(int etatBtn10) {
			this.etatBtn10 = etatBtn10;
		}
		
		public int getEtatBtn11() {
			return etatBtn11;
		}
		public void setEtatBtn11(int etatBtn11) {
			this.etatBtn11 = etatBtn11;
		}
		
		public int getEtatBtn12() {
			return etatBtn12;
		}
		public void setEtatBtn12(int etatBtn12) {
			this.etatBtn12 = etatBtn12;
		}
		
		public int getEtatBtnBB1() {
			return etatBtnBB1;
		}
		public void setEtatBtnBB1(int etatBtnBB1) {
			this.etatBtnBB1 = etatBtnBB1;
		}
		
		public int getEtatBtnBB2() {
			return etatBtnBB2;
		}
		public void setEtatBtnBB2(int etatBtnBB2) {
			this.etatBtnBB2 = etatBtnBB2;
		}
		
		public int getEtatBtnBB3() {
			return etatBtnBB3;
		}
		public void setEtatBtnBB3(int etatBtnBB3) {
			this.etatBtnBB3 = etatBtnBB3;
		}
		
		public int getEtatBtnBB4() {
			return etatBtnBB4;
		}
		public void setEtatBtnBB4(int etatBtnBB4) {
			this.etatBtnBB4 = etatBtnBB4;
		}
		
		public int getEtatBtnBB5() {
			return etatBtnBB5;
		}
		public void setEtatBtnBB5(int etatBtnBB5) {
			this.etatBtnBB5 = etatBtnBB5;
		}
		
		public int getEtatBtnBB6() {
			return etatBtnBB6;
		}
		public void setEtatBtnBB6(int etatBtnBB6) {
			this.etatBtnBB6 = etatBtnBB6;
		}
		
		public int getEtatBtnBD1() {
			return etatBtnBD1;
		}
		public void setEtatBtnBD1(int etatBtnBD1) {
			this.etatBtnBD1 = etatBtnBD1;
		}
		
		public int getEtatBtnBD2() {
			return etatBtnBD2;
		}
		public void setEtatBtnBD2(int etatBtnBD2) {
			this.etatBtnBD2 = etatBtnBD2;
		}
		
		public int getEtatBtnBD3() {
			return etatBtnBD3;
		}
		public void setEtatBtnBD3(int etatBtnBD3) {
			this.etatBtnBD3 = etatBtnBD3;
		}
		
		public int getEtatBtnBD4() {
			return etatBtnBD4;
		}
		public void setEtatBtnBD4(int etatBtnBD4) {
			this.etatBtnBD4 = etatBtnBD4;
		}
		
		public int getEtatBtnBD5() {
			return etatBtnBD5;
		}
		public void setEtatBtnBD5(int etatBtnBD5) {
			this.etatBtnBD5 = etatBtnBD5;
		}
		
		public int getEtatBtnBD6() {
			return etatBtnBD6;
		}
		public void setEtatBtnBD6(int etatBtnBD6) {
			this.etatBtnBD6 = etatBtnBD6;
		}
		
		/**
		 * Builds its string from etatBtn6 down to etatBtn1 only, so etatBtn7 to etatBtn12 and the
		 * BB and BD groups are reached solely through their getters. Buttons 1 to 6 at 1, 1, 1, 1,
		 * 1, 0 give 011111.
		 */
		public String getEtatBoutons() {
			StringBuilder sb = new StringBuilder();
			
			if(etatBtn6 > -1)
				sb.append(""+etatBtn6);
			else
				sb.append("?");
			
			if(etatBtn5 > -1)
				sb.append(""+etatBtn5);
			else
				sb.append("?");
			
			if(etatBtn4 > -1)
				sb.append(""+etatBtn4);
			else
				sb.append("?");
			
			if(etatBtn3 > -1)
				sb.append(""+etatBtn3);
			else
				sb.append("?");
			
			if(etatBtn2 > -1)
				sb.append(""+etatBtn2);
			else
				sb.append("?");
			
			if(etatBtn1 > -1)
				sb.append(""+etatBtn1);
			else
				sb.append("?");
			
			return sb.toString();
		}
		/**
		 * Emits six characters in the order GH, GM, GB, DH, DM, DB. With GB at
		 * ETAT_NON_FONCTIONNEL and the rest at ETAT_FONCTIONNEL, the result is 110111.
		 */
		public String getEtatVoyants() {
			StringBuilder sb = new StringBuilder();
			
			if(etatVoyantGH > -1)
				sb.append(""+etatVoyantGH);
			else
				sb.append("?");
			
			if(etatVoyantGM > -1)
				sb.append(""+etatVoyantGM);
			else
				sb.append("?");
			
			if(etatVoyantGB > -1)
				sb.append(""+etatVoyantGB);
			else
				sb.append("?");
			
			if(etatVoyantDH > -1)
				sb.append(""+etatVoyantDH);
			else
				sb.append("?");

			if(etatVoyantDM > -1)
				sb.append(""+etatVoyantDM);
			else
				sb.append("?");
			
			if(etatVoyantDB > -1)
				sb.append(""+etatVoyantDB);
			else
				sb.append("?");
			
			return sb.toString();
		}
	}
	
	/**
	 * Seven sensor states, including three named Cle1 to Cle3, each seeded from originalState.
	 */
	public class CapteurBac {
		private int etatCapteurBacGauche=originalState,
			etatCapteurBacDroit=originalState,
			etatCapteurBac4R=originalState,
			etatCapteurBacA=originalState,
			etatCapteurCle1=originalState,
			etatCapteurCle2=originalState,
			etatCapteurCle3=originalState;
		
		public int getEtatCapteurBacGauche() {
			return etatCapteurBacGauche;
		}
		public void setEtatCapteurBacGauche(int etatCapteurBacGauche) {
			this.etatCapteurBacGauche = etatCapteurBacGauche;
		}
		
		public int getEtatCapteurBacDroit() {
			return etatCapteurBacDroit;
		}
		public void setEtatCapteurBacDroit(int etatCapteurBacDroit) {
			this.etatCapteurBacDroit = etatCapteurBacDroit;
		}
		
		public int getEtatCapteurBac4R() {
			return etatCapteurBac4R;
		}
		public void setEtatCapteurBac4R(int etatCapteurBac4R) {
			this.etatCapteurBac4R = etatCapteurBac4R;
		}
		
		public int getEtatCapteurBacA() {
			return etatCapteurBacA;
		}
		public void setEtatCapteurBacA(int etatCapteurBacA) {
			this.etatCapteurBacA = etatCapteurBacA;
		}
		
		public int getEtatCapteurCle1() {
			return etatCapteurCle1;
		}
		public void setEtatCapteurCle1(int etatCapteurCle1) {
			this.etatCapteurCle1 = etatCapteurCle1;
		}
		
		public int getEtatCapteurCle2() {
			return etatCapteurCle2;
		}
		public void setEtatCapteurCle2(int etatCapteurCle2) {
			this.etatCapteurCle2 = etatCapteurCle2;
		}
		
		public int getEtatCapteurCle3() {
			return etatCapteurCle3;
		}
		public void setEtatCapteurCle3(int etatCapteurCle3) {
			this.etatCapteurCle3 = etatCapteurCle3;
		}

		/**
		 * Emits the seven states in declaration order, from etatCapteurBacGauche to
		 * etatCapteurCle3, as digits or question marks. With only etatCapteurBac4R at 0 on an
		 * ETAT_FONCTIONNEL checklist, the result is 1101111.
		 */
		public String getEtatCapteurs() {
			StringBuilder sb = new StringBuilder();
			
			if(etatCapteurBacGauche > -1)
				sb.append(""+etatCapteurBacGauche);
			else
				sb.append("?");
			
			if(etatCapteurBacDroit > -1)
				sb.append(""+etatCapteurBacDroit);
			else
				sb.append("?");
			
			if(etatCapteurBac4R > -1)
				sb.append(""+etatCapteurBac4R);
			else
				sb.append("?");
			
			if(etatCapteurBacA > -1)
				sb.append(""+etatCapteurBacA);
			else
				sb.append("?");
			
			if(etatCapteurCle1 > -1)
				sb.append(""+etatCapteurCle1);
			else
				sb.append("?");
			
			if(etatCapteurCle2 > -1)
				sb.append(""+etatCapteurCle2);
			else
				sb.append("?");
			if(etatCapteurCle3 > -1)
				sb.append(""+etatCapteurCle3);
			else
				sb.append("?");
			
			return sb.toString();
		}
	}
	
	/**
	 * Three readers, each with an int state and a text tag. Unlike most other components, it
	 * offers no summary string.
	 */
	public class LecteurPuce {
		private int etatLecteurGauche=originalState,
			etatLecteurDroit=originalState,
			etatLecteurAutre=originalState;
		
		/**
		 * Tags do not depend on originalState and hold whatever text the setters pass, null
		 * included.
		 */
		private String tagFondeurLecteurGauche="",
			tagFondeurLecteurDroit="",
			tagFondeurLecteurAutre="";
		
		public int getEtatLecteurGauche() {
			return etatLecteurGauche;
		}
		public void setEtatLecteurGauche(int etatLecteurGauche) {
			this.etatLecteurGauche = etatLecteurGauche;
		}
		
		public int getEtatLecteurDroit() {
			return etatLecteurDroit;
		}
		public void setEtatLecteurDroit(int etatLecteurDroit) {
			this.etatLecteurDroit = etatLecteurDroit;
		}
		
		public int getEtatLecteurAutre() {
			return etatLecteurAutre;
		}
		public void setEtatLecteurAutre(int etatLecteurAutre) {
			this.etatLecteurAutre = etatLecteurAutre;
		}
		
		public String getTagFondeurLecteurGauche() {
			return tagFondeurLecteurGauche;
		}
		public void setTagFondeurLecteurGauche(String tagFondeurLecteurGauche) {
			this.tagFondeurLecteurGauche = tagFondeurLecteurGauche;
		}
		
		public String getTagFondeurLecteurDroit() {
			return tagFondeurLecteurDroit;
		}
		public void setTagFondeurLecteurDroit(String tagFondeurLecteurDroit) {
			this.tagFondeurLecteurDroit = tagFondeurLecteurDroit;
		}

		public String getTagFondeurLecteurAutre() {
			return tagFondeurLecteurAutre;
		}
		public void setTagFondeurLecteurAutre(String tagFondeurLecteurAutre) {
			this.tagFondeurLecteurAutre = tagFondeurLecteurAutre;
		}
	}

	/**
	 * Three weight sensors, each with an int state seeded from originalState and a reading kept as
	 * text. This component has no summary string.
	 */
	public class CapteurPoids {
		private int etatCapteurPoidsGauche=originalState,
			etatCapteurPoidsDroit=originalState,
			etatCapteurPoidsAutre=originalState;
		
		/**
		 * Readings start as the text -1 whatever originalState is. They are never parsed here, so
		 * any string, including non-numeric text, is accepted.
		 */
		private String valeurCapteurPoidsGauche="-1",
			valeurCapteurPoidsDroit="-1",
			valeurCapteurPoidsAutre="-1";
		
		public int getEtatCapteurPoidsGauche() {
			return etatCapteurPoidsGauche;
		}
		public void setEtatCapteurPoidsGauche(int etatCapteurPoidsGauche) {
			this.etatCapteurPoidsGauche = etatCapteurPoidsGauche;
		}
		
		public int getEtatCapteurPoidsDroit() {
			return etatCapteurPoidsDroit;
		}
		public void setEtatCapteurPoidsDroit(int etatCapteurPoidsDroit) {
			this.etatCapteurPoidsDroit = etatCapteurPoidsDroit;
		}
		
		public int getEtatCapteurPoidsAutre() {
			return etatCapteurPoidsAutre;
		}
		public void setEtatCapteurPoidsAutre(int etatCapteurPoidsAutre) {
			this.etatCapteurPoidsAutre = etatCapteurPoidsAutre;
		}

		public String getValeurCapteurPoidsGauche() {
			return valeurCapteurPoidsGauche;
		}
		public void setValeurCapteurPoidsGauche(String valeurCapteurPoidsGauche) {
			this.valeurCapteurPoidsGauche = valeurCapteurPoidsGauche;
		}

		public String getValeurCapteurPoidsDroit() {
			return valeurCapteurPoidsDroit;
		}
		public void setValeurCapteurPoidsDroit(String valeurCapteurPoidsDroit) {
			this.valeurCapteurPoidsDroit = valeurCapteurPoidsDroit;
		}

		public String getValeurCapteurPoidsAutre() {
			return valeurCapteurPoidsAutre;
		}
		public void setValeurCapteurPoidsAutre(String valeurCapteurPoidsAutre) {
			this.valeurCapteurPoidsAutre = valeurCapteurPoidsAutre;
		}
	}
	
	/**
	 * Two point-haut sensor states, left and right, seeded from originalState.
	 */
	public class CapteursPoinHaut {
		private int etatCapteurPointHautGauche=originalState,
			etatCapteurPointHautDroite=originalState;
		
		public int getEtatCapteurPointHautGauche() {
			return etatCapteurPointHautGauche;
		}
		public void setEtatCapteurPointHautGauche(int etatCapteurPointHautGauche) {
			this.etatCapteurPointHautGauche = etatCapteurPointHautGauche;
		}
		
		public int getEtatCapteurPointHautDroite() {
			return etatCapteurPointHautDroite;
		}
		public void setEtatCapteurPointHautDroite(int etatCapteurPointHautDroite) {
			this.etatCapteurPointHautDroite = etatCapteurPointHautDroite;
		}

		/**
		 * Writes left then right as digits or question marks, so left 1 and right -1 give 1?.
		 */
		public String getEtatCapteursPointHaut() {
			StringBuilder sb = new StringBuilder();
			
			if(etatCapteurPointHautGauche > -1)
				sb.append(""+etatCapteurPointHautGauche);
			else
				sb.append("?");
			
			if(etatCapteurPointHautDroite > -1)
				sb.append(""+etatCapteurPointHautDroite);
			else
				sb.append("?");
			
			return sb.toString();
		}
	}
	
	/**
	 * Holds one sensor state and its one-entry summary.
	 */
	public class CapteursPince {
		private int etatCapteurPince=originalState;

		/**
		 * Reads the state through its getter. A state of 0 gives 0, and ETAT_INCONNU or any other
		 * negative value gives ?.
		 */
		public String getEtatCapteursPince() {
			StringBuilder sb = new StringBuilder();
			
			if(getEtatCapteurPince() > -1)
				sb.append(""+getEtatCapteurPince());
			else
				sb.append("?");
			
			return sb.toString();
		}
		public int getEtatCapteurPince() {
			return etatCapteurPince;
		}
		public void setEtatCapteurPince(int etatCapteurPince) {
			this.etatCapteurPince = etatCapteurPince;
		}
	}
	
	/**
	 * Holds the single state etatCapteurMarcheArriere, seeded from originalState, and its
	 * one-entry summary.
	 */
	public class CapteursVehicule {
		private int etatCapteurMarcheArriere=originalState;

		/**
		 * Returns one character for single-digit states: a state of 1 gives 1, and a state of -1
		 * gives ?.
		 */
		public String getEtatCapteursVehicule() {
			StringBuilder sb = new StringBuilder();
			
			if(getEtatCapteurMarcheArriere() > -1)
				sb.append(""+getEtatCapteurMarcheArriere());
			else
				sb.append("?");
			
			return sb.toString();
		}
		public int getEtatCapteurMarcheArriere() {
			return etatCapteurMarcheArriere;
		}
		
		public void setEtatCapteurMarcheArriere(int etatCapteurMarcheArriere) {
			this.etatCapteurMarcheArriere = etatCapteurMarcheArriere;
		}
	}
}
