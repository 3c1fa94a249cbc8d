/*
 * Serves a fixed list to the selection screen without reading any mission data. Each getAllPavs
 * call builds a new LiveData holding one item with id 0 and seven description elements. Collect
 * and ignore do nothing, so that list never changes, and getTourPavs throws.
 */
package fr.garrivex.pilotings.citipav

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import fr.alralio.components.commoncomponents.selection.DescriptionElement
import fr.alralio.components.commoncomponents.selection.SelectionItem
import fr.alralio.core.data.Description

/**
 * DATA GENERATION!
 */
class TestListPavViewModel : ListPavViewModel() {

    /**
     * Only id, name and details are passed, so state, coordinates and order take SelectionItem's
     * defaults.
     */
    override fun getAllPavs(): LiveData<List<SelectionItem>> {
        return MutableLiveData(listOf(
                SelectionItem(0, "test", listOf(
                        DescriptionElement("type_list_item_desc", Description("type_list_item_desc", "test", "Date de collecte", "Test de contenu")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "Status", "Test de contenu")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "Nombre de contenant prévu", "Test de contenu")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "addresse", "12 rue Exemple 00000 Exempleville")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "Durée théorique", "Test de contenu")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "heure théorique d'arrivée", "Test de contenu")),
                        DescriptionElement("type_detail_info", Description("type_list_item_desc", "info", "tonage théorique", "Test de contenu"))
                ))
        ))
    }

    override fun getTourPavs(id: String): LiveData<List<SelectionItem>> {
        TODO("not implemented")
    }

    /**
     * No state is kept, so a collect or an ignore leaves the displayed list as it was.
     */
    override fun collectPav(id: Int) {

    }

    override fun ignorePav(id: Int) {

    }
}
