/*
 * A retained fragment that shows the layout fragment_suivi_conso, puts a converted title in the
 * MainActivity title bar once the activity exists, and plays a custom enter animation while
 * Global.animationInProgress is raised. Back-press handling and whoIsPrevious both branch on
 * mCurrentFragmentSet. With that field at its initial 0, back presses are reported as unhandled
 * and the previous fragment comes from the base class. A host can register a
 * PopUpCheckListCallBack through setParent.
 */
package fr.garrivex.pilotings.fragment.suiviConso;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.fragment.checklist.LstElementChecklistFragment;
import fr.garrivex.pilotings.fragment.checklist.ShowElementToCheckFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;

public class SuiviConsoFragment extends FragmentAdapter
{
		
	/**
	 * Instance logger, used by the animation listener and the animation error path.
	 */
	private Logger LOG =  LoggerFactory.getLogger(SuiviConsoFragment.class);
	MainActivity mAct;
	private FrameLayout mFrameLayoutStep = null ;
	private FrameLayout mFrameLayoutLstElement = null ;
	private FrameLayout mFrameLayoutElementCheck = null;
	/**
	 * Selects the branch in whoIsPrevious and onBackPressed; 0 and 1 are the only values given
	 * their own cases.
	 */
	private int mCurrentFragmentSet = 0;
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
	private LstElementChecklistFragment mLstElementChecklistFragment = null;
	private ShowElementToCheckFragment mShowElementToCheck = null; 
	private StepsIndicatorFragment mStepsIndicatorFragment = null;
	private Class<?> mPreviousFragment = null;
	private LinearLayout mLinearLayoutCheckListMain = null;
	private Button mButtonStart;
	private Button mButtonCancel;
	int mCheckListType = 1;
	private static final String SELECTED_CHKL_ELEMENT = "selectedChklElement";
	private long idElementSelected = -1;
	private PopUpCheckListCallBack parent = null;
	
	/**
	 * Callback contract the host implements and registers through setParent.
	 */
	public interface PopUpCheckListCallBack 
	{
		void closePopUpChkL();
		void validChkLGoToNextStep();
	}	
	
	public void setParent (PopUpCheckListCallBack parent) 
	{
		this.parent = parent;
	}

	/**
	 * Inflate the layout for this fragment
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) 
	{
		// Keeps this fragment instance, and so its fields, across activity recreation on
		// configuration changes.
		setRetainInstance(true);

		return inflater.inflate(R.layout.fragment_suivi_conso, container, false);
	}
	
	@Override
	public void onResume()
	{
		super.onResume();
		if(mLstElementChecklistFragment!= null)
		{
		
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) 
	{
		super.onActivityCreated(savedInstanceState);
		// The host activity must be a MainActivity, or this cast throws ClassCastException.
		mAct = (MainActivity) getActivity();
		// The title passes through TextManager.convert before display; the second argument is
		// true.
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Suivi Consommation"), true);
			
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState) 
	{

		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	public Class<?> whoIsPrevious()
	{
		// Every branch returns the base class result, so the answer is the same for any value of
		// mCurrentFragmentSet.
		switch (mCurrentFragmentSet)
		{
			case 0:
				return super.whoIsPrevious();
			case 1:
				return super.whoIsPrevious();
		}
		return super.whoIsPrevious();
	}
	
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim)
	{
		try
		{			
			// A custom animation is built only for an entering transition with a nonzero resource
			// id; exits and id 0 use the base implementation.
			if (enter && nextAnim != 0)
			{	
				Animation anim = AnimationUtils.loadAnimation(getActivity(),nextAnim);
				anim.setAnimationListener(new Animation.AnimationListener()
				{
					@Override
					public void onAnimationStart(Animation animation) 
					{
						LOG.debug("Animation started.");
						// The global flag stays true from animation start until onAnimationEnd
						// clears it.
						Global.animationInProgress=true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) 
					{
						LOG.debug("Animation repeating.");
						
					}

					@Override
					public void onAnimationEnd(Animation animation) 
					{
						LOG.debug("Animation ended.");
						Global.animationInProgress=false;
					}
				});
				return anim;			
			}
			
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
		catch (Exception ex)
		{
			// On failure the error is logged and the base implementation is tried; if that also
			// throws, null is returned, which means no animation for the transition.
			LOG.error("erreur animation " + ex.getMessage());
			try
			{
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
			catch (Exception ey)
			{
				return null;
			}
		}
	}
	

	@Override
	public boolean onBackPressed() 
	{
		// Returns false for sets 0 and 1 and true for any other value.
		boolean backPressedHandled = true;
		switch (mCurrentFragmentSet)
		{
			case 0:
				backPressedHandled = false;
				break;
			case 1:
				backPressedHandled = false;
				
				break;
		}
		return backPressedHandled;
	}
}
