package fr.garrivex.pilotings.fragment.circuits;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.ValidationCircuit;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.manager.InAppNavigationManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;

/**
 * Pop-up offering four actions, each bound to a tagged child of the menu grid.
 */
public class PopUpSortieCircuitFragment extends FragmentAdapter
{

	private static Logger LOG = LoggerFactory.getLogger(PopUpSortieCircuitFragment.class);

	// tags of the menu items
	private static final String ACTION_GUIDAGE_TRONCON = "SORTIE_CIRC_GUIDAGE_TRONCON";
	/**
	 * These values must equal the tags set on the grid children in the layout; goToSelectedMenu
	 * matches on them.
	 */
	private static final String ACTION_RETOUR_DECROCHAGE = "SORTIE_CIRC_RETOUR_DECROCHAGE";
	private static final String ACTION_DETECTION_AUTO = "SORTIE_CIRC_DETECT_AUTO";
	private static final String ACTION_IGNORER = "SORTIE_CIRC_IGNORER";

	// Parent
	private PopUpCallBack parent;

	// UX
	private LinearLayout layoutTitle;
	private TextView textViewTitle;
	private TextView textViewMessage;

	// liste menu
	private ViewGroup mGridLayoutMenuSortieCircuit;

	private TextView mTextViewMenuGuidTr;
	private TextView mTextViewMenuRetDecr;
	private TextView mTextViewMenuDetectAuto;
	private TextView mTextViewMenuIgnorer;

	// data
	private String messageToShow;
	private String titleText;
	/**
	 * -1 until setTypeOfPopUp is called; stored only.
	 */
	private int typeOfPopUp = -1;

	// Theming
	public static final String POP_UP_BACKGROUND_COLOR_TITLE_TODO = "#e91e63";
	/**
	 * Colours as "#RRGGBB" strings, for Color.parseColor.
	 */
	public static final String POP_UP_BACKGROUND_COLOR_TITLE_DONE = "#8bc34a";

	@ Override
	public View onCreateView(LayoutInflater aInflater, ViewGroup aContainer,
			Bundle aSavedInstanceState)
	{
		// methode pour initialiser les widgets
		View rootView = aInflater.inflate(
				R.layout.fragment_pop_up_sortie_circuit, aContainer, false);
		layoutTitle = rootView.findViewById(R.id.layoutTitle);
		textViewMessage = rootView.findViewById(R.id.textViewMessage);
		textViewTitle = rootView.findViewById(R.id.textViewTitle);

		// positions menu
		mTextViewMenuGuidTr = rootView
				.findViewById(R.id.textview_sc_guid_tr);
		mTextViewMenuDetectAuto = rootView
				.findViewById(R.id.textview_sc_detect_auto);

		mTextViewMenuRetDecr = rootView
				.findViewById(R.id.textview_sc_ret_decr);
		mTextViewMenuIgnorer = rootView.findViewById(R.id.textview_sc_ignorer);

		mGridLayoutMenuSortieCircuit = rootView
				.findViewById(R.id.gridLayoutMenuSortieCircuit);
		return rootView;
	}

	/**
	 * Initialise les menus et leurs actions. Ne pas oublier d'appeler la
	 * méthode parente super()
	 */
	@ Override
	public void onActivityCreated(Bundle aSavedInstanceState)
	{
		// Set first, since menu actions use it to open fragments.
		mAct = (MainActivity) getActivity();

		definePopUpSortieCircuitViewsToShow();

		// Every direct child of the grid gets a listener, so each one needs a tag;
		// getTag().toString() throws on a null tag.
		int nbItem = mGridLayoutMenuSortieCircuit.getChildCount();
		for (int i = 0; i < nbItem; i++)
		{
			View v = mGridLayoutMenuSortieCircuit.getChildAt(i);
			v.setOnClickListener(new View.OnClickListener()
			{

				@Override
				public void onClick(View aView)
				{
					String item = aView.getTag().toString();
					goToSelectedMenu(item);
				}
			});
		}

		setDataToView();
		// The parent method is called last, after the views are filled.
		super.onActivityCreated(aSavedInstanceState);
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
	}

	/**
	 * Sets the message to show.
	 * 
	 * @param aMessageToShow
	 *            the messageToShow to set
	 */
	public void setMessageToShow(String aMessageToShow)
	{
		messageToShow = aMessageToShow;
	}

	public void setTypeOfPopUp(int aTypeOfPopUp)
	{
		typeOfPopUp = aTypeOfPopUp;
	}

	/**
	 * Get the parent to call function in it
	 * 
	 * @param aPop
	 *            : the parent that uses this class and declared in the
	 *            interface PopUpCallBack
	 */
	public void setParent(PopUpCallBack aPop)
	{
		parent = aPop;
	}

