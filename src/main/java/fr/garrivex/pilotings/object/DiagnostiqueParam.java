/*
 * Holds the id, name and drawable resource id of a diagnostic entry, each readable and settable.
 */
package fr.garrivex.pilotings.object;

import fr.garrivex.pilotings.R;

public class DiagnostiqueParam
{
	/**
	 * The -1 id and empty name are defaults only; both constructors overwrite them.
	 */
	private int mID = -1;
	private String mName = "";
	/**
	 * This icon stays unless the three-argument constructor or setIdDrawable supplies another.
	 */
	private int mIdDrawable = R.mipmap.ic_person_black_36dp;
	


	public DiagnostiqueParam(int pID, String pName)
	{
		mID = pID;
		mName = pName;
	}
	public DiagnostiqueParam(int pID, String pName, int pIdDraw)
	{
		mID = pID;
		mName = pName;
		mIdDrawable = pIdDraw;
	}

	


	
	public int getID()
	{
		return mID;
	}
	public void setID(int pID)
	{
		this.mID = pID;
	}
	public String getName()
	{
		return mName;
	}
	public void setName(String pName)
	{
		this.mName = pName;
	}

	public int getIdDrawable()
	{
		return mIdDrawable;
	}
	public void setIdDrawable(int pIdDrawable)
	{
		this.mIdDrawable = pIdDrawable;
	}



}
