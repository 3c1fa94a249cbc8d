/*
 * Lists missions in a ListView and tells registered LstMissionCallback listeners which mission is
 * selected. The list comes from the MissionController manager, in demo or normal form. It is
 * filtered on "Etat", and a header shows how many missions have status 2 or 3 out of the total. A
 * selection can come from a click, from focus selection, from automatic selection of the
 * in-progress or next mission, or from the search box, and each one is forwarded by id through
 * onMissionSelected. The options menu adds search on the label, navigation to the selected
 * mission's coordinates, and, in PAV mode with full PAV configuration, a request to show the
 * creation menu. The fragment registers with the manager so missionReceived can reload the list,
 * and with EventBus between onStart and onStop so map-touch events can stop list scrolling.
 */
package fr.garrivex.pilotings.fragment.gdm;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.NavToManager;
import fr.garrivex.libdroid_geotransdial.manager.BavManager;
import fr.garrivex.libdroid_geotransdial.manager.InterfaceCreator;
import fr.garrivex.libdroid_geotransdial.manager.MissionManager;
import fr.garrivex.libdroid_geotransdial.manager.TypeMissionManager;
import fr.garrivex.libdroid_geotransdial.manager.ZoneManager;
import fr.garrivex.libdroid_geotransdial.object.Matiere;
import fr.garrivex.libdroid_geotransdial.object.Mission;
import fr.garrivex.libdroid_geotransdial.object.Zone;
import fr.garrivex.pilotings.Global;
import fr.garrivex.pilotings.PilotingUtils;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.MissionGdmAdapter;
import fr.garrivex.pilotings.adapter.RecyclerMatieresBavAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.MissionController;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements MissionManager.MissionManagerCallback and registers itself with MissionController's
 * manager at the end of onActivityCreated, so the manager's callbacks reach this fragment from
 * then on.
 */
public class LstMissionFragment extends FragmentAdapter implements MissionManager.MissionManagerCallback {

    private LinearLayout mLinearLayoutEmptyView;
    private MissionGdmAdapter mMissionAdapter;
    private ArrayList<Mission> mLstMission;
    /**
     * Static, so it always holds the list view of the instance whose onCreateView ran last;
     * setMissionSelected, the search and the map-touch handler all go through it.
     */
    public static ListView mListViewMission;
    private LinearLayout mLinearLayoutInfoMission;
    protected MenuItem mNavigateTo = null;
    protected MenuItem mNewMission = null;
    /**
     * Holds the adapter row id after a click or a focus selection, and a mission's IDOnDevice
     * after automatic selection or a reload; the navigation menu looks the mission up with this
     * value.
     */
    protected long idPositionMissionSelected = 0;
    /**
     * Set in onActivityCreated from the "ModulePavSelected" entry of Global.tmpValues; it is false
     * when that key is absent.
     */
    private boolean isInPAVMode = false;

    private TextView mTextViewNoMission;
    private TextView mTextViewNbMission;
    /**
     * Written only by setMissionSelected; navigation does not read it and looks its mission up
     * from idPositionMissionSelected instead.
     */
    private Mission missionSelected = null;
    /**
     * Listeners told about selection, auto-start, wait state and the creation menu, in the order
     * they were added.
     */
    private ArrayList<LstMissionCallback> mParent = new ArrayList<>();
    protected SearchView mSearchView = null;
    /**
     * Last text typed or submitted in the search box.
     */
    private String mText2Search = "";

    private CreateNewMissionTask mAsyncTaskCreateNewMission;
    /**
     * The creation dialog, kept as a field so its button listeners and
     * CreateNewMissionTask.onPostExecute can reach it after show() returns.
     */
    AlertDialog ad;
    private MainActivity mAct;
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView mRecyclerViewMission;
    RecyclerView mRecyclerViewMatieres;
    /**
     * Position of the last row clicked or selected through focus.
     */
    int toPosition;

    /**
     * True by default; it must be set to false before onActivityCreated runs, or the automatic
     * selection still takes place.
     */
    private boolean mNeedToAutoSelectTournee = true;

    /** Logger */
    private static Logger LOG = LoggerFactory
            .getLogger(LstMissionFragment.class);

    public Mission getMissionSelected() {
        return missionSelected;
    }

