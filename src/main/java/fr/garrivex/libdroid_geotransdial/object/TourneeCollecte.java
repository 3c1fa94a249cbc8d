/*
 * Keeps the scans of a collection round for one circuit and vehicle, newest first. The constructor
 * looks up the circuit and vehicle through the manager singletons and starts an empty list.
 * addCollecte checks the code for duplicates before inserting at index 0. Each addition or removal
 * makes TourneeCollecteManager save all rounds.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.manager.CircuitReferentielManager;
import fr.garrivex.libdroid_geotransdial.manager.TourneeCollecteManager;
import fr.garrivex.libdroid_geotransdial.manager.VehicleManager;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;

public class TourneeCollecte implements Serializable
{
    private String circuitName				= "";
    private String immatriculationVehiculeName = "";
    private boolean isActualTourneeCollecte	= false;

    private final CircuitTheo circuit;
    private final Vehicle vehicule;

    private ArrayList<Collecte> listeCollecte = null;



    public TourneeCollecte(String pCircuitName, String pImmatriculationVehiculeName)
    {
        this.circuit = CircuitReferentielManager.getInstance().getCircuitOfName(pCircuitName);
        this.vehicule = VehicleManager.getInstance().getVehicleOfImmat(pImmatriculationVehiculeName);

        this.circuitName = pCircuitName;
        this.immatriculationVehiculeName = pImmatriculationVehiculeName;
        this.listeCollecte = new ArrayList<Collecte>();
    }


    /**
     * Finds the newest entry with the same code, since the list runs newest first. A new code is
     * always added. A repeated code is added only if more than 30000 ms passed since that entry: a
     * gap of 20000 ms returns false and saves nothing, while 31000 ms inserts and saves. A scan
     * dated before the earlier one gives a negative gap and is rejected.
     */
    public boolean addCollecte(Collecte pNewCollecte)
    {
        Collecte ColDouble = getCollecteAlreadyScan(pNewCollecte);
        if (ColDouble == null)
        {
            this.listeCollecte.add(0,pNewCollecte);

            TourneeCollecteManager.getInstance().saveAllTourneeCollecte();

            return true;
        }

        long tempsEcoule = pNewCollecte.getDate().getTime() - ColDouble.getDate().getTime();
        if(tempsEcoule > 30*1000)
        {
            this.listeCollecte.add(0,pNewCollecte);

            TourneeCollecteManager.getInstance().saveAllTourneeCollecte();

            return true;
        }

        return false;
    }

    private boolean isTourneeAlreadyContainsCollecte(Collecte pCollecte)
    {
        for (Collecte col : this.listeCollecte)
        {
            if(col.getCode().equals(pCollecte.getCode()))
                return true;
        }
        return false;
    }

    private Collecte getCollecteAlreadyScan(Collecte pCollecte)
    {
        for (Collecte col : this.listeCollecte)
        {
            if(col.getCode().equals(pCollecte.getCode()))
                return col;
        }
        return null;
    }


    public String getCircuitName() {
        return circuitName;
    }

    public String getImmatriculationVehiculeName() {
        return immatriculationVehiculeName;
    }

    public CircuitTheo getCircuit() {
        return this.circuit;
    }

    public Vehicle getVehicule() {
        return this.vehicule;
    }

    /**
     * Date of the newest scan; on an empty list get(0) throws IndexOutOfBoundsException, and so
     * does getLastCollecteAdded.
     */
    public Date getDate() {
        return this.listeCollecte.get(0).getDate();
    }

    public ArrayList<Collecte> getListeCollecte() {
        return listeCollecte;
    }

    public void setActualTourneeCollecte(boolean isActualTourneeCollecte) {
        this.isActualTourneeCollecte = isActualTourneeCollecte;
    }

    public boolean isActualTourneeCollecte() {
        return isActualTourneeCollecte;
    }

    /**
     * Removes the newest scan and then saves; throws IndexOutOfBoundsException on an empty list.
     */
    public void removeLastCollecteAdded()
    {
        this.listeCollecte.remove(0);

        TourneeCollecteManager.getInstance().saveAllTourneeCollecte();
    }

    public Collecte getLastCollecteAdded()
    {
        return this.listeCollecte.get(0);
    }
    /**
     * Second newest scan, or null when fewer than two exist.
     */
    public Collecte getLastLastCollecteAdded()
    {
        if(this.listeCollecte.size()>1)
        {
            return this.listeCollecte.get(1);
        }
        else
            return null;
    }
}
