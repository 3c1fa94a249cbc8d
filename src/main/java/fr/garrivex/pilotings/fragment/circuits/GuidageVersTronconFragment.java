package fr.garrivex.pilotings.fragment.circuits;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SearchView;
import androidx.core.view.MenuItemCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import fr.garrivex.android.config.TextManager;
import fr.garrivex.android.gps.Gps;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.Graphics.AnimationCreator;
import fr.garrivex.android.util.Graphics.GraphicTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapter;
import fr.garrivex.libdroid_appbasepackage.manager.FragmentAdapterForTabLayout;
import fr.garrivex.libdroid_geotransdial.manager.CircuitManager;
import fr.garrivex.libdroid_geotransdial.object.Bav;
import fr.garrivex.libdroid_geotransdial.object.Circuit;
import fr.garrivex.libdroid_geotransdial.object.Troncon;
import fr.garrivex.pilotings.R;
import fr.garrivex.pilotings.activity.MainActivity;
import fr.garrivex.pilotings.adapter.RecyclerTronconAdapter;
import fr.garrivex.pilotings.adapter.RecyclerTronconDoneAdapter;
import fr.garrivex.pilotings.adapter.RecyclerTronconTodoAdapter;
import fr.garrivex.pilotings.adapter.ViewPagerAdapter;
import fr.garrivex.pilotings.config.device.DeviceConfigHelper;
import fr.garrivex.pilotings.fragment.circuits.GuidageTroncon.InfoTronconDone;
import fr.garrivex.pilotings.fragment.circuits.GuidageTroncon.InfoTronconToDo;
import fr.garrivex.pilotings.fragment.navigation.UniversalCartoNavigationFragment;
import fr.garrivex.pilotings.manager.Carto2DManager;
import fr.garrivex.pilotings.manager.universalnavigation.UniversalNavigationManager;
import fr.garrivex.pilotings.object.MenuNavigationItems;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Fragment pour guidage vers une cible (Troncon)
 */