    public void setMissionSelected(Mission theMissionSelected) {
        // Scrolling only works after onActivityCreated has loaded mLstMission; calling this
        // earlier throws on the null list when the device is a piloting smartphone.
        this.missionSelected = theMissionSelected;

        if (Global.getIsPilotingSmartphone()) {
            // On a piloting smartphone, the list scrolls to the row holding the mission's IDOnDevice.
            for (int i = 0; i < mLstMission.size(); i++) {
                // Only the first matching row is used; the argument must be non-null because its
                // id is read on every pass.
                if (mLstMission.get(i).getIDOnDevice() == theMissionSelected.getIDOnDevice()) {
                    mListViewMission.setSelection(i);
                    break;
                }
            }
        }

    }

    /**
     * Accesseurs :<br/>
     * Ajout un controller à la manage/recuperation de la mission sélectionné
     * 
     * @param theParent
     *            Controller à notifier
     */
    public void addOneParent(LstMissionCallback theParent) {
        // A listener that is already registered is not added a second time, so it is notified once
        // per event.
        if (mParent.contains(theParent) == false) mParent.add(theParent);
    }

    /**
     * Accesseurs :<br/>
     * Supprime un controller à la manage/recuperation de la mission sélectionné
     * 
     * @param theParentToDelete
     *            Controller à ne plus notifier
     */
    public void removeOneParent(LstMissionCallback theParentToDelete) {
        if (mParent.contains(theParentToDelete)) mParent.remove(theParentToDelete);

        // The fragment leaves the manager's listeners on every call, even when the given listener
        // was never registered. After that, missionReceived no longer reaches it until
        // onActivityCreated registers it again.
        MissionController.getManager().removeOneParent(this);
    }

    /**
     * Notification :<br/>
     * Notifie les Controller que la mission d'identifiant idMission a été
     * sélectionné
     * 
     * @param idMission
     *            Mission sélectionné
     */
    private void onMissionSelected(int idMission) {
        // Listeners receive the id as an int, so a long id from the adapter is narrowed by the
        // callers.
        for (LstMissionCallback iParent : mParent)
            iParent.onMissionSelected(idMission);
    }

    private void onMissionAutoStart(int idMission) {
        // Fired only from refreshListMission in PAV mode with full PAV configuration.
        for (LstMissionCallback iParent : mParent)
            iParent.onMissionAutoStart(idMission);
    }


    private void showWaitOnCreatedMission(Boolean theOnOff) {
        // Called with true by showWait and with false once a created mission has been listed
        // outside PAV mode.
        for (LstMissionCallback iParent : mParent)
            iParent.showWaitOnCreatedMission(theOnOff);
    }

    private void showMenuCreationMission() {
        // Listeners decide how the creation menu is shown; this only forwards the request.
        for (LstMissionCallback iParent : mParent)
            iParent.showMenuCreationMission();
    }

