/*
 * Describes a serializable module with an id, a name, parameter strings and nested sub-modules,
 * built either from a FluxModule tree or from given values. The FluxModule constructor splits the
 * semicolon-separated parameters and converts each child module recursively. Every constructor
 * derives the circuit flag from the id. Equality and hashing use only the id.
 */
package fr.garrivex.pilotings.object;

import android.graphics.drawable.Drawable;

import fr.garrivex.pilotings.flux.FluxModule;

import java.io.Serializable;
import java.util.ArrayList;

public class Module implements Serializable
{


	private int 			mID;
	private String 			mName;
	private ArrayList<String> mLstParams;
	private ArrayList<Module> mLstSSModule;
	/**
	 * Transient, so the icon is null after deserialization and must be set again.
	 */
	private transient Drawable mIcon;
	private boolean mIsEnable	= true;
	/**
	 * Computed only in the constructors; setID does not recompute it, so changing the id keeps the
	 * old flag.
	 */
	private boolean isCircuitModule;



	public Module(FluxModule pFlux)
	{


		this.mID = pFlux.getCode();

		this.mName = pFlux.getName();

		mLstParams = new ArrayList<>();
		if(pFlux.getParams() != null)
		{
			// String.split drops trailing empty pieces: "a;b;" gives two entries, while "" gives
			// one empty entry.
			String[] data = pFlux.getParams().split(";");
			for (String s : data)
			{
				mLstParams.add(s);
			}
		}

		mLstSSModule = new ArrayList<>();
		if(pFlux.getlModule() != null)
		{
			for (FluxModule flux: pFlux.getlModule())
			{
				// Each child is converted the same way, so the whole FluxModule subtree is copied.
				mLstSSModule.add(new Module(flux));
			}
		}


		this.setIscircuitModule(mID);

		this.mIsEnable = true;
	}

	public Module(int pID, String pName, ArrayList<String> pLstParams, ArrayList<Module> pLstSSModule)
	{
		this.mID = pID;
		this.mName = pName;
		// The given lists are stored by reference and may be null.
		this.mLstParams = pLstParams;
		this.mLstSSModule = pLstSSModule;
		this.mIsEnable = true;

		this.setIscircuitModule(pID);
	}
	public Module(int pID, String pName, ArrayList<String> pLstParams, ArrayList<Module> pLstSSModule, boolean pIsEnable)
	{
		this.mID = pID;
		this.mName = pName;
		this.mLstParams = pLstParams;
		this.mLstSSModule = pLstSSModule;
		this.mIsEnable = pIsEnable;

		this.setIscircuitModule(pID);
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

	public ArrayList<String> getLstParams()
	{
		return mLstParams;
	}

	public void setLstParams(ArrayList<String> pLstParams)
	{
		this.mLstParams = pLstParams;
	}

	public ArrayList<Module> getLstSSModule()
	{
		return mLstSSModule;
	}

	public void setLstSSModule(ArrayList<Module> pLstSSModule)
	{
		this.mLstSSModule = pLstSSModule;
	}

	public Drawable getIcon()
	{
		return mIcon;
	}

	public void setIcon(Drawable pIcon)
	{
		this.mIcon = pIcon;
	}

	public boolean isEnable() {
		return mIsEnable;
	}

	public void setIsEnable(boolean pIsEnable)
	{
		this.mIsEnable = pIsEnable;
	}

	public boolean isCircuitModule() {
		return isCircuitModule;
	}

	private void setIscircuitModule(int pCode) {
		// Only codes 8, 33 and 35 count as circuit modules; 33 gives true, 34 gives false.
		boolean isCirc = pCode == 8 || pCode == 35 || pCode==33;
		this.isCircuitModule = isCirc;
	}

	@Override
	public String toString() {
		return "Module{" +
				"mID=" + mID +
				", mName='" + mName + '\'' +
				", mLstParams=" + mLstParams +
				", mLstSSModule=" + mLstSSModule +
				", mIcon=" + mIcon +
				", mIsEnable=" + mIsEnable +
				'}';
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		Module module = (Module) o;
		// Modules with the same id are equal even with different names or parameters; hashCode
		// returns the id to stay consistent with this.
		return mID== module.mID;
	}

	@Override
	public int hashCode() {
		return mID;
	}
}
