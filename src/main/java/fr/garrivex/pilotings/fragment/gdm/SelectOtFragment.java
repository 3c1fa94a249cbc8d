/*
 * Shows the OT list of the current mission next to, or in place of, the detail of one OT, and lets
 * the driver start or resume an OT, finish or pause the round, or open side screens.
 * onActivityCreated builds a ListOtFragment and a ShowOtFragment as child fragments. The list
 * calls back onOtSelected, which records the OT and its position and sets up the start button.
 * goToNextScreenFromStart then updates the OT state and opens the delivery screen. In the two-pane
 * layout both children stay on screen; on one pane they take turns in one frame, tracked by
 * mCurrentFragmentSet, while mNeedToExit decides whether a back press leaves or first runs the
 * exit path.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.ogaclejapan.arclayout.ArcLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.AnimatorUtils;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.OT;
import fr.garrivex.libdroid_geotransdial.object.TypeMission;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.SortBAVByPos_Thread;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.composant.PopUpEndMission;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.Telephonie.ContactFragment;
import fr.garrivex.pilotings.fragment.anomalie.SelectTypeAnomalieFragment;
import fr.garrivex.pilotings.fragment.exutoire.ExutoireFragment;
import fr.garrivex.pilotings.fragment.guidage.MainGuidageFragment;
import fr.garrivex.pilotings.fragment.message.MessageFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.pav.CollectePavFragment;
import fr.garrivex.pilotings.fragment.pav.CreateNewPavFragment;
import fr.garrivex.pilotings.fragment.pav.StatisticFragment;
import fr.garrivex.pilotings.fragment.tournee.PopUpFragmentAddOt;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.SimpleLadingTourneeFragment;
import fr.garrivex.pilotings.manager.MissionController;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves as the callback target of both ListOtFragment (selection, list refresh) and
 * PopUpFragmentAddOt (closePopUp). The list learns of this fragment through addOneParent and must
 * be released with removeOneParent before it is removed.
 */
