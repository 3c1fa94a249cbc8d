/*
 * Lets the user walk a tree of event types, where each Evenement may hold sub-events, until a leaf
 * is picked, then builds an Anomalie from that path and opens the declaration screen.
 * onActivityCreated chooses the root list from the app variant, the theme and the arguments
 * bundle, and shows it in one or two ListAnomalieToShowFragment panes, which report taps back
 * through onTypeAnoSelected. The picks made so far are kept as a path of positions and of events:
 * onBackPressed climbs that path in one-pane layout, and onSpeechRecognized turns a spoken label
 * into the same kind of pick. The finished Anomalie goes into Global.tmpValues under TMP_ANO, and
 * this fragment's arguments bundle becomes the next fragment's arguments.
 */
package fr.garrivex.pilotings.fragment.anomalie;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentTransaction;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_geotransdial.manager.AnomalieManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriAnomalyManager;
import fr.garrivex.libdroid_geotransdial.manager.EvenementManager;
import fr.garrivex.libdroid_geotransdial.manager.MessageExploitationManager;
import fr.garrivex.libdroid_geotransdial.object.Anomalie;
import fr.garrivex.libdroid_geotransdial.object.Evenement;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.IdentificationBab.IdentificationNBabStandaloneFragment;
import fr.garrivex.pilotings.fragment.actionactivity.delivery.ManageDeliveryActionFragment;
import fr.garrivex.pilotings.fragment.actionactivity.waiting.ManageWaitingFragment;
import fr.garrivex.pilotings.fragment.circuits.pause.PauseCircuitFragment;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.LadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._1_laiding.SimpleLadingTourneeFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.DeliveryInProgressFragment;
import fr.garrivex.pilotings.fragment.tournee._2_delivery.pilotingm.DeliveryFragment;
import fr.garrivex.pilotings.manager.ModuleManager;
import fr.garrivex.pilotings.object.Module;

import java.util.ArrayList;
import java.util.Iterator;

