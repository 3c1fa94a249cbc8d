package fr.garrivex.android.kelina.identification;

import fr.garrivex.android.kelina.identification.IObab.Bicomp_IO_G3;
import fr.garrivex.android.kelina.identification.IObab.BoiteBouton_IO_G1;
import fr.garrivex.android.kelina.identification.IObab.CleBoiteInputG2;
import fr.garrivex.android.kelina.identification.IObab.Motherboard_IO_G0;

/**
 * Stockage de la consolidation des trames Capteur, Bouton, Clé, ...
 *
 */
public class StioBab
{
	/** Etat du cycle Bab */
	private byte EtatCycle;
	/** Instance des IO de la Motherboard du bab */
	private Motherboard_IO_G0 IoG0;
	/** Instance des IO de la BoiteBouton du bab */
	private BoiteBouton_IO_G1 IoG1;
	/** Instance des entrées de la CleBoite du bab */
	private CleBoiteInputG2 InG2;
	/** Instance des IO du Bicomp du bab */
	private Bicomp_IO_G3 IoG3;

	/**
	 * Creates all four IO holders so the getFormat methods can read them without a null check. A
	 * null passed to a setter later makes those methods throw NullPointerException.
	 */
	public StioBab()
	{
		IoG0 = new Motherboard_IO_G0();
		IoG1 = new BoiteBouton_IO_G1();
		InG2 = new CleBoiteInputG2();
		IoG3 = new Bicomp_IO_G3();
	}

	/**
	 * Holds 0 until setEtatCycle is called.
	 */
	public byte getEtatCycle() {return EtatCycle;}

	public void setEtatCycle(byte etatCycle) {EtatCycle = etatCycle;}

	public Motherboard_IO_G0 getIoG0() {return IoG0;}

	public void setIoG0(Motherboard_IO_G0 ioG0) {this.IoG0 = ioG0;}

	public BoiteBouton_IO_G1 getIoG1() {return IoG1;}

	public void setIoG1(BoiteBouton_IO_G1 ioG1) {this.IoG1 = ioG1;}

	public CleBoiteInputG2 getInG2() {return InG2;}

	public void setInG2(CleBoiteInputG2 inG2) {this.InG2 = inG2;}

	public Bicomp_IO_G3 getIoG3() {return IoG3;}

	public void setIoG3(Bicomp_IO_G3 ioG3) {this.IoG3 = ioG3;}

	/**
	 * Builds the Motherboard view. Each position shows its digit when the signal is on and '-'
	 * when off, so a character's position, not its digit, identifies the signal. Ten inputs (0 to
	 * 9) come first, then '/', then eight outputs whose numbering restarts at 0, then padding.
	 */
	public String getFormatBABIO(){
		String RetIO = "";

		// btn1G - 1er Bouton de la Motherboard Gauche
		if (getIoG0().isBtn1G()){RetIO += "0";} else {RetIO+="-";}
		// btn2G - 2nd Bouton de la Motherboard Gauche
		if (getIoG0().isBtn2G()){RetIO += "1";} else {RetIO+="-";}
		// btn3G - 3eme Bouton de la Motherboard Gauche
		if (getIoG0().isBtn3G()){RetIO += "2";} else {RetIO+="-";}
		// bacG - 4eme Bouton du dessus du bac Gauche
		if (getIoG0().isBacG()){RetIO += "3";} else {RetIO+="-";}
		// btn1D - 1er Bouton de la Motherboard Droite
		if (getIoG0().isBtn1D()){RetIO += "4";} else {RetIO+="-";}
		// btn2D - 2nd Bouton de la Motherboard Droite
		if (getIoG0().isBtn2D()){RetIO += "5";} else {RetIO+="-";}
		// btn3D - 3eme Bouton de la Motherboard Droite
		if (getIoG0().isBtn3D()){RetIO += "6";} else {RetIO+="-";}
		// bacD - 4eme Bouton du dessus du bac Droite
		if (getIoG0().isBacD()){RetIO += "7";} else {RetIO+="-";}
		// bac4R - 1er Bouton du bac 4Roues mezzanine / Bicomp
		if (getIoG0().isBac4R()){RetIO += "8";} else {RetIO+="-";}
		// bacAutre - 2eme Bouton autre du bac 4Roues mezzanine / Bicomp
		if (getIoG0().isBacAutre()){RetIO += "9/";} else {RetIO+="-/";}

		// voyRG - Vu - Voyant Rouge Gauche
		if (getIoG0().isVoyRG()){RetIO += "0";} else {RetIO+="-";}
		// voyOG - Vu - Voyant Orange Gauche
		if (getIoG0().isVoyOG()){RetIO += "1";} else {RetIO+="-";}
		// voyVG - Vu - Voyant Vert Gauche
		if (getIoG0().isVoyVG()){RetIO += "2";} else {RetIO+="-";}
		// StopBacG - Vu - Stop Bac Gauche
		if (getIoG0().isStopBacG()){RetIO += "3";} else {RetIO+="-";}
		// voyRD - Vu - Voyant Rouge Droit
		if (getIoG0().isVoyRD()){RetIO += "4";} else {RetIO+="-";}
		// voyOD - Vu - Voyant Orange Droit
		if (getIoG0().isVoyOD()){RetIO += "5";} else {RetIO+="-";}
		// voyVD - Vu - Voyant Vert Droit
		if (getIoG0().isVoyVD()){RetIO += "6";} else {RetIO+="-";}
		// StopBacD - Vu - Stop Bac Droit
		if (getIoG0().isStopBacD()){RetIO += "7";} else {RetIO+="-";}

		// Pads the output part to 10 characters, which fixes the length at 21. With only btn1G and
		// voyVG on, the result is "0---------/--2-------".
		RetIO += "--";

		return RetIO;
	}

