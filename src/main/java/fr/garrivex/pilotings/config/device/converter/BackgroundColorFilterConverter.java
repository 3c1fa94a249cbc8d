/*
 * Keeps a color string only if Color.parseColor accepts it. The string itself is returned
 * unchanged, and an unparsable value gives null.
 */
package fr.garrivex.pilotings.config.device.converter;

import android.graphics.Color;

import fr.garrivex.lib_configurations.ConfigValueConverter;

public class BackgroundColorFilterConverter extends ConfigValueConverter {

    @SuppressWarnings("unchecked")
    @Override
    protected <T> T convertValue(String val, String type) {
        try {
            // The parsed int is discarded; the call only validates, e.g. "#FF0000" is returned as
            // given.
            Color.parseColor(val);
            return (T) val;
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
