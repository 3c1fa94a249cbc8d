/*
 * Tracks closed rounds as two parallel lists, with the id at each index paired with the date
 * string at the same index. Adding appends to both lists, removing drops both at one index, and
 * isRemovableClosedRound compares an id's recorded date with today in whole days. Lookups stop at
 * the first match, so a duplicated id only reaches its first entry.
 */
package fr.garrivex.libdroid_geotransdial.object;

import android.util.Log;

import fr.garrivex.libdroid_geotransdial.manager.Dasri.DasriManagement;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ClosedRound implements Serializable, Cloneable {

    /**
     * Keep aligned with closedRoundDateList; each setter replaces one list alone.
     */
    private List<Integer> closedRoundIdList;
    private List<String>  closedRoundDateList;


    public ClosedRound() {
        this.closedRoundIdList    = new ArrayList<>();
        this.closedRoundDateList  = new ArrayList<>();
    }

    @Override
    public ClosedRound clone(){
        ClosedRound closedRound = null;
        try {
            closedRound = (ClosedRound) super.clone();
            // Copies both lists so the clone never shares them with this instance; a failed clone
            // is logged and yields null.
            closedRound.closedRoundIdList   = new ArrayList<>(closedRoundIdList);
            closedRound.closedRoundDateList = new ArrayList<>(closedRoundDateList);
        }catch (Exception e){Log.e(this.getClass().getSimpleName(), "error in clone : " + e.getMessage());}
        return closedRound;
    }


    public boolean checkPresenceOfRoundIdInList(int roundId) {
        for (int closedRoundId : closedRoundIdList){
            if (roundId == closedRoundId){
                return true;
            }
        }
        return false;
    }

    /**
     * Appends without checking for an existing id, so the same id can be recorded twice.
     */
    public void addRoundToList(int roundId, String currentDate) {
        closedRoundIdList   .add(roundId);
        closedRoundDateList .add(currentDate);
    }

    public boolean isRemovableClosedRound(int roundListId, int numberDaysSinceClosed) {
        int roundIdIndex = getIndexForClosedRoundId(roundListId);
        // An unknown id or an unparsable date falls through to false.
        if (roundIdIndex != -1){
            try {
                SimpleDateFormat dateFormat = DasriManagement.getDasriRoundDateFormat();
                Date recordedDate   = dateFormat.parse(closedRoundDateList.get(roundIdIndex));
                // Round-trips now through the same format so both dates have the stored string's
                // precision.
                Date currentDate    = dateFormat.parse(dateFormat.format(new Date()));
                long diff           = currentDate.getTime() - recordedDate.getTime();
                // Long division truncates before the float conversion: a 36-hour gap gives
                // 129600000 / 86400000 = 1 day.
                float daysOld        = (diff / (1000 * 60 * 60 * 24));// diff temps en jours .

                if (daysOld >= numberDaysSinceClosed){
                    return true;
                }

            }catch (Exception e){
                Log.e("DLOG", this.getClass().getSimpleName() + " Error retrieving date");
            }
        }
        return false;
    }

    private int getIndexForClosedRoundId(int roundListId) {
        int index = 0;
        for (int pRoundListId : closedRoundIdList){
            if (roundListId == pRoundListId){
                return index;
            }
            index++;
        }
        return -1;
    }

    public void removeClosedRoundFromLists(int roundListId) {
        int index = 0;
        for (int pRoundListId : closedRoundIdList){
            if (roundListId == pRoundListId){
                // remove(int) removes by position, not by value; returning at once keeps the
                // for-each from iterating the changed list.
                closedRoundIdList.remove(index);
                closedRoundDateList.remove(index);
                return;
            }
            index++;
        }
    }

    public List<Integer> getClosedRoundIdList() {
        return closedRoundIdList;
    }
    public void setClosedRoundIdList(List<Integer> closedRoundIdList) {
        this.closedRoundIdList = closedRoundIdList;
    }
    public List<String> getClosedRoundDateList() {
        return closedRoundDateList;
    }
    public void setClosedRoundDateList(List<String> closedRoundDateList) {
        this.closedRoundDateList = closedRoundDateList;
    }
}
