/*
 * Keeps, in one process-wide instance, the values a service recap started with and the values the
 * user changed, so edits can be compared against the originals. Callers load the originals with
 * setListValeurInitial, then report each edited field through checkIfNeedToUpdateInfo, which
 * records it in the updated map only when it differs from its original, and report Vidage entries
 * through addVidageUpdateInfo, which merges them by number. getListInfoUpdated hands back the
 * updated map itself, and reset discards both maps.
 */
package fr.garrivex.pilotings.fragment.circuits.observations.recapEditable;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.Vidage;
import fr.garrivex.pilotings.lavar.checklist.object.CheckListItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class RecapFinServiceState
{
    private static final Logger LOG = LoggerFactory.getLogger(RecapFinServiceState.class);

    /**
     * Keys shared by the initial-value map and the updated map; checkIfNeedToUpdateInfo recognises
     * only these six.
     */
    public final static String KEY_KILOMETRAGE_DEPART = "KMD";
    public final static String KEY_KILOMETRAGE_ARRIVE = "KMA";

    public final static String KEY_OBSERVATION_CIRCUIT = "OBSC";
    public final static String KEY_EQUIPAGE_CONDUCTEUR = "EQUIPCOND";
    public final static String KEY_EQUIPAGE_RIPPEURS = "EQUIPRIP";

    public final static String KEY_VIDAGE = "VIDAGE";

    private static RecapFinServiceState instance = null;

    // Elément ayant la valeur initiale du travail
    private HashMap<String, Object> itemsInitValue;

    // Elément ayant une mise à jour
    private HashMap<String, Object> validatedItems;

    // Evenement lancé
    private boolean started;

    // Listener ecouté
    private boolean listeningStarted;

    public boolean isStarted()
    {
        return started;
    }//isStarted

    /**
     * Lazily creates the single instance on first call; every later call returns that same object,
     * so its maps persist across screens until reset.
     */
    public static RecapFinServiceState getInstance()
    {
        if(instance == null)
            instance = new RecapFinServiceState();

        return (instance);
    }//getInstance

    private RecapFinServiceState()
    {
        reset();
    }//RecapFinServiceState

    /**
     * Replaces both maps with new empty ones rather than clearing them, so a map earlier returned
     * by getListInfoUpdated keeps its old content.
     */
    public void reset()
    {
        validatedItems = new HashMap<>();
        itemsInitValue = new HashMap<>();
    }//reset

    private void start()
    {
        reset();
    }//start

    /**
     * Stores the caller's map itself, not a copy, so later changes the caller makes to it are seen
     * here; passing null makes lookups return null and checks record nothing.
     */
    public void setListValeurInitial(HashMap<String, Object> listValeur)
    {
        itemsInitValue = listValeur;
    }//setListValeurInitial

    public Object getValeurInitialByKey(String key)
    {
        Object value = null;
        if(itemsInitValue != null){
            value = itemsInitValue.get(key);
            return value;
        }else return null;
    }

    /**
     * The key must be non-null, since it is switched on as a String. The first switch maps a key
     * name to a local index; an unknown key keeps -1, matches no case, and changes nothing.
     * Returns true in every case.
     */
    public boolean checkIfNeedToUpdateInfo(String key, Object value)
    {
        Object objRef = null;

        if(itemsInitValue != null)
        {
            final int KEY_KMD = 0;
            final int KEY_KMA = 1;
            final int KEY_OBSC = 2;
            final int KEY_EQUIPCOND = 3;
            final int KEY_EQUIPRIP = 4;
            final int KEY_VID = 5;
            int indice = -1;
            switch(key)
            {
                case KEY_KILOMETRAGE_DEPART :
                indice = KEY_KMD;
                break;
                case KEY_KILOMETRAGE_ARRIVE :
                indice = KEY_KMA;
                break;
                case KEY_OBSERVATION_CIRCUIT :
                indice = KEY_OBSC;
                break;
                case KEY_EQUIPAGE_CONDUCTEUR :
                indice = KEY_EQUIPCOND;
                break;
                case KEY_EQUIPAGE_RIPPEURS :
                indice = KEY_EQUIPRIP;
                break;
                case KEY_VIDAGE :
                indice = KEY_VID;
                break;
            }

            switch(indice)
            {
                case KEY_KMD :
                case KEY_KMA :
                case KEY_OBSC :
                    // For kilometre and observation keys both values are cast to String. Example:
                    // original "120" and new "135" records "135" under the key; new "120" removes
                    // any earlier change, so reverting a field cancels its update. With no
                    // original value the edit is not recorded.
                    objRef = itemsInitValue.get(key);
                    if(objRef != null)
                    {
                        if(((String) objRef).equals((String) value))
                        {
                            //Cancel all update
                            this.delUpdateInfo(key);
                        }else{
                            //Ajout dans la liste des informations mise à jour
                            this.addToUpdateInfo(key, value);
                        }
                    }
                    break;
                case KEY_EQUIPCOND :
                //No Info Return
                    break;
                case KEY_EQUIPRIP :
                //No Info Return
                    break;
                // Vidage values are recorded whenever an initial map exists, without any
                // comparison.
                case KEY_VID :
                    addToUpdateInfo(key, value);
                    break;
            }
        }
        return true;
    }//checkIfNeedToUpdateInfo

    public void addToUpdateInfo(String key, Object value)
    {
        if(validatedItems == null)
            validatedItems = new HashMap();

        validatedItems.put(key, value);
    }//addToUpdateInfo

    public void delUpdateInfo(String key)
    {
        if(validatedItems == null)
            validatedItems = new HashMap();

        validatedItems.remove(key);
    }//delUpdateInfo

    public void addVidageUpdateInfo(String key, Vidage objet)
    {
        if(validatedItems == null)
            validatedItems = new HashMap();

        ArrayList<Vidage> listVidage = (ArrayList<Vidage>) validatedItems.get(key);

        if(listVidage == null)
            listVidage = new ArrayList<Vidage>();

        // Works on a copy, so the list already stored is not modified in place; the copy then
        // replaces it under the key.
        ArrayList<Vidage> newListVidage = new ArrayList<Vidage>();
        newListVidage.addAll(listVidage);
        boolean update = false;
        for(Vidage v : listVidage)
        {
            // Matching is by numero, which must be non-null on stored entries. A match is dropped
            // and objet appended at the end, so with numbers 1, 2, 3 and a new 2 the result is
            // ordered 1, 3, 2.
            if(v.getNumeroVidage().equals(objet.getNumeroVidage()))
            {
                newListVidage.remove(v);
                newListVidage.add(objet);
                update = true;
                break;
            }
            update = false;
        }

        // No match, including an empty or absent list, appends objet.
        if(!update)
            newListVidage.add(objet);

        validatedItems.put(key, newListVidage);
    }//addVidageUpdateInfo

    public HashMap<String, Object> getListInfoUpdated()
    {
        return validatedItems;
    }//getListInfoUpdated

    private CheckListItem getItemFrom(final String id, List<CheckListItem> list)
    {
        CheckListItem item = null;

        for(CheckListItem i : list)
        {
            if(i.getId().equals(id))
            {
                item = i;
                break;
            }//if
        }//for

        return item;
    }//getItemFrom
}
