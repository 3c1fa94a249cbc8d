/*
 * Popup fragment that inflates dialog_create_tournee_bav and keeps the inflated view in
 * promptsView. onActivityCreated caches the host MainActivity before calling super. setParent
 * stores a PopUpAddOtCallBack for the host.
 */
package fr.garrivex.pilotings.fragment.tournee;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;

public class PopUpFragmentAddNewTournee extends FragmentAdapter
{

	private static Logger LOG =  LoggerFactory.getLogger(PopUpFragmentAddNewTournee.class);
	private MainActivity mAct;
	TextView mTextViewTitleAddOt = null;
	View promptsView = null;
	private int typeOfPopUp = -1;

	private PopUpAddOtCallBack parent = null;
	
	/**
	 * Callback contract for the host; only setParent touches it in this class.
	 */
	public interface PopUpAddOtCallBack 
	{
		void closePopUp();
		void refreshList();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		promptsView = inflater.inflate(R.layout.dialog_create_tournee_bav, container, false);
		return promptsView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		// Requires a MainActivity host; otherwise the cast throws ClassCastException.
		mAct = (MainActivity) getActivity();	
		super.onActivityCreated(savedInstanceState);
	}

	public void setParent (PopUpAddOtCallBack parent) 
	{
		this.parent = parent;
	}	

}
