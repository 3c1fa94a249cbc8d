package fr.garrivex.pilotings.citipav

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.garrivex.android.gps.Gps
import fr.garrivex.android.util.LibUtils
import fr.garrivex.libdroid_geotransdial.manager.BavManager
import fr.garrivex.libdroid_geotransdial.`object`.Matiere
import fr.garrivex.libdroid_geotransdial.`object`.Mission
import fr.garrivex.libdroid_geotransdial.`object`.OT
import fr.garrivex.pilotings.Global
import fr.garrivex.pilotings.manager.MissionController
import fr.alralio.components.commoncomponents.selection.DescriptionElement
import fr.alralio.components.commoncomponents.selection.SelectionItem
import fr.alralio.core.data.Description
import fr.alralio.core.data.GeoCoord
import java.util.Date

/**
 * Legacy implementation of [ListPavViewModel].
 *
 * Interacts with the MissionManager.
 */
class LegacyListPavViewModelImpl : ListPavViewModel() {
    /**
     * Single LiveData returned by every getAllPavs call; collect and ignore push fresh lists into
     * it, so observers refresh without subscribing again.
     */
    private val data = MutableLiveData<List<SelectionItem>>()

    override fun getAllPavs(): LiveData<List<SelectionItem>> {
        data.value = itemsList
        return data
    }

    /**
     * Recomputed on each read. With no current mission the result is empty. Otherwise it ends up
     * as follows: on a TP tour, the full active BAV list if shouldDisplayAllBav is set, else
     * Global.listOtGenerale; on any other tour, listOTByFictifOrder.
     */
    private val itemsList: List<SelectionItem>
        get() {
            var listOT = ArrayList<OT>()

            // go to select OT if mission info is not null
            val missionManager = MissionController.getManager()
            if (missionManager.currentMission != null)
            {
                //check if the tour is a tp created or an imported from BL
                val oCurrentMission = MissionController.getManager().currentMission
                val isTPtour = oCurrentMission.isCreatedOnTP

                if (Global.shouldDisplayAllBav) {
                    listOT.addAll(fullBavList)
                }
                else
                {
                    // if it is a tp tour that is not a model mission, use the global BAV list
                    if (isTPtour && !MissionController.getManager().currentMission.isMissionModele) {
                        listOT.addAll(Global.listOtGenerale)
                    } else {
                        listOT.addAll(MissionController.getManager().currentMission.listOT)
                    }
                }

                var limitlistOT = ArrayList<OT>()

                // if it is a tp tour, use the global BAV list
                limitlistOT = if (isTPtour) {
                    if (Global.shouldDisplayAllBav) { //if shouldDisplayAllBav is set
                        fullBavList
                    } else { //else limit the list to the global BAV (simple tour)
                        Global.listOtGenerale
                    }
                } else {
                    MissionController.getManager().currentMission.listOTByFictifOrder

                }
                listOT = limitlistOT
            }
            return listOT.map { selectionItemOf(it) }
        }

    /**
     * Gets an instance of [SelectionItem] out of an OT.
     */
    private fun selectionItemOf(ot: OT): SelectionItem {
        // The order values 1 to 4 fix the display sequence of the detail rows. Optional rows are
        // skipped, so the numbers may have gaps.
        val itemDetail: MutableList<DescriptionElement<*>> = mutableListOf(
                DescriptionElement("type_detail_position", Description("distance", "distance", "distance", getDistance(ot))),
                createDescription("État", convertPavStateString(ot.state)).apply { order = 1 })
        if (ot.dateC.isNullOrEmpty().not()) {
            itemDetail.add(createDescription("Date prévue", "${ot.dateC} ${ot.heureC}").apply { order = 2 })
        }
        // The address row is left out only when both parts are blank after trimming.
        if ((ot.adrD.trim() == "" && ot.villeD.trim() == "").not()) {
            itemDetail.add(createDescription("Adresse", ot.adrD + " " + ot.villeD).apply { order = 3 })
        }
        if(ot.instructionChargement.isNullOrEmpty().not()) {
            itemDetail.add(createDescription("commentaire", ot.instructionChargement).apply { order = 4 })
        }

        // Compute order for sorting.
        val orderWithCollectState = if ((ot.state == 3) || (ot.state == 2) || (ot.state == 11)) {
            ot.ordre + 10000
        } else {
            ot.ordre
        }

        val coords = GeoCoord(0, ot.y, ot.x)
        return SelectionItem(ot.id, ot.name, itemDetail, convertPavState(ot.state), coords, orderWithCollectState)
    }

    private fun createDescription(key: String, value: String): DescriptionElement<String>
            = DescriptionElement("type_detail_info", Description("key_value", "desc", key, value))

    /**
     * Computes the distance between an OT and last position of the GPS.
     */
    private fun getDistance(ot: OT): String {
        val gps = Gps.getInstance()
        // Latitude first: Gps keeps it in x, an OT in y (as selectionItemOf reads it).
        val distance = LibUtils.computeDistance(
                gps.x,
                gps.y,
                ot.y,
                ot.x
        )
        // Truncated, not rounded: 152.8 becomes "152".
        return distance.toInt().toString()
    }

