// Stand-in for the HERE SDK's AndroidXMapFragment (com.here.android.mpa.mapping): a fragment holding a map
// view; init starts the engine, then makes the Map the view shows.
package com.here.android.mpa.mapping;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.here.android.mpa.common.ApplicationContext;
import com.here.android.mpa.common.CopyrightLogoPosition;
import com.here.android.mpa.common.MapEngine;
import com.here.android.mpa.common.OnEngineInitListener;

public class AndroidXMapFragment extends Fragment {
    private MapSurface surface;
    private Map map;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        surface().setMap(map);
        return surface;
    }

    private MapSurface surface() {
        if (surface == null) surface = new MapSurface(getActivity() != null ? getActivity() : MapEngine.getContext());
        return surface;
    }

    public void init(ApplicationContext context, final OnEngineInitListener listener) {
        MapEngine.getInstance().init(context, error -> {
            if (error == OnEngineInitListener.Error.NONE) {
                map = new Map();
                if (surface != null) surface.setMap(map);
            }
            if (listener != null) listener.onEngineInitializationCompleted(error);
        });
    }

    public Map getMap() { return map; }

    public MapGesture getMapGesture() { return surface().getMapGesture(); }

    public PositionIndicator getPositionIndicator() { return map != null ? map.getPositionIndicator() : null; }

    public void addOnMapRenderListener(OnMapRenderListener listener) { surface().addOnMapRenderListener(listener); }

    public void setCopyrightLogoPosition(CopyrightLogoPosition position) { surface().setCopyrightLogoPosition(position); }
}