	/**
	 * Builds the left button box view. Eight buttons (0 to 7) and three key inputs, which restart
	 * at 0, share the first part, so all on reads "01234567012". Keys come from InG2; buttons and
	 * lights come from IoG1.
	 */
	public String getFormatBBGIO(){
		String RetIO = "";

		// btn1G - 1er Bouton Bas de la BoiteBouton gauche
		if (getIoG1().isBtn1G()){RetIO += "0";} else {RetIO+="-";}
		// btn2G - 2eme Bouton Bas de la BoiteBouton gauche
		if (getIoG1().isBtn2G()){RetIO += "1";} else {RetIO+="-";}
		// btn3G - 3eme Bouton Bas de la BoiteBouton gauche
		if (getIoG1().isBtn3G()){RetIO += "2";} else {RetIO+="-";}
		// btn4G - 4eme Bouton Bas de la BoiteBouton gauche
		if (getIoG1().isBtn4G()){RetIO += "3";} else {RetIO+="-";}
		// btn5G - 1er Bouton Haut de la BoiteBouton gauche
		if (getIoG1().isBtn5G()){RetIO += "4";} else {RetIO+="-";}
		// btn6G - 2eme Bouton Haut de la BoiteBouton gauche
		if (getIoG1().isBtn6G()){RetIO += "5";} else {RetIO+="-";}
		// btn7G - 3eme Bouton Haut de la BoiteBouton gauche
		if (getIoG1().isBtn7G()){RetIO += "6";} else {RetIO+="-";}
		// btn8G - 4eme Bouton Haut de la BoiteBouton gauche
		if (getIoG1().isBtn8G()){RetIO += "7";} else {RetIO+="-";}
		// cle1G - 1er Relais Cle 1er Voyant en partie gauche
		if (getInG2().isCle1G()){RetIO += "0";} else {RetIO+="-";}
		// cle2G - 2eme Relais Cle 2eme Voyant en partie gauche
		if (getInG2().isCle2G()){RetIO += "1";} else {RetIO+="-";}
		// cle3G - 3eme Relais Cle 3eme Voyant en partie gauche
		if (getInG2().isCle3G()){RetIO += "2/";} else {RetIO+="-/";}

		// voyRG - Vu - Voyant Rouge Gauche
		if (getIoG1().isVoyRG()){RetIO += "0";} else {RetIO+="-";}
		// voyOG - Vu - Voyant Orange Gauche
		if (getIoG1().isVoyOG()){RetIO += "1";} else {RetIO+="-";}
		// voyVG - Vu - Voyant Vert Gauche
		if (getIoG1().isVoyVG()){RetIO += "2";} else {RetIO+="-";}

		// Pads the three lights to 8 characters. All off gives "-----------/--------", which is 20
		// characters.
		RetIO += "-----";

		return RetIO;
	}

