/*
 * Forwards grid item taps to a callback, passing the Module at the tapped position in the list
 * held here. changeData swaps that list, so it must be kept in the same order as the grid's own
 * adapter.
 */
package fr.garrivex.pilotings.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;

import fr.garrivex.pilotings.object.Module;

import java.util.List;

public class GridClickListener implements AdapterView.OnItemClickListener {

    AlertDialog ad;

    Activity mContext;

    Module oe;
    List<Module> pacsForAdapter;

    /**
     * Must be non-null before any tap, because onItemClick calls it without a check.
     */
    GridClickListener.GridClickListenerCallback mParent = null;

    public GridClickListener(final Activity mContext, final List<Module> pacsForAdapter, GridClickListener.GridClickListenerCallback parent) {
        this.mContext = mContext;
        this.pacsForAdapter = pacsForAdapter;
        mParent  = parent;
    }

    public void changeData(List<Module> lst) {
        this.pacsForAdapter = lst;
    }

    public interface GridClickListenerCallback
    {
        public void onModulePressed(Module pac);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes pacsForAdapter directly. A list shorter than the grid throws here.
        mParent.onModulePressed(pacsForAdapter.get(position));
    }
}