public class SelectOtFragment extends FragmentAdapter implements ListOtFragment.LstOtCallback,
		PopUpFragmentAddOt.PopUpAddOtCallBack {
	// -----------------------------------------LOG
	private static Logger LOG = LoggerFactory.getLogger(SelectOtFragment.class);
	// -----------------------------------------AUTRE
	private FrameLayout mFrameLayoutLstMission = null;
	/**
	 * Only the two-pane layout has this frame, so onCreateView reads its presence as landscape
	 * mode, and onActivityCreated tests it again to decide auto-selection and the start button
	 * state.
	 */
	private FrameLayout mFrameLayoutMission = null;
	MainActivity mAct;
	/**
	 * Holds 0 while the list occupies frameLayoutListMission, and 1 after onOtSelected has put the
	 * OT detail there on a single pane. It is saved across recreation; a restored 1 makes
	 * onActivityCreated build a fresh list and reset the value to 0.
	 */
	private int mCurrentFragmentSet = 0;
	private ListOtFragment mLstOtFragment = null;
	private ShowOtFragment mShowOtFragment = null;
	private boolean mIsLandscape = false;
	/**
	 * Set just before a deliberate exit (round finished, or the cancel path). While it is false,
	 * onBackPressed consumes the press instead of letting the screen go.
	 */
	private boolean mNeedToExit = false;
	/**
	 * Read again from the Global.tmpValues entry ModulePavSelected on each onActivityCreated. It
	 * switches the button texts, the done-check, the finish path and the back behaviour.
	 */
	private boolean isInPAVMode = false;
	/**
	 * Question shown when every OT is found done on entry. It stays empty in PAV mode unless the
	 * mission has the CitiPAV type on a device that is not a piloting smartphone.
	 */
	private String mMsgAllOtDone = "";
	private Mission mMissionSelected;
	private OT mOtSelected;

	public static final String OT_SELECTED = "otselected";
	private static final String CURRENT_FRAGMENT_SET = "currentrfagmentset";

	private Button mButtonEndTournee, mButtonStart;
	Context mContext;
	/**
	 * Static, so one value is shared by every instance. It holds the index of the selected OT in
	 * the fictive-order list when OTs must be done in order, otherwise in the plain list. It is -1
	 * when List.indexOf does not find the OT.
	 */
	public static int mPositionOtSelected = 1;

	private ImageButton mButtonPauseTournee;
	// ---------------------gestion menu POP-UP
	private ImageView mImageButtonBtMenuOt;
	private View menuLayout;
	private ArcLayout arcLayout;
	private ArcLayout arcLayout2;
	private Button buttonDeclarationTauxSsCol;
	/**
	 * Flipped by the menu button handler after it calls showMenu or hideMenu; those two methods do
	 * not touch it.
	 */
	private boolean isPopUpMenuOpen = false;
	private static final String ACTION_GUIDAGE_PROCHAIN_CONTENANT = "GUIDAGE_VERS_PROCHAIN_CONTENANT";
	private static final String ACTION_GUIDAGE_CONTENANT = "GUIDAGE_VERS_CONTENANT";
	private static final String ACTION_RECHERCHER_CONTENANT = "RECHERCHER_CONTENANT";
	private static final String ACTION_DECLARATION_ANOMALIES = "ANOMALIES";
	private static final String ACTION_DECLARATION_ANOMALIES_CONTENANT = "ANOMALIES_CONTENANT";
	private static final String ACTION_VISU_MESSAGES = "MESSAGES";
	private static final String ACTION_VIDAGE = "VIDAGE";
	private static final String ACTION_PAUSE_TOURNEE = "PAUSE_TOURNEE";
	private static final String ACTION_TELEPHONE = "TELEPHONE";
	private static final String ACTION_CREATION_CONTENANT = "CREATION_CONTENANT";
	private static final String ACTION_ADD_CONTENANT_NON_PREVU = "ADD_CONTENANT_NON_PREVU";
	private static final String ACTION_STATS = "STATISTIQUE";
	private static final String ACTION_CARTO = "CARTO";
	private static final String ACTION_FIN_TOURNEE = "FIN_TOURNEE";
	private static final String ACTION_DEBUT_TOURNEE = "DEBUT_TOURNEE";
	private static final String ACTION_ARRETER_GUIDAGE = "ARRETER_GUIDAGE";
	private static final String ACTION_GUIDAGE_VERS = "GUIDAGE_VERS";
	public static final int ACTION_GUIDAGE = 1;
	public static final int ACTION_COLLECTE = 2;
	private TextView mArc_layout2_menu_add_bav_to_tournee;
	private FrameLayout frameLayoutPopUp;
	/**
	 * Guards showPopUp and closePopUp, so repeated calls do not replay the animation or remove the
	 * pop-up fragment twice.
	 */
	private boolean isPopUpOpen = false;
	private PopUpFragmentAddOt popUpFragmentAddOt;
	/**
	 * Shared singleton thread that re-sorts Global.listOtGenerale by position. It is started only
	 * for missions created on TP, and stopped by declareMissionFinish in PAV mode and by
	 * onDestroy.
	 */
	SortBAVByPos_Thread mThreadSortOt = null;
	/**
	 * Replaced by the int under ACTION_ECRAN_LST_OT from the arguments, which is read only on
	 * CitiPAV devices. The value picks the start button label between Guidage and Collecter.
	 */
	private int actionButton = ACTION_COLLECTE; // 1 : guidage / 2 : collecte

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_select_ot_gdm, container, false);
		mFrameLayoutLstMission = (FrameLayout) v.findViewById(R.id.frameLayoutListMission);
		mFrameLayoutMission = (FrameLayout) v.findViewById(R.id.frameLayoutMission);

		// The missing second frame marks the single-pane layout, which onBackPressed and
		// onOtSelected rely on to swap list and detail in one frame.
		if (mFrameLayoutMission == null) {
			mIsLandscape = false;
		} else {
			mIsLandscape = true;
		}
		mButtonEndTournee = (Button) v.findViewById(R.id.buttonEndDay);
		mButtonStart = (Button) v.findViewById(R.id.buttonStart);
		mButtonPauseTournee = (ImageButton) v.findViewById(R.id.buttonPauseMission);
		// The arc menu views and the launch argument are looked up only on CitiPAV devices; on
		// other devices these fields stay null.
		if (Global.isCitiPAVDevice()) {
			mImageButtonBtMenuOt = (ImageView) v.findViewById(R.id.imageViewBtMenuOt);
			menuLayout = v.findViewById(R.id.menu_ot);
			arcLayout = (ArcLayout) v.findViewById(R.id.arc_layout);
			arcLayout2 = (ArcLayout) v.findViewById(R.id.arc_layout2);
			mArc_layout2_menu_add_bav_to_tournee = (TextView) v
					.findViewById(R.id.arc_layout2_menu_add_bav_to_tournee);
			buttonDeclarationTauxSsCol = (Button) v.findViewById(R.id.buttonDeclarationTaux);

			Bundle bundle = getArguments();
			if (bundle != null && bundle.containsKey("ACTION_ECRAN_LST_OT")) {
				actionButton = bundle.getInt("ACTION_ECRAN_LST_OT");
			}
		}
		// This device and theme pair is the only case in which the pause button is made visible
		// here.
		if (Global.isGeomobileDeviceWithAlralioTheme()) {
			mButtonPauseTournee.setVisibility(View.VISIBLE);
		}

		return v;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {

		super.onActivityCreated(savedInstanceState);
		// mAct is read by the click handlers and by the sort-thread listener set up below, so it
		// is assigned before any of them is wired.
		mAct = (MainActivity) getActivity();
		LibUtils.clearAllDialogFragment();
		mMissionSelected = MissionController.getManager().getCurrentMission();
		if (mMissionSelected != null)
			mAct.getSupportActionBar().setTitle(mMissionSelected.getLibelle());

		// The && short-circuits, so the Boolean cast runs only when the key exists; a missing key
		// means regular OT mode.
		if (Global.tmpValues.containsKey("ModulePavSelected")
				&& (Boolean) Global.tmpValues.get("ModulePavSelected")) {
			isInPAVMode = true;
		} else {
			isInPAVMode = false;
		}

		// Reset before any restore, so a first start always begins with the list shown.
		mCurrentFragmentSet = 0;

		// On recreation the child fragments and the two ints are looked up under the same keys
		// onSaveInstanceState uses. The fragment lookups may return null, which the checks below
		// handle.
		if (savedInstanceState != null) {
			mLstOtFragment = (ListOtFragment) getChildFragmentManager().getFragment(
					savedInstanceState, ListOtFragment.class.getName());

			mShowOtFragment = (ShowOtFragment) getChildFragmentManager().getFragment(
					savedInstanceState, ShowOtFragment.class.getName());
			mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
			mPositionOtSelected = savedInstanceState.getInt(
					"SelectOtFragment - mPositionOtSelected", 1);
		}

		// A missing list, or a restore where the detail was on screen, gets a new list and goes
		// back to state 0. On a single pane the new list is told not to auto-select, so the list
		// stays visible until the user taps an OT.
		if (mLstOtFragment == null || mCurrentFragmentSet == 1) {
			ListOtFragment lstOTFragmentTmp = new ListOtFragment();
			if (mFrameLayoutMission == null) {
				lstOTFragmentTmp.setNeedToAutoSelect(false);
			}
			mLstOtFragment = lstOTFragmentTmp;
			mCurrentFragmentSet = 0;
		}

		// Registers this fragment with the list. showPopUpGoToNextScreen and onBackPressed undo
		// this with removeOneParent before the list is removed.
		mLstOtFragment.addOneParent(this);

		// The detail fragment receives this class under CURRENT_FRAGMENT; its arguments bundle is
		// created first if it is absent.
		if (mShowOtFragment == null) {
			mShowOtFragment = new ShowOtFragment();
			if (mShowOtFragment.getArguments() == null) {
				mShowOtFragment.setArguments(new Bundle());
			}
			mShowOtFragment.getArguments().putSerializable(
					"CURRENT_FRAGMENT", SelectOtFragment.class);
		}

		// The list always goes into frameLayoutListMission, replacing whatever was there,
		// including a detail shown on a single pane before recreation.
		getChildFragmentManager()
				.beginTransaction()
				.replace(R.id.frameLayoutListMission, mLstOtFragment,
						mLstOtFragment.getTagForManager()).commit();

		// In two-pane mode the detail is placed at once and an OT is picked straight away. On the
		// PILOTING_M theme with at least two OTs the second one in getListOT() (index 1) is
		// chosen; otherwise the first OT not finished is chosen. For example, three OTs on
		// PILOTING_M select getListOT().get(1).
		if (mIsLandscape) {
			getChildFragmentManager()
					.beginTransaction()
					.replace(R.id.frameLayoutMission, mShowOtFragment,
							mShowOtFragment.getTagForManager()).commit();
			// select an OT only if the mission has some
			if (mMissionSelected != null && !mMissionSelected.getListOT().isEmpty()) {
				mButtonStart.setEnabled(true);
				if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
						&& mMissionSelected.getListOT().size() > 1) {
					onOtSelected(mMissionSelected.getListOT().get(1));

				} else {
					onOtSelected(mMissionSelected.getFirstOTNotFinished());
				}
			} else {
				mButtonStart.setEnabled(false);
			}
		}

		if (Global.isGeomobileDeviceWithAlralioTheme())
			mButtonEndTournee.setCompoundDrawables(null, null, null, null);
		mButtonEndTournee.setText(TextManager.getInstance().convert("Fin de tournée"));
		// When OTs are unfinished outside PAV mode, the two piloting themes refuse with a single
		// OK pop-up, while other themes ask for confirmation. With nothing left, or in PAV mode,
		// the plain confirmation is shown. Answering Yes always leads to declareMissionFinish.
		mButtonEndTournee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mMissionSelected.hasOtNotFinish() && !isInPAVMode) {
					if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
							|| DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
						PilotingUtils
								.showPopUp(
										getActivity(),
										TextManager
												.getInstance()
												.convert(
														"La tournée ne peut pas être terminée si des OT sont en cours ou en attente "),
										TextManager.getInstance().convert("OK"),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.cancel();
											}
										}, false);
					} else {
						String msg = "";
						if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
								|| DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING) {
							Global.cancelAllOT = true;
							msg = TextManager
									.getInstance()
									.convert(
											"Il reste des OT en cours ou en attente. Voulez-vous déclarer cette tournée comme terminée ? (Les OT restant seront annulés)");
						} else {
							msg = TextManager
									.getInstance()
									.convert(
											"Il reste des OT en cours ou en attente. Voulez-vous déclarer cette tournée comme terminée ?");
							Global.cancelAllOT = false;
						}

						PilotingUtils.showPopUp(getContext(), msg,
								TextManager.getInstance().convert("Oui"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										declareMissionFinish();
									}
								}, TextManager.getInstance().convert("Non"),
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {
										dialog.dismiss();
									}
								}, false);
					}
				} else {
					PilotingUtils.showPopUp(getContext(),
							TextManager.getInstance()
									.convert("Voulez-vous déclarer cette tournée comme terminée ?"),
							TextManager.getInstance().convert("Oui"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									declareMissionFinish();
								}
							}, TextManager.getInstance().convert("Non"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}, false);
				}
			}
		});

		// This button is only made visible on Geomobile devices with the Alralio theme.
		mButtonPauseTournee.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PilotingUtils.showPopUp(mAct, TextManager.getInstance()
						.convert("Voulez-vous mettre en pause la mission ?"), TextManager
						.getInstance().convert("Oui"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						declarePauseMission();
					}
				}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {

					}
				}, false);

			}
		});

		// In PAV mode the start label and the end question change only for CitiPAV missions on
		// devices that are not piloting smartphones. Otherwise the button keeps its current text,
		// which onOtSelected overwrites anyway.
		if (isInPAVMode) {
			TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode(
					"CitiPAV");
			if (typeMissionCitiPAV != null
					&& mMissionSelected.getIdTypeMission().equals(
							String.valueOf(typeMissionCitiPAV.getTypeMissionID()))
					&& !Global.getIsPilotingSmartphone()) {
				if (actionButton == ACTION_GUIDAGE)
					mButtonStart.setText(TextManager.getInstance().convert("Guidage"));
				else
					mButtonStart.setText(TextManager.getInstance().convert("Collecter"));
				mMsgAllOtDone = TextManager
						.getInstance()
						.convert(
								"Tous les contenants ont été collectés. Souhaitez-vous déclarer cette tournée comme terminée ?");
			}

		} else {
			mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));
			mMsgAllOtDone = TextManager
					.getInstance()
					.convert(
							"Tous les OT sont finis ou annulés. Souhaitez-vous déclarer cette tournée comme finie ?");
		}
		mButtonStart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				goToNextScreenFromStart();
			}
		});

		// On a single pane the start button stays disabled, and grey on smartphones, until
		// onOtSelected enables it for a chosen OT.
		if (mFrameLayoutMission == null) {
			mButtonStart.setEnabled(false);
			if (Global.getIsPilotingSmartphone()) {
				mButtonStart
						.setBackgroundColor(getActivity().getResources().getColor(R.color.gray));
			}
		}
		// Checks on entry whether the round has nothing left, but only for missions not created on
		// TP and outside PAV mode. Every OT in a state other than 0, 1 or 10 counts as done. OT
		// states [2, 3] therefore raise mMsgAllOtDone, while [2, 10] do not.
		if (mMissionSelected != null && !mMissionSelected.getListOT().isEmpty()) {
			boolean allOtDone = true;
			if (!mMissionSelected.isCreatedOnTP() && !isInPAVMode) {
				for (OT ot : mMissionSelected.getListOT()) {
					// an OT still waiting, in progress or suspended
					if (ot.getState() == 0
							|| ot.getState() == 1
							|| ot.getState() == 10) {
						allOtDone = false;
					}
				}
			} else {
				allOtDone = false;
			}
			if (allOtDone) {
				PilotingUtils.showPopUp(getContext(), mMsgAllOtDone,
						TextManager.getInstance().convert("Oui"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// The mission is fetched again from MissionController, given
								// status 2 and saved through updateCurrentMission before the state
								// message is built from it.
								mMissionSelected = MissionController.getManager()
										.getCurrentMission();
								mMissionSelected.setIDStatus(2);
								MissionController.getManager().updateCurrentMission();
								// A failure to create the state message is logged and shown, yet
								// the screen still exits below.
								try {
									if (!isInPAVMode) {
										InterfaceCreator.getInstance().createEtatMission(
												mMissionSelected,
												LibUtils.getStringDate(new Date(),
														"yyyy-MM-dd HH:mm:ss"),
												KelinaManager.getInstance());
									}
								} catch (Exception e) {
									LOG.error("SelectOtFragment MissFini Dectect auto err: "
											+ e.getMessage() + "IDMiss="
											+ mMissionSelected.getIDMission());
									PilotingUtils
											.showPopUp(
													getActivity(),
													TextManager
															.getInstance()
															.convert(
																	"Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
													TextManager.getInstance().convert("OK"),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog,
																int which) {
															dialog.cancel();

														}

													}, false);
								}

								// mNeedToExit lets the following back press leave the screen.
								// While files are waiting for upload, PopUpEndMission shows its
								// waiting dialog instead; this fragment then goes back once it
								// receives PopUpEndMission.FilesSendedEndMissionEvent.
								mNeedToExit = true;
								if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
									PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
								} else {
									getActivity().onBackPressed();
								}

							}
						}, TextManager.getInstance().convert("Non"),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();

							}
						}, false);

			}
		}
		// Keeps this fragment instance across configuration changes, so fields such as the
		// selected mission and OT outlive a rotation.
		setRetainInstance(true);
		// The arc menu and the fill-rate button are wired only on the Alralio theme. They use the
		// views that onCreateView looks up on CitiPAV devices.
		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
			if (mImageButtonBtMenuOt != null) {
				mImageButtonBtMenuOt.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						if (isPopUpMenuOpen) {
							hideMenu();
							isPopUpMenuOpen = false;
						} else {
							showMenu();
							isPopUpMenuOpen = true;
						}
					}
				});
			}

			// Every arc item goes through goToSelectedMenu with its view tag, so a tag must equal
			// one of the ACTION_ strings to trigger anything; other tags fall to the empty default
			// case.
			int menuCount = arcLayout.getChildCount();
			for (int i = 0; i < menuCount; i++) {
				arcLayout.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String menu = view.getTag().toString();
						goToSelectedMenu(menu);
					}
				});

			}
			int menu2Count = arcLayout2.getChildCount();
			for (int i = 0; i < menu2Count; i++) {
				arcLayout2.getChildAt(i).setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						String menu = view.getTag().toString();
						goToSelectedMenu(menu);
					}
				});
			}
			// Missions created on TP hide the arc entry for adding a container to the round.
			if (mMissionSelected.isCreatedOnTP()) {
				mArc_layout2_menu_add_bav_to_tournee.setVisibility(View.GONE);
			}

			// unplanned round: keep the container list sorted by position
			if (mMissionSelected != null && mMissionSelected.isCreatedOnTP()) {
				try {
					mThreadSortOt = SortBAVByPos_Thread.getInstance(); // SingletonThread
					// configure gives the thread the refresh period and Global.listOtGenerale, the
					// same list that refreshInfoOt reads by position.
					mThreadSortOt.configure(
							DeviceConfigHelper.getInstance().getTimeToRefreshLstBAV(),
							Global.listOtGenerale);
					mThreadSortOt
							.setOnBavSortedEventListener(new SortBAVByPos_Thread.OnBavSortedEventListener() {
								@Override
								public void OnBavSorted() {
									// The listener body is wrapped in runOnUiThread, so the list
									// and button updates run on the main thread. With a non-empty
									// list the first OT is selected again, unless
									// Global.isRefreshInfoOtLocked() is true.
									mAct.runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Log.e("OnBavSorted",
													"OnBavSorted lstOt run debut");
											if (Global.listOtGenerale.size() > 0) {
												refreshList();
												if (!Global.isRefreshInfoOtLocked()) {
													refreshInfoOt(0);
												}
											}
											Log.e("OnBavSorted", "OnBavSorted lstOt run fin");
										}
									});
								}
							});
					mThreadSortOt.startThread_SortBAVByPos();
				} catch (Exception e) {
					LOG.error("selecOtFrg inti mThreadSortOt err" + e.getMessage());
				}
			}
			// The fill-rate button (without collection) opens the collection screen for the
			// selected OT through goToScreenDeclarationRemplissage.
			buttonDeclarationTauxSsCol.setVisibility(View.VISIBLE);
			buttonDeclarationTauxSsCol.setText(TextManager.getInstance().convert(
					"Taux Remp. (sans collecte)"));
			buttonDeclarationTauxSsCol.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					goToScreenDeclarationRemplissage();
				}
			});

		}
	}

	@Override
	public void onStart() {
		super.onStart();
		// EventBus delivers to this instance only between onStart and onStop; non-sticky events
		// posted while the screen is stopped are not received.
		EventBus.getDefault().register(this);
	}

	@Override
	public void onStop() {
		EventBus.getDefault().unregister(this);
		super.onStop();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only the two ints are written, under the keys read back in onActivityCreated; an error
		// is logged rather than thrown.
		super.onSaveInstanceState(outState);
		try {
			outState.putInt(CURRENT_FRAGMENT_SET, mCurrentFragmentSet);
			outState.putInt("SelectOtFragment - mPositionOtSelected", mPositionOtSelected);
		} catch (Exception e) {
			LOG.error("OnSaveInstanceState error : " + e.getMessage());
		}
	}

	/**
	 * Closes the round: it sets status 2 and saves the mission, sends the end message, resets the
	 * total weight and leaves the screen. In PAV mode a single Date is stored as DateFC and then
	 * formatted into dd/MM/yyyy and HH:mm:ss strings, so all three agree. It then sends
	 * createExecFinServiceTourneeBav, clears the current mission and stops the sort thread.
	 * Outside PAV mode a createEtatMission message carries a yyyy-MM-dd HH:mm:ss timestamp.
	 */
	private void declareMissionFinish() {
		mMissionSelected.setIDStatus(2);
		if (isInPAVMode) {
			mMissionSelected.setDateFC(new Date());
			mMissionSelected.setIDStatus(2);
			mMissionSelected.setDateTheoEnd(LibUtils.getStringDate(mMissionSelected.getDateFC(),
					"dd/MM/yyyy"));
			mMissionSelected.setHeureTheoEnd(LibUtils.getStringDate(mMissionSelected.getDateFC(),
					"HH:mm:ss"));
		}

		MissionController.getManager().updateCurrentMission();
		try {
			if (isInPAVMode) {
				InterfaceCreator.getInstance().createExecFinServiceTourneeBav(mMissionSelected,
						new Date());
				MissionController.getManager().setCurrentMission(null);
				if (mThreadSortOt != null) {
					mThreadSortOt.stopThread_SortBAVByPos();// on tue le thread
															// de tri
				}
			} else {
				InterfaceCreator.getInstance().createEtatMission(
						mMissionSelected,
						LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
						KelinaManager.getInstance());

			}
		} catch (Exception e) {
			// On failure the error pop-up is shown, but the weight reset and exit below still run.
			LOG.error("SelectOtFragment MissFini manuel err: " + e.getMessage() + "IDMiss="
					+ mMissionSelected.getIDMission());
			PilotingUtils
					.showPopUp(
							getActivity(),
							TextManager
									.getInstance()
									.convert(
											"Impossible de continuer.Un probleme est survenu lors de l'enregistrement du nouvelle etat."),
							TextManager.getInstance().convert("OK"),
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									dialog.cancel();

								}
							}, false);
		}

		// Unless full PAV configuration is on, the running total weight is reset to "0" in Global
		// and to 0.0 in the activity display.
		if (!DeviceConfigHelper.getInstance().isPavFullConf()) {
			try {
				Global.poidsTotal = "0";
				((MainActivity) getActivity()).updatePoidsTotal(0.0);
			} catch (Exception e) {
				LOG.error("Create declareFinTournee err reset poidsTotal err=:" + e.getMessage());
			}
		}
		// Same exit path as the automatic end dialog in onActivityCreated.
		mNeedToExit = true;
		if (DeviceConfigHelper.getInstance().isWaitingFilesUpload()) {
			PopUpEndMission.showWaitingDialogAndReturnHome(mAct, true);
		} else {
			getActivity().onBackPressed();
		}
	}

	/**
	 * Runs on the main thread. The end-of-round paths have already set mNeedToExit, so this back
	 * press leaves the screen.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onFilesSendedEndMissionEvent(PopUpEndMission.FilesSendedEndMissionEvent event) {
		mAct.onBackPressed();
	}

	/**
	 * Moves from selection to DeliveryInProgressFragment for mOtSelected. States 0, 3 and 11 need
	 * a Yes first; Yes marks the OT as state 1 with DateDL set to now, saves it and sends
	 * createEtatOT. State 10 switches to 1 without asking, and other states pass unchanged. On
	 * every path that goes on, the OT is stored under OT_SELECTED in Global.tmpValues for the next
	 * screen.
	 */
	private void showPopUpGoToNextScreen() {
		Log.i("SelectOtFragment", "showPopUpGoToNextScreen debut ");

		// a waiting or cancelled OT has to be confirmed before it is started
		if ((mOtSelected.getState() == 0) || (mOtSelected.getState() == 3)
				|| (mOtSelected.getState() == 11)) {
			Log.i("SelectOtFragment", "showPopUpGoToNextScreen debut is state wait ou cancel / before check typeMission");
			Log.i("SelectOtFragment", "showPopUpGoToNextScreen  typeMission not citipav");
			PilotingUtils.showPopUp(getContext(), TextManager.getInstance().convert(
					"Etes-vous sûr de vouloir commencer cet OT ?"), TextManager.getInstance()
					.convert("Oui"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					Log.i("SelectOtFragment",
							"showPopUpGoToNextScreen question dubut ot : rep oui");
					mOtSelected.setState(1);
					mOtSelected.setDateDL(new Date());
					Log.i("SelectOtFragment", "showPopUpGoToNextScreen before update mission");
					MissionController.getManager().updateCurrentMission();
					Log.i("SelectOtFragment", "showPopUpGoToNextScreen  after update mission");
					// A failed state message is only logged; the OT still opens.
					try {
						InterfaceCreator.getInstance().createEtatOT(
								mOtSelected,
								MissionController.getManager().getCurrentMission(),
								LibUtils.getStringDate(new Date(),
										"yyyy-MM-dd HH:mm:ss"),
								KelinaManager.getInstance());
					} catch (Exception e) {
						LOG.error("SelectOtFragment showPopUpGoToNextScreen updateEtatOt_CMD_STATE_IN_PROGRESS err: "
								+ e.getMessage() + "IDOT=" + mOtSelected.getId());
					}
					Global.tmpValues.put(OT_SELECTED, mOtSelected);
					Log.i("SelectOtFragment",
							"showPopUpGoToNextScreen  before remove mLstOtFragment/mShowOtFragment");
					// The detail is told to go back, then the list is unregistered, and only then
					// are both children removed in one transaction, before the new fragment is
					// created.
					mShowOtFragment.onBackPressed();
					mLstOtFragment.removeOneParent(SelectOtFragment.this);
					getChildFragmentManager().beginTransaction()
							.remove(mShowOtFragment).remove(mLstOtFragment).commit();

					Log.i("SelectOtFragment",
							"showPopUpGoToNextScreen  after remove mLstOtFragment/mShowOtFragment");
					Log.i("SelectOtFragment",
							"showPopUpGoToNextScreen debut ot / before check typeMission");
					((MainActivity) getActivity())
							.createNewFragment(DeliveryInProgressFragment.class);

				}
			}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}
			}, false);

		} else {
			// a suspended OT goes back in progress
			if (mOtSelected.getState() == 10) {
				mOtSelected.setState(1);
				MissionController.getManager().updateCurrentMission();
				try {
					InterfaceCreator.getInstance().createEtatOT(
							mOtSelected,
							MissionController.getManager().getCurrentMission(),
							LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
							KelinaManager.getInstance());
				} catch (Exception e) {
					LOG.error("SelectOtFragment showPopUpGoToNextScreen updateEtatOt_CMD_STATE_IN_PROGRESS err: "
							+ e.getMessage() + "IDOT=" + mOtSelected.getId());
				}
			}
			Global.tmpValues.put(OT_SELECTED, mOtSelected);
			mShowOtFragment.onBackPressed();
			mLstOtFragment.removeOneParent(this);
			getChildFragmentManager().beginTransaction().remove(mShowOtFragment)
					.remove(mLstOtFragment)
					.commit();
			((MainActivity) getActivity()).createNewFragment(DeliveryInProgressFragment.class);

		}

	}

	/**
	 * Does nothing for OTs in states 2, 7 or 8. Fast-OT mission types skip confirmation and open
	 * SimpleLadingTourneeFragment. Otherwise, when OTs must be done in order, any position other
	 * than 0 only shows a warning. For example, with ordering on, picking the third OT gives
	 * mPositionOtSelected 2 and the warning; picking the first gives 0 and showPopUpGoToNextScreen
	 * runs.
	 */
	private void goToNextScreenFromStart() {

		if (mOtSelected.getState() != 2 && mOtSelected.getState() != 7
				&& mOtSelected.getState() != 8) {

			// Reloads the mission if the field is null, because its type id is parsed just below.
			checkmMissionSelectedIsNull();

			if (TypeMissionManager.getInstance()
					.isTypeFastOT(Integer.parseInt(mMissionSelected.getIdTypeMission()))) {
				Global.tmpValues.put(OT_SELECTED, mOtSelected);
				((MainActivity) getActivity())
						.createNewFragment(SimpleLadingTourneeFragment.class);
			} else {
				if (DeviceConfigHelper.getInstance().isDoOTinOrder() && mPositionOtSelected != 0) {
					// mContext is the Context kept by onAttach, cast to Activity for the pop-up.
					PilotingUtils.showPopUp((Activity) mContext, TextManager.getInstance()
							.convert("Attention il faut réaliser les OT dans l'ordre"),
							false);

				} else {
					showPopUpGoToNextScreen();
				}
			}
		}
	}

	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		mContext = context;
	}

	/**
	 * Leaves without asking: setting the flag first makes this fragment's onBackPressed take its
	 * exit branch when the back press is handled.
	 */
	private void showPopUpCancelMission() {
		mNeedToExit = true;
		getActivity().onBackPressed();
	}

	/**
	 * Returning true keeps the screen; returning false lets the caller go back. A CitiPAV mission
	 * in PAV mode sends presses to the detail's carto screen until mNeedToExit is set. A single
	 * pane showing the detail swaps the list back and disables Start. Otherwise the first press
	 * sets mNeedToExit and dispatches back again. A press with the flag set detaches this fragment
	 * from the list (two-pane mode also removes both children) and returns false.
	 */
	@Override
	public boolean onBackPressed() {

		boolean isGuidingCitiPav = false;
		TypeMission typeMissionCitiPAV = TypeMissionManager.getInstance().getTypeMissionByCode(
				"CitiPAV");
		if (!mNeedToExit && isInPAVMode
				&& typeMissionCitiPAV != null
				&& mMissionSelected.getIdTypeMission().equals(
						String.valueOf(typeMissionCitiPAV.getTypeMissionID()))) {
			isGuidingCitiPav = true;
		}
		if (isGuidingCitiPav && mShowOtFragment != null) {
			mShowOtFragment.goToCartoScreen();
			return true;
		} else {
			if (mIsLandscape) {
				if (mNeedToExit) {
					LibUtils.clearAllDialogFragment();
					mShowOtFragment.onBackPressed();
					mLstOtFragment.removeOneParent(this);
					// The children are removed only while an activity is attached, since the child
					// fragment manager needs a host.
					if (getActivity() != null) {
						getChildFragmentManager().beginTransaction().remove(mShowOtFragment)
								.remove(mLstOtFragment)
								.commit();
					}

				} else {
					showPopUpCancelMission();
					return true;
				}
			} else {
				// mCurrentFragmentSet 1 means the detail covers the list on this single pane, so
				// back only returns to the list and resets the value to 0.
				if (mCurrentFragmentSet == 1) {
					mShowOtFragment.onBackPressed();
					getChildFragmentManager()
							.beginTransaction()
							.replace(R.id.frameLayoutListMission, mLstOtFragment,
									mLstOtFragment.getTagForManager()).commit();
					mCurrentFragmentSet = 0;
					mButtonStart.setEnabled(false);
					if (Global.getIsPilotingSmartphone()) {
						mButtonStart.setBackgroundColor(getActivity().getResources().getColor(
								R.color.gray));
					}
					return true;

				} else {
					if (mNeedToExit) {
						LibUtils.clearAllDialogFragment();
						mLstOtFragment.removeOneParent(this);
					} else {
						showPopUpCancelMission();
						return true;
					}

				}
			}
		}
		return false;
	}

	/**
	 * On a single pane the detail replaces the list and mCurrentFragmentSet becomes 1. The
	 * position is looked up in the fictive-order list when isDoOTinOrder is on, and
	 * goToNextScreenFromStart later compares it with 0. States 2, 7 and 3 disable Start; states 1
	 * and 10 relabel it Reprendre. All other states keep Démarrer and enable the button.
	 */
	@Override
	public void onOtSelected(OT ot) {
		if (!mIsLandscape) {
			getChildFragmentManager().beginTransaction()
					.replace(R.id.frameLayoutListMission, mShowOtFragment,
							mShowOtFragment.getTagForManager()).commit();
			mCurrentFragmentSet = 1;
			mButtonStart.setVisibility(View.VISIBLE);

		}
		if (DeviceConfigHelper.getInstance().isDoOTinOrder()) {
			mPositionOtSelected = mMissionSelected.getListOTByFictifOrder().indexOf(ot);
		} else {
			mPositionOtSelected = mMissionSelected.getListOT().indexOf(ot);
		}
		mOtSelected = ot;
		mShowOtFragment.setOt(mOtSelected);
		if (Global.getIsPilotingSmartphone()) {
			mButtonStart.setBackgroundResource(R.color.green_color_button);
		}

		mButtonStart.setText(TextManager.getInstance().convert("Démarrer"));

		if (mOtSelected.getState() == 2
				|| mOtSelected.getState() == 7
				|| mOtSelected.getState() == 3) {
			mButtonStart.setEnabled(false);
		} else {
			if (mOtSelected.getState() == 1
					|| mOtSelected.getState() == 10) {
				if (Global.getIsPilotingSmartphone()) {
					mButtonStart.setBackgroundResource(R.color.green_color_button);
				}
				mButtonStart.setText(TextManager.getInstance().convert("Reprendre"));
			}
			mButtonStart.setEnabled(true);
		}
	}

	/**
	 * Names SelectMissionFragment as the screen before this one.
	 */
	@Override
	public Class<? extends FragmentAdapter> whoIsPrevious() {
		return SelectMissionFragment.class;
	}

	/**
	 * Shows the arc menu and animates the items of both arcs together over 400 ms with an
	 * overshoot. Each item flies out from the menu button to its own place while turning two full
	 * rotations (0 to 720 degrees).
	 */
	private void showMenu() {

		if (mImageButtonBtMenuOt != null) {
			mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_moins);
		}
		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
			menuLayout.setVisibility(View.VISIBLE);
		}

		List<Animator> animList = new ArrayList<>();
		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
			int menuCount = arcLayout.getChildCount();
			for (int i = 0; i < menuCount; i++) {
				animList.add(createShowItemAnimator(arcLayout.getChildAt(i)));
			}
			int menu2Count = arcLayout2.getChildCount();
			for (int i = 0; i < menu2Count; i++) {
				animList.add(createShowItemAnimator(arcLayout2.getChildAt(i)));
			}

		}
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new OvershootInterpolator());
		animSet.playTogether(animList);
		animSet.start();
	}

	/**
	 * Reverse of showMenu with an anticipate interpolator, building the item animators from last
	 * to first. menuLayout is hidden only in onAnimationEnd, so the items stay visible while they
	 * fly back.
	 */
	private void hideMenu() {

		if (mImageButtonBtMenuOt != null) {
			mImageButtonBtMenuOt.setImageResource(R.drawable.bt_menu_ot_plus);
		}
		List<Animator> animList = new ArrayList<Animator>();

		if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
			for (int i = arcLayout.getChildCount() - 1; i >= 0; i--) {
				animList.add(createHideItemAnimator(arcLayout.getChildAt(i)));
			}
			for (int i = arcLayout2.getChildCount() - 1; i >= 0; i--) {
				animList.add(createHideItemAnimator(arcLayout2.getChildAt(i)));
			}

		}
		AnimatorSet animSet = new AnimatorSet();
		animSet.setDuration(400);
		animSet.setInterpolator(new AnticipateInterpolator());
		animSet.playTogether(animList);
		animSet.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animator) {
				super.onAnimationEnd(animator);
				if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_ALRALIO) {
					menuLayout.setVisibility(View.GONE);
				}

			}
		});
		animSet.start();
	}

	/**
	 * dx and dy are the offset from the item to the menu button. Setting the translation first
	 * puts the item on the button before the first frame. For example, a button at x 500 and an
	 * item at x 300 give dx 200, so the item starts 200 px to the right and slides to 0.
	 */
	private Animator createShowItemAnimator(View item) {
		if (mImageButtonBtMenuOt == null)
			return null;
		float dx = mImageButtonBtMenuOt.getX() - item.getX();
		float dy = mImageButtonBtMenuOt.getY() - item.getY();

		item.setRotation(0f);
		item.setTranslationX(dx);
		item.setTranslationY(dy);

		Animator anim = ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(0f,
				720f), AnimatorUtils.translationX(dx, 0f), AnimatorUtils.translationY(dy, 0f));
		return anim;
	}

	/**
	 * Uses the same offsets in reverse. The end listener clears the translation, so the item sits
	 * at its layout spot again behind the now GONE menuLayout, ready for the next showMenu.
	 */
	private Animator createHideItemAnimator(final View item) {
		if (mImageButtonBtMenuOt == null)
			return null;
		float dx = mImageButtonBtMenuOt.getX() - item.getX();
		float dy = mImageButtonBtMenuOt.getY() - item.getY();

		Animator anim = ObjectAnimator.ofPropertyValuesHolder(item, AnimatorUtils.rotation(720f,
				0f), AnimatorUtils.translationX(0f, dx), AnimatorUtils.translationY(0f, dy));
		anim.addListener(new AnimatorListenerAdapter() {
			@Override
			public void onAnimationEnd(Animator animation) {
				super.onAnimationEnd(animation);
				item.setTranslationX(0f);
				item.setTranslationY(0f);
			}
		});
		return anim;
	}

	/**
	 * Maps an arc item's tag to an action; a tag with no matching case does nothing.
	 */
	private void goToSelectedMenu(String menu) {
		switch (menu) {
			case ACTION_CARTO:
				goToCartoScreen();
				break;
			case ACTION_GUIDAGE_VERS:
				goToGuidageScreen();
				break;
			case ACTION_PAUSE_TOURNEE:
				PilotingUtils.showPopUp(getActivity(),
						TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
				break;
			case ACTION_TELEPHONE:
				mAct.createNewFragment(ContactFragment.class, null);
				break;
			case ACTION_GUIDAGE_PROCHAIN_CONTENANT:
				if (mMissionSelected != null) {
					if (mMissionSelected != null && !mMissionSelected.isCreatedOnTP()) {
						hideMenu();
					} else {
						PilotingUtils
								.showPopUp(
										getActivity(),
										TextManager
												.getInstance()
												.convert(
														"Ce type de guidage n'est pas possible en tournée non prévue.Veuillez utiliser le menu guidage vers un contenant."),
										false);
					}
				} else {
					PilotingUtils.showPopUp(getActivity(), TextManager.getInstance()
							.convert("Veuillez d'abord créer ou choisir une tournée préparée."),
							false);
				}
				break;
			case ACTION_VISU_MESSAGES:
				mAct.createNewFragment(MessageFragment.class, null);
				break;
			// Creating a container opens only when the device configuration allows it; otherwise
			// an explanation is shown.
			case ACTION_CREATION_CONTENANT:
				if (DeviceConfigHelper.getInstance().canCreateNewPav()) {
					mAct.createNewFragment(CreateNewPavFragment.class, null);
				} else {
					PilotingUtils
							.showPopUp(
									mAct,
									TextManager
											.getInstance()
											.convert(
													"Vous n'avez pas l'autorisation de créer un contenant depuis ce terminal"),
									false);
				}
				break;
			case ACTION_STATS:
				Bundle bundle = new Bundle();
				bundle.putBoolean("FROM_CARTO", true);
				mAct.createNewFragment(StatisticFragment.class, bundle);
				break;
			case ACTION_GUIDAGE_CONTENANT:
				// A set DateFC marks a round whose end was already declared, and guidance to the
				// container is then refused.
				if (mMissionSelected.getDateFC() != null) {
					PilotingUtils
							.showPopUp(
									getActivity(),
									TextManager.getInstance().convert(
											"Fin de tournée déclarée,module inaccessible."), false);
				} else {
					navigateToBav();
				}
				break;
			case ACTION_RECHERCHER_CONTENANT:
				PilotingUtils.showPopUp(getActivity(),
						TextManager.getInstance().convert("Fonctionnalité prochainement disponible..."), false);
				break;
			case ACTION_VIDAGE:
				mAct.createNewFragment(ExutoireFragment.class, null);
				break;
			case ACTION_DECLARATION_ANOMALIES:
				Bundle bundle1 = new Bundle();
				bundle1.putInt("FromWhere", 9);
				mAct.createNewFragment(SelectTypeAnomalieFragment.class, bundle1);
				break;
			// Opens the pop-up for adding an unplanned container to the round.
			case ACTION_ADD_CONTENANT_NON_PREVU:
				showPopUpAddOt();
				break;
			case ACTION_DECLARATION_ANOMALIES_CONTENANT:
				goToScreenAnomalie();
				break;

			default:
				break;
		}
	}

	private void goToGuidageScreen() {
		try {
			Bundle bundle = new Bundle();
			bundle.putInt("FROM_MODULE", 23);
			((MainActivity) getActivity()).createNewFragment(MainGuidageFragment.class, bundle);
		} catch (Exception e) {
			// Any failure while opening guidance, including a missing activity, is only logged.
			LOG.error("error in goToGuidageScreen SelectOtFragmentFragment :" + e.getMessage());
		}
	}

	private void pauseTournee() {
		PilotingUtils.showPopUp(mAct, TextManager.getInstance()
				.convert("Voulez-vous mettre en pause la tournée ?"), TextManager.getInstance()
				.convert("Oui"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				declarePauseTournee();
			}
		}, TextManager.getInstance().convert("Non"), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

			}
		}, false);
	}

	private void declarePauseTournee() {
		mMissionSelected.setIDStatus(4);
		mMissionSelected.setDateDebutPauseTournee(new Date());
		MissionController.getManager().updateCurrentMission();
		try {
			InterfaceCreator.getInstance().createInfoDebutPauseTourneeBAV(mMissionSelected);
		} catch (Exception e) {
			LOG.error("Create cmdPauseTournee err mission id=:" + mMissionSelected.getIDMission());
		}
		((MainActivity) getActivity()).createNewFragment(SelectMissionFragment.class, null);
	}

	/**
	 * Pause from the pause button: status 4 and the pause start date are saved, and a mission
	 * state message is sent (a failure is only logged). SelectMissionFragment is then opened.
	 */
	private void declarePauseMission() {
		mMissionSelected.setIDStatus(4);
		mMissionSelected.setDateDebutPauseTournee(new Date());
		MissionController.getManager().updateCurrentMission();
		try {
			InterfaceCreator.getInstance().createEtatMission(
					mMissionSelected,
					LibUtils.getStringDate(new Date(), "yyyy-MM-dd HH:mm:ss"),
					KelinaManager.getInstance());
		} catch (Exception e) {
			LOG.error("Create cmdEtatMissionPause err mission id=:" + mMissionSelected.getIDMission());
		}
		((MainActivity) getActivity()).createNewFragment(SelectMissionFragment.class, null);
	}

	/**
	 * Does nothing when no OT is selected. Navigation controller 5 opens the in-app map with the
	 * container and OT ids. Other controllers launch external navigation to the container's
	 * coordinates, except that (0.0, 0.0) is treated as missing coordinates, the same as an
	 * unknown container.
	 */
	private void navigateToBav() {
		if (mOtSelected != null) {
			Bav park = BavManager.getInstance().getBavOfID(mOtSelected.getBavId());
			if (park != null) {
				// The container is tagged with the OT id before either branch runs, and the in-app
				// map reads it back through getIdOt.
				park.setIdOt(mOtSelected.getId());
				double lat = park.getLat();
				double lon = park.getLon();
				if (NavToManager.getInstance().getControllerID() == 5) {
					Bundle args = new Bundle();
					args.putInt("FROM_MODULE", 23);
					args.putInt("NAV_TO_PAV_ID", park.getIDBav());
					args.putInt("OT_ID", park.getIdOt());
					((MainActivity) getActivity()).createNewFragment(
							UniversalCartoNavigationFragment.class, args);

				} else {
					if ((lat == 0.0) && (lon == 0.0)) {
						PilotingUtils
								.showPopUp(
										getActivity(),
										TextManager
												.getInstance()
												.convert(
														"Ce contenant ne possède pas de coordonnées valides pour effectuer du guidage."),
										false);
					} else {
						NavToManager.getInstance().setClassToLaunch(getClass());
						NavToManager.getInstance().launchNavTo(lat, lon);
					}
				}
			} else {
				PilotingUtils
						.showPopUp(
								getActivity(),
								TextManager
										.getInstance()
										.convert(
												"Ce contenant ne possède pas de coordonnées valides pour effectuer du guidage."),
								false);
			}
		}
	}

	private void goToCartoScreen() {
		((MainActivity) getActivity())
				.createNewFragment(UniversalCartoNavigationFragment.class);
	}

	// popup ajout ot
	private void showPopUpAddOt() {
		// A new PopUpFragmentAddOt is added to the activity's frameLayoutPopUpAddOt with this
		// fragment as its parent; the pop-up later calls closePopUp, which removes it.
		popUpFragmentAddOt = new PopUpFragmentAddOt();
		popUpFragmentAddOt.setParent(this);
		mAct.getSupportFragmentManager().beginTransaction()
				.add(R.id.frameLayoutPopUpAddOt, popUpFragmentAddOt).commit();
		frameLayoutPopUp = (FrameLayout) mAct.findViewById(R.id.frameLayoutPopUpAddOt);
		showPopUp();
	}

	private void showPopUp() {
		if (isPopUpOpen) {
			return;
		}
		isPopUpOpen = true;
		frameLayoutPopUp.setEnabled(true);
		frameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));
		frameLayoutPopUp.setVisibility(View.VISIBLE);
	}

	@Override
	public void closePopUp() {
		if (!isPopUpOpen) {
			return;
		}
		isPopUpOpen = false;
		frameLayoutPopUp.setEnabled(false);
		frameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));
		frameLayoutPopUp.setVisibility(View.GONE);
		// The pop-up fragment is removed through the activity's fragment manager, the same one
		// showPopUpAddOt added it with.
		mAct.getSupportFragmentManager().beginTransaction().remove(popUpFragmentAddOt).commit();

	}

	@Override
	public void refreshList() {
		// Does nothing once onDestroy has cleared the list reference; the sort listener calls it
		// after each sort.
		if (mLstOtFragment != null) {
			mLstOtFragment.refreshList();
		}
	}

	/**
	 * Reloads the mission from MissionController when the field is null; refreshInfoOt and
	 * goToNextScreenFromStart call it before reading the mission.
	 */
	public void checkmMissionSelectedIsNull() {
		if (mMissionSelected == null) {
			mMissionSelected = MissionController.getManager().getCurrentMission();
		}
	}

	/**
	 * Acts only for missions created on TP: it selects the OT at position in Global.listOtGenerale
	 * and highlights the same row in the list. The sort listener calls it with 0 only after
	 * checking that the list is not empty.
	 */
	public void refreshInfoOt(int position) {
		checkmMissionSelectedIsNull();
		if (mMissionSelected.isCreatedOnTP()) {
			onOtSelected(Global.listOtGenerale.get(position));
			mLstOtFragment.selectItemAtPosition(position);
		}

	}

	public void goToScreenAnomalie() {
		// Opens anomaly declaration for the selected OT's container, passed as AnoContenant with
		// IsAnoContenant true; without a selection a prompt is shown instead.
		if (mOtSelected != null) {
			Bundle bundle = new Bundle();
			bundle.putInt("FromWhere", 9);
			bundle.putBoolean("IsAnoContenant", true);
			bundle.putSerializable("AnoContenant",
					BavManager.getInstance().getBavOfID(mOtSelected.getBavId()));
			mAct.createNewFragment(SelectTypeAnomalieFragment.class, bundle);
		} else {
			PilotingUtils
					.showPopUp(
							getActivity(),
							TextManager
									.getInstance()
									.convert(
											"Veuillez selectionner d'abord selectionner un contenant."),
							false);
		}
	}

	@Override
	public void onDestroyView() {
		if (mFrameLayoutLstMission != null) {
			mFrameLayoutLstMission.destroyDrawingCache();
		}
		if (mFrameLayoutMission != null) {
			mFrameLayoutMission.destroyDrawingCache();
		}
		super.onDestroyView();
	}

	/**
	 * Drops the view, fragment and activity references, then requests a collection pass.
	 */
	@Override
	public void onDestroy() {
		Log.e("onDestroySOtF", "onDestroy: debut");
		if (mFrameLayoutLstMission != null) {
			mFrameLayoutLstMission = null;
		}
		if (mFrameLayoutMission != null) {
			mFrameLayoutMission = null;
		}
		if (mMissionSelected != null) {
			mMissionSelected = null;
		}

		if (mOtSelected != null) {
			mOtSelected = null;
		}

		if (mOtSelected != null) {
			mOtSelected = null;
		}
		if (mLstOtFragment != null) {
			mLstOtFragment = null;
		}
		if (mShowOtFragment != null) {
			mShowOtFragment = null;
		}

		if (mButtonEndTournee != null) {
			mButtonEndTournee = null;
		}
		if (mButtonStart != null) {
			mButtonStart = null;
		}
		if (mImageButtonBtMenuOt != null) {
			mImageButtonBtMenuOt = null;
		}
		if (menuLayout != null) {
			menuLayout = null;
		}
		if (arcLayout != null) {
			arcLayout = null;
		}
		if (arcLayout2 != null) {
			arcLayout2 = null;
		}
		if (popUpFragmentAddOt != null) {
			popUpFragmentAddOt = null;
		}
		if (frameLayoutPopUp != null) {
			frameLayoutPopUp = null;
		}
		if (mArc_layout2_menu_add_bav_to_tournee != null) {
			mArc_layout2_menu_add_bav_to_tournee = null;
		}
		// The shared sort thread is stopped before mAct is cleared, because its listener calls
		// mAct.runOnUiThread.
		if (mThreadSortOt != null) {
			mThreadSortOt.stopThread_SortBAVByPos();
			mThreadSortOt = null;
		}
		if (mAct != null) {
			mAct = null;
		}
		System.gc();

		super.onDestroy();
	}

	/**
	 * Opens CollectePavFragment for the selected OT in collection mode with FROM_CARTO false.
	 * Nothing happens when no OT is selected, and errors are only logged.
	 */
	public void goToScreenDeclarationRemplissage() {
		try {
			if (mOtSelected != null) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("FROM_CARTO", false);
				bundle.putSerializable("OT_TO_COLLECTE", mOtSelected);
				bundle.putInt("ACTION_ECRAN_COLLECTE", ACTION_COLLECTE);
				((MainActivity) getActivity()).createNewFragment(CollectePavFragment.class, bundle);
			}
		} catch (Exception e) {
			LOG.error("selectOtFragment goToScreenDeclarationRemplissage error" + e.getMessage());
		}
	}
}