public class GuidageVersTronconFragment extends FragmentAdapter
        implements MenuNavigationPopUpFragment.MenuPopUpCallBack,
        PopUpFragment.PopUpCallBack {


    // Logger
    private static Logger LOG = LoggerFactory.getLogger(GuidageVersTronconFragment.class);


    private static final String ACTION_TRONCONS_REALISES = "TRONCONS_REALISES";
    private static final String ACTION_TRONCONS_A_FAIRE = "TRONCONS_A_FAIRE";

    // Liste des troncons
    RecyclerTronconAdapter adapter;

    // La carte
    private View mapView;
    private FloatingActionButton mFABStartNavigation;

    private boolean canShowFABStartNavigation = true;

    // Le LinearLayout de droite
    private LinearLayout mLinearLayoutRightPanel;

    private InfoTronconDone mFragmentInfoTronconDone;
    private InfoTronconToDo mFragmentInfoTronconTodo;


    // Menu contextuel
    private FrameLayout frameLayoutPopUp;
    private PopUpFragment popUpFragment;
    private boolean isPopUpOpen;
    private FloatingActionButton mFABMenuTroncons;
    private RecyclerView recyclerTroncons;
    private ImageView mImageViewStartNavigation;
    private TextView mTextViewTronconName;
    private TextView mTextViewCircuitName;
    private TextView mTextViewTronconDst;
    private TextView mTextViewNumTroncon;

    private ViewPager mViewPager;
    private TabLayout mTabLayout;

    // Le view utilisé pour rendre semi transparent le menu contextuel
    private View mDummedLayout;
    private View mDummedLayoutPopUp;


    // Le menu contextuel s'ouvre (animation)
    private FrameLayout mFrameLayout;

    // Le Fragment gérant le menu contextuel
    private MenuNavigationPopUpFragment menuNavigationPopUpFragmentMenuTroncon;


    private boolean isPopUpMenuOpen = false;

    // La référence vers l'actvity pricipal
    MainActivity mAct = null;

    // Troncon selectionné
    private static Troncon mTronconSelected = null;

    // Le circuit actif
    private Circuit mCircuit;
    private boolean mSchowsLstTronconAfaire = true;
    protected SearchView mSearchView = null;
    private String mText2Search = "";
    private ArrayList<FragmentAdapterForTabLayout> mFragmentAdapters = new ArrayList<>();
    private FragmentAdapterForTabLayout mCurrentFragmentShow = null;
    private View mFakeUnderlineViewForTab;

    public GuidageVersTronconFragment() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guidage_troncon, container, false);

        // Récupérer la référence du LinearLayout permettant de lier la carte
        LinearLayout linearLayoutMapView = view.findViewById(R.id.linearLayoutMapView);

        // La carte
        mapView = Carto2DManager.getInstance().getMapView(inflater, linearLayoutMapView, linearLayoutMapView.getId(), savedInstanceState);

        // On associe la carte au layout
        linearLayoutMapView.addView(mapView, 0);

        TextView txtViewLoading = view.findViewById(R.id.textViewLoadingMap);
        txtViewLoading.setText(TextManager.getInstance().convert("Cartographie en cours de chargement.")
            + "\n"
            + TextManager.getInstance().convert(
                "Merci de patienter..."));

        // On ajuste les couleurs du layout indiquant que la carto charge
        txtViewLoading.setTextColor(GraphicTools.getContrastColor(
                Color.parseColor(DeviceConfigHelper.getInstance().getBackgroundColorFilter())
        ));

        // On récupàre une référence vers le layout de droite
        mLinearLayoutRightPanel = view.findViewById(R.id.linearLayoutRightPanel);
        mFABMenuTroncons = view.findViewById(R.id.fabMenuTroncon);
        mFABStartNavigation = view.findViewById(R.id.fabLancerNavigation);
        mDummedLayout = view.findViewById(R.id.semi_white_bg);

        // Récupérer une référence vers le FrameLayout pour le menu contextuel
        mFrameLayout = view.findViewById(R.id.frameLayoutMenuTroncon);

        frameLayoutPopUp = view.findViewById(R.id.frameLayoutPopUpInformationsTroncon);
        mDummedLayoutPopUp = view.findViewById(R.id.transparent_pop_up_informations_troncon);

        // Init la liste de troncons
        recyclerTroncons = view.findViewById(R.id.recycler_troncon);

        mTextViewTronconName = view.findViewById(R.id.textViewCircuitTronconName);
        mTextViewCircuitName = view.findViewById(R.id.textViewCircuitName);
        mTextViewTronconDst = view.findViewById(R.id.textViewDstTroncon);
        mTextViewNumTroncon = view.findViewById(R.id.textViewNumTronconTopBar);

        mTabLayout = (TabLayout)view.findViewById(R.id.tabLayoutTroncons);
        mViewPager = (ViewPager)view.findViewById(R.id.viewpager);

        mFakeUnderlineViewForTab = view.findViewById(R.id.fakeUnderlineViewForTab);

        mImageViewStartNavigation = view.findViewById(R.id.imageViewStartNavigation);

        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // On recupère une référence vers l'activity
        mAct = (MainActivity) getActivity();
        mAct.setLogoAndTitleBarState(null, true);

        // On doit indiquer à l'activité pricipal qu'il y a un menu
        setHasOptionsMenu(true);

        Carto2DManager.getInstance().clearMap(0);

        // On récupère le circuit actif
        mCircuit = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit();

        // Mettre à jour le titre dans la barre de tache
        mAct.setLogoAndTitleBarState(TextManager.getInstance().convert("Guidage vers tronçon"), false);

        // Créer le menu contextuel
        creerMenuFlottantInformationTroncon(mAct);

        // On ajoute une animation au layout de droite
        mLinearLayoutRightPanel.setAnimation(AnimationCreator.getRightToLeftInAnimation(800));

        // On ajoute une animation à la carte
        mapView.setAnimation(AnimationCreator.getLeftToRightInAnimation(800));

        // The flag is set before anything else so that a back press or a tap on the dimmed
        // background closes this menu instead of leaving the screen.
        mFABMenuTroncons.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // On indique que le menu contextuel est ouvert
                isPopUpMenuOpen = true;

                // On rend le layout visible
                mFrameLayout.setVisibility(View.VISIBLE);

                // On l'active
                mFrameLayout.setEnabled(true);

                // On applique une animation pour faire apparaitre le FragementLayout (menu contextuel)
                Animation animation = AnimationCreator.getGrowUpAnimation(300, -1, 1);
                mFrameLayout.setAnimation(animation);

                Animation buttonAnimation = AnimationCreator.getGrowDownAnimation(300, -1, 1);
                mFABMenuTroncons.setAnimation(buttonAnimation);

                // On rend invisible la flotting action bouton
                mFABMenuTroncons.setVisibility(View.INVISIBLE);

                mDummedLayout.setVisibility(View.VISIBLE);

                // Cacher le FAB start Navigation
                hideFABStartNavigation();
            }
        });

        // A tap on the dimmed background follows the back-press path. If the menu is open, it is
        // closed. Otherwise the selection is cleared and the default back handling runs.
        mDummedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // On applique une animation pour faire apparaitre le bouton du menu contextuel
        Animation animation = AnimationCreator.getGrowUpAnimation(700, 0.5f, 0.5f);
        mFABMenuTroncons.setAnimation(animation);

        // dessiner les troncons
        drawAllTroncons();

        // Démarrer guidage vers troncon
        mFABStartNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // startNavigationToTronconSelected reads mTronconSelected.getId(), so an empty
                // selection must not reach it.
                if(mTronconSelected == null) return;
                startNavigationToTronconSelected();
            }

        });

        mImageViewStartNavigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mTronconSelected == null) return;
                startNavigationToTronconSelected();
            }

        });

        mTextViewCircuitName.setText(mCircuit.getShortName() + " (V " + mCircuit.getVersion() + ")");

        // On nettoie les fragments enfants
        LibUtils.cleanChildFragments(getChildFragmentManager());

        setupTablayout();
        setupViewPager(mViewPager);
        // Called after setAdapter, so the tabs are built from the adapter's titles right away.
        mTabLayout.setupWithViewPager(mViewPager);

        // Enregistrer auprès de l'EventBus
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater menuInflater){
        // Charger le menu de recherche
        menuInflater.inflate(R.menu.elt_search, menu);

        final MenuItem item = menu.findItem(R.id.action_search);

        // Récuperer une référence vers la vue de recherche du menu
        mSearchView = (SearchView) MenuItemCompat.getActionView(item);
        mSearchView.setQueryHint(TextManager.getInstance().convert("Rechercher") + "...");

        SearchView.SearchAutoComplete theTextArea = (SearchView.SearchAutoComplete)mSearchView.findViewById(R.id.search_src_text);

        // With long-press and text selection turned off, no copy/paste action mode can open on the
        // search field.
        mSearchView.setLongClickable(false);
        theTextArea.setLongClickable(false);
        theTextArea.setTextIsSelectable(false);
        theTextArea.setCursorVisible(false);

        if(mSearchView != null)
            mSearchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
                @Override
                public boolean onQueryTextSubmit(String text2Search) {
                    // On met à jour le texte a rechercher
                    if(adapter != null) {
                        // adapter is the list adapter created by showListeTroncons. It stays null
                        // until a list has been shown, hence the check.
                        adapter.filter(text2Search);
                    }
                    // Returning true marks the submit as handled, so SearchView does not run its
                    // default search action.
                    return true;
                }

                @Override
                public boolean onQueryTextChange(String text2Search) {
                    // On met à jour le texte a rechercher
                    if(adapter != null) {
                        // Filtering on every change makes the list follow the text as it is typed.
                        adapter.filter(text2Search);
                    }
                    return true;
                }
            });

        super.onCreateOptionsMenu(menu, menuInflater);
    }

    @Override
    public void onDestroy() {
        // The map markers are cleared before the fragment is torn down by super.onDestroy.
        clearMap();
        super.onDestroy();
    }

    @Override
    public boolean onBackPressed() {
        // Si le menu est visible on le cache
        if(isPopUpMenuOpen) {
            closePopUpMenuTroncon();
            return true;
        }

        // On efface le troncon selectionné
        mTronconSelected = null;

        return super.onBackPressed();
    }


    @Override
    public Class<?> whoIsPrevious() {
        // Si on a un circuit actif on revient à la nav cartographique classique
        if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit() != null)
            return UniversalCartoNavigationFragment.class;
        else
        // Sinon fonctionement par défaut
            return super.whoIsPrevious();
    }



    /**
     * Créer le menu contextuel
     *
     * @param mainActivity
     */
    private void creerMenuFlottantInformationTroncon(MainActivity mainActivity) {



        // On crée la liste d'items
        List<MenuNavigationItems> listItems = new ArrayList<>();
        // These action names must match the cases in doActionWhenItemMenuClicked.
        listItems.add(new MenuNavigationItems("Tronçons réalisés", R.drawable.guidage, ACTION_TRONCONS_REALISES));
        listItems.add(new MenuNavigationItems("Tronçons à faire", R.drawable.guidage, ACTION_TRONCONS_A_FAIRE));

        menuNavigationPopUpFragmentMenuTroncon = new MenuNavigationPopUpFragment();
        // On définit les elements de menus
        menuNavigationPopUpFragmentMenuTroncon.setData(listItems);
        menuNavigationPopUpFragmentMenuTroncon.setParent(this);

        // Ajouter dans le layout
        mainActivity.getSupportFragmentManager().beginTransaction().add(fr.garrivex.pilotings.R.id.frameLayoutMenuTroncon, menuNavigationPopUpFragmentMenuTroncon).commit();
    }

    /**
     * On ferme le menu contextuel
     */
    private void closePopUpMenuTroncon() {
        // Si déjà fermé on ne fait rien
        if(!isPopUpMenuOpen) return;

        // On affiche le bouton de guidage
        if(canShowFABStartNavigation)
            afficherFABStartNavgation();

        // On indique que le menu contextuel n'est plus ouvert
        isPopUpMenuOpen = false;

        // On désactive le layout
        mFrameLayout.setEnabled(false);

        mFrameLayout.setAnimation(AnimationCreator.getGrowDownAnimation(300, -1, 1));

        // On applique une animation pour faire réapparaitre le bouton du menu contextuel
        mFABMenuTroncons.setAnimation(AnimationCreator.getGrowUpAnimation(500, 0.5f, 0.5f));
        mFABMenuTroncons.setVisibility(View.VISIBLE);

        // On masque le fond semi transparent
        mDummedLayout.setVisibility(View.INVISIBLE);

        // On masque le layout
        mFrameLayout.setVisibility(View.INVISIBLE);
    }


    /**
     * On ferme la popup d'information
     */
    @Override
    public void closePopUp() {
        // Si déjà fermé on ne fait rien
        if(!isPopUpOpen) return;

        // On affiche le bouton de guidage
        afficherFABStartNavgation();

        // On indique que la popup n'est plus ouverte
        isPopUpOpen = false;

        // On désactive le layout
        frameLayoutPopUp.setEnabled(false);

        frameLayoutPopUp.setAnimation(AnimationCreator.getGrowDownAnimation(300, 0, 0));

        // On masque le fond de la popup
        mDummedLayoutPopUp.setVisibility(View.INVISIBLE);

        // On masque le layout
        frameLayoutPopUp.setVisibility(View.INVISIBLE);

        // Retirer le fragment popup
        mAct.getSupportFragmentManager().beginTransaction().remove(popUpFragment).commit();

        // Reopens the list the user chose last, so closing the popup returns to the same to-do or
        // done view.
        if(mSchowsLstTronconAfaire == true)
            showListeTronconsAFaire();
        else
            showListeTronconsTermines();
    }



    /**
     * Afficher le popup d'information
     */
    private void showPopUpInformationsTroncon() {
        // Déjà affiché?
        if (isPopUpOpen) return;

        // Rien selectionné
        if(mTronconSelected == null) return;

        String messageToShow = "";


        // Construire le message à afficher
        messageToShow += "Action : " + mTronconSelected.getRoadName();
        messageToShow += "\n";
        messageToShow += "Tronçon n° " + mTronconSelected.getOrder();
        messageToShow += "\n";
        messageToShow += "Distance : ";


        // The distance is cut to whole metres before formatting. For example, 1534.7 becomes 1534,
        // which is at least 1000 and so shows as "1.53km" with the "0.##" pattern, while 999.9
        // shows as "999m".
        double dst = (int) LibUtils.computeDistance(Double.parseDouble(Gps.getInstance().getLattitude()),Double.parseDouble(Gps.getInstance().getLongitude()), mTronconSelected.getLongitude(),mTronconSelected.getLatitude());

        // On applique le format voulue decimal
        DecimalFormat format = new DecimalFormat("0.##");

        String strUniteDst = "m";

        if(dst/1000.0 >= 1) {
            dst /= 1000.0;
            strUniteDst = "km";
        }

        messageToShow += format.format(dst) + strUniteDst;

        // Est réalisé?
        if(mTronconSelected.isFinRealise()) {
            messageToShow += "\n";
            messageToShow += "Commencer à : " + LibUtils.getStringDate(mTronconSelected.getStartedDate(), "dd/MM/yyyy HH:mm:ss");
            messageToShow += "\n";
            messageToShow += "Terminer à : " + LibUtils.getStringDate(mTronconSelected.getFinishDate(), "dd/MM/yyyy HH:mm:ss");
        }

        // On crée juste une popup qui ne servira qu'a être ouverte ou fermée
        popUpFragment = new PopUpFragment();
        popUpFragment.setForceIgnoreCitiPAVTheme(true);
        popUpFragment.setParent(this);
        popUpFragment.setMessageToShow(messageToShow);
        popUpFragment.setTitleText(mTronconSelected.getRoadName());
        popUpFragment.setTypeOfPopUp(3);

        mAct.getSupportFragmentManager().beginTransaction().add(R.id.frameLayoutPopUpInformationsTroncon, popUpFragment).commit();

        // On l'affiche
        showPopUp();



    }


    private void showPopUp() {
        // Déjà ouvert?
        if(isPopUpOpen) return;

        // On indique que la popup est ouverte
        isPopUpOpen = true;

        // On active le layout
        frameLayoutPopUp.setEnabled(true);

        frameLayoutPopUp.setAnimation(AnimationCreator.getBottomToTopInAnimation(300));

        // On affiche le fond de la popup
        mDummedLayoutPopUp.setVisibility(View.VISIBLE);

        // On rend le pop up visible
        frameLayoutPopUp.setVisibility(View.VISIBLE);
    }


    private void showListeTronconsAFaire() {
        showListeTroncons(mCircuit.getListeTronconsAFaire());
        hideFABStartNavigation();
    }

    private void showListeTronconsTermines() {
        showListeTroncons(mCircuit.getListeTronconsTermines());
        hideFABStartNavigation();
    }

    private void showListeTroncons(List<Troncon> listTroncons) {

        // Init la liste de troncons
        recyclerTroncons.setHasFixedSize(true);

        // Use a linear layout manager
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getContext());
        recyclerTroncons.setLayoutManager(mLayoutManager);

        // Specify an adapter
        adapter = new RecyclerTronconAdapter(listTroncons);
        adapter.setParent(this);

        recyclerTroncons.setAdapter(adapter);

        // Masquer le FAB Start Nav
        canShowFABStartNavigation = false;

        closePopUpMenuTroncon();
    }

    private void hideListeTroncons() {
        closePopUpMenuTroncon();

        // Autorisation de montrer le FAB start Nav
        canShowFABStartNavigation = true;
    }

    /**
     * La vue repasse en arriere plan
     */
    @Override
    public void onPause() {
        super.onPause();
        // The map follows the fragment lifecycle. It is paused after super.onPause and resumed
        // after super.onResume.
        Carto2DManager.getInstance().onPause();
    }

    /**
     * La vue passe en premier plan
     */
    @Override
    public void onResume() {
        super.onResume();
        Carto2DManager.getInstance().onResume();
    }



    @Override
    public void doActionWhenItemMenuClicked(String actionName) {
        switch(actionName) {
            // Tronçons réalisés
            case ACTION_TRONCONS_REALISES:
                mSchowsLstTronconAfaire = false;
                showListeTronconsTermines();
                break;
            case ACTION_TRONCONS_A_FAIRE:
                mSchowsLstTronconAfaire = true;
                showListeTronconsAFaire();
                break;
        }

        // Both known actions already close the menu inside showListeTroncons, which clears
        // isPopUpMenuOpen. So this block only runs for other action names.
        if(isPopUpMenuOpen) {
            canShowFABStartNavigation = false;
            closePopUpMenuTroncon();
        }

    }


    /**
     * La selection d'un troncon
     *
     * @param selectedId
     */
    public void tronconSelected(int selectedId) {
        // The id received here is looked up as an order number in the circuit.
        mTronconSelected = mCircuit.getTronconByOrder(selectedId);
        // The full redraw wipes the previous red highlight. The new highlight is drawn afterwards
        // so that the base drawing does not cover it.
        drawAllTroncons();


        if(mCircuit != null) {
            // Red at width 6 stands out over the to-do (black, 2) and done (green, 4) strokes.
            Carto2DManager.getInstance().showTronconWithColor(mTronconSelected, Color.RED, 6);

            // Centrer la carte
            Carto2DManager.getInstance().setCenterMapOnPoint(mTronconSelected.getLatitude(), mTronconSelected.getLongitude());

            // afficher les informations sur le troncon selectionné
            showInformationsTronconSelected();
        }
    }

    private void drawAllTroncons() {

        if(mCircuit == null) return;

        // Nettoyer la carte
        clearMap();

        Carto2DManager.getInstance().setListMapObjects(mCircuit.getLstTroncons());

        // troncons à faire
        List<Troncon> listTronconsAFaire = mCircuit.getListeTronconsAFaire();

        for(Troncon troncon : listTronconsAFaire) {
            Carto2DManager.getInstance().showTronconWithColor(troncon, Color.BLACK, 2);
        }

        List<Troncon> listTronconsTermines = mCircuit.getListeTronconsTermines();

        // troncons terminés
        for(Troncon t : listTronconsTermines)
            Carto2DManager.getInstance().showTronconWithColor(t, Color.GREEN, 4);

    }



    /**
     * Guidage vers Troncon
     */
    @Override
    public void startNavigationToTronconSelected() {
        // On désactive le tronçon en cours
        int idTronconEnCours = CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getTronconEnCours();

        if(CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getTronconByOrder(idTronconEnCours) != null)
            CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().getTronconByOrder(idTronconEnCours).setIsActive(false);

        // Troncon selectionné
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setNavToTroncon(mTronconSelected);

        // Tronçon en cours
        CircuitManager.getInstance(UniversalNavigationManager.getInstance().getSelectedController()).getActualCircuit().setTronconEnCours(mTronconSelected.getId());

        // Both popups are closed before leaving, so their flags and overlays are reset when the
        // previous view comes back.
        closePopUp();
        closePopUpMenuTroncon();

        // Revenir à la vue precédente
        mAct.onBackPressed();
    }




    /**
     * Nettoie les marqueurs
     */
    private void clearMap() {
        // On supprime tout les marqueurs (si c'est possible)
        Carto2DManager.getInstance().clearMap(0);
    }



    /**
     * Affichage du bouton déclanchant le guidage vers le tronçon sélectionné
     */
    private void afficherFABStartNavgation() {
        // With no section selected the start button is hidden, because starting navigation needs a
        // selection.
        if(mTronconSelected != null)
            showFABStartNavigation();
        else
            hideFABStartNavigation();
    }

    private void hideFABStartNavigation() {
        // Hides only while showing is allowed. When canShowFABStartNavigation is false, the button
        // keeps whatever visibility it has.
        if((mFABStartNavigation.getVisibility() != View.INVISIBLE) && canShowFABStartNavigation) {
            mFABStartNavigation.setAnimation(AnimationCreator.getGrowDownAnimation(300, 1, 1));
            mFABStartNavigation.setVisibility(View.INVISIBLE);
        }
    }

    private void showFABStartNavigation() {
        // The visibility check keeps the grow animation from replaying on a button that is already
        // shown.
        if(mFABStartNavigation.getVisibility() != View.VISIBLE) {
            mFABStartNavigation.setAnimation(AnimationCreator.getGrowUpAnimation(500, 0.5f, 0.5f));
            mFABStartNavigation.setVisibility(View.VISIBLE);
        }
    }



    private void showInformationsTronconSelected() {

        mTextViewTronconName.setText(mTronconSelected.getRoadName());
        // Concatenating with "" passes a String. Passing the int order directly to setText would
        // make Android treat it as a string resource id.
        mTextViewNumTroncon.setText("" + mTronconSelected.getOrder());

        // calculer la distance jusqu'à ce troncon
        double dst = (int) LibUtils.computeDistance(Double.parseDouble(Gps.getInstance().getLattitude()),Double.parseDouble(Gps.getInstance().getLongitude()), mTronconSelected.getLongitude(),mTronconSelected.getLatitude());

        // On applique le format voulue decimal
        DecimalFormat format = new DecimalFormat("0.##");

        String strUniteDst = "m";

        if(dst/1000.0 >= 1) {
            dst /= 1000.0;
            strUniteDst = "km";
        }

        mTextViewTronconDst.setText(format.format(dst) + strUniteDst);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getChildFragmentManager());

        // Créer le fragment à faire
        mFragmentInfoTronconTodo = new InfoTronconToDo();
        // The list order must match the page order: index 0 is "À faire" and index 1 is
        // "Réalisés". onPageSelected looks up fragments by page index.
        mFragmentAdapters.add(mFragmentInfoTronconTodo);

        // Créer le fragment realise
        mFragmentInfoTronconDone = new InfoTronconDone();
        mFragmentAdapters.add(mFragmentInfoTronconDone);

        adapter.add(TextManager.getInstance().convert("À faire"), mFragmentAdapters.get(0));
        adapter.add(TextManager.getInstance().convert("Réalisés"), mFragmentAdapters.get(1));

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // The soft keyboard is closed on every tab switch, so a search keyboard does not
                // stay open over the new page.
                InputMethodManager inputManager = (InputMethodManager) mAct.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocusedView = mAct.getCurrentFocus();
                if(currentFocusedView != null)
                    inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

                // On informe que l'onglet change
                if(mCurrentFragmentShow != null)
                    mCurrentFragmentShow.onTabChange();
                mCurrentFragmentShow = mFragmentAdapters.get(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void goToScreenAnomalie(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void goToScreenCollecte(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void declareIgnoreCollecteBAV(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void goToScreenModifyBAV(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void goToScreenDeclarationRemplissage(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void startNavigationToSelectedBAV(Bav bav) {
        // Nothing to do here
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registers again after a stop, when onActivityCreated does not run.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Arrêt du fragment
     */
    @Override
    public void onStop() {

        // On se desabonne à l'EventBus
        try {
            // The catch lets onStop always reach super.onStop, even if unregistering throws.
            EventBus.getDefault().unregister(this);
        } catch (Exception e) {
            LOG.error("erreur onStop EventBus unregister");
        }

        super.onStop();
    }

    /**
     * Delivered on the main thread because selection redraws the map and updates views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecyclerTronconTodoAdapter.SelectedTronconEvent event){
        tronconSelected(event.getSelectedTronconId());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(RecyclerTronconDoneAdapter.SelectedTronconEvent event){
        tronconSelected(event.getSelectedTronconId());
    }

    private void setupTablayout() {

    }
}