    /**
     * Evenement Android :<br/>
     * Création du layout de la liste des missions
     * 
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // All the views found here must exist in the layout, because onActivityCreated uses them
        // without null checks.
        View v = inflater.inflate(R.layout.fragment_lst_mission_gdm, container, false);
        mListViewMission = (ListView) v.findViewById(R.id.listViewMessage);
        mLinearLayoutEmptyView = (LinearLayout) v.findViewById(R.id.emptyView);
        mLinearLayoutInfoMission = (LinearLayout) v.findViewById(R.id.linearLayoutInfoMission);
        mTextViewNoMission = (TextView) v.findViewById(R.id.textViewNoMessage);
        mTextViewNbMission = (TextView) v.findViewById(R.id.textViewNbMission);
        return (v);
    }

    /**
     * Evenement Android :<br/>
     * Initialisation de la liste des missions et de son affichage
     * 
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The host must be a MainActivity, or this cast throws ClassCastException.
        mAct = (MainActivity) getActivity();

        setRetainInstance(false);
        // Needed so the system calls onCreateOptionsMenu and onOptionsItemSelected for this
        // fragment.
        setHasOptionsMenu(true);

        // Mode PAV si le module PAV est sélectionné
        if (Global.tmpValues.containsKey("ModulePavSelected") && (Boolean) Global.tmpValues.get("ModulePavSelected") == true) {
            // An entry that exists but is not a Boolean throws ClassCastException in the test
            // above.
            isInPAVMode = true;
        } else {
            isInPAVMode = false;
        }
        // This value is replaced by the demo or normal load that follows.
        mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
        // Demo missions are loaded with the piloting-device flag, so the manager can return the
        // demo set suited to this device.
        if (Global.isDemo) {
            if (Global.isPilotingDevice()) {
                mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), true);
            } else {
                mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), false);
            }
        } else {
            mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
        }

        // Every load in this class goes through the same "Etat" filter with false, so
        // onActivityCreated, refreshListMission and missionReceived show the same kind of list.
        mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", false);
        // The adapter is built on mLstMission, so the search filters against this full list and
        // not against the rows currently shown.
        mMissionAdapter = new MissionGdmAdapter(mAct, mLstMission);

        mListViewMission.setAdapter(mMissionAdapter);
        mListViewMission.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> _parent, View _view, int _position, long _id) {

                // Stores the clicked position and the adapter's row id, marks the row in the
                // adapter, then notifies listeners with that id.
                toPosition = _position;
                idPositionMissionSelected = _id;
                mMissionAdapter.setSelectedTourneePosition(toPosition);
                onMissionSelected((int) idPositionMissionSelected);
            }
        });
        mListViewMission.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> theListView, View theViewSelected, int position, long idPositionMissionSelected) {
                // Focus selection expects each row view to be a ViewGroup with at least one child,
                // because that first child is flagged as selected.
                ViewGroup houlareViewGroup = (ViewGroup) theViewSelected;
                View elementLayout = houlareViewGroup.getChildAt(0);
                elementLayout.setSelected(true);
                toPosition = position;
                // The parameter hides the field of the same name, so the outer instance has to be
                // named to store it.
                LstMissionFragment.this.idPositionMissionSelected = idPositionMissionSelected;
                onMissionSelected((int) idPositionMissionSelected);
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                // When nothing is selected, the last stored id is sent again so listeners keep a
                // mission.
                onMissionSelected((int) idPositionMissionSelected);
            }
        });
        mListViewMission.setDividerHeight(0);
        // The ListView shows this layout by itself whenever the adapter is empty.
        mListViewMission.setEmptyView(mLinearLayoutEmptyView);
        // In PAV mode the empty text speaks of tours rather than missions, translated through
        // TextManager.
        if (isInPAVMode) mTextViewNoMission.setText(TextManager.getInstance().convert("Aucune tournée"));
        else mTextViewNoMission.setText(TextManager.getInstance().convert("Aucune mission"));
        // The text colour contrasts with the configured background; Color.parseColor throws
        // IllegalArgumentException if that setting is not a valid colour string.
        mTextViewNoMission.setTextColor(GraphicTools.getContrastColor(Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())));


        // Missions with status 2 or 3 count as finished. For statuses 0, 1, 2, 3, 2 the count is
        // 3, and the header reads "Nb Tournées : 3 / 5" after translation.
        int nbTourneeTerminees = 0;
        for (Mission iMission : mLstMission) {
            if (iMission.getIDStatus() == 2 || iMission.getIDStatus() == 3) {
                nbTourneeTerminees++;
            }
        }
        // The first mission's IDOnDevice is the default selection. In PAV mode with full PAV
        // configuration, the creation menu is requested when every mission is finished (for
        // example 4 of 4) or when the list is empty.
        if (mLstMission.size() > 0) {
            idPositionMissionSelected = mLstMission.get(0).getIDOnDevice();
            if (isInPAVMode && nbTourneeTerminees == mLstMission.size()) {
                if (DeviceConfigHelper.getInstance().isPavFullConf()) showMenuCreationMission();
            }
        } else if (isInPAVMode) {
            if (DeviceConfigHelper.getInstance().isPavFullConf()) showMenuCreationMission();
        }

        String infoTrourneeTerminees = TextManager.getInstance().convert("Nb Tournées") + " : " + nbTourneeTerminees + " / " + mLstMission.size();
        mTextViewNbMission.setText(infoTrourneeTerminees);

        if (mNeedToAutoSelectTournee) {
            // Runs after the default was set, so an in-progress or pending mission replaces the
            // first-row default.
            setSelectionOnRightMission();
        }

        // Registration happens last, so a missionReceived callback finds the adapter and views
        // already set up.
        MissionController.getManager().addOneParent(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop means map-touch events are only handled
        // while the fragment is started.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    public void setNeedToAutoSelectTournee(boolean theNeedToAutoSelectTournee) {
        mNeedToAutoSelectTournee = theNeedToAutoSelectTournee;
    }

    /**
     * Picks the first mission with status 1. If there is none, it picks the first with status 0.
     * If there is neither, it falls back to row 0 without notifying listeners or changing
     * idPositionMissionSelected.
     */
    private void setSelectionOnRightMission() {
        int idPositionMissionStarted = -1;
        int idPositionMissionToStart = -1;
        Mission missionFirstToStart = null;
        Mission missionInProgress = null;
        for (int i = 0; i < mLstMission.size(); i++) {
            Mission iMission = mLstMission.get(i);
            // The index checks keep only the first occurrence of each status, even though the loop
            // goes through the whole list.
            if (iMission.getIDStatus() == 1 && idPositionMissionStarted < 0) {
                idPositionMissionStarted = i;
                missionInProgress = iMission;
            }
            if (iMission.getIDStatus() == 0 && idPositionMissionToStart < 0) {
                idPositionMissionToStart = i;
                missionFirstToStart = iMission;
            }
        }

        if (idPositionMissionStarted >= 0) {
            mMissionAdapter.setSelectedTourneePosition(idPositionMissionStarted);
            // Focus is requested from touch before setSelection so the selection shows while the
            // device is in touch mode.
            mListViewMission.requestFocusFromTouch();
            mListViewMission.setSelection(idPositionMissionStarted);
            // Listeners are notified before the stored id is updated, so the stored id still holds
            // the previous value while they run.
            onMissionSelected((int) missionInProgress.getIDOnDevice());
            idPositionMissionSelected = missionInProgress.getIDOnDevice();
        } else if (idPositionMissionToStart >= 0) {
            mMissionAdapter.setSelectedTourneePosition(idPositionMissionToStart);
            // Up to two rows above the pending mission stay visible. Index 5 scrolls to row 3,
            // while index 1 lowers the margin to 1 and scrolls to row 0.
            int maxVisibleNonSelectedItems = 2;
            if (idPositionMissionToStart < maxVisibleNonSelectedItems) maxVisibleNonSelectedItems = idPositionMissionToStart;
            mListViewMission.requestFocusFromTouch();
            mListViewMission.setSelection(idPositionMissionToStart - maxVisibleNonSelectedItems);
            onMissionSelected((int) missionFirstToStart.getIDOnDevice());
            idPositionMissionSelected = missionFirstToStart.getIDOnDevice();
        } else {
            // This branch is also taken for an empty list, where setSelection(0) has no row to
            // show.
            mListViewMission.requestFocusFromTouch();
            mListViewMission.setSelection(0);
            mMissionAdapter.setSelectedTourneePosition(0);
        }
    }

