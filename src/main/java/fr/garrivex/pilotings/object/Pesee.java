/*
 * Holds one weighing record, with an id, date, weight and position, and plain accessors; the full
 * constructor goes through the setters.
 */
package fr.garrivex.pilotings.object;

import java.util.Date;

public class Pesee
{
	
	private int mIdPesee;
	private Date mDatePesee;
	/**
	 * The no-argument constructor leaves weight and position at 0.0 and the date null.
	 */
	private double mPoids 		= 0.0;
	private double mLat			= 0.0;
	private double mLon			= 0.0;
	
	
	public Pesee()
	{
		
	}
	public Pesee(int pIdPesee, Date pDatePesee, double pPoidsCumul, double pLat, double pLon)
	{
		setIdPesee(pIdPesee);
		setDatePesee(pDatePesee);
		// The pPoidsCumul argument is the value getPoids later returns.
		setPoids(pPoidsCumul);
		setLat(pLat);
		setLon(pLon);
	}
	
	
	public int getIdPesee()
	{
		return mIdPesee;
	}
	public void setIdPesee(int pIdPesee)
	{
		this.mIdPesee = pIdPesee;
	}
	public Date getDatePesee()
	{
		return mDatePesee;
	}
	public void setDatePesee(Date pDatePesee)
	{
		this.mDatePesee = pDatePesee;
	}
	public double getPoids()
	{
		return mPoids;
	}
	public void setPoids(double pPoids)
	{
		this.mPoids = pPoids;
	}
	public double getLat()
	{
		return mLat;
	}
	public void setLat(double pLat)
	{
		this.mLat = pLat;
	}
	public double getLon()
	{
		return mLon;
	}
	public void setLon(double pLon)
	{
		this.mLon = pLon;
	}
}
