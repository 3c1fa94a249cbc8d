/*
 * Holds three in-memory container lists: the vehicle inventory and the pending load and unload
 * queues. It also keeps a loading/unloading mode flag. Containers are queued with addInToLoadList
 * and addInToUnloadList, and updateVehicleInventory applies both queues to the inventory and then
 * clears them. Lookups match on barcode, on type and code id, or on category, type and state
 * joined with "_", and return the first index or -1. Logo methods turn a category and state into a
 * drawable name and resolve it as a resource id from another installed package, giving 0 when
 * nothing is found.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriContainerTypeManager;
import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;
import fr.garrivex.libdroid_geotransdial.object.Container;

import java.util.ArrayList;
import java.util.List;

public class ContainerManager extends Manager {
    /**
     * State values stored on containers; the check and logo methods compare them with equals and
     * as switch cases, so they must match exactly, case included.
     */
    public static final String CONTAINER_STATE_FULL = "plein";
    public static final String CONTAINER_STATE_EMPTY = "vide";
    public static final String CONTAINER_STATE_CLEAN = "propre";


    public boolean actionModeActivated = false; // false : chargement ; true : déchargement
    /**
     * Public and also returned by getVehicleInventory, so outside code and this class edit the
     * same list.
     */
    public ArrayList<Container> vehicleInventory = new ArrayList<>();
    /**
     * Pending loads, appended to the inventory by updateVehicleInventory.
     */
    public ArrayList<Container> containersToLoad = new ArrayList<>();
    public ArrayList<Container> containersToUnload = new ArrayList<>();

    private ContainerManager() {

    }

    /**
     * Lazily creates the single instance in the base class's map; the second check inside the lock
     * stops two threads from both creating one.
     */
    public static ContainerManager getInstance() {
        if (!INSTANCES_MAP.containsKey(ContainerManager.class)) {
            synchronized (ContainerManager.class) {
                if (!INSTANCES_MAP.containsKey(ContainerManager.class)) {
                    INSTANCES_MAP.put(ContainerManager.class, new ContainerManager());
                }
            }
        }

        return (ContainerManager) INSTANCES_MAP.get(ContainerManager.class);
    }

    @Override
    public void saveInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void restoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void deleteData() {

    }

    @Override
    public void stopAllToExit() {

    }

    /*
    ////////////////////////////////////////////////////////////
    // Functions for Container filled / empty / dirty/clean //
    ///////////////////////////////////////////////////////////
    */

    //Checks in a list (container list, unload list, etc...) if a barcode is present, if it is, returns its position in the list
    // if it isn't, returns -1.
    public int checkPresenceOfContainerInContainerList(List<Container> containerList, String barCodeToCheck) {
        // Linear scan for the first exact barcode match. barCodeToCheck must not be null, since
        // equals is called on it.
        for (int i = 0; i < containerList.size(); i++) {
            if (barCodeToCheck.equals(containerList.get(i).getBarCode())) {
                return i;
            }
        }
        return -1;
    }


    //Update the inventory after one or several containers are loaded into or unloaded from the truck with
    //addInToLoadList(Container container)/addInToUnloadList(Container container)
    public void updateVehicleInventory() {

        // Loads are appended first and unloads removed after, so a container queued in both ends
        // up absent. Example: inventory [A], load [B], unload [A, C] gives [B]; C is not in the
        // inventory and is ignored.
        for (int i = 0; i < getContainersToLoad().size(); i++) {
            //Add new container to the inventory
            getVehicleInventory().add(getContainersToLoad().get(i));
        }
        for (int j = 0; j < getContainersToUnload().size(); j++) {
            //Remove the container from the inventory
            int containerInventoryPosition = checkPresenceOfContainerInInventory(getContainersToUnload().get(j).getBarCode());
            // Each unload entry removes only the first inventory entry with that barcode.
            if (containerInventoryPosition != -1) {
                getVehicleInventory().remove(containerInventoryPosition);
            }
        }

        //We clean the containers to load and to unload lists
        clearToLoadList();
        // Both queues are emptied so a later call does not apply them twice.
        clearToUnloadList();

    }


    public void addToVehicleInventory(Container container){

        // No duplicate check, so the same barcode can be added twice.
        getVehicleInventory().add(container);

    }

    //Removes the container at the given position from the inventory
    public void removeFromVehicleInventory(int position){

        // Index-based removal; a position outside the list throws IndexOutOfBoundsException.
        getVehicleInventory().remove(position);

    }

    /**
     * Current container
     * - type <=> Récipient 1, Poubelle 1
     * - codeId <=> 1, 2, 3 ...
     *
     * Check presence of container "type" with "codeId" in inventory
     *
     * **/
    public int checkPresenceOfContainerInInventory(String containerType, int codeId) {

        int index = -1;

        for (int i = 0; i < getVehicleInventory().size(); i++) {
            // Both type and code id must match; returns the first hit, or -1.
            if (containerType.equals(getVehicleInventory().get(i).getType()) && codeId == getVehicleInventory().get(i).getCodeId()) {
                index = i;
                break;
            }
        }

        return index;
    }

    /**
     * Current container
     * - type <=> Récipient 1, Poubelle 1
     * - category <=> Bac réutilisable, Carton à usage unique, ...
     * - codeId <=> 1, 2, 3 ...
     *
     * Check presence of container "category" + "type" with "codeId" in inventory
     *
     * **/
    public int checkPresenceOfContainerInInventory(String containerCategory, String containerType, int codeId) {

        int index = -1;

        // Example: category "Bac réutilisable" and type "Récipient 1" give "Bac
        // réutilisable_Récipient 1", which must equal getCategoryAndType for a container to match.
        String containerCategoryAndType = containerCategory + "_" + containerType;

        for (int i = 0; i < getVehicleInventory().size(); i++) {

            if (containerCategoryAndType.equals(getVehicleInventory().get(i).getCategoryAndType()) && codeId == getVehicleInventory().get(i).getCodeId()) {
                index = i;
                break;
            }
        }

        return index;
    }

    public int checkPresenceOfContainerInInventory(String barCodeToCheck) {
        for (int i = 0; i < getVehicleInventory().size(); i++) {
            // Same scan as the list version, applied to the inventory.
            if (barCodeToCheck.equals(getVehicleInventory().get(i).getBarCode())) {
                return i;
            }
        }
        return -1;
    }

    //Checks if there is a dirty (= full or empty) container in the inventory.
    public boolean checkPresenceOfDirtyContainerInInventory() {
        boolean noDirtyCont = false;

        for (int i = 0; i < getVehicleInventory().size(); i++) {
            // Becomes true as soon as one container is full or empty; an empty inventory gives
            // false.
            if (getVehicleInventory().get(i).getState().equals(ContainerManager.CONTAINER_STATE_FULL) || getVehicleInventory().get(i).getState().equals(ContainerManager.CONTAINER_STATE_EMPTY)) {
                noDirtyCont = true;
                break;
            }
        }

        return noDirtyCont;
    }

    //Checks if there at least one clean container.
    public boolean checkPresenceOfCleanContainerInInventory() {

        for (int i = 0; i < getVehicleInventory().size(); i++) {
            // Only the clean state counts; an empty inventory gives false.
            if (getVehicleInventory().get(i).getState().equals(ContainerManager.CONTAINER_STATE_CLEAN)) {
                return true;
            }
        }
        return false;
    }


    public void addInToLoadList(Container container){

        // Queues a container; updateVehicleInventory later moves it into the inventory.
        getContainersToLoad().add(container);
    }


    public void removeFromToLoadList(int position){

        // Removes by index; an out-of-range position throws.
        getContainersToLoad().remove(position);
    }

    public void clearToLoadList(){
        getContainersToLoad().clear();
    }

    public int checkPresenceOfContainerInToLoadList(String barCodeToCheck) {
        for (int i = 0; i < getContainersToLoad().size(); i++) {
            // First index in the load queue with that barcode, or -1.
            if (barCodeToCheck.equals(getContainersToLoad().get(i).getBarCode())) {
                return i;
            }
        }
        return -1;
    }


    public void addInToUnloadList(Container container){

        // Queues an unload; only its barcode is used when the queue is applied.
        getContainersToUnload().add(container);
    }


    public void removeFromToUnloadList(int position){
        // Removes by index; an out-of-range position throws.
        getContainersToUnload().remove(position);
    }

    public void clearToUnloadList(){
        getContainersToUnload().clear();
    }

    public int checkPresenceOfContainerInToUnloadList(String barCodeToCheck) {
        // First index in the unload queue with that barcode, or -1.
        for (int i = 0; i < getContainersToUnload().size(); i++) {
            if (barCodeToCheck.equals(getContainersToUnload().get(i).getBarCode())) {
                return i;
            }
        }
        return -1;
    }

    /*
    //////////////////////////////////
    // Functions for Containers LOGO //
    ///////////////////////////////////
    * */

    public String getContainerLabelWithCategoryAndType(String containerCategory, String containerType) {

        // Returned when the type is not found.
        String containerLabel = "inconnu";

        // Any category other than the reusable one searches the non-reusable type list.
        boolean isReusable = containerCategory.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER);
        int index = DasriContainerTypeManager.getInstance().checkPresenceOfCategoryAndTypeInDasriTypeContainerList(isReusable, containerType);

        if(index != -1) {
            // The index is read from getAllDasriTypeContainers, so it relies on the search using
            // that same list's order.
            containerLabel = DasriContainerTypeManager.getInstance().getAllDasriTypeContainers().get(index).getLabel();
        }

        return containerLabel;
    }

    public int getAlternativeContainerLogo(Context context, String containerCategory, String containerState) {
        return getContainerLogoOrAlternative(context, containerCategory, containerState, true);
    }

    public int getContainerLogo(Context context, String containerCategory, String containerState) {
        return getContainerLogoOrAlternative(context, containerCategory, containerState, false);
    }

    private int getContainerLogoOrAlternative(Context context, String containerCategory, String containerState, boolean alternative) {

        int containerLogo = 0;
        String containername = "";

        if(containerCategory.equals(DasriManagement.DASRI_CATEGORY_REUSABLE_CONTAINER)) {
            // A state not listed leaves the name empty; a null state throws NullPointerException,
            // since a switch on a String requires a non-null value.
            switch (containerState) {
                case CONTAINER_STATE_CLEAN:
                    containername = "dasri_bac_propre";
                    break;
                case CONTAINER_STATE_EMPTY:
                    containername = "dasri_bac_vide";
                    break;
                case CONTAINER_STATE_FULL:
                    containername = "dasri_bac_plein";
                    break;
            }
        }
        else if(containerCategory.equals(DasriManagement.DASRI_CATEGORY_SINGLE_USAGE_CONTAINER)) {
            // Single-use containers have no case for the empty state, so that state leaves the
            // name empty.
            switch (containerState) {
                case CONTAINER_STATE_CLEAN:
                    containername = "dasri_carton_propre";
                    break;
                case CONTAINER_STATE_FULL:
                    containername = "dasri_carton_plein";
                    break;
            }
        }
        else {
            // Any other category falls back to this name whatever the state.
            containername = "french_flag";
        }

        // The default flag has no alternative drawable
        if(alternative && !containername.equals("french_flag")) {
                // Example: a reusable, full container with alternative set gives
                // dasri_bac_plein_alternatif; without it, the name is dasri_bac_plein.
                containerLogo = getDrawableFromAnotherPackage(context, "fr.garrivex.pilotings", containername + "_alternatif");
        }
        else
        {
            containerLogo = getDrawableFromAnotherPackage(context, "fr.garrivex.pilotings", containername);
        }

        return containerLogo;
    }

    // Function to get the empty container logo
    public int getEmptyContainerLogo(Context context, String containerState) {

        int emptyConLogo = 0;

        // Maps the state to a button drawable; an unlisted state returns 0, and a null state
        // throws.
        switch (containerState) {

            case CONTAINER_STATE_CLEAN:
                //add green button logo
                emptyConLogo = getDrawableFromAnotherPackage(context, "fr.garrivex.pilotings", "bouton_vert");
                break;

            case CONTAINER_STATE_EMPTY:
                //add yellow button logo
                emptyConLogo = getDrawableFromAnotherPackage(context, "fr.garrivex.pilotings", "bouton_jaune");
                break;

            case CONTAINER_STATE_FULL:
                //add red button logo
                emptyConLogo = getDrawableFromAnotherPackage(context, "fr.garrivex.pilotings", "bouton_rouge");
                break;

        }

        return emptyConLogo;

    }

    /**
     * Resolves a drawable id by name from another installed package. getIdentifier returns 0 for
     * an unknown name, and a missing package is caught here, printed, and also gives 0.
     */
    private int getDrawableFromAnotherPackage(Context context, String packageName, String drawableName) {
        try {
            // Get resources of the given package
            Resources resource = context.getPackageManager().getResourcesForApplication(packageName);
            // Return the image from drawable folder
            return resource.getIdentifier(drawableName, "drawable", packageName);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return 0;
    }

    /**
     * Allows to return all containers objects registered in the inventory with state parameter
     * Returns an empty container list if no containers were found
     *
     * **/
    public List<Container> getAllContainersWithSateFromInventory(String stateSearched){
        // Returns a new list holding the same Container objects, so edits to them show in the
        // inventory; an empty result means no match.
        List<Container> returnConList = new ArrayList<>();

        for(Container container : getVehicleInventory()){
            if(container.getState().equals(stateSearched)){
                returnConList.add(container);
            }
        }

        return returnConList;
    }


    public List<Container> getAllContainersWithType(String desiredType) {
        List<Container> selectedContainersList = new ArrayList<>();

        for(int i = 0; i < getVehicleInventory().size(); i++) {
            // Exact type match only, with no category check.
            if (desiredType.equals(getVehicleInventory().get(i).getType())) {
            selectedContainersList.add(getVehicleInventory().get(i));

            }
        }
        return selectedContainersList;
    }

    public List<Container> getAllContainersWithTypeAndState(String desiredType, String desiredState) {
        List<Container> selectedContainersList = new ArrayList<>();
        // Example: type "Récipient 1" and state "plein" give "Récipient 1_plein", which is matched
        // against getTypeAndState.
        String desiredTypeAndState = desiredType + "_" + desiredState;

        for(int i = 0; i < getVehicleInventory().size(); i++) {
            if (desiredTypeAndState.equals(getVehicleInventory().get(i).getTypeAndState())) {
                selectedContainersList.add(getVehicleInventory().get(i));
            }
        }
        return selectedContainersList;
    }

    public List<Container> getAllContainersWithCategoryTypeAndState(String desiredCategory, String desiredType, String desiredState) {
        List<Container> selectedContainersList = new ArrayList<>();
        // Joins three parts with "_" and matches them against getCatgoryTypeAndState.
        String desiredCategoryTypeAndState = desiredCategory + "_" + desiredType + "_" + desiredState;

        for(int i = 0; i < getVehicleInventory().size(); i++) {
            if (desiredCategoryTypeAndState.equals(getVehicleInventory().get(i).getCatgoryTypeAndState())) {
                selectedContainersList.add(getVehicleInventory().get(i));
            }
        }
        return selectedContainersList;
    }

    /**
     * *
     * // Getters & Setters //
     * **/

    public ArrayList<Container> getContainersToLoad(){
        // Returns the live queue, not a copy, so changes made by callers affect the next
        // updateVehicleInventory.
        return containersToLoad;
    }


    public ArrayList<Container> getContainersToUnload(){
        // Also the live queue, shared with updateVehicleInventory.
        return containersToUnload;
    }

    public ArrayList<Container> getVehicleInventory() {
        return vehicleInventory;
    }

    public void setVehicleInventory(ArrayList<Container> vehicleInventory) {
        // Replaces the list every method uses; passing null makes later inventory calls throw.
        this.vehicleInventory = vehicleInventory;
    }

    public void activateLoadingMode() {
        actionModeActivated = false;
    }

    public void activateUnloadingMode() {
        actionModeActivated = true;
    }

    public boolean getActionModeActivated() {
        return actionModeActivated;
    }

    public void setActionModeActivated(boolean actionModeActivated) {
        // Same flag as the two mode methods, set directly.
        this.actionModeActivated = actionModeActivated;
    }
}