    /**
     * Evenement Android :<br/>
     * Création du SearchView qui applique la recherche sur le libellé des
     * missions
     * 
     */
    @Override
    public void onCreateOptionsMenu(Menu theMenu, MenuInflater theMenuInflater) {
        try {
            // Removes a navigate item that may already be in the menu before this fragment
            // inflates its own, so only one appears; any exception is ignored.
            theMenu.removeItem(R.id.action_navigate);
        } catch (Exception ignored) {
        }
        theMenuInflater.inflate(R.menu.elt_search, theMenu);
        MenuItem itemSearch = theMenu.findItem(R.id.action_search);
        mSearchView = (SearchView) MenuItemCompat.getActionView(itemSearch);
        itemSearch.setTitle(TextManager.getInstance().convert("Rechercher"));
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");
        // The inner text field is found through the appcompat search id, and long-click, text
        // selection and the cursor are all disabled on it.
        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete) mSearchView.findViewById(R.id.search_src_text);
        mSearchView.setLongClickable(false);
        theTextArea.setLongClickable(false);
        theTextArea.setTextIsSelectable(false);
        theTextArea.setCursorVisible(false);
        mSearchView.setImeOptions(EditorInfo.IME_ACTION_DONE);
        if (mSearchView != null) {
            // Both submitting and every change of text filter the list at once; returning true
            // marks the event as handled.
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String query) {
                    mText2Search = query;
                    onTextSearch(mText2Search);
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String newText) {
                    mText2Search = newText;
                    onTextSearch(mText2Search);
                    return true;
                }
            });

        }

        // In PAV mode with full PAV configuration, the navigate item is hidden and an add item is
        // inflated hidden. In every other case mNewMission stays null, and onOptionsItemSelected
        // checks for that.
        theMenuInflater.inflate(R.menu.elt_navigation, theMenu);
        theMenu.findItem(R.id.action_navigate);
        mNavigateTo = theMenu.findItem(R.id.action_navigate);
        mNavigateTo.setTitle(TextManager.getInstance().convert("Naviguer vers"));
        if (isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
            theMenuInflater.inflate(R.menu.elt_add, theMenu);
            theMenu.findItem(R.id.action_add);
            mNewMission = theMenu.findItem(R.id.action_add);
            mNewMission.setTitle(TextManager.getInstance().convert("Ajouter une nouvelle tournée"));
            mNewMission.setVisible(false);

            mNavigateTo.setVisible(false);
        }
        super.onCreateOptionsMenu(theMenu, theMenuInflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem theElt) {
        // mNavigateTo is set in onCreateOptionsMenu, which the system calls before any item can be
        // selected.
        if (theElt.getItemId() == mNavigateTo.getItemId()) {
            // The stored long goes through a string to become an int, so a value outside the int
            // range throws NumberFormatException.
            Mission missionSelected = MissionController.getManager().getMissionOfIdLocal(Integer.parseInt("" + idPositionMissionSelected));
            if (missionSelected != null) {
                Zone zoneEscale = null;
                // The PILOTING_M theme navigates to the zone from getIDZoneExp; every other theme
                // uses getIdZoneDest.
                if (DeviceConfigHelper.getInstance().getConfigThemeID() == DeviceConfigHelper.ID_APP_THEME_PILOTING_M) {
                    // IDZoneExp
                    zoneEscale = ZoneManager.getInstance().getZoneOfID(missionSelected.getIDZoneExp());
                } else {
                    // IdZoneDest
                    zoneEscale = ZoneManager.getInstance().getZoneOfID(missionSelected.getIdZoneDest());
                }
                double tmpLat = 0.0D, tmpLon = 0.0D;
                // The zone is used only when both its coordinates are non-zero. Otherwise the
                // mission's X and Y strings are divided by 100000, so Y "4871234" gives latitude
                // 48.71234 and X "235000" gives longitude 2.35.
                if (zoneEscale != null && zoneEscale.getLon() != 0.0D && zoneEscale.getLat() != 0.0D) {
                    tmpLat = zoneEscale.getLat();
                    tmpLon = zoneEscale.getLon();
                } else if (!missionSelected.getX().isEmpty()) {
                    tmpLat = Double.parseDouble(missionSelected.getY()) / 100000;
                    tmpLon = Double.parseDouble(missionSelected.getX()) / 100000;
                }

                // Only a point where both values are exactly zero is rejected; a point with one
                // zero coordinate is still used for navigation.
                if (tmpLat == 0.0D && tmpLon == 0.0D) {
                    PilotingUtils.showPopUp(getActivity(),
                            TextManager.getInstance().convert(
                                    "Cette mission ne possède pas de coordonnées valides pour effectuer du guidage."), false);
                } else {
                    // Controller id 5 opens UniversalCartoNavigationFragment in the app, passing
                    // the target through Global.tmpValues under "LOCATION_FOR_GUIDANCE". Any other
                    // controller is handed this class and the coordinates through NavToManager.
                    if (NavToManager.getInstance().getControllerID() == 5) {
                        Bundle extras = new Bundle();
                        extras.putSerializable("FROM", SelectMissionFragment.class);
                        Zone locationToNavigate = new Zone();
                        locationToNavigate.setLat(tmpLat);
                        locationToNavigate.setLon(tmpLon);
                        Global.tmpValues.put("LOCATION_FOR_GUIDANCE", locationToNavigate);
                        MainActivity activity = (MainActivity) getActivity();
                        activity.createNewFragment(UniversalCartoNavigationFragment.class, extras);
                    } else {
                        NavToManager.getInstance().setClassToLaunch(getClass());
                        NavToManager.getInstance().launchNavTo(tmpLat, tmpLon);
                    }
                }
            }
            // True is returned whenever the navigate item matched, even when no mission was found
            // for the stored id.
            return true;
        } else if (isInPAVMode && mNewMission != null && theElt.getItemId() == mNewMission.getItemId() && DeviceConfigHelper.getInstance().isPavFullConf()) {
            // The add item only asks listeners to show the creation menu, and the method then
            // still returns false.
            showMenuCreationMission();
        }
        return false;
    }

    /**
     * Builds the tour creation dialog. The name is prefilled as the vehicle id, an underscore and
     * the current time in dd-MM-yyyy_HH:mm form, and the material list holds a single "Tous" entry
     * with id 0. A new CreateNewMissionTask is stored in the field each time.
     */
    private void addNewMissionWithPopUp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        LayoutInflater inflater = LayoutInflater.from(getActivity());

        View passwordDialog = inflater.inflate(R.layout.dialog_create_tournee_bav, null);

        TextInputLayout mTextInputLayoutMissionName = (TextInputLayout) passwordDialog.findViewById(R.id.textInputLayoutMissionName);
        mTextInputLayoutMissionName.setHint(TextManager.getInstance().convert("Nom de la tournée"));
        DateFormat dfDateMission = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
        EditText mEditTextMissionName = (EditText) passwordDialog.findViewById(R.id.editTextMissionName);
        mEditTextMissionName.setText(Global.sVehicleID + "_" + dfDateMission.format(Calendar.getInstance().getTime()));

        mRecyclerViewMatieres = (RecyclerView) passwordDialog.findViewById(R.id.recyclerMatieresBav);

        ArrayList<Matiere> matieresList = new ArrayList<>();
        matieresList.add(new Matiere(0, "Tous", "TOUS", ""));// Première matière : toutes les matières
        RecyclerMatieresBavAdapter mMatiereZoneAdapter = new RecyclerMatieresBavAdapter(matieresList);
        mRecyclerViewMatieres.setAdapter(mMatiereZoneAdapter);

        mAsyncTaskCreateNewMission = new CreateNewMissionTask();

        // The dialog is built and shown in one chain, and ad is assigned from show(), so both
        // button listeners read ad only after it has been set.
        ad = builder.setTitle(TextManager.getInstance().convert("Créer une nouvelle tournée"))
                .setView(passwordDialog)
                .setPositiveButton(TextManager.getInstance().convert("Créer une nouvelle tournée"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditText mEditTextMissionName = (EditText) ad.findViewById(R.id.editTextMissionName);
                        // An empty name shows a toast, then dismisses and shows the dialog again,
                        // so it is back on screen after the button closes it.
                        if (mEditTextMissionName.getText().toString().isEmpty()) {
                            LibUtils.showToast(getActivity(), TextManager.getInstance().convert("Merci de renseigner un nom de tournée"), Toast.LENGTH_SHORT);
                            ad.dismiss();
                            ad.show();

                        }
                    }
                }).setNeutralButton(TextManager.getInstance().convert("Ne pas créer"), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Closes the dialog without creating anything.
                        ad.dismiss();
                    }
                }).setCancelable(false).show();

    }


    private void showWait() {
        showWaitOnCreatedMission(true);
    }

    /**
     * Builds a mission with status 0 that is flagged as created on TP and dated now. Its text ids
     * come from one random UUID, its IDOnDevice from the manager, and its X and Y from the current
     * GPS position.
     */
    private Mission createNewMission(String theNameMission, int theTypeIntervention) {
        DateFormat dfDateMission = new SimpleDateFormat("dd-MM-yyyy_HH:mm");
        DateFormat dfDate = new SimpleDateFormat("dd/MM/yyyy");
        DateFormat dfTime = new SimpleDateFormat("HH:mm");
        Date initDate = new Date();

        UUID uuid = UUID.randomUUID();
        // The mission id is the UUID string's hashCode written in decimal with its minus sign
        // removed, so a hash of -123456 gives "123456".
        int id1 = ("" + uuid).hashCode();
        String stringToID = id1 + "";
        stringToID = stringToID.replaceAll("-", "");

        Mission mission = new Mission();
        mission.setIsCreatedOnTP(true);
        mission.setLibelle(theNameMission);
        mission.setDateHeureDebTheo(initDate);
        mission.setIDStatus(0);
        mission.setIDMission(stringToID);
        mission.setReferenceMission(uuid.toString());
        mission.setLocalRef(uuid.toString());
        // The manager supplies the device id, which is what listeners, selection and search use to
        // identify the mission.
        mission.setIDOnDevice(MissionController.getManager().getNewIDOnDevice());
        mission.setTypeMission("1");
        mission.setIdTypeMission("1");
        mission.setComment("");
        mission.setX(String.valueOf(Gps.getInstance().getX()));
        mission.setY(String.valueOf(Gps.getInstance().getY()));
        mission.setHeureDebut(dfTime.format(Calendar.getInstance().getTime()));
        mission.setDateTheo(dfDate.format(Calendar.getInstance().getTime()));
        mission.setHeureTheo(dfTime.format(Calendar.getInstance().getTime()));
        mission.setCodeDriver("");
        // Pour le PAV : type de mission CitiPAV
        if (isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
            // The CitiPAV type must exist in TypeMissionManager, because its result is
            // dereferenced directly.
            mission.setIdTypeMission("" + TypeMissionManager.getInstance().getTypeMissionByCode("CitiPAV").getTypeMissionID());

            // Génération des OT à partir de tous les Bav, par matière
            ArrayList<Matiere> matieres = new ArrayList<>();

            // The generated list is built from every Bav and an empty material list, and it is
            // stored in Global.listOtGenerale, where other code can read it.
            Global.listOtGenerale = BavManager.generatelistOfOTwithBavByMatiere(mission, BavManager.getInstance().getAllBav(), matieres);

        }

        // The mission is added to the manager before InterfaceCreator runs, so it is listed even
        // if that later step fails.
        MissionController.getManager().addNewMission(mission);

        try {
            InterfaceCreator.getInstance().createMissionWithoutOt(mission, initDate.toString());
        } catch (Exception ex) {
            // A failure in InterfaceCreator is only logged, and the mission is still returned to
            // the caller.
            LOG.error("Error when creating mission in InterfaceCreator : " + ex.getMessage());
        }

        return (mission);
    }

    /**
     * Reloads the non-demo list and refilters it on "Etat", then selects the created mission.
     */
    private void refreshListMission(Mission theCreatedMission) {
        mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
        mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", false);
        mMissionAdapter = new MissionGdmAdapter(mAct, mLstMission);

        mListViewMission.setAdapter(mMissionAdapter);
        onMissionSelected((int) theCreatedMission.getIDOnDevice());
        // In PAV mode with full PAV configuration, listeners are asked to auto-start the new
        // mission instead of receiving the wait-off call made in the other branch.
        if (isInPAVMode && DeviceConfigHelper.getInstance().isPavFullConf()) {
            onMissionAutoStart((int) theCreatedMission.getIDOnDevice());
        } else {
            showWaitOnCreatedMission(false);
        }

    }


    /**
     * Matches are found by a case-insensitive substring search on each mission's label, always
     * against the full mMissionList, so clearing the text brings every row back. Only the
     * adapter's data changes; mLstMission stays whole.
     */
    protected void onTextSearch(String theText) {
        try {
            ArrayList<Mission> lstMessageMatchingCriterias = new ArrayList<>();
            for (Mission iMessage : mLstMission) {
                if (iMessage.getLibelle().toLowerCase().contains(theText.toLowerCase())) {
                    lstMessageMatchingCriterias.add(iMessage);
                }
            }
            mMissionAdapter.changeData(lstMessageMatchingCriterias);
            // On tablets an empty query restores the automatic selection, and a query with results
            // selects and announces the first match. A query with no match leaves the selection
            // unchanged.
            if (Global.isTablet) {
                if(theText.isEmpty()){
                    // restaurer la séléction promue
                    setSelectionOnRightMission();
                } else if(lstMessageMatchingCriterias.size() > 0){
                    // selectionner la premiere de la liste lors de la recherche
                    mMissionAdapter.setSelectedTourneePosition(0);
                    mListViewMission.requestFocusFromTouch();
                    mListViewMission.setSelection(0);
                    onMissionSelected((int) lstMessageMatchingCriterias.get(0).getIDOnDevice());
                }

            }
        } catch (Exception e) {
            // Any exception here, such as one from a null label, is logged and the current rows
            // stay as they are.
            LOG.error("Error in onTextSearch : " + e.getMessage());
        }
    }

    /**
     * Evenement Android :<br/>
     * Gestion du retour arrière
     * 
     */
    @Override
    public boolean onBackPressed() {

        // The adapter removes its mission-info fragments before the default back handling runs.
        mMissionAdapter.removeFragmentsInfoMission();
        return super.onBackPressed();
    }


    /**
     * Delivered on the main thread, which is required because it touches the ListView.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Carto2DManager.CartoTouchedEvent theCartoTouchedEvent) {
        disableTouchScrollListView(theCartoTouchedEvent.isTouched());
    }

    public void disableTouchScrollListView(boolean isTouched) {
        // While the value is true, the list and its ancestors stop intercepting touch events from
        // their children; a false value restores normal scrolling.
        mListViewMission.requestDisallowInterceptTouchEvent(isTouched);
    }

    /**
     * Evenement Android :<br/>
     * Création d'une nouvelle animations entre fragments
     *
     * @param transit
     *            Type de transition (fermeture/ouverture)
     * @param enter
     *            Direction de la transition (in/out)
     * @param nextAnim
     *            Nouvelle animation
     * @return Nouvelle animation
     */
    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        // An entering animation that has a resource is loaded, and it sets
        // Global.animationInProgress to true at its start and false at its end. Other cases go to
        // super; if anything throws, super is tried again, and null (no animation) is returned as
        // a last resort.
        try {
            if (enter && nextAnim != 0) {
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
            } else {
                return super.onCreateAnimation(transit, enter, nextAnim);
            }
        } catch (Exception e) {
            LOG.error("erreur animation " + e.getMessage());
            try {
                return super.onCreateAnimation(transit, enter, nextAnim);
            } catch (Exception e1) {
                return null;
            }
        }
    }

    /**
     * Updates from the manager are ignored; only missionReceived reloads the list.
     */
    @Override
    public void missionUpdate(MissionManager manager) {
    }


    /**
     * Classe :<br/>
     * Tache asynchrone pour la création d'une mission
     * 
     */
    private class CreateNewMissionTask extends AsyncTask<String, Void, Mission> {

        @Override
        protected Mission doInBackground(String... params) {
            try {
                // A non-numeric params[1] throws NumberFormatException inside the try, so the task
                // returns null.
                Mission missionCreated = createNewMission(params[0], Integer.valueOf(params[1]));
                return missionCreated;
            } catch (Exception e) {
                LOG.error("CreateNewMissionTask err=" + e.getMessage());
                return null;
            }
        }

        @Override
        protected void onPostExecute(Mission result) {
            try {
                // A null result makes refreshListMission throw after the dialog is dismissed, and
                // that error is only logged here.
                ad.dismiss();
                refreshListMission(result);
            } catch (Exception e) {
                LOG.error("CreateNewMissionTask onPostExecute err=" + e.getMessage());
            }
        }
    }

    @Override
    public void missionReceived(MissionManager manager) {
        // The reload follows the same demo or normal choice as onActivityCreated, passing the
        // piloting-device flag directly.
        if (Global.isDemo) {
            mLstMission = MissionController.getManager().getAllMissionDemoSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder(), Global.isPilotingDevice());
        } else {
            mLstMission = MissionController.getManager().getAllMissionSortByDateAndHour(DeviceConfigHelper.getInstance().getShowMissionDescOrder());
        }
        mLstMission = MissionController.getManager().getFilterMissionByEtat(mLstMission, "Etat", false);
        // A new adapter replaces the old one, so an active search filter is not applied to the
        // reloaded rows.
        mMissionAdapter = new MissionGdmAdapter(mAct, mLstMission);
        mListViewMission.setAdapter(mMissionAdapter);
        // With an empty list, no listener is notified and the stored id keeps its previous value.
        if (mLstMission.size() > 0) {
            onMissionSelected((int) mLstMission.get(0).getIDOnDevice());
            idPositionMissionSelected = mLstMission.get(0).getIDOnDevice();
        }
        // Counts status 2 or 3 as finished, the same way onActivityCreated does, so the header
        // stays consistent after a reload.
        int nbTourneeTerminees = 0;
        for (Mission iMission : mLstMission) {
            if (iMission.getIDStatus() == 2 || iMission.getIDStatus() == 3) {
                nbTourneeTerminees++;
            }
        }
        String infoTrourneeTerminees = TextManager.getInstance().convert("Nb Tournées") + " : " + nbTourneeTerminees + " / " + mLstMission.size();
        mTextViewNbMission.setText(infoTrourneeTerminees);
    }

    /**
     * Interface :<br/>
     * Interface appliqué par les controllers ayant besoin recuperer la mission
     * sélectionner par l'utilisateur
     * 
     */
    public interface LstMissionCallback {
        /**
         * Requested in PAV mode with full PAV configuration when no mission remains to run, or
         * when the add item is chosen.
         */
        void showMenuCreationMission();
        /**
         * Notification :<br/>
         * Notifie les Controller que la mission d'identifiant idMission a été sélectionné
         *
         * @param idMission
         *            Mission sélectionné
         */
        void onMissionSelected(int idMission);
        /**
         * Sent after a mission created in PAV mode with full PAV configuration has been listed.
         */
        void onMissionAutoStart(int idMission);


        /**
         * Receives true from showWait and false once a created mission has been listed outside PAV
         * mode.
         */
        void showWaitOnCreatedMission(boolean theShowOrNot);
    }
}
