/*
 * Runs the delivery screen for the selected OT (order) of the current mission. It lists steps as
 * modules: information, map, arrival on site, unloading, signature and an optional satisfaction
 * step. Each step is shown in a child fragment inside frameLayoutLading; the smartphone layout
 * leaves the showing to PilotingSmartphoneModuleAdapter instead. The step fragments report back
 * through the callback interfaces this class implements, which unlock the next module and move to
 * it. A background AsyncTask refreshes an elapsed-time label while mNeedToExit stays false. The
 * same flag decides whether Back leaves the screen directly or first asks to cancel the OT.
 */
package fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentTransaction;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.ConfigurationComplement;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.LoadingDataActivity;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.ModuleAdapter;
import fr.garrivex.pilotings.adapter.PilotingSmartphoneModuleAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.guidage.ShowCartoFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.InfoOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.review.ReviewFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;
import fr.garrivex.pilotings.object.PointToShow;

import java.util.ArrayList;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeliveryFragment extends FragmentAdapter implements OnSiteFragment.OnSiteFragmentCallback, DeliveryProgressFragment.DeliveryProgressFragmentCallback, SignatureFragment.SignatureFragmentCallback, ReviewFragment.ReviewFragmentCallback, PilotingSmartphoneModuleAdapter.EtapeLivraisonFragmentCallback {
	private static Logger LOG = LoggerFactory.getLogger(DeliveryFragment.class);

	MainActivity mAct;
	/**
	 * OT being delivered, read from Global.tmpValues under "otselected" and then replaced by the
	 * mission's own instance with the same id.
	 */
	private OT mOtSelected;
	private Mission mMissionSelected;

	/**
	 * Id of the step currently shown, one of the ID_* values; 0 until a step is chosen.
	 */
	private int mCurrentFragmentSet = 0;
	/**
	 * Step ids double as list row ids: the tablet click listener switches on the row id against
	 * these constants. They are not list positions; rows run Info 0, Carto 1, OnSite 2, Delivery
	 * 3, Signature 4, Review 5.
	 */
	private static final int ID_INFO = 1;
	private static final int ID_ON_SITE = 2;
	private static final int ID_DELIVERY = 3;
	private static final int ID_SIGNATURE = 4;
	private static final int ID_CARTO = 5;
	private static final int ID_REVIEW = 6;
	private static final String CURRENT_FRAGMENT_SET = "currentfragmentset";

	/**
	 * One fragment instance per step, built once in onActivityCreated and reused on every switch
	 * so their state survives going back and forth.
	 */
	private FragmentAdapter mFragmentInfo, mFragmentOnSite, mFragmentDelivery, mFragmentSignature, mFragmentCarto, mFragmentReview;

	private TextView mTextViewInfo = null;
	private TextView mTextViewInfoStatusTitle = null;
	private TextView mTextViewInfoStatusValue = null;
	private TextView mTextViewInfoFromTimeTitle = null;
	private TextView mTextViewInfoFromTimeValue = null;

	/**
	 * Static, so it is shared by every instance of this fragment; the touch callbacks and
	 * onGoToNextScreenSelectedSignature reach it through this field.
	 */
	public static ListView mListViewModule = null;
	/**
	 * Ordered step modules backing the list adapter; changing a module's enabled flag only appears
	 * after the adapter is refreshed.
	 */
	ArrayList<fr.garrivex.pilotings.object.Module> listModule = new ArrayList<>();
	ModuleAdapter ma = null;
	PilotingSmartphoneModuleAdapter pilSmartphoneModuleAdapter = null;

	/**
	 * True once the screen is about to be left. It ends the timer loop and makes onBackPressed
	 * skip the cancel confirmation.
	 */
	private boolean mNeedToExit = false;
	/**
	 * Elapsed-time task; set to null in onPause so onResume builds a fresh one, since an AsyncTask
	 * can run only once.
	 */
	private UpdateDeliveryTimeFromValue threadUpdateTime;


	/**
	 * Picks the smartphone or tablet layout. Only the tablet layout has the duration title made
	 * visible; both layouts must provide every view id looked up below.
	 */
	@Override
	public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View view;
		if(Global.getIsPilotingSmartphone()){
			view = inflater.inflate(R.layout.pil_fragment_delivery, container, false);
			mTextViewInfoFromTimeTitle  = (TextView) view.findViewById(R.id.textViewLadingInfoFromTimeTitle);
		} else {
			view = inflater.inflate(R.layout.fragment_delivery, container, false);
			mTextViewInfoFromTimeTitle  = (TextView) view.findViewById(R.id.textViewLadingInfoFromTimeTitle);
			mTextViewInfoFromTimeTitle.setVisibility(View.VISIBLE);
		}

		mTextViewInfo = (TextView) view.findViewById(R.id.textViewLadingInfo);
		mTextViewInfoStatusTitle = (TextView) view.findViewById(R.id.textViewLadingInfoStatusTitle);
		mTextViewInfoStatusValue = (TextView) view.findViewById(R.id.textViewLadingInfoStatusValue);
		mTextViewInfoFromTimeValue = (TextView) view.findViewById(R.id.textViewLadingInfoFromTimeValue);
		mListViewModule = (ListView) view.findViewById(R.id.listViewStepLading);
		mListViewModule.setSelector(android.R.color.transparent);
		
		return  view;
	}

	/**
	 * The navigate item is removed before the menu is inflated, so a repeated call does not leave
	 * two navigate entries in the action bar.
	 */
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		try {
			menu.removeItem(R.id.action_navigate);
		}catch(Exception e){}
		// Inflate the menu items for use in the action bar
		inflater.inflate(R.menu.elt_navigation, menu);
		menu.findItem(R.id.action_navigate).setTitle(TextManager.getInstance().convert("Naviguer vers"));
		super.onCreateOptionsMenu(menu, inflater);
	}

	/**
	 * Coordinates are stored as integers scaled by 100000, so a stored 4885000 becomes 48.85. A
	 * zero YL leaves both values at 0, which shows the popup instead of launching navigation.
	 * Navigate returns true even when no OT is set; any other item returns false.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			// Action with ID action_navigate was selected
		case R.id.action_navigate:
			if (mOtSelected != null) {
				double latL = 0F, lonL = 0F;
				
				// Vérifier si l'OT a des coordonnées valides
				if (mOtSelected.getYL() != 0F) {
					latL = ((double) mOtSelected.getYL() / 100000);
					lonL = ((double) mOtSelected.getXL() / 100000);
			
				}
							
				// Si aucune coordonnée n'est disponible, afficher un message d'erreur
				if (latL == 0 && lonL == 0) {
					PilotingUtils.showPopUp(getActivity(),
							TextManager.getInstance().convert(
									"Cet OT ne possède pas de coordonnées valides pour effectuer du guidage."), false);
				} else{
					NavToManager.getInstance().launchNavTo(latL, lonL);
				}
			}
			return true;
		}
		return false;
	}

	/**
	 * Resolves the mission and OT, builds every step fragment and module, wires the list and then
	 * opens the step matching the OT's progress. Any exception while resolving, such as no current
	 * mission or no "otselected" value, sends the user to LoadingDataActivity and finishes this
	 * activity.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		mAct = (MainActivity) getActivity();
		setHasOptionsMenu(true);

		int missionId;
		try {
			
				// Récupération de la mission
				Mission currentMission = MissionController.getManager().getCurrentMission();
				// The mission is looked up again by its local id, so the controller's current
				// mission is reset when it is a different object from the stored one.
				missionId = currentMission.getIDOnDevice();
				mMissionSelected = MissionController.getManager().getMissionOfIdLocal(missionId);
				
				// Vérification de la cohérence de la mission
				if (MissionController.getManager().getCurrentMission() != mMissionSelected) {
					MissionController.getManager().setCurrentMission(mMissionSelected);
				} 
				
				// Récupération de l'OT sélectionné
				mOtSelected = (OT) Global.tmpValues.get("otselected");
				// The OT is re-read from the mission by id, so changes go to the mission's
				// instance, and that instance is written back to tmpValues. With no mission found,
				// the object from tmpValues is kept.
				int otSelectedId = mOtSelected.getId();
				if (mMissionSelected != null) {
					mOtSelected = mMissionSelected.getOTById(otSelectedId);
					Global.tmpValues.put("otselected",mOtSelected);
				}
			
		} catch (Exception e) {
			LOG.error("Error when create DeliveryFragment : " + e.getMessage());
			this.startActivity(new Intent(this.getActivity(),LoadingDataActivity.class));
			this.getActivity().finish();
			return;
		}
		// Retained across configuration changes, so fields such as listModule and the step
		// fragments survive into the next view.
		setRetainInstance(true);

		// init ActionBar
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Livraison"), true);

		// fill texts
		mTextViewInfo.setText(TextManager.getInstance().convert("Informations"));
		mTextViewInfoStatusTitle.setText(TextManager.getInstance().convert("Statut") + " : ");
		showStatus();
		mTextViewInfoFromTimeTitle.setText(TextManager.getInstance().convert("Durée") + " : ");
		mTextViewInfoFromTimeValue.setText(TextManager.getInstance().convert("00:00:00"));

		// Each step fragment receives the same OT object, so status changes made in one step are
		// seen by the others and by showStatus.
		mFragmentInfo = new InfoOtFragment();
		((InfoOtFragment) mFragmentInfo).setOt(mOtSelected);

		mFragmentCarto = new ShowCartoFragment().setNeedToSaveAsZone(false).setValidButtonVisibility(View.GONE);
		// Same 1/100000 scaling as in onOptionsItemSelected; the map shows a pin named after the
		// OT even when the coordinates are zero.
		double lat = (double) mOtSelected.getYL() / 100000;
		double lon = (double) mOtSelected.getXL() / 100000;
		((ShowCartoFragment) mFragmentCarto).setPointToShow(new PointToShow(mOtSelected.getNom(), lat, lon));

		mFragmentOnSite = (FragmentAdapter) new OnSiteFragment().setOt(mOtSelected);
		mFragmentDelivery = (FragmentAdapter) new DeliveryProgressFragment().setOt(mOtSelected);
		mFragmentSignature = (FragmentAdapter) new SignatureFragment().setOt(mOtSelected);

		fr.garrivex.pilotings.object.Module modInfo = new fr.garrivex.pilotings.object.Module(ID_INFO, TextManager.getInstance().convert("Informations"),
				new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		modInfo.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_information));
		// The retained instance keeps the steps of its previous view, so they are listed anew.
		listModule.clear();
		listModule.add(modInfo);

		fr.garrivex.pilotings.object.Module modCarto = new fr.garrivex.pilotings.object.Module(ID_CARTO, TextManager.getInstance().convert("Cartographie"),
				new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		modCarto.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_carto));
		listModule.add(modCarto);

		fr.garrivex.pilotings.object.Module modOnSite = new fr.garrivex.pilotings.object.Module(ID_ON_SITE, TextManager.getInstance().convert("Arrivée sur site"),
				new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>());
		modOnSite.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_on_site));
		listModule.add(modOnSite);

		fr.garrivex.pilotings.object.Module modDelivery = new fr.garrivex.pilotings.object.Module(ID_DELIVERY, TextManager.getInstance().convert("Déchargement"),
				new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>(), false);
		modDelivery.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_delivery));
		// Unloading is unlocked only once a DD date exists; otherwise it stays disabled until
		// onGoToNextScreenSelectedOnSiteFragment enables it.
		if(mOtSelected.getDateDD()!=null){
			modDelivery.setIsEnable(true);
		}
		listModule.add(modDelivery);

		fr.garrivex.pilotings.object.Module modSignature = new fr.garrivex.pilotings.object.Module(ID_SIGNATURE, TextManager.getInstance().convert("Signature"),
				new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>(), false);
		modSignature.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_signature));
		// Signature is unlocked once an FD date exists; otherwise
		// onGoToNextScreenSelectedDeliveryProgressFragment enables it later.
		if(mOtSelected.getDateFD()!=null){
			modSignature.setIsEnable(true);
		}
		listModule.add(modSignature);

		// The form name is SATISFACTION_FORM when that complement has a value, otherwise
		// SATISFACTION_FORM_NOTATION when that one does, otherwise null. For example, only
		// NOTATION filled gives form NOTATION and notation null.
		String nomComplementSatisfactionForm = null;
		if(!mOtSelected.getValeurComplement("SATISFACTION_FORM").isEmpty()){
			nomComplementSatisfactionForm = "SATISFACTION_FORM";
		}else if(!mOtSelected.getValeurComplement("SATISFACTION_FORM_NOTATION").isEmpty()){
			nomComplementSatisfactionForm = "SATISFACTION_FORM_NOTATION";
		}

		// A separate notation name is passed only when both complements have values; with just
		// one, the review uses it as the form and gets null here.
		String nomComplementSatisfactionFormNotation = null;
		if(nomComplementSatisfactionForm != null && !mOtSelected.getValeurComplement("SATISFACTION_FORM").isEmpty() && !mOtSelected.getValeurComplement("SATISFACTION_FORM_NOTATION").isEmpty()){
			nomComplementSatisfactionFormNotation = "SATISFACTION_FORM_NOTATION";
		}
		// Without any satisfaction complement, neither mFragmentReview nor the review module
		// exists, so the list ends at Signature.
		if(nomComplementSatisfactionForm != null){
			mFragmentReview = (FragmentAdapter) ReviewFragment.newInstance(nomComplementSatisfactionForm, nomComplementSatisfactionFormNotation).setOt(mOtSelected);

			fr.garrivex.pilotings.object.Module modReview = new fr.garrivex.pilotings.object.Module(ID_REVIEW, TextManager.getInstance().convert("Satisfaction"),
					new ArrayList<String>(), new ArrayList<fr.garrivex.pilotings.object.Module>(), false);
			modReview.setIcon(LibUtils.getDrawable(getActivity(), R.attr.ic_module_review));
			// The review module is enabled directly only in state 12, which showStatus labels
			// Satisfaction client.
			if(12 == mOtSelected.getState()){
				modReview.setIsEnable(true);
			}
			listModule.add(modReview);
		}

		mListViewModule.setFooterDividersEnabled(false);

		if (Global.getIsPilotingSmartphone()) {
			pilSmartphoneModuleAdapter = new PilotingSmartphoneModuleAdapter(mAct, listModule, 1, mOtSelected);
			pilSmartphoneModuleAdapter.addOneParent(this);
			mListViewModule.setAdapter(pilSmartphoneModuleAdapter);

			// On smartphones a click only records the step id and forwards the id and position to
			// the adapter; no child transaction is made here.
			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					mCurrentFragmentSet = (int) id;
					pilSmartphoneModuleAdapter.setSelectedFragment((int) id);
					pilSmartphoneModuleAdapter.setSelectedPosition(position);
				}
			};
			mListViewModule.setOnItemClickListener(listener);
		}else{
			ma = new ModuleAdapter(mAct, listModule, 1);
			mListViewModule.setAdapter(ma);

			AdapterView.OnItemClickListener listener = new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						final int position, long l) {
					// Clicking the step already shown does nothing. Otherwise the matching
					// fragment replaces the content with a slide animation, and both the current
					// id and the highlighted row are updated.
					if (mCurrentFragmentSet != l) {
						final int id = (int) l;
						FragmentTransaction ft;
						switch (id) {
						case ID_INFO: // information fragment integration
							getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentInfo, mFragmentInfo.getTagForManager()).commit();
							break;
						case ID_CARTO: // carto fragment integration
							getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentCarto, mFragmentCarto.getTagForManager()).commit();
							break;
						case ID_ON_SITE: // onsite fragment integration
							ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentOnSite, mFragmentOnSite.getTagForManager());
							ft.commit();
							break;
						case ID_DELIVERY: // delivery fragment integration
							getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentDelivery, mFragmentDelivery.getTagForManager()).commit();
							break;
						case ID_SIGNATURE: // signature fragment integration
							ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentSignature, mFragmentSignature.getTagForManager());
							ft.commit();
							break;
						case ID_REVIEW: // review fragment integration
							getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentReview, mFragmentReview.getTagForManager()).commit();
							break;
						default:
							break;
						}

						mCurrentFragmentSet = id;
						ma.setSelectedPosition(position);
					}
				}
			};
			mListViewModule.setOnItemClickListener(listener);
		}
		// Branch order matters: signature (FD date set and state 9) is checked first, then state
		// 12, then no dates at all, which opens arrival on site. Anything else, such as a DD date
		// with no FD date, opens unloading. The smartphone review case passes id 6 but position 5
		// because the review row is the sixth one.
		if (mOtSelected.getDateFD() != null && mOtSelected.getState() == 9) { // unloading finished, signature step
			if (Global.getIsPilotingSmartphone()){
				pilSmartphoneModuleAdapter.setSelectedFragment(4);
				pilSmartphoneModuleAdapter.setSelectedPosition(4);
			}else{
				FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentSignature, mFragmentSignature.getTagForManager());
				ft.commit();
				mCurrentFragmentSet = 4;
				ma.setSelectedPosition(4);
			}
			((SignatureFragment) mFragmentSignature).setOt(mOtSelected);

		}else if(12 == mOtSelected.getState()){// customer satisfaction
			if (Global.getIsPilotingSmartphone()){
				pilSmartphoneModuleAdapter.setSelectedFragment(6);
				pilSmartphoneModuleAdapter.setSelectedPosition(5);
			}else{
				getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentReview, mFragmentReview.getTagForManager()).commit();
				mCurrentFragmentSet = 6;
				ma.setSelectedPosition(5);
			}
		}
		else if (mOtSelected.getDateDD() == null && mOtSelected.getDateFD() == null) { // not started
			if (Global.getIsPilotingSmartphone()){
				pilSmartphoneModuleAdapter.setSelectedFragment(2);
				pilSmartphoneModuleAdapter.setSelectedPosition(2);
			}else{
				FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentOnSite, mFragmentOnSite.getTagForManager());
				ft.commit();
				mCurrentFragmentSet = 2;
				ma.setSelectedPosition(2);
			}
		}
		else { // on site -> delivery progress
			if (Global.getIsPilotingSmartphone()){
				pilSmartphoneModuleAdapter.setSelectedFragment(3);
				pilSmartphoneModuleAdapter.setSelectedPosition(3);
			}else{
				FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentDelivery, mFragmentDelivery.getTagForManager());
				ft.commit();
				mCurrentFragmentSet = 3;
				ma.setSelectedPosition(3);
			}
		}
		//On charge les données à jour.

		MissionController.getManager().updateCurrentMission();
	}


	/**
	 * just display the status of current OT
	 */
	private void showStatus() {
		
		// Récupération de l'état actuel de l'OT
		int state = mOtSelected.getState();
		// Maps the numeric OT state to its translated label; any state not listed, including
		// negative values or 10 and 11, shows Non commencé, while 0 has its own label, En attente.
		String status = "";
		
		// Attribution du statut correspondant
		switch (state) {
			case 2:
				status = TextManager.getInstance().convert("Fini");
				break;
			case 8:
				status = TextManager.getInstance().convert("Fini avec déchargement par autrui");
				break;
			case 7:
				status = TextManager.getInstance().convert("Fini avec anomalie");
				break;
			case 6:
				status = TextManager.getInstance().convert("Début de livraison");
				break;
			case 4:
				status = TextManager.getInstance().convert("Arrivé sur site");
				break;
			case 5:
				status = TextManager.getInstance().convert("Arrivé sur site avec anomalie");
				break;
			case 3:
				status = TextManager.getInstance().convert("Annulé");
				break;
			case 1:
				status = TextManager.getInstance().convert("En cours");
				break;
			case 9:
				status = TextManager.getInstance().convert("Signature");
				break;	
			case 12:
				status = TextManager.getInstance().convert("Satisfaction client");
				break;
			case 0:	
				status = TextManager.getInstance().convert("En attente");
				break;
			default:
				status = TextManager.getInstance().convert("Non commencé"); 
		}
		
		mTextViewInfoStatusValue.setText(status);
	
	}

	/**
	 * mNeedToExit is set before the task is cancelled, so the timer loop ends on its next check
	 * even though cancel(true) only interrupts its sleep. The step fragments stop calling back
	 * into this instance while it is paused.
	 */
	@Override
	public void onPause() {
		mNeedToExit = true;
		if (mFragmentOnSite != null){
			((OnSiteFragment) mFragmentOnSite).removeOneParent(this);
		}
		if (mFragmentDelivery != null){
			((DeliveryProgressFragment) mFragmentDelivery).removeOneParent(this);
		}
		if (mFragmentSignature != null){
			((SignatureFragment) mFragmentSignature).removeOneParent(this);
		}
		if (threadUpdateTime != null){
			threadUpdateTime.cancel(true);
		}
		threadUpdateTime = null;
		MissionController.getManager().updateCurrentMission();
		super.onPause();
	}

	/**
	 * Re-registers this fragment as the callback parent of each step fragment and restarts the
	 * elapsed-time task. mNeedToExit is cleared first, so the new loop can run.
	 */
	@Override
	public void onResume() {
		mNeedToExit = false;
		if (mFragmentOnSite != null){
			((OnSiteFragment) mFragmentOnSite).addOneParent(this);
		}
		if (mFragmentDelivery != null){
			((DeliveryProgressFragment) mFragmentDelivery).addOneParent(this);
		}
		if (mFragmentSignature != null){
			((SignatureFragment) mFragmentSignature).addOneParent(this);
		}
		if (mFragmentReview != null){
			((ReviewFragment) mFragmentReview).addOneParent(this);
		}
		// A task left over from a run without onPause is reused; executing it again throws, which
		// the catch below only logs.
		if (threadUpdateTime == null){
			threadUpdateTime = new UpdateDeliveryTimeFromValue();
		}
		// On HONEYCOMB and later the task is put on the thread pool so its endless loop does not
		// block other AsyncTasks on the serial executor.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				threadUpdateTime.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
			}else{
				threadUpdateTime.execute();
			}
		}catch (Exception e){
			LOG.error("threadUpdateTime.execute error : " + e.getMessage());
		}
		MissionController.getManager().updateCurrentMission();
		super.onResume();
	}
	
	//------------------------------Events---------------------------------
	@Override
	public void onStart() {
		// Registration lasts from onStart to onStop, so onEvent receives map touch events only
		// while the fragment is started.
		super.onStart();
		EventBus.getDefault().register(this);
	}
	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public void onDestroyView() {
		// The static list is released with this view, unless a newer screen already holds it.
		if (getView() != null && mListViewModule == getView().findViewById(R.id.listViewStepLading)) {
			mListViewModule = null;
		}
		super.onDestroyView();
	}

	/**
	 * With mNeedToExit set, Back goes to the base class at once. Otherwise it asks whether to
	 * cancel the OT and returns the negated base result while the dialog is open.
	 */
	@Override
	public boolean onBackPressed() {
		if(mNeedToExit){
			return super.onBackPressed();

		}else{

			// Confirming cancels the OT. It first records as cancelAno and cancelEvent the first
			// anomaly whose event is in the cancel list, and both are null when none matches.
			DialogInterface.OnClickListener clickLeft = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					if(mOtSelected.getLstAno() != null && !mOtSelected.getLstAno().isEmpty()){
						Evenement selectedEvent = null;
						Anomalie selectedAnomalie = null;

						boolean isCancelEventFound = false;

						// Récupérer la liste des événements d'annulation (type 3)
						ArrayList<Evenement> listEvent = EvenementManager.getInstance().getListEvenementOfType(3);

						// Parcourir toutes les anomalies associées à la livraison
						for (Anomalie currentAno: mOtSelected.getLstAno()) {

							// Each anomaly must hold at least one sub-type, and that first one
							// must be an Evenement, since only it is compared.
							Evenement currentEvent = (Evenement) currentAno.getLstSubType().get(0);		

							// After the first match the remaining anomalies are still iterated but
							// no longer compared, so the earliest match wins.
							if(!isCancelEventFound){
								for (Evenement cancelEvent: listEvent) {
									// Comparer les IDs pour vérifier si c'est un événement d'annulation
									if(cancelEvent.getID() == currentEvent.getID()){

										selectedAnomalie = currentAno;
										selectedEvent = currentEvent;
										isCancelEventFound = true;								
										break;
									}
								}
							}

						}

						mOtSelected.addEvent("cancelAno", selectedAnomalie);
						mOtSelected.addEvent("cancelEvent", selectedEvent);	
					}
					// State 3 is the one showStatus labels Annulé. A failed save only shows a
					// popup; the screen is still left below.
					if(!MissionController.getManager().changeOTStatus(mOtSelected, 3)){
						LOG.error("DeliveryFragment onBackPressed updateEtatOt CMD_STATE_CANCEL IDOT="+mOtSelected.getId());
						DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.cancel();
							}
						};
						PilotingUtils.showPopUp(getActivity(),
								TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
								TextManager.getInstance().convert("OK"), click, false);
					}
					// The OT is cleared from the shared values, and mNeedToExit is set, so the
					// activity's Back comes back into onBackPressed and takes the direct exit
					// branch instead of asking again.
					Global.tmpValues.remove("otselected");
					mNeedToExit = true;
					getActivity().onBackPressed();
				}
			};

			DialogInterface.OnClickListener clickRight = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			};

			PilotingUtils.showPopUp(getContext(),
					TextManager.getInstance().convert("Etes-vous sûr de vouloir annuler cet OT ?"),
					TextManager.getInstance().convert("Oui"), clickLeft,
					TextManager.getInstance().convert("Non"), clickRight, false);

			return !super.onBackPressed();
		}

	}

	/**
	 * Only the current step id is written; the base class state is not saved here.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		outState.putInt("DeliveryFragment - mCurrentFragmentSet", mCurrentFragmentSet);
	}

	/**
	 * Names SelectOtFragment as the screen this one returns to.
	 */
	@Override
	public Class<? extends FragmentAdapter> whoIsPrevious() {
		return SelectOtFragment.class;
	}

	//	---------------------------------------------------------------------------------
	// OnSite
	//	---------------------------------------------------------------------------------

	@Override
	public void onGoToNextScreenSelectedOnSiteFragment() {
		// update listview
		for (fr.garrivex.pilotings.object.Module m : listModule) {
			if (m.getID() == ID_DELIVERY) {
				m.setIsEnable(true);
				break;
			}
		}
		// For on-site, unloading and signature the step id equals the row position (3 for
		// unloading), so the same value serves as fragment id and position. On tablets changeData
		// must run first so the newly enabled module is drawn.
		if (Global.getIsPilotingSmartphone()) {
			pilSmartphoneModuleAdapter.setSelectedFragment(ID_DELIVERY);
			pilSmartphoneModuleAdapter.setSelectedPosition(ID_DELIVERY);
		}else{
			ma.changeData(listModule);
			getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentDelivery, mFragmentDelivery.getTagForManager()).commit();
			mCurrentFragmentSet = ID_DELIVERY;
			ma.setSelectedPosition(ID_DELIVERY);
		}
	}

	/**
	 * Only marks the screen as leaving, so the next Back skips the cancel dialog and the timer
	 * stops.
	 */
	@Override
	public void onDeclaredAnoSelectedOnSiteFragment() {
		// return to SelectOt
		mNeedToExit = true;
	}


	//	---------------------------------------------------------------------------------
	// Delivery
	//	---------------------------------------------------------------------------------

	@Override
	public void onGoToNextScreenSelectedDeliveryProgressFragment() {
		// update listview
		for (fr.garrivex.pilotings.object.Module m : listModule) {
			if (m.getID() == ID_SIGNATURE) {
				m.setIsEnable(true);
				break;
			}
		}
		// Same pattern as the on-site callback: signature's id 4 is also its row position.
		if (Global.getIsPilotingSmartphone()){
			pilSmartphoneModuleAdapter.setSelectedFragment(ID_SIGNATURE);
			pilSmartphoneModuleAdapter.setSelectedPosition(ID_SIGNATURE);
		}else{
			ma.changeData(listModule);
			FragmentTransaction ft = getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentSignature, mFragmentSignature.getTagForManager());
			ft.commit();
			mCurrentFragmentSet = ID_SIGNATURE;
			ma.setSelectedPosition(ID_SIGNATURE);
		}

	}

	/**
	 * Marks the screen as leaving after an anomaly is declared during unloading.
	 */
	@Override
	public void onDeclaredAnoSelectedDeliveryProgressFragment() {
		// return to SelectOt
		mNeedToExit = true;
	}

	//	---------------------------------------------------------------------------------
	// Signature
	//	---------------------------------------------------------------------------------

	@Override
	public void onGoToNextScreenSelectedSignature() {
		// update listview
		for (fr.garrivex.pilotings.object.Module m : listModule) {
			if (m.getID() == ID_REVIEW) {
				m.setIsEnable(true);
				break;
			}
		}
		// Review's id is 6 but its row is position 5, so the two values differ here. This path
		// relies on mFragmentReview having been built, which needs a satisfaction complement.
		if (Global.getIsPilotingSmartphone()){
			pilSmartphoneModuleAdapter.setSelectedFragment(ID_REVIEW);
			pilSmartphoneModuleAdapter.setSelectedPosition(5);
		}else{
			ma.changeData(listModule);
			getChildFragmentManager().beginTransaction().setCustomAnimations(android.R.anim.slide_in_left, R.anim.slide_out_left).replace(R.id.frameLayoutLading, mFragmentReview, mFragmentDelivery.getTagForManager()).commit();
			mCurrentFragmentSet = ID_REVIEW;
			ma.setSelectedPosition(5);
		}

		// The status is refreshed because the signature step has changed the OT's state, and the
		// list scrolls to its last row, the review module when it exists.
		showStatus();

		// select last
		mListViewModule.setSelection(listModule.size()-1);

	}

	/**
	 * Closes the OT by offering to email the delivery report. The dialog cannot be cancelled, so
	 * one of its two buttons always runs. Background colours depend on whether the app runs on a
	 * piloting smartphone or a piloting device.
	 */
	@Override
	public void onEndOt() {
		View layout = LayoutInflater.from(getActivity()).inflate(R.layout.dialog_bl_print, null);
		LinearLayout layoutDialog = (LinearLayout)layout.findViewById(R.id.layout_dialog);

		if(Global.getIsPilotingSmartphone()){
			layoutDialog.setBackgroundResource(R.color.black);
		}else if(Global.isPilotingDevice()){
			layoutDialog.setBackgroundResource(R.color.grey_piloting_dark);
		}

		TextInputLayout textInputLayout = (TextInputLayout)layout.findViewById(R.id.textInputLayoutEmailClient);
		EditText editText = (EditText)layout.findViewById(R.id.editTexEmailClient);
		// Pre-fills the address from the OT's delivery contact; the contact must not be null.
		editText.setText(mOtSelected.getContactL().getMail());
		if(Global.getIsPilotingSmartphone()){
			editText.setTextColor(Color.WHITE);
			editText.setBackgroundResource(R.color.black);
		}
		else if(Global.isPilotingDevice()){
			editText.setBackgroundResource(R.color.grey_piloting_dark);
		}

		TextView title = new TextView(getActivity());
		title.setText(TextManager.getInstance().convert("Envoyer le rapport de livraison à l'email ci-dessous ?"));
		title.setTextAppearance(getActivity(), getIDStyleTextView());
		title.setPadding(20, 20, 20, 20);
		if(Global.getIsPilotingSmartphone()){
			title.setGravity(Gravity.CENTER);
			title.setBackgroundResource(R.color.black);
		}
		else if(Global.isPilotingDevice()){
			title.setBackgroundResource(R.color.grey_piloting_dark);
		}

		AlertDialog b = new AlertDialog.Builder(getActivity())
				.setCustomTitle(title)
				.setView(layout)
				.setPositiveButton(TextManager.getInstance().convert("OUI"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						AlertDialog ad = (AlertDialog) dialog;
						EditText editText = (EditText)ad.findViewById(R.id.editTexEmailClient);
						String mail = editText.getText().toString();

						// An empty address only shows a toast and does not call validateDelivery,
						// so the OT stays open.
						if(mail.isEmpty()){
							LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un email valide "), Toast.LENGTH_SHORT);
						}else {

							try {


								// The two complements are set before validateDelivery so that the
								// complement record it builds includes them. If this throws, the
								// error is logged and the delivery is not validated.
								mOtSelected.setValeurComplement("Piloting_BLPrinted", "1");
								mOtSelected.setValeurComplement("Piloting_BLEmail", mail);


								validateDelivery();

							} catch (Exception e) {
								LOG.error("Error when creating Piloting_BLPrinted in InterfaceCreator : " + e.getMessage());
							}
							dialog.dismiss();
						}
					}
				})


				.setNeutralButton(TextManager.getInstance().convert("NON"), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Refusing the email still validates the delivery, only without the report
						// complements.
						validateDelivery();
						dialog.dismiss();
					}
				})

				.setCancelable(false)
				.show();

		// Buttons can only be fetched after show() has created them; each is widened to 180 px
		// with a 10 px gap between the two.
		Button btnPositif = b.getButton(AlertDialog.BUTTON_POSITIVE);
		btnPositif.setTextSize(20);
		LinearLayout.LayoutParams layoutParamsPos = (LinearLayout.LayoutParams)btnPositif.getLayoutParams();
		layoutParamsPos.width = 180;
		layoutParamsPos.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParamsPos.setMargins(0,0,10,0);

		Button btnNeutre = b.getButton(AlertDialog.BUTTON_NEUTRAL);
		btnNeutre.setTextSize(20);
		LinearLayout.LayoutParams layoutParamsNeutral = (LinearLayout.LayoutParams)btnNeutre.getLayoutParams();
		layoutParamsNeutral.width = 180;
		layoutParamsNeutral.height = LinearLayout.LayoutParams.WRAP_CONTENT;
		layoutParamsNeutral.setMargins(10, 0, 0, 0);

	}

	/**
	 * Theme id 1 selects the PilotingS style and 2 the PilotingM style; any other id keeps the
	 * AppTheme default.
	 */
	private static int getIDStyleTextView() {
		int res = R.style.AppTheme_textAppearanceMedium;
		int id = DeviceConfigHelper.getInstance().getConfigThemeID();

		switch(id)
		{ 
		case 1:
			res = R.style.PilotingS_textAppearanceMedium;
			break;
		case 2:
			res = R.style.PilotingM_textAppearanceMedium;
			break;
		}
		return res;
	}

	/**
	 * Marks the OT finished, builds its complement record and then leaves the screen. A failure in
	 * either step only shows a popup, and the exit below still happens.
	 */
	private void validateDelivery(){
		Global.tmpValues.remove("otselected");
		// The fictive order is the real order plus Global.sValueToAdd4OTOrder; for example, order
		// 5 plus an offset of 1000 gives 1005.
		mOtSelected.setOrdreFictif(mOtSelected.getOrdre()+Global.sValueToAdd4OTOrder);

		// Uses the PAV application complement configuration when one exists; otherwise only the
		// PILOTING code is set, with no configuration id.
		ConfigurationComplement confComplement = ComplementManager.getInstance().getConfigComplementByCodeAppConfig(ComplementManager.CONFIG_COMP_CODE_APP_PAV);
		if (confComplement != null) {
			mOtSelected.setComplementAppConfId(confComplement.getId());
			mOtSelected.setComplementAppConfCode(confComplement.getCodeConfigApplication());
		} else {
			mOtSelected.setComplementAppConfCode(ComplementManager.CONFIG_COMP_CODE_APP_PILOTING);
		}

		// The anomaly values left in tmpValues by the delivery step are attached before the status
		// change and removed right after it, so they do not carry over to the next OT.
		mOtSelected.addEvent("DeliveryAno", Global.tmpValues.get("DeliveryAno"));
		mOtSelected.addEvent("DeliveryAnoLib", Global.tmpValues.get("DeliveryAnoLib"));

		boolean res = true;
		MissionManager missionManager = MissionController.getManager();
		// State 2 is the one showStatus labels Fini.
		res = missionManager.changeOTStatus(mOtSelected, 2);	


		Global.tmpValues.remove("DeliveryAno");
		Global.tmpValues.remove("DeliveryAnoLib");
		// The complement record is stamped with the current time as yyyy-MM-dd HH:mm:ss; any
		// exception here counts as a failure, like a refused status change.
		try {
			InterfaceCreator.getInstance().createComplementOT(missionManager.getCurrentMission(),mOtSelected, LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),KelinaManager.getInstance());
		} catch (Exception e) {
			res = false;
		}
		if (!res) {
			LOG.error("SignatureFragment mButtonValid Click CMD_UpdateEtatOT OTID="
					+ mOtSelected.getId()+";missId="+mOtSelected.getIdMission());
			DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					dialog.cancel();
				}
			};
			PilotingUtils.showPopUp(
					getActivity(),
					TextManager
					.getInstance()
					.convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
					TextManager.getInstance().convert("OK"), click, false);
		}
		// Same exit pattern as the cancel path: with mNeedToExit set, the activity's Back leaves
		// directly without the cancel dialog.
		mNeedToExit = true;
		getActivity().onBackPressed();
	}

	//--------------------------------------------------------------------------------------------------------
	//		Animations
	//--------------------------------------------------------------------------------------------------------
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		// Only entering animations with a resource id get a listener, which holds
		// Global.animationInProgress true from start to end. Other cases use the base animation,
		// and if even that throws, null means no animation.
		try {
			Animation anim = null;
			if (enter && nextAnim != 0) {
				anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				anim.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						Global.animationInProgress = true;
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
						LOG.debug("Animation repeating.");
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress = false;
					}

				});
				return anim;
			}
			return super.onCreateAnimation(transit,enter,nextAnim);
		} catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit,enter,nextAnim);
			} catch (Exception e2) {
				return null;
			}
		}
	}

	//--------------------------------------------------------------------------------------------------------
	//		Thread for Delivery Time Update
	//--------------------------------------------------------------------------------------------------------
	private class UpdateDeliveryTimeFromValue extends AsyncTask<Void, String, Void>{

		/**
		 * Counts up from the DL date; with no DL date when the task starts, it returns at once and
		 * the label keeps 00:00:00.
		 */
		@Override
		protected Void doInBackground(Void... params) {
			try{
				if ((mOtSelected != null) && (mOtSelected.getDateDL()!=null)){
					// Ticks about once a second until mNeedToExit is set; an interrupted sleep
					// from cancel(true) is only logged, so the loop relies on the flag to stop.
					while(!mNeedToExit){
						Date now = new Date();
						Date diff = null;
						if ((mOtSelected != null) && (mOtSelected.getDateDL()!=null)){
							// Elapsed milliseconds since the DL date; for example, 3725000 ms is
							// passed to the formatter, which renders the hours, minutes and
							// seconds.
							diff = new Date(now.getTime() - mOtSelected.getDateDL().getTime());	
							this.publishProgress(LibUtils.getStringDateFormattingHH_mm_ssWithAsManyHourAsNeeded(diff.getTime()));
						}
						try {
							Thread.sleep(1000);
						}catch (Exception e) {
							LOG.error("Error UpdateDeliveryTime AsyncTask : " + e.getMessage() + " || " + e.getStackTrace());
						}
					}
				}
			}catch (Exception e) {
				LOG.error("Error UpdateDeliveryTime AsyncTask (0): " + e.getMessage() + " || " + e.getStackTrace());
			}
			return null;
		}

		/**
		 * Writes the formatted time to the duration label through the activity's UI thread; the
		 * null check covers a label that has not been created yet.
		 */
		@Override
		protected void onProgressUpdate(String... values) {
			try {
				final String finalUpdate = values[0];
				mAct.runOnUiThread(new Runnable() {
					public void run() {
						try{
							if (mTextViewInfoFromTimeValue != null) {
								mTextViewInfoFromTimeValue.setText(finalUpdate);
							}
						}catch (Exception e){
							LOG.error("Error UpdateDeliveryTime onProgressUpdate runOnUiThread : " + e.getMessage() + " || " + e.getStackTrace());
						}
					}
				});
			}catch (Exception e) {
				LOG.error("Error UpdateDeliveryTime AsyncTask onProgressUpdate : " + e.getMessage() + " || " + e.getStackTrace());
			}
		}

		@Override
		protected void onPostExecute(Void result) {
		}

	}


	//--------------------------------------------------------------------------------------------------------
	//		Callbacks
	//--------------------------------------------------------------------------------------------------------
	@Override
	public void onArriverSurSite() {
		// Refreshes the status label after the on-site step has changed the OT's state.
		showStatus();
	}


	/**
	 * Refreshes the status label once unloading ends.
	 */
	@Override
	public void onFinChargement() {
		showStatus();
	}

	/**
	 * While the pad is touched, the list is asked not to intercept the touch, so drawing a
	 * signature does not scroll the step list.
	 */
	@Override
	public void onSignaturePadTouched (boolean touched){
		mListViewModule.requestDisallowInterceptTouchEvent(touched);
	}


	/**
	 * Same touch handling as the signature pad, for panning the map inside the list.
	 */
	@Override
	public void onCartoTouched (boolean touched){
		mListViewModule.requestDisallowInterceptTouchEvent(touched);
	}

	/**
	 * Map touch events arrive on the main thread through EventBus and are handled like
	 * onCartoTouched.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Carto2DManager.CartoTouchedEvent event) {
		onCartoTouched(event.isTouched());
	}

	@Override
	public void onAnimationChangeState() {
	}
}
