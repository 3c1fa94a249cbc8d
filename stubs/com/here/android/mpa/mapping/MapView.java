// Stand-in for the HERE SDK's MapView (com.here.android.mpa.mapping): a view that shows a Map.
package com.here.android.mpa.mapping;

import android.content.Context;
import android.util.AttributeSet;

public class MapView extends MapSurface {
    public MapView(Context context) {
        super(context);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
