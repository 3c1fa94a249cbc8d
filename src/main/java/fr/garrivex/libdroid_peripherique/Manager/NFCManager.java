package fr.garrivex.libdroid_peripherique.Manager;

import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Hands the id of each NFC tag the activity receives, as upper case hex, to the registered readers.
 */
public class NFCManager {

    public static final String[][] techListsArray = new String[][]{
            {NfcA.class.getName()}, {NfcB.class.getName()}, {IsoDep.class.getName()},
            {MifareClassic.class.getName()}, {MifareUltralight.class.getName()}};

    private static NFCManager instance;

    private final List<NFCTagReaderCallback> mReaders = new ArrayList<>();

    public interface NFCTagReaderCallback {
        void onTagRead(String tagId);
    }

    public static synchronized NFCManager getInstance() {
        if (instance == null) instance = new NFCManager();
        return instance;
    }

    public IntentFilter[] getIntentFiltersArray() {
        return new IntentFilter[]{new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED)};
    }

    public synchronized void addNFCReader(NFCTagReaderCallback reader) {
        if (!mReaders.contains(reader)) mReaders.add(reader);
    }

    public synchronized void removeNFCReader(NFCTagReaderCallback reader) {
        mReaders.remove(reader);
    }

    public void onNewTagIntent(Intent intent) {
        byte[] id = intent.getByteArrayExtra(NfcAdapter.EXTRA_ID);
        if (id == null) {
            Tag tag = intent.getParcelableExtra(NfcAdapter.EXTRA_TAG);
            if (tag != null) id = tag.getId();
        }
        if (id == null) return;

        StringBuilder tagId = new StringBuilder();
        for (byte b : id) tagId.append(String.format(Locale.ROOT, "%02X", b));

        List<NFCTagReaderCallback> readers;
        synchronized (this) {
            readers = new ArrayList<>(mReaders);
        }
        for (NFCTagReaderCallback reader : readers) reader.onTagRead(tagId.toString());
    }
}
