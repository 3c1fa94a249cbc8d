/*
 * Runs the tour-selection screen. It hosts a list child fragment and, when the layout has a detail
 * frame and the device is not in smartphone mode, a detail child fragment. It tracks the selected
 * Mission, and when Start is pressed it updates the mission's status, makes it current in
 * MissionBavManager (PAV mode) or MissionController, sends state commands through InterfaceCreator
 * and opens the next screen. The list reports selections through the LstMissionCallback methods,
 * which fill mMissionSelected and relabel Start; goToNextScreenFromStart then reads that field. In
 * PAV mode a panel builds a new tour on an AsyncTask, then selects it and may start it.
 */
package fr.garrivex.pilotings.fragment.tournee._0_select;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.content.DialogInterface;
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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.BavMatiereManager;
import fr.garrivex.libdroid_geotransdial.manager.ClientManager;
import fr.garrivex.libdroid_geotransdial.manager.ComplementManager;
import fr.garrivex.libdroid_geotransdial.manager.EquipageManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionBavManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Client;
import fr.garrivex.libdroid_geotransdial.object.Ecran;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerMatieresBavAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.ModuleFragment;
import fr.garrivex.pilotings.fragment.checklist.CheckListFragment;
import fr.garrivex.pilotings.fragment.equipage.SelectEquipageFragment;
import fr.garrivex.pilotings.fragment.equipage.StepsIndicatorFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.SelectOtFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.TourneeFreeFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Registered as a parent of LstMissionFragment through addOneParent, so list events arrive through
 * the callback methods below. Each leaving path calls removeOneParent before removing the list, so
 * the list does not call back into a fragment that has gone.
 */
