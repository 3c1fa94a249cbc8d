/*
 * Contract for a preview that exposes an item id and reports each update, with a rest flag, to one
 * callback.
 */
package fr.garrivex.pilotings.lavar.carto.cabin;

public interface CabinPreview {

    interface UpdateCallback{
        void onPreviewUpdated(CabinPreview preview, boolean isRest);
    }

    int getItemId();
    void setUpdateCallback(UpdateCallback callback);
}
