package fr.garrivex.libdroid_connectedcabin.ui;

/**
 * Values passed to CabinManager.createView to pick which variant of a module's view to build.
 */
public interface CabinViewTag {

    /**
     * TAG for compact view :  a small view used in bottom control panel view
     */
    String TAG_COMPACT = "compact";

    /**
     * TAG for full details view :  a view used in cell (each cabin's module has a cell) displaying more details about the module
     */
    String TAG_FULL_DETAILS = "full_details";

    /**
     * TAG for full details stand alone view :  a view used when app display a dedicated activity containing cabin interface
     */
    String TAG_FULL_DETAILS_STANDALONE = "full_details_STANDALONE";

    /**
     * TAG for preview view :  a view used in cell (each cabin's module has a cell) displaying less details about the module
     */
    String TAG_PREVIEW = "preview";

}
