package fr.garrivex.pilotings.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.pilotings.dao.DAOLatestPoint;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;

public class LatestPointManager extends Manager
{
	private DAOLatestPoint mDAOLatestPoint;
	
	private String mPath = "";
	private ArrayList<PointToShow> mLstLatestPoint;
	private int mMaxNumberOfLatestPoint = 20;

	private LatestPointManager ()
	{
	}

	public static LatestPointManager getInstance ()
	{
		if (!INSTANCES_MAP.containsKey(LatestPointManager.class))
		{
			synchronized (LatestPointManager.class)
			{
				// The second check, under the class lock, stops two threads from each storing an
				// instance.
				if (!INSTANCES_MAP.containsKey(LatestPointManager.class))
					INSTANCES_MAP.put (LatestPointManager.class, new LatestPointManager());
			}
		}

		return ((LatestPointManager) INSTANCES_MAP.get(LatestPointManager.class));
	}

	public void changeNumberOfMaxLatestPoint (int pMaxNumberOfLatestPoint)
	{
		mMaxNumberOfLatestPoint = pMaxNumberOfLatestPoint;
	}

	public int removeOnePoint (int pIdx)
	{
		//si la liste n'a pas encore été récupéré (pas d'initialisation) on la récupère
		if (mLstLatestPoint.isEmpty()) getAllLatestPoint();

		// Throws if pIdx is outside the list. The removed point is kept so it can be put back if
		// saving fails.
		PointToShow lPointToshow = mLstLatestPoint.remove(pIdx);
		if (mDAOLatestPoint.saveLstLatestPoint(mLstLatestPoint)) return 1;
		else
		{
			// Saving failed, so the point goes back at the same index to keep memory matching
			// storage, and -1 is returned.
			mLstLatestPoint.add(pIdx, lPointToshow);
			return -1;
		}
	}

	public void addNewPoint (PointToShow pPointToShow)
	{
		// Index 0 puts the newest point first.
		addNewPoint(0, pPointToShow);
	}

	public void addNewPoint (int pIdx, PointToShow pPointToShow)
	{
		//si la liste n'a pas encore été récupéré (pas d'initialisation) on la récupère
		if (mLstLatestPoint.isEmpty()) getAllLatestPoint();

		//on vérifie que le nom du point n'existe pas déjà dans la liste
		for (PointToShow lPTS : mLstLatestPoint)
			if (lPTS.getName().toLowerCase().equals(pPointToShow.getName().toLowerCase()))
			{
				// Names are compared ignoring case. Breaking right after the removal stops the
				// loop from iterating the changed list, so re-adding a known point moves it to
				// pIdx.
				mLstLatestPoint.remove(lPTS);
				break;
			}

		//si la limite du nombre de points autorisés est atteinte ou dépassée
		while (!mLstLatestPoint.isEmpty() && mLstLatestPoint.size() >= mMaxNumberOfLatestPoint)
			mLstLatestPoint.remove(mLstLatestPoint.size()-1);

		// An index past the end appends: with 3 points, pIdx 7 becomes 3.
		if (pIdx > mLstLatestPoint.size())
			pIdx = mLstLatestPoint.size();
		mLstLatestPoint.add(pIdx, pPointToShow);

		mDAOLatestPoint.saveLstLatestPoint(mLstLatestPoint);
	}

	@Override
	protected void configureManager (String pPath)
	{
		super.configureManager(pPath);
		this.mLstLatestPoint = new ArrayList<>();
		this.mDAOLatestPoint = new DAOLatestPoint();
		// The path always ends with a slash, so "data" becomes "data/".
		this.mPath = pPath.endsWith("/") ? pPath : pPath+"/";
		this.mDAOLatestPoint.configure(mContext, mPath);
	}

	@Override
	public void stopAllToExit ()
	{
	}

	@Override
	public void deleteData ()
	{
	}

	public ArrayList<PointToShow> getAllLatestPoint ()
	{
		// An empty list is read again from storage. The caller gets the live list, not a copy.
		if (mLstLatestPoint.isEmpty()) mLstLatestPoint = mDAOLatestPoint.getAllLatestPoint();
		return mLstLatestPoint;
	}

	//--------------------------------------------------------------------------------------------------------
	/**
	 * Sauvegarde les variables indispensables pour pouvoir les retrouver dans l'état dans lequel elle ont été utilisées
	 * @param pOutState
	 */
	@Override
	public void saveInstanceState (Bundle pOutState)
	{
		try
		{
			pOutState.putString("LatestPointManager - mPath", mPath);
			pOutState.putInt("LatestPointManager - mMaxNumberOfLatestPoint", mMaxNumberOfLatestPoint);
		}
		catch (Exception e)
		{
			LOG.error("saveInstanceState error : "+e.getMessage());
		}
	}

	/**
	 * Restaure les données du Manager
	 * @param pInState
	 */
	@Override
	public void restoreInstanceState (Bundle pInState)
	{
		try
		{
			if (pInState.containsKey("LatestPointManager - mPath")) mPath = pInState.getString("LatestPointManager - mPath");
			if (pInState.containsKey("LatestPointManager - mMaxNumberOfLatestPoint")) mMaxNumberOfLatestPoint = pInState.getInt("LatestPointManager - mMaxNumberOfLatestPoint");
		}
		catch (Exception e)
		{
			LOG.error("restoreInstanceState error : "+e.getMessage());
		}
	}
}