    /**
     * Converts states of OT to values of [SelectionItem].
     */
    private fun convertPavState(pavState: Int): Int {
        // These codes must match convertPavStateString and the sort offset in selectionItemOf.
        return when (pavState) {
            2 -> SelectionItem.STATE_OK
            3 -> SelectionItem.STATE_NOK
            11 -> SelectionItem.STATE_NEUTRAL
            else -> SelectionItem.STATE_DEFAULT
        }
    }
    private fun convertPavStateString(pavState: Int): String {
        return when (pavState) {
            2 -> "Collecté"
            3 -> "Prévu - ignoré (non collecté)"
            11 -> "Relevé (sans collecte)"
            else -> "A collecter"
        }
    }

    override fun getTourPavs(id: String): LiveData<List<SelectionItem>> {
        TODO("not implemented")
    }

    /**
     * Only mission.listOT is searched. An unknown id does nothing, and with duplicate ids the last
     * match wins.
     */
    override fun collectPav(id: Int) {
        val manager = MissionController.getManager()
        val mission: Mission = manager.currentMission

        val listOfOT: ArrayList<OT> = mission.listOT

        var selectedOT: OT? = null;
        for (currentOT in listOfOT)
        {
            if (currentOT.id == id)
                selectedOT = currentOT
        }

        if (selectedOT != null)
            declareCollecte(selectedOT)
    }

    /**
     * Same lookup rules as collectPav: unknown ids are ignored, and the last duplicate wins.
     */
    override fun ignorePav(id: Int) {
        val manager = MissionController.getManager()
        val mission: Mission = manager.currentMission

        val listOfOT: ArrayList<OT> = mission.listOT

        var selectedOT: OT? = null;
        for (currentOT in listOfOT)
        {
            if (currentOT.id == id)
            selectedOT = currentOT
        }

        if (selectedOT != null)
            declareIgnoreCollecteBAV(selectedOT)
    }

    /**
     * Gets the full list of BAV known.
     */
    private val fullBavList: ArrayList<OT>
        /**
         * Built anew on each read from all active BAVs, with an empty Matiere list.
         */
        private get() {
            val manager = MissionController.getManager()
            val mission = manager.currentMission
            val bavManager = BavManager.getInstance()

            //parcourir tous les bavs existants dans la liste de l'appli
            val allPredefinedBav = bavManager.allBavActif
            return BavManager.generatelistOfOTwithBavByMatiere(
                mission, allPredefinedBav, ArrayList<Matiere>()
            )
        }

    /**
     * Called on positive button clicked.
     */
    @Synchronized
    private fun declareCollecte(ot: OT) {
        var currentOT = ot
        var selectedDate: Date? = null

        // An existing start time is kept. Otherwise the start is stamped with the moment of
        // collection. A null dateDebut throws here.
        if (currentOT.dateDebut!!.isEmpty()) {
            val date = Date()
            currentOT.dateDebut = LibUtils.getStringDate(date, "dd/MM/yyyy")
            currentOT.heureDebut = LibUtils.getStringDate(date, "HH:mm:ss")
        }
        // One Date feeds dateFL, dateFin and heureFin, so the date and hour cannot straddle
        // midnight.
        selectedDate = Date()
        currentOT.dateFL = selectedDate
        currentOT.dateFin = LibUtils.getStringDate(selectedDate, "dd/MM/yyyy")
        currentOT.heureFin = LibUtils.getStringDate(selectedDate, "HH:mm:ss")
        // State 2 is shown as "Collecté" and sorts after pending items.
        currentOT.state = 2
        currentOT.isNeedToUpdate = true

        //add the collected BAV on the list of collected BAV
        val manager = MissionController.getManager()
        // Records bavId against the OT id in the mission.
        manager.currentMission.addPavDoneInHashMap(currentOT.bavId, currentOT.id)

        //refresh the BAVs list
        data.value = itemsList
    }

    /**
     * Called on negative button clicked.
     *
     * @param ot selected BAV.
     */
    fun declareIgnoreCollecteBAV(ot: OT) {
        val currentOT = ot
        // On failure the OT may be only partly updated. The error is logged and the list is still
        // refreshed below.
        try {
            currentOT.state = 3
            val currentDate = Date()
            currentOT.dateFL = currentDate
            currentOT.dateFin = LibUtils.getStringDate(currentDate, "dd/MM/yyyy")
            currentOT.heureFin = LibUtils.getStringDate(currentDate, "HH:mm:ss")
            currentOT.isNeedToUpdate = true
        } catch (e: Exception) {
            try {
                Log.e("ignrer_ot", "SelectOtFragment declareIgnoreCollecteBAV createInfoIgnoreBAV CMD err: " + e.message + "IdOt=" + currentOT.id)
            } catch (ex: Exception) {
                Log.e("ignorer ot", "error in goToGuidageScreen ValidCircuitFragment :" + ex.message)
            }
        }
        // setValue must run on the main thread.
        data.setValue(itemsList)
    }
}