	/**
	 * Same layout and 20-character length as getFormatBBGIO, using the right-side buttons, keys
	 * and lights.
	 */
	public String getFormatBBDIO(){
		String RetIO = "";

		// btn1D - 1er Bouton Bas de la BoiteBouton Droite
		if (getIoG1().isBtn1D()){RetIO += "0";} else {RetIO+="-";}
		// btn2D - 2eme Bouton Bas de la BoiteBouton Droite
		if (getIoG1().isBtn2D()){RetIO += "1";} else {RetIO+="-";}
		// btn3D - 3eme Bouton Bas de la BoiteBouton Droite
		if (getIoG1().isBtn3D()){RetIO += "2";} else {RetIO+="-";}
		// btn4D - 4eme Bouton Bas de la BoiteBouton Droite
		if (getIoG1().isBtn4D()){RetIO += "3";} else {RetIO+="-";}
		// btn5D - 1er Bouton Haut de la BoiteBouton Droite
		if (getIoG1().isBtn5D()){RetIO += "4";} else {RetIO+="-";}
		// btn6D - 2eme Bouton Haut de la BoiteBouton Droite
		if (getIoG1().isBtn6D()){RetIO += "5";} else {RetIO+="-";}
		// btn7D - 3eme Bouton Haut de la BoiteBouton Droite
		if (getIoG1().isBtn7D()){RetIO += "6";} else {RetIO+="-";}
		// btn8D - 4eme Bouton Haut de la BoiteBouton Droite
		if (getIoG1().isBtn8D()){RetIO += "7";} else {RetIO+="-";}
		// cle1D - 1er Relais Cle 1er Voyant en partie Droite
		if (getInG2().isCle1D()){RetIO += "0";} else {RetIO+="-";}
		// cle2D - 2eme Relais Cle 2eme Voyant en partie Droite
		if (getInG2().isCle2D()){RetIO += "1";} else {RetIO+="-";}
		// cle3D - 3eme Relais Cle 3eme Voyant en partie Droite
		if (getInG2().isCle3D()){RetIO += "2/";} else {RetIO+="-/";}

		// voyRD - Vu - Voyant Rouge Droit
		if (getIoG1().isVoyRD()){RetIO += "0";} else {RetIO+="-";}
		// voyOD - Vu - Voyant Orange Droit
		if (getIoG1().isVoyOD()){RetIO += "1";} else {RetIO+="-";}
		// voyVD - Vu - Voyant Vert Droit
		if (getIoG1().isVoyVD()){RetIO += "2";} else {RetIO+="-";}

		// Keeps the length equal to the left side's 20 characters.
		RetIO += "-----";

		return RetIO;
	}

	/**
	 * Builds the Bicomp view from IoG3: eight buttons, then '/', then three lights.
	 */
	public String getFormatBBBIO(){
		String RetIO = "";

		// Btn1 - 1er Bouton Bas du Bicomp
		if (getIoG3().isBtn1()){RetIO += "0";} else {RetIO+="-";}
		// Btn2 - 2eme Bouton Bas du Bicomp
		if (getIoG3().isBtn2()){RetIO += "1";} else {RetIO+="-";}
		// Btn3 - 3eme Bouton Bas du Bicomp
		if (getIoG3().isBtn3()){RetIO += "2";} else {RetIO+="-";}
		// Btn4 - 4eme Bouton Bas du Bicomp
		if (getIoG3().isBtn4()){RetIO += "3";} else {RetIO+="-";}
		// Btn5 - 1er Bouton Haut du Bicomp
		if (getIoG3().isBtn5()){RetIO += "4";} else {RetIO+="-";}
		// Btn6 - 2eme Bouton Haut du Bicomp
		if (getIoG3().isBtn6()){RetIO += "5";} else {RetIO+="-";}
		// Btn7 - 3eme Bouton Haut du Bicomp
		if (getIoG3().isBtn7()){RetIO += "6";} else {RetIO+="-";}
		// Btn8 - 4eme Bouton Haut du Bicomp
		if (getIoG3().isBtn8()){RetIO += "7/";} else {RetIO+="-/";}

		// VoyR - Vu - Voyant Rouge du Bicomp
		if (getIoG3().isVoyR()){RetIO += "0";} else {RetIO+="-";}
		// VoyO - Vu - Voyant Orange du Bicomp
		if (getIoG3().isVoyO()){RetIO += "1";} else {RetIO+="-";}
		// VoyV - Vu - Voyant Vert du Bicomp
		if (getIoG3().isVoyV()){RetIO += "2";} else {RetIO+="-";}

		// No padding is added, so this result is always 12 characters, unlike the other three
		// formats.
		return RetIO;
	}
}
