package fr.garrivex.pilotings.lavar.config.validator;

import fr.alralio.components.commoncomponents.config.ConfigItem;

/**
 * Accepts only a decimal number. Null or empty text is not a number.
 */
public class NumberValidator implements ConfigItem.Validator {

    @Override
    public boolean isValid(String value) {
        if (value == null) {
            return false;
        }
        try {
            Float.parseFloat(value);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    @Override
    public String getErrorString() {
        return "La valeur doit être un nombre";
    }
}
