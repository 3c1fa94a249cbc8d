/*
 * Tracks which checklist items belong to which control section of the material checklist and
 * builds one pane per section. Callers register item ids with addToSection, which sorts them into
 * sectionsItems through the static sections table. They then ask for panes with
 * addNewFragmentToShowOfSection, which also records the section in listOfFragmentUsed, and that
 * list's order is what a position means in getSectionsStates, getSectionsTitles and
 * getFragmentByPosition. Box sections swap their registered ids for the button ids of the
 * configured box type when their pane is built, and section states are read from the shared
 * CheckListState singleton.
 */
package fr.garrivex.pilotings.lavar.checklist;

import android.util.Pair;

import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;
import fr.garrivex.pilotings.lavar.checklist.step.BoxControlPaneFragment;
import fr.garrivex.pilotings.lavar.checklist.step.CapteursControlPanelFragment;
import fr.garrivex.pilotings.lavar.checklist.step.CapteursControlPanelFragment_2;
import fr.alralio.components.commoncomponents.PaneFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class MaterialCheckListManager {
    /**
     * Section codes are the keys of sectionsItems and the values of sections, and
     * getTitleOfSection gives each one a label.
     */
    public static final int SECTION_CONTROLE_CAPTEUR_BACS = 100;
    public static final int SECTION_CONTROLE_CAPTEUR_CLES = 101;
    public static final int SECTION_CONTROLE_BOITIER_DROIT = 102;
    public static final int SECTION_CONTROLE_BOITIER_GAUCHE = 103;
    public static final int SECTION_CONTROLE_PESEE = 104;
    public static final int SECTION_CONTROLE_LECTEUR = 105;
    public static final int SECTION_CONTROLE_BOITIER_ENV = 106;
    public static final int SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE = 107;

    /**
     * Single shared instance, created lazily by getInstance and dropped by reset, so the next
     * getInstance starts with empty section lists again.
     */
    private static MaterialCheckListManager INSTANCE = null;

    /**
     * Captured once in the constructor, so a manager keeps the CheckListState instance that
     * existed when it was built.
     */
    private CheckListState state;
    /**
     * Holds a mutable id list for all eight section codes, so lookups by any of these codes never
     * return null.
     */
    private HashMap<Integer, List<String>> sectionsItems = new HashMap<Integer, List<String>>() {{
        put(SECTION_CONTROLE_CAPTEUR_BACS, new ArrayList<String>()); //Controle capteurs bacs
        put(SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE, new ArrayList<String>()); //Controle capteurs point haut et pince
        put(SECTION_CONTROLE_CAPTEUR_CLES, new ArrayList<String>()); //Controle capteurs clé
        put(SECTION_CONTROLE_BOITIER_DROIT, new ArrayList<String>()); //Controle boitier droit
        put(SECTION_CONTROLE_BOITIER_GAUCHE, new ArrayList<String>()); //Controle boitier gauche
        put(SECTION_CONTROLE_PESEE, new ArrayList<String>()); //Contrôle pesée
        put(SECTION_CONTROLE_LECTEUR, new ArrayList<String>()); //Contrôle lecteur
        put(SECTION_CONTROLE_BOITIER_ENV, new ArrayList<String>());  //Contrôle boitier environnement
    }};

    // 67: four buttons box, 238: environment box
    private int rightBBVType = 67;
    private int leftBBVType = 67;
    private int envBBVType = 238;

    /**
     * Section codes in the order their panes were first requested, without duplicates; list
     * positions used by the UI index into this list.
     */
    private ArrayList<Integer> listOfFragmentUsed = new ArrayList<>();

    /**
     * Maps item ids to their section; ids absent here are ignored by addToSection, and no id maps
     * to SECTION_CONTROLE_CAPTEUR_CLES, so that section's list stays empty.
     */
    private static HashMap<String,Integer> sections = new HashMap<String,Integer>() {{
        put("CAPT_LA", SECTION_CONTROLE_LECTEUR);
        put("CAPT_LD", SECTION_CONTROLE_LECTEUR);
        put("CAPT_LG", SECTION_CONTROLE_LECTEUR);
        put("BBV_B", SECTION_CONTROLE_BOITIER_DROIT);
        put("BBV_D", SECTION_CONTROLE_BOITIER_DROIT);
        put("BBV_G", SECTION_CONTROLE_BOITIER_GAUCHE);
        put("BBE", SECTION_CONTROLE_BOITIER_ENV);
        put("CAPT_P4R", SECTION_CONTROLE_BOITIER_GAUCHE);
        put("CAPT_PD", SECTION_CONTROLE_PESEE);
        put("CAPT_PG", SECTION_CONTROLE_PESEE);
        put("CAPT_BA", SECTION_CONTROLE_CAPTEUR_BACS);
        put("CAPT_PH_G", SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE);
        put("CAPT_PH_D", SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE);
        put("CAPT_PINCE", SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE);
        put("CAPT_MA", SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE);
    }};

    public int getRightBBVType() {
        return rightBBVType;
    }

    public void setRightBBVType(int rightBBVType) {
        this.rightBBVType = rightBBVType;
    }

    public int getLeftBBVType() {
        return leftBBVType;
    }

    public void setLeftBBVType(int leftBBVType) {
        this.leftBBVType = leftBBVType;
    }

    public int getEnvBBVType() {
        return envBBVType;
    }

    public void setEnvBBVType(int envBBVType) {
        this.envBBVType = envBBVType;
    }

    public static synchronized MaterialCheckListManager getInstance() {
        // Lazy creation inside a synchronized method, so concurrent first calls still build a
        // single instance.
        if(INSTANCE == null) INSTANCE = new MaterialCheckListManager();
        return INSTANCE;
    }

    /**
     * Reset the manager
     */
    public static void reset() { INSTANCE = null; }

    private Integer getSection(String item) {
        // Returns null for any id not in the sections table.
        return sections.get(item);
    }

    private MaterialCheckListManager() {
        state = CheckListState.getInstance();

        // Preloads three ids so the bins section has items, and therefore a pane and a state other
        // than 3, before anything is registered.
        sectionsItems.get(SECTION_CONTROLE_CAPTEUR_BACS).addAll(Arrays.asList("CAPT_BG","CAPT_BD","CAPT_B4R"));
    }

    /**
     * Associate an item to a section
     */
    public void addToSection(String item) {
        Integer section = getSection(item);
        // Unknown ids are dropped silently rather than rejected.
        if (section == null) return;

        List<String> sectionItems = sectionsItems.get(section);
        // Every value in sections is a key of sectionsItems, so this only fires if the two tables
        // stop matching.
        if (sectionItems == null) throw new IllegalStateException("section " + section + "is not recognized by the " + getClass().getSimpleName());

        // Duplicates are ignored, so each id appears once, at the position of its first
        // registration.
        if (!sectionItems.contains(item)) sectionItems.add(item);
    }

    public PaneFragment addNewFragmentToShowOfSection(int sectionNumber) {
        // The first call for a section fixes its position; later calls keep that position but
        // still build a new pane.
        if(!listOfFragmentUsed.contains(sectionNumber)) listOfFragmentUsed.add(sectionNumber);
        return getFragmentOfSection(sectionNumber);
    }

    /**
     * Returns null when the section has no items or no case matches, as for
     * SECTION_CONTROLE_CAPTEUR_CLES.
     */
    public PaneFragment getFragmentOfSection(int sectionNumber) {
        ArrayList<CheckListItem> listItems;
        PaneFragment fragmentSection = null;
        Pair<String,String[]> pairItems;

        switch (sectionNumber) {
            case SECTION_CONTROLE_BOITIER_DROIT:
                pairItems = this.getRightBoxBtns();
                // A non-empty list means at least one box id was registered; it is then replaced
                // by the box's button ids from pairItems.second, which getSectionState later
                // reads, while pairItems.first goes to the pane. The list stays non-empty, so each
                // later call rebuilds it the same way.
                if(!this.sectionsItems.get(SECTION_CONTROLE_BOITIER_DROIT).isEmpty()) {
                    this.sectionsItems.put(SECTION_CONTROLE_BOITIER_DROIT, new ArrayList<String>(Arrays.asList(pairItems.second)));
                    fragmentSection = BoxControlPaneFragment.newInstance(getTitleOfSection(SECTION_CONTROLE_BOITIER_DROIT), pairItems.first);
                }
                break;
            case SECTION_CONTROLE_BOITIER_GAUCHE:
                pairItems = this.getLeftBoxBtns();
                if(!this.sectionsItems.get(SECTION_CONTROLE_BOITIER_GAUCHE).isEmpty()) {
                    this.sectionsItems.put(SECTION_CONTROLE_BOITIER_GAUCHE, new ArrayList<String>(Arrays.asList(pairItems.second)));
                    fragmentSection = BoxControlPaneFragment.newInstance(getTitleOfSection(SECTION_CONTROLE_BOITIER_GAUCHE), pairItems.first);
                }
                break;
            case SECTION_CONTROLE_BOITIER_ENV:
                // getEnvBoxBtns passes 238 directly, so this pane takes the environment-box branch
                // of getBoxBtns whatever envBBVType holds.
                pairItems = this.getEnvBoxBtns();
                if(!this.sectionsItems.get(SECTION_CONTROLE_BOITIER_ENV).isEmpty()) {
                    this.sectionsItems.put(SECTION_CONTROLE_BOITIER_ENV, new ArrayList<String>(Arrays.asList(pairItems.second)));
                    fragmentSection = BoxControlPaneFragment.newInstance(getTitleOfSection(SECTION_CONTROLE_BOITIER_ENV), pairItems.first);
                }
                break;
            case SECTION_CONTROLE_PESEE:
                listItems = this.createItemsList(sectionNumber);
                if(listItems!=null && !listItems.isEmpty()) fragmentSection= CapteursControlPanelFragment.newInstance(getTitleOfSection(sectionNumber), listItems);
                break;
            case SECTION_CONTROLE_LECTEUR:
                listItems = this.createItemsList(sectionNumber);
                if(listItems!=null && !listItems.isEmpty()) fragmentSection= CapteursControlPanelFragment.newInstance(getTitleOfSection(sectionNumber), listItems);
                break;
            case SECTION_CONTROLE_CAPTEUR_BACS:
                listItems = this.createItemsList(sectionNumber);
                if(listItems!=null && !listItems.isEmpty()) fragmentSection= CapteursControlPanelFragment.newInstance(getTitleOfSection(sectionNumber), listItems);
                break;
            case SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE:
                listItems = this.createItemsList(sectionNumber);
                // This section alone uses the second panel class; the other sensor sections share
                // CapteursControlPanelFragment.
                if(listItems!=null && !listItems.isEmpty()) fragmentSection= CapteursControlPanelFragment_2.newInstance(getTitleOfSection(sectionNumber), listItems);
                break;
        }
        return fragmentSection;
    }

    private Pair<String,String[]> getRightBoxBtns() {
        return getBoxBtns(BBVTypes.RIGHT_BTNS,this.getRightBBVType());
    }

    private Pair<String, String[]> getLeftBoxBtns() {
        return getBoxBtns(BBVTypes.LEFT_BTNS,this.getLeftBBVType());
    }

    private Pair<String,String[]> getEnvBoxBtns() {
        return getBoxBtns(BBVTypes.ENV_BTNS,238);
    }

    // 238: environment box, 51: three buttons box, 67: four buttons box, otherwise eight buttons box
    private Pair<String,String[]> getBoxBtns(HashMap<String,String> btns, int type){
        // Example: type 51 gives the three-button layout, 67 the four-button one, and any other
        // value such as 0 falls through to the eight-button layout.
        Pair<String,String[]> pairItems ;
        if(type == 238) pairItems = BBVTypes.getEnvBtnsBox(btns);
        else if(type == 51) pairItems = BBVTypes.getThreeBtnsBox(btns);
        else if(type == 67) pairItems = BBVTypes.getFourBtnsBox(btns);
        else pairItems = BBVTypes.getEightBtnsBox(btns);
        return pairItems;
    }

    private ArrayList<CheckListItem> createItemsList (int sectionNumber) {
        ArrayList<CheckListItem> listItems = new ArrayList<>();
        // toArray gives a snapshot of the ids; a section code that is not a key of sectionsItems
        // throws NullPointerException here.
        String[] items = this.sectionsItems.get(sectionNumber).toArray(new String[0]);
        if(items == null) return null;
        // One entry per id, in list order, holding whatever state.getItem returns for that id.
        for(String item: items) listItems.add(state.getItem(item));
        return listItems;
    }

    /**
     * Returns 3 for a section without items, 2 as soon as an item has state 0 or 2, and 1
     * otherwise. Example: states 1 then 0 return 2 at the second item, while 1 and 1 return 1. Ids
     * for which the state returns null are skipped, so a section whose ids are all unknown returns
     * 1.
     */
    public int getSectionState(int sectionNumber) {
        String[] items = this.sectionsItems.get(sectionNumber).toArray(new String[0]);
        if(items.length == 0) return 3;
        for(String item: items) {
            CheckListItem checkListItem = this.state.getItem(item);
            if(checkListItem != null) if((checkListItem.getState() == 2)||((checkListItem.getState() == 0))) return 2;
        }
        return 1;
    }

    public ArrayList<Integer> getSectionsStates() {
        ArrayList<Integer> listStates = new ArrayList<>();
        // States follow listOfFragmentUsed order, so index i matches the title at index i of
        // getSectionsTitles.
        for (int item : listOfFragmentUsed) listStates.add(getSectionState(item));
        return listStates;
    }

    public ArrayList<String> getSectionsTitles() {
        ArrayList<String> listTitles = new ArrayList<>();
        for (int item : listOfFragmentUsed) listTitles.add(getTitleOfSection(item));
        return listTitles;
    }

    public int getSectionByListPosition(int position) {
        // Throws IndexOutOfBoundsException for a position outside 0 to size minus one.
        return listOfFragmentUsed.get(position);
    }

    public PaneFragment getFragmentByPosition(int position) {
        // Builds a new pane on each call, and for box sections this also rewrites the section's id
        // list.
        return  this.getFragmentOfSection(this.getSectionByListPosition(position));
    }

    public String getTitleOfSection(int sectionNumber) {
        // Unknown section codes yield an empty title.
        String title = "";
        switch (sectionNumber) {
            case SECTION_CONTROLE_CAPTEUR_CLES: title = "Contrôle capteurs clés"; break;
            case SECTION_CONTROLE_CAPTEUR_BACS: title = "Contrôle capteurs bacs"; break;
            case SECTION_CONTROLE_CAPTEUR_POINT_HAUT_PINCE: title = "Contrôle capteurs point haut / pince"; break;
            case SECTION_CONTROLE_BOITIER_DROIT: title = "Contrôle Boitier Droit"; break;
            case SECTION_CONTROLE_BOITIER_GAUCHE: title = "Contrôle Boitier Gauche"; break;
            case SECTION_CONTROLE_BOITIER_ENV: title = "Contrôle boitier environnement"; break;
            case SECTION_CONTROLE_PESEE: title = "Contrôle pesée"; break;
            case SECTION_CONTROLE_LECTEUR: title = "Contrôle lecteurs"; break;
        }
        return title;
    }
}