	/**
	 * Updates the message display
	 */
	private void setDataToView()
	{

		// A null or empty message leaves the text from the layout.
		if (messageToShow != null && !messageToShow.isEmpty())
		{
			textViewMessage.setText(messageToShow);
		}

	}

	MainActivity mAct = null;

	/**
	 * Show (or hide) views of the pop up and set the menu texts
	 */
	private void definePopUpSortieCircuitViewsToShow()
	{
		// The title bar is hidden; only the message and menu are shown.
		showTitle(false);
		showTextViewMessage(true);

		// Padding is in pixels: 50 left and right, none at top and bottom.
		textViewMessage.setPadding(50, 0, 50, 0);

		mTextViewMenuGuidTr.setText(TextManager.getInstance().convert(
				"Guidage tronçon"));
		mTextViewMenuRetDecr.setText(TextManager.getInstance().convert(
				"Retour au décrochage"));
		mTextViewMenuDetectAuto.setText(TextManager.getInstance().convert(
				"Détection automatique"));
		mTextViewMenuIgnorer.setText(TextManager.getInstance().convert(
				"Ignorer"));
	}

	/**
	 * set popup text message view visible or gone
	 * 
	 * @param aVisible
	 */
	private void showTextViewMessage(boolean aVisible)
	{
		if (aVisible)
		{
			textViewMessage.setVisibility(View.VISIBLE);
		} else
		{
			textViewMessage.setVisibility(View.GONE);
		}
	}

	/**
	 * set popup title visible or gone
	 * 
	 * @param aVisible
	 */
	private void showTitle(boolean aVisible)
	{
		if (aVisible)
		{
			layoutTitle.setVisibility(View.VISIBLE);
		} else
		{
			layoutTitle.setVisibility(View.GONE);
		}
	}

	/**
	 * set the title of the popup
	 * 
	 * @param aTitle
	 */
	public void setTitleText(String aTitle)
	{
		titleText = aTitle;

	}

	/**
	 * set the title background color of the popup
	 * 
	 * @param aBackgroundColor
	 */
	public void setTitleBackgroundColors(String aBackgroundColor)
	{
		// Works only after onCreateView, since layoutTitle is null before; a malformed colour
		// string throws.
		layoutTitle.setBackgroundColor(Color.parseColor(aBackgroundColor));
	}

	/**
	 * Interface to implement in parent
	 */
	public interface PopUpCallBack
	{
		public void closePopUp();
	}

	/**
	 * ferme la popup à partir de son parent
	 */
	private void closePopUp()
	{
		// setParent must have been called first.
		parent.closePopUp();
	}

	/**
	 * Maps the clicked tag to a position; an unknown tag leaves -1 and nothing happens.
	 */
	private void goToSelectedMenu(String aItem)
	{
		int position = -1;

		switch (aItem)
		{
		case ACTION_GUIDAGE_TRONCON:
			position = 0;
			break;
		case ACTION_RETOUR_DECROCHAGE:
			position = 1;
			break;
		case ACTION_DETECTION_AUTO:
			position = 2;
			break;
		case ACTION_IGNORER:
			position = 3;
			break;
		}

		switch (position)
		{
		case 0:
			// Guidage vers tronçon

			try
			{
				// The pop-up closes only if the fragment opens; on error it stays open and the
				// error is logged.
				mAct.createNewFragment(GuidageVersTronconFragment.class, null);

				// Fermer la pop up
				closePopUp();
			} catch (Exception e)
			{
				LOG.error("error in guidage Troncon onClick POP_UP_SORTIE_CIRCUIT "
						+ e.getMessage());
			}
			break;
		case 1:

			try
			{
				// The last exit segment id is used when it is above -1, otherwise the current
				// segment; both are looked up by order.
				int tronconId = ValidationCircuit.getInstance().getlastExitTronconId();
				Circuit circuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();
				Troncon troncon;

				if(tronconId > -1)
				{
					troncon = circuit.getTronconByOrder(tronconId);
				}
				else
				{
					troncon = circuit.getTronconByOrder(circuit.getTronconEnCours());
				}

				// The target segment is stored on the current circuit before navigation is
				// prepared.
				CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setNavToTroncon(troncon);

				// Prépare la navigation vers tronçon
				InAppNavigationManager.getInstance().prepareNavigateToTroncon(troncon);

				// Fermer la pop up
				closePopUp();

			} catch (Exception e)
			{
				LOG.error("error in Retour Decrochage onClick POP_UP_SORTIE_CIRCUIT "
						+ e.getMessage());
			}
			break;
		case 2:
			try
			{
				// The pop-up closes only when validation starts without error.
				ValidationCircuit.getInstance().startValidationCircuit();
				// Fermer la pop up
				closePopUp();
			} catch (Exception e)
			{
				LOG.error("error in Detection auto onClick POP_UP_SORTIE_CIRCUIT "
						+ e.getMessage());
			}
			break;
		case 3:
			// close pop up
			closePopUp();
			break;
		}
	}
}
