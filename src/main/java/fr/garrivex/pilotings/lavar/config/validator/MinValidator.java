/*
 * Accepts a config value whose number, parsed with Utils.floatValue, is at least the bound,
 * equality included; the French error text names that bound.
 */
package fr.garrivex.pilotings.lavar.config.validator;

import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.config.Utils;

public class MinValidator implements ConfigItem.Validator {
    private final double min;

    public MinValidator(double min) {
        this.min = min;
    }

    @Override
    public boolean isValid(String value) {
        return Utils.floatValue(value) >= min;
    }

    @Override
    public String getErrorString() {
        return "Valeur minimum est " + min;
    }
}
