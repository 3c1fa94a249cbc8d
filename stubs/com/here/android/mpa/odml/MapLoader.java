// Stand-in for the HERE SDK's MapLoader (com.here.android.mpa.odml). There is no map server here: the map data
// on the device is the only version, so an update check finds none and an update leaves the data as it is.
// Answers come on the main thread.
package com.here.android.mpa.odml;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class MapLoader {
    public enum ResultCode { OPERATION_SUCCESSFUL, OPERATION_BUSY, UNEXPECTED_ERROR, NO_CONNECTIVITY }

    public interface Listener {
        void onProgress(int progress);

        void onInstallationSize(long diskSize, long networkSize);

        void onGetMapPackagesComplete(MapPackage root, ResultCode resultCode);

        void onCheckForUpdateComplete(boolean updateAvailable, String currentMapVersion, String newMapVersion, ResultCode resultCode);

        void onPerformMapDataUpdateComplete(MapPackage root, ResultCode resultCode);

        void onInstallMapPackagesComplete(MapPackage root, ResultCode resultCode);

        void onUninstallMapPackagesComplete(MapPackage root, ResultCode resultCode);
    }

    private static final MapLoader INSTANCE = new MapLoader();
    private static final String VERSION = "1";
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<Listener> listeners = new CopyOnWriteArrayList<>();
    private final MapPackage root = new MapPackage("World", 0, MapPackage.InstallationState.INSTALLED);

    public static MapLoader getInstance() { return INSTANCE; }

    public void addListener(Listener listener) {
        if (listener != null && !listeners.contains(listener)) listeners.add(listener);
    }

    public void removeListener(Listener listener) { listeners.remove(listener); }

    public boolean getMapPackages() {
        handler.post(() -> {
            for (Listener l : listeners) l.onGetMapPackagesComplete(root, ResultCode.OPERATION_SUCCESSFUL);
        });
        return true;
    }

    public boolean checkForMapDataUpdate() {
        handler.post(() -> {
            for (Listener l : listeners) l.onCheckForUpdateComplete(false, VERSION, VERSION, ResultCode.OPERATION_SUCCESSFUL);
        });
        return true;
    }

    public boolean performMapDataUpdate() {
        handler.post(() -> {
            for (Listener l : listeners) {
                l.onProgress(100);
                l.onPerformMapDataUpdateComplete(root, ResultCode.OPERATION_SUCCESSFUL);
            }
        });
        return true;
    }
}
