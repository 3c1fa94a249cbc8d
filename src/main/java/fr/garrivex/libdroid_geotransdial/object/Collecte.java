/*
 * Records one scan of a code with its position and the time it was created, plus an action type, a
 * list of anomalies and three toggle flags. Route, circuit and vehicle details are left null by
 * the constructor and filled later through setters. toString builds a one-line summary from the
 * code, the time and the coordinates.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.text.format.DateFormat;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class Collecte implements Serializable {

	private String puce						= null ;
	private String codeTournee				= null ;
	private String circtuiID				= null ;
	private String sat						= null ;
	private String nomTournee				= null ;
	private String circuitExecutionID		= null ;
	private String vehiculeID				= null ;
	private String vehiculeNom				= null ;
	private String latitude					= null ;
	private String longitude				= null ;
	/**
	 * Set to the creation instant by the constructor; no setter replaces it.
	 */
	private Date   date						= null ;
	private TypeAction mTypeAction			= null ;

	/**
	 * Starts empty rather than null; setListAnomalie swaps in the caller's list itself.
	 */
	private ArrayList<Anomalie> mListAnomalie = new ArrayList<>();

	/**
	 * All three flags start false and only change through the changeEvenement methods, each of
	 * which flips one flag.
	 */
	private boolean evenement1 = false;
	private boolean evenement2 = false;
	private boolean evenement3 = false;

	public Collecte(String puce, String latitude, String longitude, TypeAction pTypeAction) {
		this.puce = puce;
		this.latitude = latitude;
		this.longitude = longitude;
		this.date = new Date();
		this.mTypeAction = pTypeAction;
	}

	public TypeAction getTypeAction() {
		return mTypeAction;
	}

	public void setTypeAction(TypeAction pTypeAction) {
		this.mTypeAction = pTypeAction;
	}

	public ArrayList<Anomalie> getListAnomalie() {
		return mListAnomalie;
	}

	public void setListAnomalie(ArrayList<Anomalie> pListAnomalie) {
		this.mListAnomalie = pListAnomalie;
	}

	public String getCodeTournee() {
		return codeTournee;
	}

	public void setCodeTournee(String codeTournee) {
		this.codeTournee = codeTournee;
	}

	public String getCirctuiID() {
		return circtuiID;
	}

	public void setCirctuiID(String circtuiID) {
		this.circtuiID = circtuiID;
	}

	public String getSat() {
		return sat;
	}

	public void setSat(String sat) {
		this.sat = sat;
	}

	public String getNomTournee() {
		return nomTournee;
	}

	public void setNomTournee(String nomTournee) {
		this.nomTournee = nomTournee;
	}

	public String getCircuitExecutionID() {
		return circuitExecutionID;
	}

	public void setCircuitExecutionID(String circuitExecutionID) {
		this.circuitExecutionID = circuitExecutionID;
	}

	public String getVehiculeID() {
		return vehiculeID;
	}

	public void setVehiculeID(String vehiculeID) {
		this.vehiculeID = vehiculeID;
	}

	public String getVehiculeNom() {
		return vehiculeNom;
	}

	public void setVehiculeNom(String vehiculeNom) {
		this.vehiculeNom = vehiculeNom;
	}

	/**
	 * Returns the puce value passed to the constructor.
	 */
	public String getCode()
	{
		return this.puce;
	}

	public Date getDate()
	{
		return this.date;
	}

	public String getLatitude() {
		return this.latitude;
	}

	public String getLongitude() {
		return this.longitude;
	}

	@Override
	public String toString(){
		// A null code yields an empty string even when the date or coordinates are set.
		if(puce==null)
			return "";
		String buffer="";
		if(this.date!=null)
			buffer+="["+DateFormat.format("HH:mm:ss", this.date)+"] " ;
		buffer+=this.puce;

		// Longitude is shown as X and latitude as Y, each only when non-null: code ABC at 14:05:09
		// with both set gives "[14:05:09] ABC | X : <longitude> | Y : <latitude>".
		if(this.longitude!=null)
			buffer+=" | X : "+this.longitude;
		if(this.latitude!=null)
			buffer+=" | Y : "+this.latitude;
		return buffer;
	}

	public boolean getEvenement1()
	{
		return evenement1;
	}

	public boolean getEvenement2()
	{
		return evenement2;
	}

	public boolean getEvenement3()
	{
		return evenement3;
	}
	
	public void changeEvenement1State()
	{
		this.evenement1 = !this.evenement1;
	}
	
	public void changeEvenement2State()
	{
		this.evenement2 = !this.evenement2;
	}

	public void changeEvenement3State()
	{
		this.evenement3 = !this.evenement3;
	}

	/**
	 * AUCUNE, ENTREE or SORTIE; the constructor stores whichever is passed, null included.
	 */
	public enum TypeAction
	{
		AUCUNE,
		ENTREE,
		SORTIE
	}
}
