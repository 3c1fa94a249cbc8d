/*
 * Accepts a config value whose number, parsed with Utils.floatValue, is at most the bound,
 * equality included; the French error text names that bound.
 */
package fr.garrivex.pilotings.lavar.config.validator;

import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.config.Utils;

public class MaxValidator implements ConfigItem.Validator {
    private final double max;

    public MaxValidator(double max) {
        this.max = max;
    }

    @Override
    public boolean isValid(String value) {
        return Utils.floatValue(value) <= max;
    }

    @Override
    public String getErrorString() {
        return "Valeur maximum est " + max;
    }
}
