/*
 * Parses a semicolon-separated list of integers into a SparseIntArray keyed by each entry's
 * position.
 */
package fr.garrivex.pilotings.config.device.converter;

import android.util.SparseIntArray;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class AnoCodeTorConverter extends ConfigValueConverter {

    @Override
    protected <T> T convertValue(String val, String type) {
        if (val == null) return null;
        String[] vals = val.split(";");
        SparseIntArray anoCodeTorDependency = new SparseIntArray();
        for (int i = 0; i < vals.length; i++) {
            if (!vals[i].isEmpty()) {
                // Empty entries are skipped but still use up an index, e.g. "5;;7" gives {0→5,
                // 2→7}. Text that is not a number makes parseInt throw NumberFormatException.
                anoCodeTorDependency.put(i,Integer.parseInt(vals[i]));
            }
        }
        return (T) anoCodeTorDependency;
    }
}
