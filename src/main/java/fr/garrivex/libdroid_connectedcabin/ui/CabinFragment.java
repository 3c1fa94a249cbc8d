/*
 * Hosts the paged grid of cabin modules in the sliding panel and sizes pages by orientation: four
 * modules per page in landscape, two otherwise. The panel drives it through resetContent and
 * clearContent. resetContent uses the pager found in onViewCreated, so it must run after the view
 * exists.
 */
package fr.garrivex.libdroid_connectedcabin.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.transition.Fade;
import androidx.transition.TransitionManager;
import androidx.viewpager.widget.ViewPager;

import fr.garrivex.libdroid_connectedcabin.CabinManager;
import fr.garrivex.libdroid_connectedcabin.R;

public class CabinFragment extends Fragment implements CabinPanelLayout.CabinPanelContent {

    private CabinManager cabinManager;
    /**
     * Modules per page handed to the adapter; overwritten from the orientation in onViewCreated
     * and on every configuration change.
     */
    private int maxPageItems = 4;
    /**
     * Created by the first resetContent, not when the view is built; null until then.
     */
    private CabinPagerAdapter adapter;

    private ViewPager pager;

    public CabinFragment() {
    }

    public CabinFragment(CabinManager cabinManager) {
        this.cabinManager = cabinManager;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(fr.garrivex.libdroid_connectedcabin.R.layout.fragment_cabin, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        pager = view.findViewById(fr.garrivex.libdroid_connectedcabin.R.id.cabin_pager);

        updateMaxPageItems(getResources().getConfiguration().orientation);
    }

    private void updateMaxPageItems(int orientation) {
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            maxPageItems = 4;
        }
        else
            maxPageItems = 2;
    }

    @Override
    public void resetContent() {
        if (adapter == null) {
            adapter = new CabinPagerAdapter(getContext(), cabinManager, maxPageItems);
            pager.setAdapter(adapter);
        }
        else {
            // Fades the pager while the adapter rebuilds its pages at the new size.
            TransitionManager.beginDelayedTransition(pager, new Fade());
            adapter.setMaxPageItems(maxPageItems);
        }
    }

    @Override
    public void clearContent() {
        if (adapter != null) {
            // A page size of zero makes the adapter report no pages, which empties the pager but
            // keeps the adapter for the next resetContent.
            adapter.setMaxPageItems(0);
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        updateMaxPageItems(newConfig.orientation);
        resetContent();
    }
}