public class SelectTypeAnomalieFragment extends FragmentAdapter
		implements ListAnomalieToShowFragment.LstTypeAnoCallback {
	
	/**
	 * Origin codes read from the arguments under FROM_WHERE. whoIsPrevious maps them to the screen
	 * to return to, and under the two piloting themes onActivityCreated also uses them to pick
	 * which event type list is loaded.
	 */
	public static final int FROM_LAIDING = 1;
    public static final int FROM_DELIVERY = 2;
    public static final int FROM_SITE = 3;
    public static final int FROM_OTHER = 4;
    public static final int FROM_END_DAY = 5;
	public static final int FROM_WAINTING_ACTIVITY = 6;
	public static final int FROM_DELIVERY_ACTIVITY = 7;
	public static final int FROM_CIRCUIT = 8;
	public static final int FROM_PAUSE_CIRCUIT = 81;
	public static final int FROM_PAV = 9;
	public static final int FROM_COLLECTE = 10;
	public static final int FROM_FAST_LAIDING = 11;
	public static final int FROM_IDENTIFICATION_NBAB_STANDALONE = 12;

	public static final String FROM_WHERE = "FromWhere";

	private Logger LOG = LoggerFactory.getLogger(SelectTypeAnomalieFragment.class);
	
	public static final String IS_ANO_CONTENANT = "IsAnoContenant";
	public static final String ANO_CONTENANT = "AnoContenant";

	//////////////////////////////////////////
	//           Tags Temp values           //
	//////////////////////////////////////////
	public static final String TMP_ANO = "CreateAnomalieFragment.tmpAno";
	public static final String TMP_LST_ANO_COL = "CreateAnomalieFragment.tmpLstAnoCol";
	
	/**
	 * The second frame exists only in a two-pane layout. A null here after onCreateView switches
	 * onActivityCreated, onBackPressed and onTypeAnoSelected to one-pane behaviour.
	 */
	private FrameLayout mFrameLayoutLstTypeAno1 = null;
	private FrameLayout mFrameLayoutLstTypeAno2 = null;
	
	/**
	 * Left and right list panes. In one-pane layout only the first is attached, yet onBackPressed
	 * still needs both to be non-null before it handles back itself.
	 */
	private ListAnomalieToShowFragment mShowAnomalieFragment = null;
	private ListAnomalieToShowFragment mShowAnomalieFragment2 = null;

    private ArrayList<Evenement> mListEvenement;

	private static final String CURRENT_FRAGMENT_SET = "typeanocurrentfragmentset";
	/**
	 * Read back from the saved state; a value of 1 makes onActivityCreated build a fresh left pane
	 * instead of reusing the restored one.
	 */
	private int mCurrentFragmentSet = 0;
	
	/**
	 * Parallel path of the picks so far, as positions within the list shown at each level and as
	 * the matching events. Both lists grow and shrink together, and the event list becomes the
	 * anomaly's sub-type list.
	 */
	private ArrayList<Integer> mLstPosChoiceOfEvenement = new ArrayList<>();
	private ArrayList<Evenement> mLstChoiceOfEvenement = new ArrayList<>();

	/**
	 * Chooses between the simple and the full declaration screen. It stays true unless module 10
	 * carries a versionsimple parameter whose value is other than 1.
	 */
	private boolean mUseSimpleMode = true;

	/**
	 * Parent code used to filter the events when a code arrives under CodeAnoByTor; it stays -1
	 * otherwise.
	 */
	private int mFilterAnoIdParent = -1;
	
	boolean mUseMsgExploit = false;
	
	/**
	 * Container tag and side, copied into the anomaly only when a tag was passed in the arguments.
	 * The side stays "-1" if no coteContenant key was given.
	 */
	private String tagContenant = null;
	private String coteContenant = "-1";
	//===========< Initialisation des composants >=========================================
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// On construit la vue.
		View vc = inflater.inflate(R.layout.fragment_select_type_ano, container, false);											
		// Either lookup gives null when the inflated layout lacks that frame; the second is
		// expected to be absent in one-pane layout.
		mFrameLayoutLstTypeAno1 = (FrameLayout) vc.findViewById(R.id.frameLayoutListTypeAno1);
		mFrameLayoutLstTypeAno2 = (FrameLayout) vc.findViewById(R.id.frameLayoutListTypeAno2);		
		return vc;
	}

	/**
	 * Picks the root event list, restores or creates the two panes, attaches them, preselects the
	 * first entry in two-pane layout, then reads the simple-mode setting. The branch order
	 * matters: a Dasri app ignores the arguments, and the theme check wins over the CodeAnoByTor,
	 * useMsgExploitation and tagContenant keys, so at most one of these options applies per
	 * screen.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {	
		super.onActivityCreated(savedInstanceState);
		
		MainActivity vMain = (MainActivity) getActivity();
		vMain.setLogoAndTitleBarState(TextManager.getInstance().convert("Anomalie"), true);
		setHasOptionsMenu(true);
		
		Bundle vBundleArg = getArguments();

		// --- Check Dasri version
		if(Global.isDasriApp()) {
			this.mListEvenement = DasriAnomalyManager.getInstance().getAllAnomalies();
		}
		else if(vBundleArg != null) {
			
			if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
					|| DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ) {
				// An origin of FROM_DELIVERY_ACTIVITY loads the same types as FROM_DELIVERY, and a
				// missing origin falls back to FROM_OTHER.
				int vWhere = getArguments().getInt(SelectTypeAnomalieFragment.FROM_WHERE, SelectTypeAnomalieFragment.FROM_OTHER);
				if(vWhere == SelectTypeAnomalieFragment.FROM_DELIVERY_ACTIVITY) {
					vWhere = SelectTypeAnomalieFragment.FROM_DELIVERY;
				}	
				this.mListEvenement = EvenementManager.getInstance().getListEvenementOfType(vWhere);
			}
			else if(DeviceConfigHelper.getInstance().isUseDecAnoByTor() && vBundleArg.containsKey("CodeAnoByTor")){
				mFilterAnoIdParent = vBundleArg.getInt("CodeAnoByTor");
				vMain.setLogoAndTitleBarState(TextManager.getInstance().convert("Anomalie bab"), true);
				this.mListEvenement = EvenementManager.getInstance().getListEvenementOfParentCode(mFilterAnoIdParent);
			}
			else if(vBundleArg.containsKey("useMsgExploitation")){
				mUseMsgExploit = vBundleArg.getBoolean("useMsgExploitation");
				// With useMsgExploitation present but false, the full event list is used, as in
				// the classic case.
				if(mUseMsgExploit){
					vMain.setLogoAndTitleBarState(TextManager.getInstance().convert("Tâches"), true);
					this.mListEvenement = MessageExploitationManager.getInstance().getListMsgExploitation();
				}
				else{
					this.mListEvenement = EvenementManager.getInstance().getListEvenement();
				}
			}
			else if(vBundleArg.containsKey("tagContenant")){
				tagContenant = vBundleArg.getString("tagContenant");
				this.mListEvenement = EvenementManager.getInstance().getListEvenement();
				
				if (vBundleArg.containsKey("coteContenant")) {
					coteContenant = vBundleArg.getString("coteContenant");
					
				}
			}
			// Classique
			else {
				this.mListEvenement = EvenementManager.getInstance().getListEvenement();
			}
		}
		else {			
			// Without arguments the piloting themes load the FROM_OTHER types, and other themes
			// load the full list.
			if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
					|| DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ) {
				this.mListEvenement = EvenementManager.getInstance().getListEvenementOfType(FROM_OTHER);
			}
			else {
				this.mListEvenement = EvenementManager.getInstance().getListEvenement();
			}
		}

		// Caso recriação posterior a rotação ou pouco de memória.
		if(savedInstanceState != null) {
			// On re-creation the left pane is looked up in the fragment manager under the class
			// name key; the right pane is always built anew.
			this.mShowAnomalieFragment = (ListAnomalieToShowFragment) getActivity().getSupportFragmentManager().getFragment(savedInstanceState, ListAnomalieToShowFragment.class.getName());
			mCurrentFragmentSet = savedInstanceState.getInt(CURRENT_FRAGMENT_SET, 0);
		}

		if(this.mShowAnomalieFragment == null || mCurrentFragmentSet == 1) {
			this.mShowAnomalieFragment = new ListAnomalieToShowFragment();
		}

		// Registers this fragment as the receiver of picks and hands the root list to the left
		// pane every time, so a restored pane still shows the current root.
		this.mShowAnomalieFragment.addOneParent(this);
        this.mShowAnomalieFragment.setLstEvenement(this.mListEvenement);
		this.mShowAnomalieFragment.setPlace(1);

		if(this.mShowAnomalieFragment2 == null) {
			this.mShowAnomalieFragment2 = new ListAnomalieToShowFragment();
			this.mShowAnomalieFragment2.addOneParent(this);
			this.mShowAnomalieFragment2.setPlace(2);
		}

		// Replace clears whatever the frame held, so a re-created screen does not stack a second
		// list on a restored one.
		getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutListTypeAno1, mShowAnomalieFragment, mShowAnomalieFragment.getTagForManager() ).commit();
		if(mFrameLayoutLstTypeAno2 != null) {
			getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frameLayoutListTypeAno2, mShowAnomalieFragment2, mShowAnomalieFragment2.getTagForManager() ).commit();
			
			// In two-pane layout the first root entry is picked automatically when it has
			// sub-events, which fills the right pane and puts position 0 and that event at the
			// start of the path. A first entry without sub-events is not preselected, because
			// picking a leaf would open the declaration screen at once.
			if(!this.mListEvenement.isEmpty()) {
				if(!this.mListEvenement.get(0).getLstSSEvenement().isEmpty()) {
					onTypeAnoSelected(1, this.mListEvenement.get(0).getID(), 0, this.mListEvenement.get(0));
				}
			}
		}

		// Example: the parameter "VersionSimple=0" splits into "VersionSimple" and "0", so the
		// full screen is used; "versionsimple" with no "=" or with "=1" keeps simple mode. Only
		// the first parameter that contains the word, ignoring case, is read.
		Module vModTemp = ModuleManager.getInstance().getModuleOfId(10);
		if(vModTemp != null && vModTemp.getLstParams() != null && !vModTemp.getLstParams().isEmpty()) {
			for(String vParam : vModTemp.getLstParams())
				if(vParam.toLowerCase().contains("versionsimple")) {
					String[] vSplitTemp = vParam.split("=");
					if(vSplitTemp.length < 2)
						mUseSimpleMode = true;
					else {
						if(vSplitTemp[1].equals("1"))
							mUseSimpleMode = true;
						else
							mUseSimpleMode = false;
					}
					break;
				}
		}
	}

    //===========< Gestions des événements >===============================================
	@Override
	public boolean onBackPressed() {
		// Returns true when back was handled here by showing the previous level, false to let the
		// caller leave the screen. Only one-pane layout with a non-empty path climbs; every other
		// case with both panes present first detaches this fragment from both panes.
		if (mShowAnomalieFragment != null && mShowAnomalieFragment2 != null){
			if(mFrameLayoutLstTypeAno2 == null){
				if(!mLstPosChoiceOfEvenement.isEmpty()) {
					// A path of one pick means the root list was on screen before it.
					if(mLstPosChoiceOfEvenement.size() == 1)
						mShowAnomalieFragment.setLstEvenement(mListEvenement);
					else {
						// Rebuilds the list shown before the last pick by walking from the root
						// through every position but the last. Example: path [2, 5, 1] walks to
						// root[2], then to its sub-event 5, shows that event's sub-events, where
						// position 1 was chosen, and the path becomes [2, 5]. With path [2, 5] the
						// loop does not run and root[2]'s sub-events are shown.
						Evenement vEvTemp = mListEvenement.get(mLstPosChoiceOfEvenement.get(0));
						int addingIndex = 1;
						while(addingIndex < mLstPosChoiceOfEvenement.size() - 1 && vEvTemp.getLstSSEvenement() != null && !vEvTemp.getLstSSEvenement().isEmpty()) {
							vEvTemp = vEvTemp.getLstSSEvenement().get(mLstPosChoiceOfEvenement.get(addingIndex));
							addingIndex++;
						}
						mShowAnomalieFragment.setLstEvenement(vEvTemp.getLstSSEvenement());
					}
					// Dropping the last entry of both lists keeps them the same length.
					mLstPosChoiceOfEvenement.remove(mLstPosChoiceOfEvenement.size()-1);
					mLstChoiceOfEvenement.remove(mLstChoiceOfEvenement.size()-1);
					return true;
				}
				else {
					mShowAnomalieFragment.removeOneParent(this);
					mShowAnomalieFragment2.removeOneParent(this);
					return false;
				}
			}
			else {
				mShowAnomalieFragment.removeOneParent(this);
				mShowAnomalieFragment2.removeOneParent(this);
				return false;
			}
		}
		return false;
	}	
	
	/**
	 * Maps the FROM_WHERE origin to the fragment class to return to. No arguments, or an origin
	 * with no case here, such as FROM_OTHER, FROM_END_DAY or FROM_COLLECTE, defers to the parent
	 * class. Delivery and site origins return to a different delivery screen under the two
	 * piloting themes.
	 */
	@Override
	public Class<?> whoIsPrevious() {
		Bundle vBundleArg = getArguments();
		if(vBundleArg == null)
			return super.whoIsPrevious();
		
		int vWhere = vBundleArg.getInt(FROM_WHERE, -1);
		if(vWhere == FROM_DELIVERY_ACTIVITY)
				return ManageDeliveryActionFragment.class;
		else if(vWhere == FROM_WAINTING_ACTIVITY)
				return ManageWaitingFragment.class;
		else if(vWhere == FROM_LAIDING)
			return LadingTourneeFragment.class;
		else if((vWhere == FROM_DELIVERY || vWhere == FROM_SITE)) {
			if(DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M
					|| DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING ) {
				return DeliveryFragment.class;
			}
			else {
				return DeliveryInProgressFragment.class;
			}
		}
		else if(vWhere == FROM_CIRCUIT)
			return UniversalCartoNavigationFragment.class;
		else if(vWhere == FROM_IDENTIFICATION_NBAB_STANDALONE)
			return IdentificationNBabStandaloneFragment.class;
		else if(vWhere == FROM_PAUSE_CIRCUIT)
			return PauseCircuitFragment.class;
		else if(vWhere == FROM_PAV)
			return UniversalCartoNavigationFragment.class;
		else if(vWhere == FROM_FAST_LAIDING)
			return SimpleLadingTourneeFragment.class;
		else
			return super.whoIsPrevious();
	}
		
	/**
	 * Matches each recognized phrase in turn against the labels on screen, ignoring case and
	 * requiring the whole label, and picks the first match as if it were tapped. For each phrase
	 * the right pane is searched first when it shows events, then the left pane. fillToSelect
	 * records which pane matched, so onTypeAnoSelected gets the right list id and position.
	 * Nothing happens when no phrase matches.
	 */
	@Override
	public void onSpeechRecognized(ArrayList<String> lstVoicesRecognized) {		
		Evenement eventSelected = null;
		int fillToSelect = 2;
		int posForSelect = 0;
		for(String vVoice : lstVoicesRecognized) {
			vVoice = vVoice.toLowerCase();
			ArrayList<Evenement> vListPart = null;
			if(mShowAnomalieFragment2 != null && mShowAnomalieFragment2.getLstEvenement() != null && !mShowAnomalieFragment2.getLstEvenement().isEmpty()) {
				vListPart = mShowAnomalieFragment2.getLstEvenement();
				fillToSelect = 2;
			}
			else if(mShowAnomalieFragment != null) {
				vListPart = mShowAnomalieFragment.getLstEvenement();
				fillToSelect = 1;
			}
			for(Evenement vEv : vListPart)
				if(vEv.getLibelle().toLowerCase().equals(vVoice)) {
					// The position is taken from the same list that was searched, so it indexes
					// the pane passed on as fillToSelect.
					posForSelect = vListPart.indexOf(vEv);
					eventSelected = vEv;
					break;
				}
			if(eventSelected != null)
				break;
			else {
				// The left pane is searched here only when the right pane was tried first; if the
				// left pane was already searched, the next phrase is tried.
				if(fillToSelect != 1) {
					vListPart = mShowAnomalieFragment.getLstEvenement();
					fillToSelect = 1;
					for(Evenement vEv : vListPart)
						if(vEv.getLibelle().toLowerCase().equals(vVoice)) {
							posForSelect = vListPart.indexOf(vEv);
							eventSelected = vEv;
							break;
						}
					if(eventSelected != null)
						break;
				}
			}
		}
		if(eventSelected != null)
			onTypeAnoSelected(fillToSelect, eventSelected.getID(), posForSelect, eventSelected);
	}

	/**
	 * Records the pick in the path, then either shows the picked event's sub-events or, for a
	 * leaf, builds the anomaly and opens the declaration screen. idList tells which pane was
	 * tapped, position indexes that pane's current list, and ev supplies the anomaly's code and
	 * type.
	 */
	@Override
	public void onTypeAnoSelected(int idList, long id, int position, Evenement ev) {
		mLstPosChoiceOfEvenement.add(position);
		mLstChoiceOfEvenement.add(ev);
		
		if(mFrameLayoutLstTypeAno2 != null) {
			if(idList == 1) {
				// In two-pane layout, a left pick replaces the earlier pick made at the same level
				// of the path, for example the automatic first-entry preselection.
				if(mLstPosChoiceOfEvenement.size() >= 2) {
					mLstPosChoiceOfEvenement.remove(mLstPosChoiceOfEvenement.size()-2);
					mLstChoiceOfEvenement.remove(mLstChoiceOfEvenement.size()-2);
				}

                // A left pick with sub-events only refills the right pane; the left pane keeps its
                // list.
                ArrayList<Evenement> lstSSEvenement = mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement();
				if(lstSSEvenement != null && !lstSSEvenement.isEmpty())
					this.mShowAnomalieFragment2.setLstEvenement(lstSSEvenement);
				else {
					// A leaf ends the walk. The whole path of picked events goes in as sub-types,
					// and the coordinates are parsed from the GPS strings, so a non-numeric value
					// throws before anything is stored. The anomaly is left in Global.tmpValues
					// for the declaration fragment.
					Anomalie anomalie = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, String.valueOf(Global.sClient.getClientID()));
					anomalie.setLat(Double.parseDouble(Gps.getInstance().getLattitude()));
					anomalie.setLon(Double.parseDouble(Gps.getInstance().getLongitude()));								
					anomalie.setLstSubType(mLstChoiceOfEvenement);
                    anomalie.setCodeAnoClient(ev.getCode());
					anomalie.setType(ev.getType());
					if(tagContenant != null){
						anomalie.setTagContenant(tagContenant);
						anomalie.setCoteContenant(coteContenant);
					}

					Global.tmpValues.put(TMP_ANO, anomalie);
					((MainActivity) getActivity()).createNewFragmentWithBundle(getDeclareAnoClass(mUseSimpleMode), getArguments());
				}
			}
			else {
                ArrayList<Evenement> lstSSEvenement = mShowAnomalieFragment2.getLstEvenement().get(position).getLstSSEvenement();
				if(lstSSEvenement != null && !lstSSEvenement.isEmpty()) {
					// A right pick with sub-events shifts the tree one level: the right list moves
					// to the left pane with the pick highlighted, and its sub-events fill the
					// right pane.
					this.mShowAnomalieFragment.setLstEvenement(mShowAnomalieFragment2.getLstEvenement());
					this.mShowAnomalieFragment2.setLstEvenement(mShowAnomalieFragment2.getLstEvenement().get(position).getLstSSEvenement());
					this.mShowAnomalieFragment.setSelectedPosition(position);
				}
				else {
					Anomalie anomalie = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, String.valueOf(Global.sClient.getClientID()));
					anomalie.setLat(Double.parseDouble(Gps.getInstance().getLattitude()));
					anomalie.setLon(Double.parseDouble(Gps.getInstance().getLongitude()));								
					anomalie.setLstSubType(mLstChoiceOfEvenement);
                    anomalie.setCodeAnoClient(ev.getCode());
					anomalie.setType(ev.getType());
					if(tagContenant != null){
						anomalie.setTagContenant(tagContenant);
						anomalie.setCoteContenant(coteContenant);
					}
					
					Global.tmpValues.put(TMP_ANO, anomalie);					
					
					((MainActivity) getActivity()).createNewFragmentWithBundle(getDeclareAnoClass(mUseSimpleMode), getArguments());
				}
			}
		}
		else {
            // In one-pane layout the single pane is refilled with the sub-events, and
            // onBackPressed later rebuilds the earlier levels from the path.
            ArrayList<Evenement> lstSSEvenement = mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement();
			if(lstSSEvenement != null && !lstSSEvenement.isEmpty())
				this.mShowAnomalieFragment.setLstEvenement(mShowAnomalieFragment.getLstEvenement().get(position).getLstSSEvenement());
			else {
				Anomalie anomalie = AnomalieManager.getInstance().createNewAnomalie(Global.sImei, String.valueOf(Global.sClient.getClientID()));
				anomalie.setLat(Double.parseDouble(Gps.getInstance().getLattitude()));
				anomalie.setLon(Double.parseDouble(Gps.getInstance().getLongitude()));								
				anomalie.setLstSubType(mLstChoiceOfEvenement);
                anomalie.setCodeAnoClient(ev.getCode());
				anomalie.setType(ev.getType());
				if(tagContenant != null){
					anomalie.setTagContenant(tagContenant);
					anomalie.setCoteContenant(coteContenant);
				}
				
				Global.tmpValues.put(TMP_ANO, anomalie);
				((MainActivity) getActivity()).createNewFragmentWithBundle(getDeclareAnoClass(mUseSimpleMode), getArguments());
			}
		}
	}

	/**
	 * Returns the simple declaration screen when the flag is true and the full one otherwise;
	 * onTypeAnoSelected passes mUseSimpleMode.
	 */
	protected Class<?> getDeclareAnoClass(boolean pSimpleSyntaxe) {
		if(pSimpleSyntaxe)
			return DeclareAnomalieSimpleFragment.class;
		return DeclareAnomalieFragment.class;
	}
	/**
	 * Builds the enter animation from the given resource and sets Global.animationInProgress while
	 * it runs; exits, and transitions without a resource, use the parent's animation. If loading
	 * fails, the parent's animation is tried, and null is returned if that also throws.
	 */
	@Override
	public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
		try {
			// Utilise l'animation seulement à la construction d'un nouveau 
			// Fragment.
			if  (enter && (nextAnim != 0)) {
	            Animation anim = AnimationUtils.loadAnimation(getActivity(), nextAnim);             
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
	        else { 
	            return super.onCreateAnimation(transit, enter, nextAnim);
	        }
		}
		catch(Exception e) {
			LOG.error("erreur animation " + e.getMessage());
			try {
				return super.onCreateAnimation(transit, enter, nextAnim);
			}
			catch(Exception e2) {
				return null;
			}
		}	
	}
	
	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Enleve certains boutons.
		try{			
			// The navigate and pause actions are removed before the parent adds its own items; any
			// failure here is ignored, so the menu is still built.
			menu.removeItem(R.id.action_navigate);
			menu.removeItem(R.id.action_pause);
		}
		catch(Exception e){
			
		}
		
		super.onCreateOptionsMenu(menu, inflater);
	}	
}
