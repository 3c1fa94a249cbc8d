/*
 * Holds one contact's details (name, phones, mail, company, street number, address, postcode,
 * city, notes and coordinates) and builds them from four kinds of flux objects. A FluxContact
 * fills every field, and a FluxContactTel fills only the ID, name and phone. FluxMission and
 * FluxOT fill name, phone, mail, company, address and note from one of two sides picked by a
 * boolean, which isContactLiv then reports. Fields a constructor does not set keep their defaults,
 * so callers must allow for -1 ids, empty strings and 0.0 coordinates.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxContact;
import fr.garrivex.libdroid_geotransdial.flux.FluxContactTel;
import fr.garrivex.libdroid_geotransdial.flux.FluxMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxOT;

import java.io.Serializable;

public class Contact implements Serializable, Cloneable {
	private static final long serialVersionUID = 1L;
	/**
	 * -1 marks an ID the source did not supply; only the FluxContact and FluxContactTel
	 * constructors and setID replace it.
	 */
	private int ID = -1;
	private int IDZone=-1;
	private String name = "";
	private String tel = "";
	private String telmobile = "";
	private String mail = "";
	private String society = "";
	private String numRue="";
	private String adresse = "";
	private String CP = "";
	private String city = "";
	private String note = "";
	private String comment = "";
	/**
	 * Records which side of a mission or order the contact was taken from; it stays false for the
	 * other constructors.
	 */
	private boolean m_IsContactLiv = false;

	/**
	 * Coordinates stay 0.0 unless built from a FluxContact or set explicitly, so 0.0 cannot be
	 * told apart from an unknown position.
	 */
	private double x=0.0;
	private double y=0.0;

	public Contact() {
		super();
	}

	public Contact(FluxContact pContact) {
		super();
		this.ID = pContact.getId();
		this.IDZone = pContact.getIDZone2();
		this.name = pContact.getNom();
		this.tel = pContact.getTel();
		// Goes through the setter rather than direct assignment; setTelmobile only stores the
		// value, so the effect is the same as the lines around it.
		this.setTelmobile(pContact.getTelmobile());
		this.mail = pContact.getEmail();
		this.society = pContact.getSociety();
		this.numRue = pContact.getNumRue();
		this.adresse = pContact.getAdresse();
		this.CP = pContact.getCodepostal();
		this.city = pContact.getVille();
		this.note = pContact.getNote();
		this.comment = pContact.getCommentaire();
		this.x = pContact.getX();
		this.y = pContact.getY();

	}

	public Contact(FluxContactTel pContactTel) {
		super();
		this.ID = pContactTel.getId();
		this.name = pContactTel.getNom();
		this.tel = pContactTel.getTel();
	}

	public Contact(FluxMission pMission, boolean pIsContactLiv) {
		super();
		m_IsContactLiv = pIsContactLiv;
		// true takes the CDest getters and false the CExp getters, e.g. new Contact(mission,
		// true).getName() returns mission.getCDest(); ID, zone, postcode, city, street number,
		// comment and mobile keep their defaults in both branches.
		if (pIsContactLiv){
			this.name = pMission.getCDest();
			this.tel = pMission.getTCDest();
			this.mail = pMission.getEMCDest();
			this.society = pMission.getECDest();
			this.adresse = pMission.getAdrCDest();
			this.note = pMission.getNoteCDest();
		}
		else{
			this.name = pMission.getCExp();
			this.tel = pMission.getTCExp();
			this.mail = pMission.getEMCExp();
			this.society = pMission.getECExp();
			this.adresse = pMission.getAdrCExp();
			this.note = pMission.getNoteCExp();
		}
	}

	public Contact(FluxOT pFluxOT, boolean pIsContactLiv) {
		super();
		m_IsContactLiv = pIsContactLiv;
		// Same split as the mission constructor: true reads the CLiv getters, false the CCh
		// getters, and the unmapped fields keep their defaults.
		if (pIsContactLiv){
			this.name = pFluxOT.getCLiv();
			this.tel = pFluxOT.getTCLiv();
			this.mail = pFluxOT.getEMCLiv();
			this.society = pFluxOT.getECLiv();
			this.adresse = pFluxOT.getAdrCLiv();
			this.note = pFluxOT.getNoteCLiv();
		}
		else{
			this.name = pFluxOT.getCCh();
			this.tel = pFluxOT.getTCCh();
			this.mail = pFluxOT.getEMCCh();
			this.society = pFluxOT.getECCh();
			this.adresse = pFluxOT.getAdrCCh();
			this.note = pFluxOT.getNoteCCh();
		}
	}

	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTel() {
		return tel;
	}
	public void setTel(String tel) {
		this.tel = tel;
	}
	public String getMail() {
		return mail;
	}
	public void setMail(String mail) {
		this.mail = mail;
	}
	public String getSociety() {
		return society;
	}
	public void setSociety(String society) {
		this.society = society;
	}
	public String getAdresse() {
		return adresse;
	}
	public void setAdresse(String adresse) {
		this.adresse = adresse;
	}
	public String getNote() {
		return note;
	}
	public void setNote(String note) {
		this.note = note;
	}
	public boolean isContactLiv(){
		return m_IsContactLiv;
	}
	public int getID() {
		return ID;
	}
	public void setID(int iD) {
		ID = iD;
	}
	public int getIDZone() {
		return IDZone;
	}
	public void setIDZone(int IDZone) {
		this.IDZone = IDZone;
	}
	public String getCP() {
		return CP;
	}
	public void setCP(String cP) {
		CP = cP;
	}
	public String getCity() {
		return city;
	}
	public void setCity(String city) {
		this.city = city;
	}
	public double getX() {
		return x;
	}
	public void setX(double x) {
		this.x = x;
	}
	public double getY() {
		return y;
	}
	public void setY(double y) {
		this.y = y;
	}
	public String getNumRue() {
		return numRue;
	}
	public void setNumRue(String numRue) {
		this.numRue = numRue;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public String getTelmobile() {
		return telmobile;
	}
	public void setTelmobile(String telmobile) {
		this.telmobile = telmobile;
	}
}
