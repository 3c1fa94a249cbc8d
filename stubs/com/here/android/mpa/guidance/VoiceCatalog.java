// Stand-in for the HERE SDK's VoiceCatalog (com.here.android.mpa.guidance). There is no voice server here:
// the catalog offers one text-to-speech voice per language the device's locales name, and a voice is
// installed once downloaded.
package com.here.android.mpa.guidance;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class VoiceCatalog {
    public enum Error { NONE, NOT_FOUND, BUSY, UNKNOWN }

    public interface OnDownloadDoneListener {
        void onDownloadDone(Error error);
    }

    private static final VoiceCatalog INSTANCE = new VoiceCatalog();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<VoicePackage> catalog = new ArrayList<>();
    private final HashMap<Long, VoiceSkin> local = new HashMap<>();

    public static VoiceCatalog getInstance() { return INSTANCE; }

    public boolean downloadCatalog(final OnDownloadDoneListener listener) {
        Set<String> codes = new LinkedHashSet<>();
        codes.add(Locale.getDefault().getISO3Language());
        for (Locale l : new Locale[]{Locale.FRENCH, Locale.ENGLISH}) codes.add(l.getISO3Language());
        synchronized (catalog) {
            catalog.clear();
            long id = 1;
            for (String code : codes) catalog.add(new VoicePackage(id++, code, true));
        }
        handler.post(() -> listener.onDownloadDone(Error.NONE));
        return true;
    }

    public List<VoicePackage> getCatalogList() {
        synchronized (catalog) {
            return new ArrayList<>(catalog);
        }
    }

    public boolean downloadVoice(final long id, final OnDownloadDoneListener listener) {
        VoicePackage found = null;
        for (VoicePackage p : getCatalogList()) if (p.getId() == id) found = p;
        final VoicePackage pkg = found;
        if (pkg != null) local.put(id, new VoiceSkin(id, pkg.getMarcCode()));
        handler.post(() -> listener.onDownloadDone(pkg != null ? Error.NONE : Error.NOT_FOUND));
        return pkg != null;
    }

    public boolean isLocalVoiceSkin(long id) { return local.containsKey(id); }

    public VoiceSkin getLocalVoiceSkin(long id) { return local.get(id); }

    public void refreshVoiceSkins() {
    }
}