public class SelectTourneeFragment extends FragmentAdapter implements LstMissionFragment.LstMissionCallback,
		ShowMissionFragment.ShowMissionFragmentCallback {

	private Logger LOG = LoggerFactory.getLogger(SelectTourneeFragment.class);

	private FrameLayout mFrameLayoutLstMission = null;
	/**
	 * Exists only in two-pane layouts. Its nullness is the single-pane test used all through this
	 * class, and onCreateView derives isLandscape from it.
	 */
	private FrameLayout mFrameLayoutMission = null;

	// currently displayed fragment in portrait mode : 0 -> lstMissions | 1 ->
	// missionDetails
	private int mCurrentFragmentSet = 0;
	/**
	 * Child fragments. The detail one stays null in smartphone mode unless the loading
	 * confirmation creates one. The list one is rebuilt after a restore whose saved pane index was
	 * 1.
	 */
	private LstMissionFragment mLstMissionFragment = null;
	private ShowMissionFragment mShowMissionFragment = null;

	/**
	 * Set once in onCreateView from whether the detail frame exists, not from the real screen
	 * orientation. onBackPressed uses it to choose between removing both children and swapping the
	 * single pane back to the list.
	 */
	private boolean isLandscape = false;
	/**
	 * Read from the shared Global.tmpValues flag in onActivityCreated. It selects
	 * MissionBavManager over MissionController in most start paths, wires the new-tour panel,
	 * changes the title and picks PAV-specific commands and next screens.
	 */
	private boolean isInPAVMode = false;

	/**
	 * Bundle keys written by onSaveInstanceState and read back in onActivityCreated. The two sides
	 * must use the same strings, or the pane index and selection are lost across recreation.
	 */
	private static final String SELECTED_MISSION = "selectedMission";
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";

	/**
	 * Start's label, visibility, enabled state and smartphone colour are driven by
	 * onMissionSelected. showMenu and hideMenu toggle the clickability of both buttons while the
	 * creation panel is open.
	 */
	private Button mButtonEndDay = null;
	private Button mButtonStart = null;

	/**
	 * Filled by onMissionSelected, or reloaded from the saved device id on restore.
	 * goToNextScreenFromStart and onMissionAutoStart use it as the mission to start, so a
	 * selection has to be made first.
	 */
	private Mission mMissionSelected;

	/**
	 * Wait overlay shown while a tour loads or is being created. goToNextScreenFromStart and
	 * showWaitOnCreatedMission toggle it, and the event handler rewrites its text with a
	 * percentage.
	 */
	private LinearLayout m_LinearLayoutWait = null;
	private TextView m_TextViewWait = null;

	/**
	 * Views of the new-tour panel. They are looked up in every layout but wired only in PAV mode.
	 * The create button may be absent from a layout, as the null check in the non-PAV branch of
	 * onActivityCreated allows.
	 */
	private View mFrameLayoutNewTournee;
	private ImageView mImageViewBtCreatedTournee;
	private RecyclerView mRecyclerViewMatieres;
	private Button mButtonValidCreationTournee;
	private Button mButtonCancelCreationTournee;
	private EditText mEditTextMissionName;

	/**
	 * Built by RemplirRecyclerViewMatieres, which runs only in PAV mode. The validate button and
	 * createNewMission read its selected materials, so both rely on that setup having run first.
	 */
	RecyclerMatieresBavAdapter mMatieresAdapter;

	/**
	 * A new task is created for each tour creation, because an AsyncTask instance can be executed
	 * only once.
	 */
	private CreateNewMissionTask mAsyncTaskCreateNewMission;

	private StepsIndicatorFragment mStepsIndicatorFragment = null;

	/**
	 * Forwards the flag to the list fragment so it can turn touch scrolling of its list on or off.
	 * Does nothing while the list fragment does not exist yet.
	 */
	@Override
	public void onCartoTouched(boolean disableTouch) {
		if (mLstMissionFragment != null) {
			mLstMissionFragment.disableTouchScrollListView(disableTouch);
		}
	}

	/**
	 * Inflates one of two layouts, depending on the configured theme ID, and caches the views.
	 * Which optional views the chosen layout contains decides single-pane versus two-pane
	 * behaviour for the whole life of the fragment.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = null;

		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
            rootView = inflater.inflate(R.layout.fragment_select_mission_citipav, container, false);
        }
        else {
            rootView = inflater.inflate(R.layout.fragment_select_mission, container, false);
        }

		// Both frames come from the inflated layout. A layout without frameLayoutMission shows the
		// list and the detail in turn inside frameLayoutListMission.
		mFrameLayoutLstMission = (FrameLayout) rootView.findViewById(R.id.frameLayoutListMission);
		mFrameLayoutMission = (FrameLayout) rootView.findViewById(R.id.frameLayoutMission);

		if (mFrameLayoutMission == null) {
			isLandscape = false;
		}
		else {
			isLandscape = true;
		}

		mButtonEndDay = (Button) rootView.findViewById(R.id.buttonEndDay);
		mButtonStart = (Button) rootView.findViewById(R.id.buttonStart);

		m_LinearLayoutWait = (LinearLayout) rootView.findViewById(R.id.linearWaitLoadNewMiss);
		m_TextViewWait = (TextView) rootView.findViewById(R.id.textViewWait);

        mFrameLayoutNewTournee = (View) rootView.findViewById(R.id.frameLayoutNouvTournee);
        mImageViewBtCreatedTournee = (ImageView) rootView.findViewById(R.id.imageViewBtCreatedTournee);
        mRecyclerViewMatieres = (RecyclerView) rootView.findViewById(R.id.recyclerMatieresBav);
        mButtonCancelCreationTournee = (Button) rootView.findViewById(R.id.buttonCancelCreationTournee);
        mButtonValidCreationTournee = (Button) rootView.findViewById(R.id.buttonValidCreationTournee);
        mEditTextMissionName = (EditText) rootView.findViewById(R.id.editTextMissionName);

		return rootView;
	}

	/**
	 * Runs after onCreateView, so the cached views exist. It sets the title and the PAV flag,
	 * restores or creates the child fragments, attaches them, wires the buttons and, in PAV mode,
	 * the creation panel.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		final MainActivity mAct = ((MainActivity) getActivity());

		mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Tournées"), true);

		// Reset before any restore, so a fresh start always shows the list. A saved value
		// overrides it below.
		mCurrentFragmentSet = 0;

		// A missing key and a false value both leave PAV mode off. The cast assumes that a stored
		// value is a Boolean.
		if (Global.tmpValues.containsKey("ModulePavSelected") && (boolean) Global.tmpValues.get("ModulePavSelected")) {
			isInPAVMode = true;
			mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Tournées PAV"), true);
		}
		else {
			isInPAVMode = false;
		}

		// restore application state if the screen is rotated
		if (savedInstanceState != null) {
			// getFragment returns the instances the child fragment manager kept across recreation,
			// so the existing objects are reused rather than duplicated.
			mLstMissionFragment = (LstMissionFragment) getChildFragmentManager().getFragment(savedInstanceState,
					LstMissionFragment.class.getName());

            // In smartphone mode no detail fragment is ever attached, so none is looked up.
            if (!Global.getIsPilotingSmartphone()) {
                mShowMissionFragment = (ShowMissionFragment) getChildFragmentManager().getFragment(savedInstanceState,
                        ShowMissionFragment.class.getName());
            }

			mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);

			// -1 is the default when nothing was saved. Only positive device ids count as a real
			// selection.
			int mLastSelectedMissionId = savedInstanceState.getInt(SELECTED_MISSION, -1);

			if (mLastSelectedMissionId > 0) {
				mMissionSelected = MissionController.getManager().getMissionOfIdLocal(mLastSelectedMissionId);

				// Replaying the selection needs both children. In smartphone mode the detail stays
				// null, so only mMissionSelected is restored here.
				if ((mLstMissionFragment != null) && (mShowMissionFragment != null)) {
					onMissionSelected(mLastSelectedMissionId);
				}
			}
		}

		// create LstMissions fragment if called from first start or portrait to
		// landscape
		// rotation
		if (mLstMissionFragment == null || mCurrentFragmentSet == 1) {
			// A saved pane index of 1 means the detail occupied the list frame, so a fresh list
			// fragment is built to replace whatever was restored. In that case mCurrentFragmentSet
			// stays 1 until the next back press or selection changes it.
			LstMissionFragment aFragment = new LstMissionFragment();

			// In single pane the list must not pick a tour automatically, because a selection
			// there swaps the list out for the detail.
			if (mFrameLayoutMission == null) {
				aFragment.setNeedToAutoSelectTournee(false);
			}
			mLstMissionFragment = aFragment;
		}

		// Registers this fragment as a callback parent. The matching removeOneParent calls run
		// before each removal of the list when leaving.
		mLstMissionFragment.addOneParent(this);

		// create missionDetails fragment if called from first start or
		// landscape mode
		if (mShowMissionFragment == null && !Global.getIsPilotingSmartphone()) {
			mShowMissionFragment = new ShowMissionFragment();
		}

		// Always puts the list in the list frame, which also brings a single pane back to the list
		// after recreation.
		FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
		transaction.replace(R.id.frameLayoutListMission, mLstMissionFragment, mLstMissionFragment.getTagForManager())
				.commit();

		// Two-pane only: attaches the detail and preselects the first mission returned by the
		// state filter. Start is enabled only when that filter returns at least one mission.
		if (mFrameLayoutMission != null && !Global.getIsPilotingSmartphone()) {
			transaction = getChildFragmentManager().beginTransaction();
			transaction.replace(R.id.frameLayoutMission, mShowMissionFragment,
					mShowMissionFragment.getTagForManager()).commit();

			if (!MissionController.getManager().getFilterMissionByEtat("Etat").isEmpty()) {
				onMissionSelected(((Mission) MissionController.getManager().getFilterMissionByEtat("Etat").get(0))
						.getIDOnDevice());
				mButtonStart.setEnabled(true);
			}
			else {
				mButtonStart.setEnabled(false);
			}
		}

		// End of day simply triggers the activity's back handling.
		mButtonEndDay.setText(TextManager.getInstance().convert("Fin de journée"));
		mButtonEndDay.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mAct.onBackPressed();
			}
		});

		// This label is a default; onMissionSelected later replaces it according to the selected
		// mission's status.
		mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
		mButtonStart.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goToNextScreenFromStart();
			}
		});

		// In single pane Start stays hidden until onMissionSelected shows the detail and makes it
		// visible.
		if (mFrameLayoutMission == null) {
			mButtonStart.setVisibility(View.INVISIBLE);
		}

        // The creation panel is active only in PAV mode. Otherwise its create button is hidden
        // when the layout has one.
        if (isInPAVMode) {
		    // Toggles the panel. A tap while it is open closes it; a tap while it is closed
		    // prefills the tour name and opens it. Cancel, showMenuCreationMission and a
		    // successful creation reuse this click to close or open it.
		    mImageViewBtCreatedTournee.setOnClickListener(new View.OnClickListener() {
			    @Override
                public void onClick(View v) {
			        if (isPopUpMenuOpen) {
			            hideMenu();
			            isPopUpMenuOpen = false;
                    } else {
				    	// The default name is the vehicle name, or the vehicle ID when no client
				    	// is stored, then an underscore, then the date and time in a 16-character
				    	// pattern.
				    	DateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
						Client client = ClientManager.getInstance().getClient();
						String strClientName = client != null ? client.getmVehiculeName() : String.valueOf(Global.sVehicleID);
				    	String strDateHeureDuJour = strClientName + "_" + dateFormat.format(Calendar.getInstance().getTime());
				    	// Names over 50 characters are shortened by cutting the vehicle name.
				    	// Example: a 45-character name gives 45+1+16=62 characters, which is 12
				    	// too many, so the name is cut to 45-13=32 characters and the result has
				    	// 49. Any overflow leaves exactly 32 characters of vehicle name, so a
				    	// shortened name always has 49 characters.
				    	if (strDateHeureDuJour.length() > 50) {
				    		int nbCaractereEnTrop = strDateHeureDuJour.length() - 50;
							strDateHeureDuJour = strClientName.substring(0, strClientName.length() - (nbCaractereEnTrop + 1)) + "_" +
									dateFormat.format(Calendar.getInstance().getTime());
						}
				    	mEditTextMissionName.setText(strDateHeureDuJour);
                        showMenu();
                        isPopUpMenuOpen = true;
                    }
                }
            });

            // Fills the material grid once per onActivityCreated. The validate handler and
            // createNewMission read its selection.
            RemplirRecyclerViewMatieres();

            mButtonValidCreationTournee.setText(TextManager.getInstance().convert("CREER UNE TOURNEE"));
            mButtonValidCreationTournee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Creating with no material selected needs a Yes/No confirmation. Yes creates
                    // the tour; No only dismisses the dialog and leaves the panel open with its
                    // name.
                    if (mMatieresAdapter.getListMatiereBavSelected().isEmpty()) {
                        PilotingUtils.showPopUp(mAct, "", null, TextManager.getInstance().convert(
                                "Aucun flux selectionné ! Voulez-vous continuer ? ") + "\n" + TextManager.getInstance().convert("(l'integralité des contenants disponibles seront chargés)"),
                                TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                createNewTournee();
                            }
                        }, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, false);
                    } else {
                        createNewTournee();
                    }
                }
            });

            mButtonCancelCreationTournee.setText(TextManager.getInstance().convert("ANNULER"));
            mButtonCancelCreationTournee.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Cancel reuses the toggle button's click, which closes the panel because it
                    // is open at that point.
                    mImageViewBtCreatedTournee.performClick();
                }
            });
        } else {
            if (mImageViewBtCreatedTournee != null) {
                mImageViewBtCreatedTournee.setVisibility(View.GONE);
            }
        }
	}

	@Override
	public void onStart() {
		super.onStart();
		// Subscribes to BavLoadingCountEvent only while the fragment is started. The unregister in
		// onStop is the matching call, so progress events stop reaching a stopped fragment.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * Starts or resumes mMissionSelected. It first blocks a new start while another mission is in
	 * progress outside PAV mode. It then takes one of three branches: no OTs, a first OT named
	 * chgt_generated, or ordinary OTs. Most paths set the status, make the mission current, send a
	 * state command, detach both children and open the next screen.
	 */
	private void goToNextScreenFromStart() {
		// outside PAV mode, a new tour cannot be started while another one is
		// still in progress
		boolean hasTournee1EnCours = false;

		try {
			// The check runs only for a selected mission with status 0 outside PAV mode. Any
			// exception is logged and leaves the flag false.
			if (!isInPAVMode && mMissionSelected.getIDStatus() == 0) {
				List<Mission> allMissions = MissionController.getManager().getAllMission();
				for (Mission allMission : allMissions) {
					// One other mission with status 1 and ASupprimer "0" or unset is enough to block
					// the start.
					if (allMission.getIDStatus() == 1 && (allMission.getASupprimer() == null || allMission.getASupprimer().equals("0"))) {
						hasTournee1EnCours = true;
					}
				}
			}
		}
		catch (Exception e) {
			LOG.error("Erreur lors du check d'une mission déjà en cours : " + e.getMessage());
		}
		// When blocked, the popup is the only effect: the overlay is not shown and no mission is
		// changed.
		if (hasTournee1EnCours) {
			PilotingUtils
					.showPopUp(
							getActivity(),
							TextManager.getInstance()
									.convert("Une tournée est déjà en cours. Merci de la terminer avant d'en commencer une nouvelle."),
							false);
		}
		else {
			// The overlay is shown before any branch runs. Only the No answer of the loading
			// confirmation hides it again.
			if (m_TextViewWait != null) {
				m_TextViewWait.setText(TextManager.getInstance().convert(
						"Chargement de la tournée en cours. Veuillez patienter ..."));
			}
			if (m_LinearLayoutWait != null) {
				m_LinearLayoutWait.setVisibility(View.VISIBLE);
			}

			// Branch for missions that have no OTs.
			if (mMissionSelected.getListOT().isEmpty()) {

				// Values 1 and 4 resume the mission. Value 4 is first moved to 1 together with a
				// pause-end or state command; then the mission is made current and saved in the
				// manager of the current mode.
				if (mMissionSelected.getIDStatus() == 1 || mMissionSelected.getIDStatus() == 4) {
					if (mMissionSelected.getIDStatus() == 4) {
						mMissionSelected.setIDStatus(1);
						try {
							// In PAV mode the pause end date is stored and a pause-end info
							// command is built. Otherwise a mission state command is sent with the
							// current timestamp in yyyy-MM-dd HH:mm:ss.
							if (isInPAVMode) {
								mMissionSelected.setDateFinPauseTournee(new Date());
								MissionController.getManager().updateCurrentMission();
								try {
									InterfaceCreator.getInstance().createInfoFinPauseTourneeBAV(mMissionSelected);
								}
								catch (Exception e) {
									LOG.error("Create cmdPauseTournee err mission id=:"
											+ mMissionSelected.getIDMission());
								}
							}
							else {
								InterfaceCreator.getInstance().createEtatMission(mMissionSelected,
										LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
										KelinaManager.getInstance());
							}
						}
						catch (Exception e) {
							// A failed command leaves the in-memory status change in place. The
							// popup only informs the user, and the code continues to save the
							// mission and navigate.
							LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "
									+ e.getMessage());
							PilotingUtils
									.showPopUp(
											getActivity(),
											TextManager
													.getInstance()
													.convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
											TextManager.getInstance().convert("OK"),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											}, false);
						}
					}
					if (isInPAVMode) {
						MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
						MissionBavManager.getInstance().updateCurrentMission();
					}
					else {
						MissionController.getManager().setCurrentMission(mMissionSelected);
						MissionController.getManager().updateCurrentMission();
					}
				}
				else {
					// Fresh start in PAV mode. A tour that is neither isCreatedOnTP nor a model
					// moves to 1 and sends a start-of-service command. Other tours move to 1 only
					// when crew selection is off; otherwise their status is left unchanged here.
					if (isInPAVMode) {
						if (!mMissionSelected.isCreatedOnTP() && !mMissionSelected.isMissionModele()) {
							mMissionSelected.setIDStatus(1);
							try {
								InterfaceCreator.getInstance().createExecDebutServiceTourneeBav(mMissionSelected, new Date());
							}
							catch (Exception e) {
								LOG.error("SelectTourneeFragment startTrouneeBav updateEtatMission_CMD_IN_PROGRESS err: "
										+ e.getMessage());
							}
						}
						else if (!DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
							mMissionSelected.setIDStatus(1);
						}
					}
					else {
						mMissionSelected.setIDStatus(1);
					}

					// The start time is stored as HH:mm:ss, and the collection, driving and pause
					// counters are reset to 0 for the new run.
					Date heureDebut = new Date();
					mMissionSelected.setHeureDebut(LibUtils.getStringDate(heureDebut, "HH:mm:ss"));
					mMissionSelected.setTempsCollecte(0);
					mMissionSelected.setTempsConduite(0);
					mMissionSelected.setTempsPause(0);

					if (isInPAVMode) {
						MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
						MissionBavManager.getInstance().updateCurrentMission();
					}
					else {
						MissionController.getManager().setCurrentMission(mMissionSelected);
						MissionController.getManager().updateCurrentMission();
					}

					// The state command is sent only outside PAV mode. A command failure shows the
					// popup but does not stop navigation.
					try {
						if (!isInPAVMode) {
							InterfaceCreator.getInstance().createEtatMission(mMissionSelected,
									LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
									KelinaManager.getInstance());
						}
					}
					catch (Exception e) {
						LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "
								+ e.getMessage());
						PilotingUtils
								.showPopUp(
										getActivity(),
										TextManager
												.getInstance()
												.convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
										TextManager.getInstance().convert("OK"),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										}, false);
					}
				}
				// Leaving the screen: both children get their back hook, the list drops this
				// parent, and both are removed before the next screen is created.
				if (mShowMissionFragment != null) {
					mShowMissionFragment.onBackPressed();
				}
				if (mLstMissionFragment != null) {
					mLstMissionFragment.onBackPressed();
				}
				mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
				getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
                if (!Global.getIsPilotingSmartphone()) {
                    getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
                }

				if (isInPAVMode) {
					MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
				}
				else {
					MissionController.getManager().setCurrentMission(mMissionSelected);
				}

				// Configures the shared sorter with Global.listOtGenerale, the OT list that
				// createNewMission builds in PAV mode.
				if (isInPAVMode) {
					SortBAVByPos_Thread.getInstance();
					SortBAVByPos_Thread.getInstance().configure(5000L, Global.listOtGenerale);
				}

				// Outside PAV mode the OT selection screen opens. In PAV mode, a tour that is
				// neither isCreatedOnTP nor a model goes straight to navigation. Other tours first
				// go through crew selection or the departure checklist when those are configured.
				if (!isInPAVMode) {
					// new fragment
					((MainActivity) getActivity()).createNewFragment(SelectOtFragment.class);
				}
				else {
					if (!mMissionSelected.isCreatedOnTP() && !mMissionSelected.isMissionModele()) {
						((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
					}
					else if (mMissionSelected.isCreatedOnTP() || mMissionSelected.isMissionModele()){
						// args travel to whichever screen opens. CHK_LST_TYPE is added only for
						// the checklist.
						Bundle args = new Bundle();
						args.putInt("FROM_MODULE", 23);

						// Crew selection takes precedence over the checklist when it is enabled
						// and the mission has no crew member yet. The previous crew choice is
						// cleared first.
						if (DeviceConfigHelper.getInstance().isUseSelectionEquipage() && mMissionSelected.getListEquipier().isEmpty()) {
							EquipageManager.getInstance().clearEquipageSelected();
							((MainActivity) getActivity()).createNewFragment(SelectEquipageFragment.class, args);
						} else if (DeviceConfigHelper.getInstance().isUseCheckListPav() && DeviceConfigHelper.getInstance().isUseCheckListDepartCitipav()) {
							args.putInt("CHK_LST_TYPE", 1);
							((MainActivity) getActivity()).createNewFragment(CheckListFragment.class, args);
						} else {
							((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class, args);
						}
					}
					else {
						((MainActivity) getActivity()).createNewFragment(SelectOtFragment.class);
					}
				}
				// When a start-of-mission complement screen is configured for this mission type,
				// its PDF is fetched, its code is stored in Global.codeEcranCurrent and
				// TourneeFreeFragment is requested after the screen chosen above.
				Ecran ecranDebutMission = ComplementManager.getInstance().hasComplementMissionDebutMission(mMissionSelected.getIdTypeMission(), DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage());

				if (ecranDebutMission != null) {
					// Si un complément doit être affiché au début de la mission,
					// affichage
					// Récupération du PDF associé au complément
					ComplementManager.getInstance().getPdfComplement(mMissionSelected.getUrlPdfComplement());
					Global.codeEcranCurrent = ecranDebutMission.getCode();
					if (mShowMissionFragment != null) {
						mShowMissionFragment.onBackPressed();
					}
					if (mLstMissionFragment != null) {
						mLstMissionFragment.onBackPressed();
					}
					mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
					getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
					if (!Global.getIsPilotingSmartphone()) {
						getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
					}

					((MainActivity) getActivity()).createNewFragment(TourneeFreeFragment.class);

				}
			}
			else {
				// Branch for missions that have OTs. Start is disabled here, and only the No
				// answer of the confirmation enables it again.
				mButtonStart.setEnabled(false);

				// GO to Load OT mode
				if (mMissionSelected.getListOT().get(0).getNom().equals("chgt_generated")
						&& ((mMissionSelected.getListOT().get(0).getState() == 0) || (mMissionSelected.getListOT()
								.get(0).getState() == 3))) {
					// A first OT named chgt_generated in state 0 or 3 needs confirmation. Yes puts
					// that OT in state 1 and the mission in status 1, saves and makes the mission
					// current, sends mission and OT state commands, and opens the loading screen.
					PilotingUtils.showPopUp(getActivity(),
							TextManager.getInstance().convert("Etes-vous sûr de vouloir commencer cette tournée ?"),
							TextManager.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									mMissionSelected.setDateDC(new Date());// set
                                    // date
                                    // doc de
                                    // chgt to
                                    // user
                                    // posphone
									mMissionSelected.getListOT().get(0).setDateDC(new Date());

									// The OT state and the mission status are changed in memory
									// and then saved through updateMission in the manager that
									// matches the mode.
									mMissionSelected.getListOT().get(0).setState(1);
									mMissionSelected.setIDStatus(1);
									if (isInPAVMode) {
										MissionBavManager.getInstance().updateMission(mMissionSelected);
										MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
									}
									else {
										MissionController.getManager().updateMission(mMissionSelected);
										MissionController.getManager().setCurrentMission(mMissionSelected);
									}
									// Two cmd should be send : one for the mission, the other for the Ot
									try {
										InterfaceCreator.getInstance().createEtatMission(mMissionSelected,
												LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
												KelinaManager.getInstance());
									}
									catch (Exception e) {
										LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "
												+ e.getMessage()
												+ ";Idmiss="
												+ mMissionSelected.getIDMission());
										PilotingUtils
												.showPopUp(
														getActivity(),
														TextManager
																.getInstance()
																.convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
														TextManager.getInstance().convert("OK"),
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.cancel();
															}
														}, false);

									}
									// The OT command is attempted even if the mission command
									// failed. Each failure logs the relevant ids and shows its own
									// popup.
									try {
										InterfaceCreator.getInstance().createEtatOT(mMissionSelected.getListOT().get(0),
												mMissionSelected,
												LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
												KelinaManager.getInstance());
									}
									catch (Exception e) {
										LOG.error("SelectTourneeFragment startTrounee updateEtatOT_CMD_STATE_IN_PROGRESS err: "
												+ e.getMessage()
												+ ";IDOT="
												+ mMissionSelected.getListOT().get(0).getId()
												+ ";IDmiss="
												+ mMissionSelected.getIDMission());
										PilotingUtils
												.showPopUp(
														getActivity(),
														TextManager
																.getInstance()
																.convert("Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
														TextManager.getInstance().convert("OK"),
														new DialogInterface.OnClickListener() {

															@Override
															public void onClick(DialogInterface dialog, int which) {
																dialog.cancel();
															}
														}, false);

									}
									// When no detail fragment exists, one is created so that the
									// remove call below receives an instance.
									if (mShowMissionFragment != null) {
										mShowMissionFragment.onBackPressed();
									}
									else {
										mShowMissionFragment = new ShowMissionFragment();
									}

									if (mLstMissionFragment != null) {
										mLstMissionFragment.onBackPressed();
									}
									mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
									getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
                                    if (!Global.getIsPilotingSmartphone()) {
                                        getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
                                    }

									((MainActivity) getActivity()).createNewFragment(LadingTourneeFragment.class);

								}
							}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// No undoes the waiting state: Start is enabled again and the
									// overlay text is cleared and hidden.
									mButtonStart.setEnabled(true);
									if (m_TextViewWait != null) {
										m_TextViewWait.setText("");
									}
									if (m_LinearLayoutWait != null) {
										m_LinearLayoutWait.setVisibility(View.GONE);
									}
									dialog.dismiss();
								}
							}, false);

				}
				else if (mMissionSelected.getListOT().get(0).getNom().equals("chgt_generated")
						&& mMissionSelected.getListOT().get(0).getState() == 1) {
					// A loading OT already in state 1 resumes the loading screen directly, with no
					// status change and no command.
					if (isInPAVMode) {
						MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
					}
					else {
						MissionController.getManager().setCurrentMission(mMissionSelected);
					}

					if (mShowMissionFragment != null) {
						mShowMissionFragment.onBackPressed();
					}
					if (mLstMissionFragment != null) {
						mLstMissionFragment.onBackPressed();
					}
					mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
					getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
					if (!Global.getIsPilotingSmartphone()) {
						getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
					}
					((MainActivity) getActivity()).createNewFragment(LadingTourneeFragment.class);
				}
				else {
					// Resume path for ordinary OTs, handling values 1 and 4 the same way as for
					// missions without OTs.
					if (mMissionSelected.getIDStatus() == 1 || mMissionSelected.getIDStatus() == 4) {
						if (mMissionSelected.getIDStatus() == 4) {
							mMissionSelected.setIDStatus(1);

							try {
								if (isInPAVMode) {
									mMissionSelected.setDateFinPauseTournee(new Date());
									MissionController.getManager().updateCurrentMission();
									try {
										InterfaceCreator.getInstance().createInfoFinPauseTourneeBAV(mMissionSelected);
									}
									catch (Exception e) {
										LOG.error("Create cmdPauseTournee err mission id=:"
												+ mMissionSelected.getIDMission());
									}
								}
								else {
									InterfaceCreator.getInstance().createEtatMission(mMissionSelected,
											LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
											KelinaManager.getInstance());
								}
							}
							catch (Exception e) {
								LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "
										+ e.getMessage());
								PilotingUtils
										.showPopUp(
												getActivity(),
												TextManager
														.getInstance()
														.convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
												TextManager.getInstance().convert("OK"),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(DialogInterface dialog, int which) {
														dialog.cancel();
													}
												}, false);
							}
						}
						if (isInPAVMode) {
							MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
							MissionBavManager.getInstance().updateCurrentMission();
						}
						else {
							MissionController.getManager().setCurrentMission(mMissionSelected);
							MissionController.getManager().updateCurrentMission();
						}
					}
					else {
						// Fresh start with OTs. The document date and the start time come from one
						// Date, and the status becomes 1 in both modes.
						Date dHeureDebut = new Date();
						mMissionSelected.setDateDC(dHeureDebut);
						mMissionSelected.setHeureDebut(LibUtils.getStringDate(dHeureDebut, "HH:mm:ss"));
						mMissionSelected.setIDStatus(1);
						if (isInPAVMode) {
							// copy the container's additional info into the OT instruction
							for (OT ot : mMissionSelected.getListOT()) {
								// OTs whose container id is unknown to BavManager keep their
								// existing instruction.
								Bav bavTmp = BavManager.getInstance().getBavOfID(ot.getBavId());
								if (bavTmp != null) {
									ot.setInstruction(bavTmp.getInfoComplementaire());
								}
							}

							MissionBavManager.getInstance().setCurrentMission(mMissionSelected);
							MissionBavManager.getInstance().updateCurrentMission();
						}
						else {
							MissionController.getManager().setCurrentMission(mMissionSelected);
							MissionController.getManager().updateCurrentMission();
						}

						try {

							// PAV mode sends the start-of-service command only when crew selection
							// is off. Outside PAV mode a mission state command is sent.
							if (isInPAVMode) {
								if (!DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
									InterfaceCreator.getInstance().createExecDebutServiceTourneeBav(mMissionSelected, new Date());
								}
							}
							else {
								InterfaceCreator.getInstance().createEtatMission(mMissionSelected,
										LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
										KelinaManager.getInstance());
							}
						}
						catch (Exception e) {
							LOG.error("SelectTourneeFragment startTrounee updateEtatMission_CMD_IN_PROGRESS err: "
									+ e.getMessage());
							PilotingUtils
									.showPopUp(
											getActivity(),
											TextManager
													.getInstance()
													.convert("Impossible de continuer. Un probleme est survenu lors de l'enregistrement du nouvel état."),
											TextManager.getInstance().convert("OK"),
											new DialogInterface.OnClickListener() {

												@Override
												public void onClick(DialogInterface dialog, int which) {
													dialog.cancel();
												}
											}, false);
						}
					}
					// A complement screen configured for this mission type replaces the normal
					// next screen. Unlike the branch for missions without OTs, no PDF is fetched
					// here.
					Ecran ecranDebutMission = ComplementManager.getInstance().hasComplementMissionDebutMission(
							mMissionSelected.getIdTypeMission(),
							DeviceConfigHelper.getInstance().getCodeConfigurationComplementDeltaPompage());

					if (ecranDebutMission != null) {
						// Si un complément doit être affiché au début de la mission,
						// affichage
						Global.codeEcranCurrent = ecranDebutMission.getCode();
						if (mShowMissionFragment != null) {
							mShowMissionFragment.onBackPressed();
						}
						if (mLstMissionFragment != null) {
							mLstMissionFragment.onBackPressed();
						}
						mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
						getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
						if (!Global.getIsPilotingSmartphone()) {
							getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
						}

						((MainActivity) getActivity()).createNewFragment(TourneeFreeFragment.class);
					}
					else {
						if (mShowMissionFragment != null) {
							mShowMissionFragment.onBackPressed();
						}
						if (mLstMissionFragment != null) {
							mLstMissionFragment.onBackPressed();
						}
						mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
						getChildFragmentManager().beginTransaction().remove(mLstMissionFragment).commit();
						if (!Global.getIsPilotingSmartphone()) {
							getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).commit();
						}

						// With crew selection on and an empty crew, tours that are not
						// isCreatedOnTP need isUseSelectionEquipageInTrnPlanned, and tours that
						// are isCreatedOnTP need isUseSelectionEquipageInTrnNotPlanned, to go to
						// crew selection. Any other PAV case opens navigation.
						if (isInPAVMode) {
							if (DeviceConfigHelper.getInstance().isUseSelectionEquipage() && DeviceConfigHelper.getInstance().isUseSelectionEquipageInTrnPlanned()
									&& !mMissionSelected.isCreatedOnTP() && mMissionSelected.getListEquipier().isEmpty()) {
								Bundle bundle = new Bundle();
								bundle.putInt("FROM_MODULE", 23);
								goToScreenSelectionEquipage(bundle);
							} else if (DeviceConfigHelper.getInstance().isUseSelectionEquipage() && DeviceConfigHelper.getInstance().isUseSelectionEquipageInTrnNotPlanned()
									&& mMissionSelected.isCreatedOnTP() && mMissionSelected.getListEquipier().isEmpty()) {
								Bundle bundle = new Bundle();
								bundle.putInt("FROM_MODULE", 23);
								goToScreenSelectionEquipage(bundle);
							} else {
								goToScreenCarto();
							}
						}
						else
							((MainActivity) getActivity()).createNewFragment(SelectOtFragment.class);
					}
				}
			}
		}
	}

	private void goToScreenSelectionEquipage(Bundle bundle) {
		// Clears any previous crew choice so the selection screen starts empty.
		EquipageManager.getInstance().clearEquipageSelected();
		((MainActivity) getActivity()).createNewFragment(SelectEquipageFragment.class, bundle);
	}

	private void goToScreenCarto() {
		((MainActivity) getActivity()).createNewFragment(UniversalCartoNavigationFragment.class);
	}

	@Override
	public Class<?> whoIsPrevious() {
		return ModuleFragment.class;
	}

	/**
	 * Saves only the pane index and the selected mission's device id. The mission object is
	 * reloaded from MissionController on restore. With no selection the id key is absent, and the
	 * restore reads -1.
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		// save application state while the screen is rotated
		super.onSaveInstanceState(outState);
		try {
			outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
			if (mMissionSelected != null) {
				outState.putInt(SELECTED_MISSION, mMissionSelected.getIDOnDevice());
			}

		}
		catch (Exception e) {
			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}
	}

	@Override
	public boolean onBackPressed() {
		// return false if onBackPressed() should send back a back request to the
		// activity,
		// return true otherwise;
		if (!isAdded()) {
			return false;
		}
		// Two-pane layout: the detail gets its back hook, both children are removed, and false
		// lets the activity go back.
		if (isLandscape) {
			if (mShowMissionFragment != null) {
				mShowMissionFragment.onBackPressed();
			}
			mLstMissionFragment.removeOneParent(SelectTourneeFragment.this);
			if (getActivity() != null) {
				// The removal is skipped once the fragment is no longer attached to an activity.
				getChildFragmentManager().beginTransaction().remove(mShowMissionFragment).remove(mLstMissionFragment)
						.commit();
			}
			return false;
		}
		else {
			// Single pane with the detail showing: the list slides back into the shared frame,
			// Start is hidden, and true consumes the back press.
			if (mCurrentFragmentSet == 1) {
				if (mShowMissionFragment != null) {
					mShowMissionFragment.onBackPressed();
				}
				if (getActivity() != null) {
					FragmentTransaction transaction = getChildFragmentManager().beginTransaction()
							.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
					transaction.replace(R.id.frameLayoutListMission, mLstMissionFragment,
							mLstMissionFragment.getTagForManager()).commit();
					mCurrentFragmentSet = 0;
					mButtonStart.setVisibility(View.INVISIBLE);
				}

				return true;
			}
			else {
				// Single pane with the list showing: the fragment detaches from the list, and
				// false lets the activity handle back.
				mLstMissionFragment.removeOneParent(this);
				return false;
			}
		}
	}

	/**
	 * Called by the list fragment, on restore and after creation. In single pane it first slides
	 * the detail into the list frame. It then loads the mission by device id, sets Start from the
	 * mission's status, and passes the mission to the list in smartphone mode or to the detail
	 * otherwise.
	 */
	@Override
	public void onMissionSelected(int IDOnDevice) {
		// Creates any missing child first, so the code below has instances to work with.
		initShowAndMissionFragments();
		FragmentTransaction transaction;
		// if portrait MODE
		if (mFrameLayoutMission == null && !Global.getIsPilotingSmartphone()) {
			mButtonStart.setVisibility(View.VISIBLE);
			if (!mButtonStart.isEnabled()) {
				mButtonStart.setEnabled(true);
			}
			// recreate the fragment if was previously used in landscape
			// orientation
			if (mShowMissionFragment.getId() != R.id.frameLayoutListMission && !Global.getIsPilotingSmartphone()) {
				mShowMissionFragment = new ShowMissionFragment();
			}
			transaction = getChildFragmentManager().beginTransaction().setCustomAnimations(R.anim.slide_in_right,
					R.anim.slide_out_left);
			transaction.replace(R.id.frameLayoutListMission, mShowMissionFragment,
					mShowMissionFragment.getTagForManager()).commit();
			mCurrentFragmentSet = 1;
		}
		// An unknown device id leaves mMissionSelected null and skips the button and child
		// updates.
		mMissionSelected = MissionController.getManager().getMissionOfIdLocal(IDOnDevice);
		if (mMissionSelected != null) {
			// Status 2 disables Start and turns it grey on smartphone. Statuses 1, 3 and 4 show
			// Reprendre; any other status shows Démarrer. Both enabled labels make Start visible,
			// and green on smartphone.
			if (mMissionSelected.getIDStatus() == 2) {
				mButtonStart.setEnabled(false);
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
				}
			}
			else if (mMissionSelected.getIDStatus() == 1
					|| mMissionSelected.getIDStatus() == 4
					|| mMissionSelected.getIDStatus() == 3) {
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundResource(R.color.green_color_button);
				}
				mButtonStart.setText(TextManager.getInstance().convert("Reprendre"));
				mButtonStart.setVisibility(View.VISIBLE);
				if (!mButtonStart.isEnabled()) {
					mButtonStart.setEnabled(true);
				}
			}
			else {
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundResource(R.color.green_color_button);
				}
				mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));

				mButtonStart.setVisibility(View.VISIBLE);
				if (!mButtonStart.isEnabled()) {
					mButtonStart.setEnabled(true);
				}
			}

			if (Global.getIsPilotingSmartphone()) {
				mLstMissionFragment.setMissionSelected(mMissionSelected);
			}
			else {
				mShowMissionFragment.setMission(mMissionSelected);
			}
		}
	}

	@Override
	public void onMissionAutoStart(int IDOnDevice) {
		// The id is not used: the start acts on mMissionSelected, so the mission has to be
		// selected first, as refreshListMission does.
		goToNextScreenFromStart();
	}

	/**
	 * Shows the overlay with the creation text, or hides it. Hiding leaves the last text in place.
	 */
	@Override
	public void showWaitOnCreatedMission(boolean show) {

		if (show) {
			m_TextViewWait.setText(TextManager.getInstance().convert(
					"Création de la tournée en cours. Veuillez patienter ..."));
			m_LinearLayoutWait.setVisibility(View.VISIBLE);
		}
		else {

			m_LinearLayoutWait.setVisibility(View.GONE);
		}
	}

	/**
	 * EventBus delivers this on the main thread while the fragment is started. It appends a
	 * percentage computed from the loaded and total container counts in the event. Without the
	 * text view the event is ignored.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(BavManager.BavLoadingCountEvent event) {
		if (m_TextViewWait != null) {
			int currentPercent = (int) (event.getNombreBavCharge() / event.getNombreBavTotal() * 100.0);
			m_TextViewWait.setText(TextManager.getInstance().convert(
					"Création de la tournée en cours. Veuillez patienter ... " + currentPercent + "%"));
		}
	}

	@Override
	public void showMenuCreationMission() {
		// Lets a child open the creation panel by simulating a tap on the create button. A tap
		// while the panel is open closes it instead.
		mImageViewBtCreatedTournee.performClick();
	}

	/**
	 * Builds the detail first and then the list, each only when it is missing.
	 */
	private void initShowAndMissionFragments() {
		initShowFragment();
		initMissionFragment();
	}

	private void initMissionFragment() {
		// Creates a list fragment only when none exists while the detail occupies the single pane.
		// It is registered as a parent here, but it is attached only by onBackPressed or
		// onActivityCreated.
		if (mLstMissionFragment == null && mCurrentFragmentSet == 1) {
			LstMissionFragment aFragment = new LstMissionFragment();
			if (mFrameLayoutMission == null) {
				aFragment.setNeedToAutoSelectTournee(false);
			}
			mLstMissionFragment = aFragment;
			mLstMissionFragment.addOneParent(this);
		}
	}

	private void initShowFragment() {
		// No detail fragment is created in smartphone mode.
		if (mShowMissionFragment == null && !Global.getIsPilotingSmartphone()) {
			mShowMissionFragment = new ShowMissionFragment();
		}
	}

	/**
	 * For entering transitions with an animation resource, wraps the animation so that
	 * Global.animationInProgress is true while it runs. Other cases, and load failures, fall back
	 * to the superclass, and to null if that also throws.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try {
			if (enter && nextAnim != 0) {
				Animation animation = AnimationUtils.loadAnimation(getActivity(), nextAnim);
				animation.setAnimationListener(new Animation.AnimationListener() {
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
				return animation;
			}
			else {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
		}
		catch (Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
			catch (Exception e1) {
				return null;
			}
		}
	}

	/**
	 * Tracks whether the creation panel is open. Only the create button's click handler flips it.
	 */
	private boolean isPopUpMenuOpen = false;

	/**
	 * Switches the create icon to its minus image, makes End day and Start unclickable and shows
	 * the panel. The animator set plays an empty list, so only the visibility change shows.
	 */
	private void showMenu() {
        mImageViewBtCreatedTournee.setImageResource(R.drawable.bt_menu_ot_moins);
        mButtonEndDay.setClickable(false);
        mButtonStart.setClickable(false);
        mFrameLayoutNewTournee.setVisibility(View.VISIBLE);

		List<Animator> list = new ArrayList<Animator>();

		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400L);
		animSet.setInterpolator(new OvershootInterpolator());
		animSet.playTogether(list);
		animSet.start();
    }

    /**
     * Restores the plus icon and the clickability of both buttons. The panel is hidden in the
     * animator set's end callback.
     */
    private void hideMenu() {
        mImageViewBtCreatedTournee.setImageResource(R.drawable.bt_menu_ot_plus);
        mButtonEndDay.setClickable(true);
        mButtonStart.setClickable(true);

		List<Animator> list = new ArrayList<Animator>();

		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400L);
		animSet.setInterpolator(new AnticipateInterpolator());
		animSet.playTogether(list);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				mFrameLayoutNewTournee.setVisibility(View.GONE);
			}
		});
		animSet.start();
	}

    /**
     * Fills a three-column grid with every material returned by BavMatiereManager. The adapter
     * gets this fragment as its parent and holds the selected list that creation reads.
     */
    private void RemplirRecyclerViewMatieres() {
        ArrayList<Matiere> matieresBAVList = new ArrayList<Matiere>();
        matieresBAVList = BavMatiereManager.getInstance().getAllBavMatieres();

		GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 3);
		layoutManager.setAutoMeasureEnabled(true);
        mRecyclerViewMatieres.setLayoutManager(layoutManager);

        mMatieresAdapter = new RecyclerMatieresBavAdapter(matieresBAVList);
		mMatieresAdapter.setParent(this);

        mRecyclerViewMatieres.setAdapter(mMatieresAdapter);
    }

    /**
     * Runs on the background thread of CreateNewMissionTask. It builds a mission flagged
     * isCreatedOnTP with status 0, the UUID as its references, the next device id, the current GPS
     * x/y and the current date and time strings. It stores the mission through MissionController
     * and then sends a creation command.
     */
    private Mission createNewMission(String missionName, int idRecordTournee) {

        DateFormat dateFormatNomMission = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
		DateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
		DateFormat hourFormat = new SimpleDateFormat("HH:mm");

        Date date = new Date();

		UUID uuid = UUID.randomUUID();

		String codeMission = "";
		codeMission = codeMission + uuid;
		// The mission id is the UUID string's hashCode in decimal, with any minus sign removed, so
		// -12345 becomes 12345.
		int hashCode = codeMission.hashCode();
		codeMission =  "" + hashCode;

        codeMission = codeMission.replaceAll("-", "");

        Mission newMission = new Mission();
        newMission.setIsCreatedOnTP(true);
        newMission.setLibelle(missionName);
        newMission.setDateHeureDebTheo(date);
        newMission.setIDStatus(0);
        newMission.setIDMission(codeMission);
        newMission.setReferenceMission(uuid.toString());
        newMission.setLocalRef(uuid.toString());
        newMission.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());
        newMission.setTypeMission("1");
        newMission.setIdTypeMission("1");
        newMission.setComment("");
        newMission.setX(String.valueOf(Gps.getInstance().getX()));
        newMission.setY(String.valueOf(Gps.getInstance().getY()));
        newMission.setHeureDebut(hourFormat.format(Calendar.getInstance().getTime()));
        newMission.setDateTheo(dateFormat.format(Calendar.getInstance().getTime()));
        newMission.setHeureTheo(hourFormat.format(Calendar.getInstance().getTime()));
        newMission.setCodeDriver("");

		// PAV mode: the type is looked up by its code, the selected materials are stored, and
		// Global.listOtGenerale is rebuilt from the active containers and those materials. The
		// size of that list becomes the tour's container count.
		if (isInPAVMode) {
			newMission.setIdTypeMission("" + TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID());
            newMission.setListMatiere(mMatieresAdapter.getListMatiereBavSelected());

			Global.listOtGenerale = BavManager.generatelistOfOTwithBavByMatiere(newMission,
					BavManager.getInstance().getAllBavActif(), mMatieresAdapter.getListMatiereBavSelected());

			// The selected materials are logged at error level, one line per material.
			LOG.error("Liste des matières sélectionnés pour une création de mission : ");
			for (Matiere mat : mMatieresAdapter.getListMatiereBavSelected()) {
				LOG.error(mat.getMatiereLibelle() + " | code : " + mat.getMatiereCode() + " | id : " + mat.getMatiereID());
			}

			// Set du nombre de contenants de la tournée
			newMission.setmNbBavTournee("" + Global.listOtGenerale.size());
		}
		// The mission is stored before the command, so a failed command still leaves it in
		// MissionController and returns it.
		MissionController.getManager().addNewMission(newMission);

		try {
            // Global's device check, not the PAV flag, chooses the command. On that device type
            // the tour command without containers is sent only when crew selection is off.
            // Elsewhere a mission command without OTs is sent, carrying date.toString().
            if (Global.isCitiPAVDevice()) {
                if (!DeviceConfigHelper.getInstance().isUseSelectionEquipage()) {
                    InterfaceCreator.getInstance().createNewTourneeBavWithoutBav(newMission, date);
                }
			} else {
                InterfaceCreator.getInstance().createMissionWithoutOt(newMission, date.toString());
			}
        }
        catch (Exception e) {
            LOG.error("Error when creating mission in InterfaceCreator : " + e.getMessage());
        }

        return newMission;
    }

    /**
     * Runs on the main thread after creation. It selects the new mission, then either starts it at
     * once in PAV mode with the full configuration, or hides the wait overlay. A null result
     * throws here and is logged by onPostExecute.
     */
    private void refreshListMission(Mission missionToStart) {
        onMissionSelected(missionToStart.getIDOnDevice());
        if (isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
            onMissionAutoStart(missionToStart.getIDOnDevice());
        } else {
            showWaitOnCreatedMission(false);
        }
    }

    /**
     * An empty name only shows a toast and keeps the panel open. Otherwise the panel is closed
     * through the toggle button, the overlay is shown, and the task runs with the name and -1 as
     * its two parameters.
     */
    private void createNewTournee() {
        String missionName = mEditTextMissionName.getText().toString();

        if (missionName.isEmpty()) {
            LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom de tournée"), Toast.LENGTH_SHORT);
        } else {
            mAsyncTaskCreateNewMission = new CreateNewMissionTask();
            mImageViewBtCreatedTournee.performClick();
            showWaitOnCreatedMission(true);
            // From Honeycomb on, the thread pool executor lets this task run alongside other
            // AsyncTasks instead of waiting in the serial queue.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                mAsyncTaskCreateNewMission.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        missionName, "-1");
            } else {
                mAsyncTaskCreateNewMission.execute(missionName, "-1");
            }
        }
    }

	/**
	 * Builds the mission off the main thread and hands it to refreshListMission on the main
	 * thread. Exceptions in either step are logged, and the background step returns null on
	 * failure.
	 */
	private class CreateNewMissionTask extends AsyncTask<String, Void, Mission> {
		@Override
		protected Mission doInBackground(String... params) {
			try {
				// params[1] is parsed as an integer. A non-numeric value throws, which yields
				// null.
				return createNewMission(params[0], Integer.valueOf(params[1]));

			} catch (Exception e) {
                LOG.error("CreateNewMissionTask err=" + e.getMessage());
				return null;
			}
		}

		@Override
		protected void onPostExecute(Mission result) {
			try {
				refreshListMission(result);
			} catch (Exception e) {
                LOG.error("CreateNewMissionTask onPostExecute err=" + e.getMessage());
			}
		}
	}
}
