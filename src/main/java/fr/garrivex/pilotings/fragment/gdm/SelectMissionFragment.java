/*
 * Lets the user pick a mission (tournée) from a list, view it, and then start or resume it before
 * handing over to the next work screen. A child list fragment reports selections back through the
 * list callback. onMissionSelected then loads the mission, sets the start button's label and
 * state, and passes the mission to the detail fragment, or back to the list when the smartphone
 * flag is set. The start button drives goToNextScreenFromStart, which moves the mission's status
 * to 1, records that state through InterfaceCreator, removes the child fragments and asks
 * MainActivity for the next screen. Which child sits in which frame is tracked by
 * mCurrentFragmentSet and saved across recreation with the selected mission's device id, while
 * missions created on the device are built on a background task and then selected like any other.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.object.Ecran;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.TourneeFreeFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SelectMissionFragment extends FragmentAdapter
		implements LstMissionFragment.LstMissionCallback,ShowMissionFragment.ShowMissionFragmentCallback{

	private Logger LOG = LoggerFactory.getLogger(SelectMissionFragment.class);


	/**
	 * Bundle keys for the saved child-frame state and the selected mission's IDOnDevice, read back
	 * in onActivityCreated.
	 */
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";
	private static final String SELECTED_MISSION = "selectedMission";
	private FrameLayout mFrameLayoutLstMission=null;
	private FrameLayout mFrameLayoutMission=null;
	/**
	 * 0 when the list frame shows the mission list. 1 when onMissionSelected has swapped the
	 * detail fragment into that same frame because the layout has no separate detail frame.
	 * onBackPressed swaps back and resets it to 0.
	 */
	private int mCurrentFragmentSet=0;
	private LstMissionFragment mLstMissionFragment=null;
	private ShowMissionFragment mShowMissionFragment = null;
	/**
	 * True when the inflated layout contains the separate detail frame; set once in onCreateView
	 * and read by onBackPressed.
	 */
	private boolean isLandscape=false;
	private LinearLayout m_LinearLayoutWait=null;
	private TextView m_TextViewWait=null;
	private StepsIndicatorFragment mStepsIndicatorFragment = null;
	private boolean isPopUpMenuOpen=false;
	/**
	 * Mission that the start actions apply to, set by onMissionSelected or restored from the saved
	 * IDOnDevice. goToNextScreenFromStart and hideStartButtonIfDeltaPompage dereference it without
	 * a null check.
	 */
	private Mission mMissionSelected;
	/**
	 * Latest background creation task; a new one is made for each non-empty name entered.
	 */
	private CreateNewMissionTask mAsyncTaskCreateNewMission;

	private Button mButtonEndDay;
	private Button mButtonStart;
	private View mFrameLayoutNewTournee;
	private ImageView mImageViewBtCreatedTournee;
	private RecyclerView mRecyclerViewMatieres;
	private Button mButtonCancelCreationTournee;
	private Button mButtonValidCreationTournee;
	private EditText mEditTextMissionName;

	/**
	 * Passes the map-touch flag through to the list so its scrolling can be switched off while the
	 * map is touched; it does nothing before the list exists.
	 */
	@Override
	public void onCartoTouched(final boolean on) {
		if(mLstMissionFragment!=null){
			mLstMissionFragment.disableTouchScrollListView(on);
		}
	}

	/**
	 * Only looks up views here; all wiring happens in onActivityCreated, which runs after this.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.fragment_select_mission_gdm, container, false);
		mFrameLayoutLstMission = (FrameLayout) view.findViewById(R.id.frameLayoutListMission);
		mFrameLayoutMission = (FrameLayout) view.findViewById(R.id.frameLayoutMission);

		// The detail frame exists only in the two-pane layout, so its presence alone decides
		// isLandscape.
		if (mFrameLayoutMission == null) {
			isLandscape=false;
		}else{
			isLandscape=true;
		}
		mButtonEndDay = (Button) view.findViewById(R.id.buttonEndDay);
		mButtonStart = (Button) view.findViewById(R.id.buttonStart);
		m_LinearLayoutWait = (LinearLayout) view.findViewById(R.id.linearWaitLoadNewMiss);
		m_TextViewWait = (TextView) view.findViewById(R.id.textViewWait);

		mFrameLayoutNewTournee = view.findViewById(R.id.frameLayoutNouvTournee);
		mImageViewBtCreatedTournee = (ImageView) view.findViewById(R.id.imageViewBtCreatedTournee);
		mRecyclerViewMatieres = (RecyclerView) view.findViewById(R.id.recyclerMatieresBav);
		mButtonCancelCreationTournee = (Button) view.findViewById(R.id.buttonCancelCreationTournee);
		mButtonValidCreationTournee = (Button) view.findViewById(R.id.buttonValidCreationTournee);
		mEditTextMissionName = (EditText) view.findViewById(R.id.editTextMissionName);

		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		final MainActivity mAct=(MainActivity) getActivity();
		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Tournées"), true);
		// Starts from the list-in-list-frame state; a saved value below may override it.
		mCurrentFragmentSet=0;
		if(savedInstanceState!=null){
			// Child fragments are recovered from the bundle by class name, the detail one only
			// when the smartphone flag is off, since that mode never creates it.
			mLstMissionFragment=(LstMissionFragment) getChildFragmentManager().getFragment(savedInstanceState, LstMissionFragment.class.getName());
			if(!Global.getIsPilotingSmartphone()){
				mShowMissionFragment = (ShowMissionFragment) getChildFragmentManager().getFragment(savedInstanceState, ShowMissionFragment.class.getName());
			}
			mCurrentFragmentSet=savedInstanceState.getInt(CURRENT_FRAGMENT_SET,0);
			// -1 marks that no selection was saved; the check below also skips an id of 0.
			int selectedMissionId=savedInstanceState.getInt(SELECTED_MISSION,-1);
			if(selectedMissionId>0){
				this.mMissionSelected = MissionController.getManager().getMissionOfIdLocal(selectedMissionId);
				// Re-selection on restore runs only when both children were recovered, because
				// onMissionSelected uses both.
				if (mLstMissionFragment != null && mShowMissionFragment!=null)
				{
					onMissionSelected(selectedMissionId);
				}
			}
		}
		// If the detail was showing in the list frame, a fresh list replaces the restored one and
		// the state drops back to 0, so after recreation the list is shown first. Auto-selection
		// is turned off on that list in the single-pane layout.
		if(mLstMissionFragment==null||mCurrentFragmentSet==1){
			LstMissionFragment fragList=new LstMissionFragment();
			if (this.mFrameLayoutMission==null)
			{
				fragList.setNeedToAutoSelectTournee(false);
			}
			mLstMissionFragment=fragList;
			mCurrentFragmentSet=0;
		}
		// Registers this fragment with the list; each exit path below calls removeOneParent to
		// undo it.
		mLstMissionFragment.addOneParent(this);

		if (mShowMissionFragment==null && !Global.getIsPilotingSmartphone())
		{
			this.mShowMissionFragment=new ShowMissionFragment();
		}



		// The list always goes into the list frame, replacing whatever the manager re-attached
		// there after a restore.
		getChildFragmentManager().beginTransaction()
				.replace(R.id.frameLayoutListMission, mLstMissionFragment, mLstMissionFragment.getTagForManager())
				.commit();


		if (mFrameLayoutMission != null && !Global.getIsPilotingSmartphone())
		{
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameLayoutMission, mShowMissionFragment, mShowMissionFragment.getTagForManager())
					.commit();
			// In the two-pane layout the first mission returned by the "Etat" filter is selected
			// at once and start is enabled. With none, start stays disabled and, if a restored
			// selection exists, its text is greyed when its type has a pumping screen.
			if (!MissionController.getManager().getFilterMissionByEtat("Etat").isEmpty())
			{
				onMissionSelected(MissionController.getManager().getFilterMissionByEtat("Etat").get(0).getIDOnDevice());
				mButtonStart.setEnabled(true);
			}
			else
			{
				mButtonStart.setEnabled(false);
				if (mMissionSelected != null) hideStartButtonIfDeltaPompage();
			}
		}

		mButtonEndDay.setText(TextManager.getInstance().convert("Fin de journée"));
		mButtonEndDay.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The end-of-day button behaves like the system back key by going through the
				// activity.
				mAct.onBackPressed();
			}
		});

		mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
		mButtonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {

				goToNextScreenFromStart();
			}
		});

		// In the single-pane layout the start button stays invisible until onMissionSelected shows
		// it.
		if (mFrameLayoutMission==null)
		{
			mButtonStart.setVisibility(View.INVISIBLE);
		}

		// The creation-menu toggle is hidden, though showMenuCreationMission and createNewTournee
		// still click it programmatically.
		if (mImageViewBtCreatedTournee!=null) mImageViewBtCreatedTournee.setVisibility(View.GONE);

	}

	@Override
	public void onStart() {
		super.onStart();
		// Registering here and unregistering in onStop limits the BAV loading events handled by
		// onEvent to the time the fragment is started.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}


	/**
	 * Acts on mMissionSelected, which must be non-null. If another mission is in progress, only a
	 * popup is shown. Otherwise it takes one of four routes based on the mission's OTs: none; a
	 * first OT named "chgt_generated" in state 0 or 3; such an OT in state 1; or other OTs. Each
	 * route that proceeds removes the child fragments and opens the next screen. A failure to
	 * record the new state only shows a popup and does not stop the navigation.
	 */
	private void goToNextScreenFromStart() {
		boolean missionEnCours = false;

		try {
			// Only a mission with status 0 is blocked by another mission that has status 1 and
			// ASupprimer "0" or unset. If the check throws, it is logged and the start goes ahead.
			if (mMissionSelected.getIDStatus() == 0) {
				for (Mission mission : MissionController.getManager().getAllMission()) {
					if (mission.getIDStatus() == 1 && (mission.getASupprimer() == null || mission.getASupprimer().equals("0")))
					{
						missionEnCours = true;
					}
				}
			}
		} catch (Exception e) {
			LOG.error("Erreur lors du check d'une mission déjà en cours : " + e.getMessage());
		}

		if (missionEnCours)
		{
			// Only the popup is shown in this case; the wait panel stays hidden and the selection
			// is kept.
			PilotingUtils.showPopUp(getActivity(),
					TextManager.getInstance().convert("Une tournée est déjà en cours. Merci de la terminer avant d'en commencer une nouvelle."),
					false);
		}
		else //Si pas de tournee en cours.
		{
				if (m_TextViewWait != null)m_TextViewWait.setText(TextManager.getInstance().convert("Chargement de la tournée en cours. Veuillez patienter ..."));
				if (m_LinearLayoutWait != null)m_LinearLayoutWait.setVisibility(View.VISIBLE);

				if (mMissionSelected.getListOT().isEmpty()) /** Si Pas d'OT associes a la mission. **/
				{
					// A status other than 1 or 4, for example 0, is a fresh start. The status
					// becomes 1, the start time is stamped as HH:mm:ss, and TempsCollecte,
					// TempsConduite and TempsPause are set to 0 before the mission is stored as
					// current and persisted. Status 4 only flips to 1 and records the state, while
					// status 1 is just made current again.
					if (mMissionSelected.getIDStatus() != 1 && mMissionSelected.getIDStatus() != 4) /** Si le status de la mission est != de démarrage. **/
					{
						Date dateNavigationStart = new Date();
						mMissionSelected.setIDStatus(1);

						mMissionSelected.setHeureDebut(LibUtils.getStringDate(dateNavigationStart,"HH:mm:ss"));
						mMissionSelected.setTempsCollecte(0L);
						mMissionSelected.setTempsConduite(0L);
						mMissionSelected.setTempsPause(0L);

						MissionController.getManager().setCurrentMission(mMissionSelected);
						MissionController.getManager().updateCurrentMission();
						// createEtatMission records the status change with a yyyy-MM-dd HH:mm:ss
						// timestamp. If it throws, the error popup is shown, but the steps after
						// this block still run.
						try {
							InterfaceCreator.getInstance().createEtatMission(mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
						} catch (Exception e) {
							LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "+e.getMessage());
							PilotingUtils.showPopUp(getActivity(),
									TextManager.getInstance().convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
									TextManager.getInstance().convert("OK"),
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int id) {
											dialog.cancel();
										}
									},
									false);
						}
					}
					else  /** Si le status de la mission = de démarrage. **/
					{
						if (mMissionSelected.getIDStatus()==4)
						{
							mMissionSelected.setIDStatus(1);
							try {
								InterfaceCreator.getInstance().createEtatMission(mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
							} catch (Exception e) {
								LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "+e.getMessage());
								PilotingUtils.showPopUp(getActivity(),
										TextManager.getInstance().convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
										TextManager.getInstance().convert("OK"),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										},
										false);
							}
						}
						MissionController.getManager().setCurrentMission(mMissionSelected);
						MissionController.getManager().updateCurrentMission();
					}

					// The children first handle back, then the list is unregistered from this
					// parent and both are removed. The detail is removed only when the smartphone
					// flag is off, since only then does it exist.
					if (mShowMissionFragment!=null) mShowMissionFragment.onBackPressed();

					if (mLstMissionFragment!=null) mLstMissionFragment.onBackPressed();

					mLstMissionFragment.removeOneParent(SelectMissionFragment.this);

					(getChildFragmentManager()).beginTransaction()
							.remove(mLstMissionFragment)
							.commit();

					if (!Global.getIsPilotingSmartphone())
					{
						(getChildFragmentManager()).beginTransaction()
								.remove(mShowMissionFragment)
								.commit();
					}


					MissionController.getManager().setCurrentMission(mMissionSelected);

					// With a pumping screen, TourneeFreeFragment is opened instead of SelectOtFragment.
					Ecran ecran = ComplementManager.getInstance().hasComplementMissionDebutMission(mMissionSelected.getIdTypeMission(),
							DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage());
					if (ecran != null)
					{
						//Lancement de la manip du pompage de la tournée.
						ComplementManager.getInstance().getPdfComplement(mMissionSelected.getUrlPdfComplement());
						// The screen code is put in the shared Global field before the new
						// fragment is created.
						Global.codeEcranCurrent = ecran.getCode();
						((MainActivity) getActivity()).createNewFragment(TourneeFreeFragment.class);
					}
					else
					{
						((MainActivity) getActivity()).createNewFragment(SelectOtFragment.class);
					}
				}
				else //Sinon, si des OT sont associes a la mission
				{

					// For a mission with OTs, start is disabled at once. Only the "Non" answer of
					// the confirmation dialog below re-enables it, because every other route
					// leaves this screen.
					mButtonStart.setEnabled(false);
					hideStartButtonIfDeltaPompage();

					/** CHANGEMENT DE CONFIG MISSION EN COURS. ***/
					if (mMissionSelected.getListOT().get(0).getNom().equals("chgt_generated") && (mMissionSelected.getListOT().get(0).getState() == 0 || mMissionSelected.getListOT().get(0).getState() == 3)) /** Si la mission etant un changement de config etait crée mais non commencée. **/
					{
						String message = "Etes-vous sûr de vouloir commencer cette tournée ?";
						// For example, a first OT in state 3 gets the resume wording and one in
						// state 0 keeps the start wording.
						if (mMissionSelected.getListOT().get(0).getState() == 3) message = "Etes-vous sûr de vouloir reprendre cette tournée ?";

						PilotingUtils.showPopUp(getActivity(),
								TextManager.getInstance().convert(message),
								TextManager.getInstance().convert("Oui"),
								new DialogInterface.OnClickListener() {
									// On "Oui", DateDC is stamped on the mission and its first OT,
									// the OT state and mission status become 1, and the mission is
									// saved through updateMission. The mission state is recorded,
									// then the OT state, and LadingTourneeFragment opens. Each
									// failed recording shows a popup without stopping the rest.
									public void onClick(DialogInterface dialog, int id) {
										mMissionSelected.setDateDC(new Date());
										mMissionSelected.getListOT().get(0).setDateDC(new Date());
										mMissionSelected.getListOT().get(0).setState(1);
										mMissionSelected.setIDStatus(1);
										MissionController.getManager().updateMission(mMissionSelected);
										MissionController.getManager().setCurrentMission(mMissionSelected);

										try {
											InterfaceCreator.getInstance().createEtatMission(mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
										} catch (Exception e) {
											LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: " + e.getMessage() + ";Idmiss=" + mMissionSelected.getIDMission());
											PilotingUtils.showPopUp(getActivity(),
													TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
													TextManager.getInstance().convert("OK"),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															dialog.cancel();
														}
													},
													false);
										}

										try {
											InterfaceCreator.getInstance().createEtatOT(mMissionSelected.getListOT().get(0),mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
										} catch (Exception e) {
											LOG.error("SelectTourneeFragment startTrounee updateEtatOT_CMD_STATE_IN_PROGRESS err: " + e.getMessage() + ";IDOT=" + mMissionSelected.getListOT().get(0).getId() + ";IDmiss=" + mMissionSelected.getIDMission());
											PilotingUtils.showPopUp(getActivity(),
													TextManager.getInstance().convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
													TextManager.getInstance().convert("OK"),
													new DialogInterface.OnClickListener() {
														public void onClick(DialogInterface dialog, int id) {
															dialog.cancel();
														}
													},
													false);
										}

										// When the detail fragment is missing, a new instance is
										// made so the remove below never receives null when the
										// smartphone flag is off.
										if (mShowMissionFragment != null) {
											mShowMissionFragment.onBackPressed();
										} else {
											mShowMissionFragment = new ShowMissionFragment();
										}

										if (mLstMissionFragment != null)mLstMissionFragment.onBackPressed();

										mLstMissionFragment.removeOneParent(SelectMissionFragment.this);
										(getChildFragmentManager()).beginTransaction()
												.remove(mLstMissionFragment)
												.commit();
										if (!Global.getIsPilotingSmartphone())
										{
											(getChildFragmentManager()).beginTransaction()
													.remove(mShowMissionFragment)
													.commit();
										}
										((MainActivity) getActivity()).createNewFragment(LadingTourneeFragment.class);
									}
								},
								TextManager.getInstance().convert("Non"),
								new DialogInterface.OnClickListener() {
									// "Non" restores the start button and clears and hides the
									// wait panel, leaving the mission unchanged.
									public void onClick(DialogInterface dialog, int id) {
										mButtonStart.setEnabled(true);
										if (m_TextViewWait != null)m_TextViewWait.setText("");
										if (m_LinearLayoutWait != null)m_LinearLayoutWait.setVisibility(View.GONE);
										dialog.dismiss();
									}
								},
								false);
					}  /** Si la mission etait en cours. **/
					else if (mMissionSelected.getListOT().get(0).getNom().equals("chgt_generated") && mMissionSelected.getListOT().get(0).getState() == 1) /** Si la mission etait en cours. **/
					{
						// A configuration-change mission already running (first OT in state 1) is
						// made current and opened in LadingTourneeFragment with no status change
						// and no confirmation.
						MissionController.getManager().setCurrentMission(mMissionSelected);
						if (mShowMissionFragment != null)mShowMissionFragment.onBackPressed();
						if (mLstMissionFragment != null)mLstMissionFragment.onBackPressed();
						mLstMissionFragment.removeOneParent(SelectMissionFragment.this);
						(getChildFragmentManager()).beginTransaction()
								.remove(mLstMissionFragment)
								.commit();
						if (!Global.getIsPilotingSmartphone())
						{
							(getChildFragmentManager()).beginTransaction()
									.remove(mShowMissionFragment)
									.commit();
						}
						((MainActivity) getActivity()).createNewFragment(LadingTourneeFragment.class);
					}
					else
					{
						// Same status rules as the route without OTs, except that a fresh start
						// also sets DateDC to the start time and leaves the time counters as they
						// are.
						if (mMissionSelected.getIDStatus() != 1 && mMissionSelected.getIDStatus() != 4) //si la tournée n'a pas encore commencé, ou n'a pas été repsiee.
						{
							Date dateNavigationStart = new Date();
							mMissionSelected.setDateDC(dateNavigationStart);
							mMissionSelected.setHeureDebut(LibUtils.getStringDate(dateNavigationStart,"HH:mm:ss"));
							mMissionSelected.setIDStatus(1);
							MissionController.getManager().setCurrentMission(mMissionSelected);
							MissionController.getManager().updateCurrentMission();
							try {
								InterfaceCreator.getInstance().createEtatMission(mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
							} catch (Exception e) {
								LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "+e.getMessage());
								PilotingUtils.showPopUp(getActivity(),
										TextManager.getInstance().convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
										TextManager.getInstance().convert("OK"),
										new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												dialog.cancel();
											}
										},
										false);
							}
						}
						else
						{
							if (mMissionSelected.getIDStatus()==4) //Si la tourné a été reprise.
							{
								mMissionSelected.setIDStatus(1);
								try {
									InterfaceCreator.getInstance().createEtatMission(mMissionSelected,LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"), KelinaManager.getInstance());
								} catch (Exception e) {
									LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "+e.getMessage());
									PilotingUtils.showPopUp(getActivity(),
											TextManager.getInstance().convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
											TextManager.getInstance().convert("OK"),
											new DialogInterface.OnClickListener() {
												public void onClick(DialogInterface dialog, int id) {
													dialog.cancel();
												}
											},
											false);
								}
							}

							MissionController.getManager().setCurrentMission(mMissionSelected);
							MissionController.getManager().updateCurrentMission();
						}


						/*** Recuperation de l'ecran de pompage si il existe pour lancer la manip. ***/
						Ecran ecran = ComplementManager.getInstance().hasComplementMissionDebutMission(mMissionSelected.getIdTypeMission(), DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage());
						// With a pumping screen for this type, TourneeFreeFragment opens with its
						// code in Global.codeEcranCurrent, and here the PDF complement is not
						// fetched first. Otherwise SelectOtFragment opens.
						if (ecran != null)
						{
							Global.codeEcranCurrent=ecran.getCode();
							if (mShowMissionFragment != null)mShowMissionFragment.onBackPressed();
							if (mLstMissionFragment != null)mLstMissionFragment.onBackPressed();
							mLstMissionFragment.removeOneParent(SelectMissionFragment.this);
							(getChildFragmentManager()).beginTransaction()
									.remove(mLstMissionFragment)
									.commit();
							if (!Global.getIsPilotingSmartphone())
							{
								(getChildFragmentManager()).beginTransaction()
										.remove(mShowMissionFragment)
										.commit();
							}
							((MainActivity) getActivity()).createNewFragment(TourneeFreeFragment.class);
						}
						else
						{
							if (mShowMissionFragment != null)mShowMissionFragment.onBackPressed();

							if (mLstMissionFragment != null)mLstMissionFragment.onBackPressed();

							mLstMissionFragment.removeOneParent(SelectMissionFragment.this);
							(getChildFragmentManager()).beginTransaction()
									.remove(mLstMissionFragment)
									.commit();

							if (!Global.getIsPilotingSmartphone())
							{
								(getChildFragmentManager()).beginTransaction()
										.remove(mShowMissionFragment)
										.commit();
							}
							((MainActivity) getActivity()).createNewFragment(SelectOtFragment.class);
						}
					}
				}
		}
	}


	private void goToScreenSelectionEquipage(Bundle otBundle)
	{
			// Clears the equipage selection held by EquipageManager before SelectEquipageFragment
			// opens with the given bundle.
			EquipageManager.getInstance().clearEquipageSelected();
			((MainActivity) getActivity()).createNewFragment(SelectEquipageFragment.class,otBundle);

	}

	private void goToScreenCarto()
	{
		((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
	}

	@Override
	public Class<?> whoIsPrevious() {
		// The host uses this as the back-navigation target.
		return ModuleFragment.class;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Saves the child-frame state and, when a mission is selected, its IDOnDevice. Errors are
		// logged so saving never throws.
		try{
			outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);

			if (mMissionSelected != null)
				outState.putInt(SELECTED_MISSION, mMissionSelected.getIDOnDevice());
		}catch (Exception e) {
			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public boolean onBackPressed() {

		// A detached fragment returns false at once. True is returned only when back is consumed
		// inside this screen, that is in single-pane with the detail in the list frame. Otherwise
		// the list is unregistered (in two-pane both children are also removed) and false lets the
		// host continue.
		if (!SelectMissionFragment.this.isAdded()) {
			return false;
		}

		if (isLandscape) {
			if (mShowMissionFragment != null) mShowMissionFragment.onBackPressed();

			mLstMissionFragment.removeOneParent(this);

			// Removal is skipped when no activity is attached, but the list is unregistered either
			// way.
			if (getActivity() != null)
				(getChildFragmentManager()).beginTransaction()
						.remove(mShowMissionFragment)
						.remove(mLstMissionFragment)
						.commit();
			return false;
		} else if (mCurrentFragmentSet == 1) {
			if (mShowMissionFragment != null) mShowMissionFragment.onBackPressed();

			if (getActivity() != null) {
				(getChildFragmentManager()).beginTransaction()
						.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right)
						.replace(R.id.frameLayoutListMission, mLstMissionFragment, mLstMissionFragment.getTagForManager())
						.commit();
				mCurrentFragmentSet = 0;
				// Back on the list, the start button hides again until the next selection.
				mButtonStart.setVisibility(View.INVISIBLE);
			}
			return true;
		}
		mLstMissionFragment.removeOneParent(this);
		return false;
	}

	@Override
	public void onMissionSelected(int idMission) {

		// Called by the list callback and internally. It resets the start text to white, ensures
		// the children exist, and in a single-pane layout without the smartphone flag slides the
		// detail into the list frame. It then looks the mission up by device id and sets the
		// button from its status; if no mission is found, the button is left as set above.
		initButtonStartTextColor();
		initShowAndMissionFragments();

		if (mFrameLayoutMission == null && !Global.getIsPilotingSmartphone())
		{
			mButtonStart.setVisibility(View.VISIBLE);
			if (!mButtonStart.isEnabled()) mButtonStart.setEnabled(true);
			// getId returns the container id of an added fragment, so the detail is reused only
			// when it already sits in the list frame. One placed in the detail frame, or never
			// added (id 0), is replaced by a new instance.
			if (mShowMissionFragment.getId() != R.id.frameLayoutListMission && !Global.getIsPilotingSmartphone()) mShowMissionFragment = new ShowMissionFragment();
			getChildFragmentManager().beginTransaction()
					.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left)
					.replace(R.id.frameLayoutListMission, mShowMissionFragment, mShowMissionFragment.getTagForManager())
					.commit();
			mCurrentFragmentSet = 1;
		}

		mMissionSelected = MissionController.getManager().getMissionOfIdLocal(idMission);
		if (mMissionSelected != null)
		{
			// Statuses outside 1 to 4, such as 0, show "Démarrer" with the button visible and
			// enabled.
			if (mMissionSelected.getIDStatus() != 1 && mMissionSelected.getIDStatus() != 2 && mMissionSelected.getIDStatus() != 3 && mMissionSelected.getIDStatus() != 4) //Si la mission n'a pas été démarré.
			{
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundResource(R.color.green_color_button);
				}
				mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
				mButtonStart.setVisibility(View.VISIBLE);
				if (!mButtonStart.isEnabled()) mButtonStart.setEnabled(true);
			}
			else if(mMissionSelected.getIDStatus() == 2 || mMissionSelected.getIDStatus() == 3) //Si la mission n'est pas demarrable.
			{
				// Statuses 2 and 3 cannot be started. The button is disabled, and greyed on
				// smartphone, while its label stays as it was.
				mButtonStart.setEnabled(false);
				hideStartButtonIfDeltaPompage();
				if (Global.getIsPilotingSmartphone())mButtonStart.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
			}
			else //Sinon la tournee est en navigation.
			{
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundResource(R.color.green_color_button);
				}
				// Statuses 1 and 4 show "Reprendre", matching the resume handling in
				// goToNextScreenFromStart.
				mButtonStart.setText(TextManager.getInstance().convert("Reprendre"));
				mButtonStart.setVisibility(View.VISIBLE);
				if (!mButtonStart.isEnabled()) mButtonStart.setEnabled(true);
			}

			// With the smartphone flag the list receives the mission; otherwise the detail
			// fragment shows it.
			if (Global.getIsPilotingSmartphone())
			{
				mLstMissionFragment.setMissionSelected(mMissionSelected);
			}
			else
			{
				mShowMissionFragment.setMission(mMissionSelected);
			}
		}
	}

	private void initButtonStartTextColor()
	{
		// Paired with hideStartButtonIfDeltaPompage: each selection resets the text to white
		// before that method may grey it.
		mButtonStart.setTextColor(Color.WHITE);
	}

	private void hideStartButtonIfDeltaPompage()
	{
		/*** Recuperation de l'ecran s'il existe. ***/
		Ecran ecran = ComplementManager.getInstance().hasComplementMissionDebutMission(mMissionSelected.getIdTypeMission(), DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage());
		if (ecran!=null){
			mButtonStart.setTextColor(Color.GRAY);
		}
	}


	@Override
	public void onMissionAutoStart(int idMission) {
		// The id argument is not used; the start applies to whatever mMissionSelected already
		// holds.
		goToNextScreenFromStart();
	}

	@Override
	public void showWaitOnCreatedMission(boolean showWait) {
		// Uses the wait views without null checks, so this must only be called after onCreateView.
		if(showWait){
			m_TextViewWait.setText(TextManager.getInstance().convert("Création de la tournée en cours. Veuillez patienter ..."));
			m_LinearLayoutWait.setVisibility(View.VISIBLE);
		}else{
			m_LinearLayoutWait.setVisibility(View.GONE);
		}
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(final BavManager.BavLoadingCountEvent bavCountEvent) {
		if(m_TextViewWait!=null) {
			// Delivered on the main thread while registered. The loaded-over-total ratio is scaled
			// by 100 and cast to int, dropping any fraction, then appended to the wait text.
			int pourcentage = (int) (bavCountEvent.getNombreBavCharge() / bavCountEvent.getNombreBavTotal() * 100.0);
			m_TextViewWait.setText(TextManager.getInstance().convert("Création de la tournée en cours. Veuillez patienter ... " + pourcentage + "%"));
		}
	}

	private void initShowAndMissionFragments()
	{
		initShowFragment();
		initMissionFragment();
	}

	private void initMissionFragment()
	{
		// Recreates the list only when it is missing while the detail occupies the list frame. The
		// new list is registered, but this method does not place it in any frame.
		if (mLstMissionFragment==null && mCurrentFragmentSet == 1)
		{
			LstMissionFragment fragList = new LstMissionFragment();
			if (this.mFrameLayoutMission==null)
			{
				fragList.setNeedToAutoSelectTournee(false);
			}
			mLstMissionFragment=fragList;
			mLstMissionFragment.addOneParent(this);
		}
	}

	@Override
	public void showMenuCreationMission() {
		mImageViewBtCreatedTournee.performClick();
	}

	private void initShowFragment()
	{
		// The detail fragment is created only when the smartphone flag is off.
		if (mShowMissionFragment==null && !Global.getIsPilotingSmartphone())
		{
			this.mShowMissionFragment=new ShowMissionFragment();
		}
	}


	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try {
			// For entering transitions with an animation resource, Global.animationInProgress
			// stays true from animation start to end. Other cases defer to the superclass. If
			// loading throws, the superclass result is used, and null (no animation) if that also
			// throws.
			if (enter && nextAnim != 0) {
				Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
						LOG.debug("Animation started.");
						Global.animationInProgress=true;
					}
					@Override
					public void onAnimationRepeat(Animation animation) {LOG.debug("Animation repeating.");}
					@Override
					public void onAnimationEnd(Animation animation) {
						LOG.debug("Animation ended.");
						Global.animationInProgress=false;
					}
				});
				return animation;
			}
			return super.onCreateAnimation(transit, enter, nextAnim);
		}
		catch (Exception e)
		{
			LOG.error("erreur animation "+e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}catch (Exception e2){
				return null;
			}
		}
	}


	private void showMenu() {
		// Switches the toggle to the minus icon, shows the creation panel and makes the end-of-day
		// and start buttons unclickable until hideMenu; the animator set has no child animators.
		mImageViewBtCreatedTournee.setImageResource(R.drawable.bt_menu_ot_moins);
		mButtonEndDay.setClickable(false);
		mButtonStart.setClickable(false);
				mFrameLayoutNewTournee.setVisibility(View.VISIBLE);


		ArrayList<Animator> animList = new ArrayList<>();

		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new OvershootInterpolator());
		animSet.playTogether(animList);
		animSet.start();
	}


	private void hideMenu() {
		// Reverses showMenu. The panel is hidden only in the set's end callback, so that change
		// waits for the set to finish.
		mImageViewBtCreatedTournee.setImageResource(R.drawable.bt_menu_ot_plus);
		mButtonEndDay.setClickable(true);
		mButtonStart.setClickable(true);

		ArrayList<Animator> animList = new ArrayList<>();

		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new AnticipateInterpolator());
		animSet.playTogether(animList);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				mFrameLayoutNewTournee.setVisibility(View.GONE);
			}
		});
		animSet.start();
	}

	/**
	 * Creation d'une mission.
	 */
	private Mission createNewMission(String libelle, int idImportante)
	{
		// Runs on the background thread of CreateNewMissionTask. The three formatters give the
		// time as HH:mm and the theoretical date as dd/MM/yyyy.
		SimpleDateFormat formatter      = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
		SimpleDateFormat formatterDate  = new SimpleDateFormat("dd/MM/yyyy");
		SimpleDateFormat formatterTemps = new SimpleDateFormat("HH:mm");

		final Date dateCreationSurLeDevice = new Date();

		UUID IDOne = UUID.randomUUID();
		// The mission id is the hash code of the random UUID's text with any minus sign removed;
		// for example, a hash of -1234567 becomes "1234567". The full UUID string is kept as the
		// reference and local ref.
		final String idMission = (IDOne + "").hashCode() + "";
		String idMissionWithoutHypen = idMission.replaceAll("-", "");

		Mission nouvelleMission = new Mission();
		nouvelleMission.setIsCreatedOnTP(true);
		nouvelleMission.setLibelle(libelle);
		nouvelleMission.setDateHeureDebTheo(dateCreationSurLeDevice);
		nouvelleMission.setIDStatus(0);
		nouvelleMission.setIDMission(idMissionWithoutHypen);
		nouvelleMission.setReferenceMission(IDOne.toString());
		nouvelleMission.setLocalRef(IDOne.toString());
		// IDOnDevice comes from the manager and is the key used by onMissionSelected and the saved
		// state.
		nouvelleMission.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());
		nouvelleMission.setTypeMission("1");
		nouvelleMission.setIdTypeMission("1");
		nouvelleMission.setComment("");
		// GPS position at creation time, stored as strings.
		nouvelleMission.setX(String.valueOf(Gps.getInstance().getX()));
		nouvelleMission.setY(String.valueOf(Gps.getInstance().getY()));
		nouvelleMission.setHeureDebut(formatterTemps.format(Calendar.getInstance().getTime()));
		nouvelleMission.setDateTheo(formatterDate.format(Calendar.getInstance().getTime()));
		nouvelleMission.setHeureTheo(formatterTemps.format(Calendar.getInstance().getTime()));

		nouvelleMission.setCodeDriver("");
		// The mission is added locally before the interface message. A failure there is only
		// logged, and the mission is still returned.
		MissionController.getManager().addNewMission(nouvelleMission);

		try {
			InterfaceCreator.getInstance().createMissionWithoutOt(nouvelleMission, dateCreationSurLeDevice.toString());
		} catch (Exception e) {
			LOG.error("Error when creating mission in InterfaceCreator : " + e.getMessage());
		}

		return nouvelleMission;
	}


	private void refreshListMission(Mission mission) {
		// Selects the new mission as if tapped in the list, then hides the wait panel; it runs on
		// the main thread from onPostExecute.
		this.onMissionSelected(mission.getIDOnDevice());
		showWaitOnCreatedMission(false);
	}

	private void createNewTournee()
	{
		String missionName = mEditTextMissionName.getText().toString();

		// Only an empty name is refused with a toast; any other text, including spaces only,
		// starts the task.
		if (missionName.isEmpty())
		{
			LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom de tournée"), Toast.LENGTH_SHORT);
		}
		else
		{
			mAsyncTaskCreateNewMission = new CreateNewMissionTask();
			// Triggers the toggle view's click handling before the wait panel is shown.
			mImageViewBtCreatedTournee.performClick();
			showWaitOnCreatedMission(true);
			String[] arg1 = new String[2];
			arg1[0] = missionName;
			// The second argument is "-1", which doInBackground parses back to an int for
			// createNewMission.
			arg1[1] = -1+"";
			// From API 11, the thread-pool executor lets the task run alongside other AsyncTasks
			// instead of queuing behind them.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
				mAsyncTaskCreateNewMission.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, arg1);
			}else{
				mAsyncTaskCreateNewMission.execute(arg1);
			}
		}
	}

	/**
	 * Builds the mission off the main thread and selects it on the main thread. doInBackground
	 * returns null when creation throws.
	 */
	private class CreateNewMissionTask extends AsyncTask<String, Void, Mission> {
		@Override
		protected Mission doInBackground(String... args) {
			try {
				return createNewMission(args[0],Integer.valueOf(args[1]));
			} catch (Exception e) {
				LOG.error("CreateNewMissionTask err=" + e.getMessage());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Mission result) {
			// Exceptions from the refresh, including one caused by a null result, are logged
			// instead of being propagated.
			try {
				refreshListMission(result);
			}catch(Exception e){
				LOG.error("CreateNewMissionTask onPostExecute err="+e.getMessage());
			}
		}
	}
}
