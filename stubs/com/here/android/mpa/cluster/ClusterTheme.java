// Stand-in for the HERE SDK's ClusterTheme (com.here.android.mpa.cluster): cluster styles by marker count.
package com.here.android.mpa.cluster;

import java.util.ArrayList;
import java.util.List;

public class ClusterTheme {
    private final List<int[]> ranges = new ArrayList<>();
    private final List<BasicClusterStyle> styles = new ArrayList<>();

    public void setStyleForDensityRange(int min, int max, BasicClusterStyle style) {
        ranges.add(new int[]{min, max});
        styles.add(style);
    }

    /** The style for a cluster of count markers, or null. */
    public BasicClusterStyle getStyle(int count) {
        for (int i = 0; i < ranges.size(); i++)
            if (count >= ranges.get(i)[0] && count <= ranges.get(i)[1]) return styles.get(i);
        return null;
    }
}
