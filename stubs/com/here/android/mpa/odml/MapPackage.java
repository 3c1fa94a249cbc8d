// Stand-in for the HERE SDK's MapPackage (com.here.android.mpa.odml): a region of offline map data.
package com.here.android.mpa.odml;

import java.util.ArrayList;
import java.util.List;

public class MapPackage {
    public enum InstallationState { NOT_INSTALLED, INSTALLED, PARTIALLY_INSTALLED }

    private final String title;
    private final long size;
    private InstallationState installationState;
    private final List<MapPackage> children = new ArrayList<>();

    public MapPackage(String title, long size, InstallationState installationState) {
        this.title = title;
        this.size = size;
        this.installationState = installationState;
    }

    public String getTitle() { return title; }

    /** Kilobytes. */
    public long getSize() { return size; }

    public InstallationState getInstallationState() { return installationState; }

    public List<MapPackage> getChildren() { return children; }
}
