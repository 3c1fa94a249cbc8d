/*
 * Turns NbabConfig entries from NbabConfigHelper into ConfigItem form entries. For each config it
 * maps the form code to a type name and builds choice answers from the additional parameters. It
 * also builds a transformer between the stored value and the displayed value, and number
 * validators whose bounds pass through that same transformer. getInvalidConfigs builds items for a
 * null group and keeps those whose isValid fails.
 */
package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.Group;
import fr.garrivex.pilotings.lavar.config.validator.MaxValidator;
import fr.garrivex.pilotings.lavar.config.validator.MinValidator;
import fr.garrivex.pilotings.lavar.config.validator.NumberValidator;
import fr.alralio.components.commoncomponents.config.ConfigItem;
import fr.alralio.components.commoncomponents.config.Utils;
import fr.alralio.components.commoncomponents.form.Answer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConfigFormAdapter {
    /**
     * Form codes whose additional parameters are shown as selectable answers. They match the two
     * single_choice types.
     */
    private static final List<Integer> ANSWERS_FORMS = Arrays.asList(4, 5);

    public List<Group> getGroups(){
        return NbabConfigHelper.getInstance().getGroups();
    }

    public List<ConfigItem> getConfigs(final String group){
        List<ConfigItem> items = new ArrayList<>();
        List<NbabConfig> configs = NbabConfigHelper.getInstance().getByGroup(group);
        for(NbabConfig config : configs){
            ConfigItem item = new ConfigItem(config.getId(), config.getLabel(), getType(config.getForm()), config.getValue());
            item.setOrder(config.getOrder());
            item.setGroup(config.getGroup().getId());

            if (hasAnswers(config)) {
                ArrayList<Answer> answers = new ArrayList<>();
                // Each parameter becomes an answer, with the key as id and the value as text. The
                // order follows HashMap iteration, so it is not guaranteed.
                for (Map.Entry<String, Object> answer : config.getAdditionalParams().entrySet()) {
                    Answer a = new Answer();
                    a.setId(String.valueOf(answer.getKey()));
                    a.setText(String.valueOf(answer.getValue()));
                    answers.add(a);
                }
                item.setAnswers(answers);
            }

            // The transformer is built first because the min and max bounds are converted with it.
            ConfigItem.Transformer transformer = createTransformer(config.getForm(), config.getAdditionalParams());
            List<ConfigItem.Validator> constraints = createConstraintFrom(config.getForm(), config.getAdditionalParams(), transformer);
            if(constraints != null) {
                item.addValidators(constraints);
            }

            // This may set null when the form is not 1, parameters exist and there is no
            // display_ratio.
            item.setTransformer(transformer);

            items.add(item);
        }

        return items;
    }

    private boolean hasAnswers(NbabConfig config){
        return (config.getAdditionalParams() != null) && (ANSWERS_FORMS.contains(config.getForm()));
    }

    /**
     * Only form 3 (number) gets validators. Bounds are put into display units. For example, min
     * "250" with display_ratio "0.01" becomes 2.5.
     */
    private List<ConfigItem.Validator> createConstraintFrom(final int nbabForm, final HashMap<String, Object> nbabParameters, final ConfigItem.Transformer transformer){
        List<ConfigItem.Validator> result = new ArrayList<>();

        if(nbabForm == 3){
            result.add(new NumberValidator());

            if(nbabParameters != null && nbabParameters.get("min") != null) {
                String min = String.valueOf(nbabParameters.get("min"));
                double transformedMin = Utils.floatValue(transformer != null ? transformer.transform(min) : min);
                result.add(new MinValidator(transformedMin));
            }

            if(nbabParameters != null && nbabParameters.get("max") != null) {
                String max = String.valueOf(nbabParameters.get("max"));
                double transformedMax = Utils.floatValue(transformer != null ? transformer.transform(max) : max);
                result.add(new MaxValidator(transformedMax));
            }
        }

        // Returns null rather than an empty list, and getConfigs checks for it.
        return result.isEmpty() ? null : result;
    }

    private ConfigItem.Transformer createTransformer(final int form, final HashMap<String, Object> additionalParameters){
        // Boolean form. transform turns "1" into "true", and reverseTransform stores "1" or "0".
        if(form == 1) {
            return new ConfigItem.Transformer() {
                @Override
                public String transform(String s) {
                    return String.valueOf(Utils.booleanValue(s) || "1".equals(s));
                }

                @Override
                public String reverseTransform(String s) {
                    return Utils.booleanValue(s) ? "1" : "0";
                }
            };
        }

        // Without parameters, values pass through unchanged.
        if(additionalParameters == null){
            return new DummyTransformer();
        }

        // String.valueOf turns a missing key into the text "null", which the next check rejects.
        final String displayRatio = String.valueOf(additionalParameters.get("display_ratio"));

        ConfigItem.Transformer transformer = null;
        if( (displayRatio != null) && !displayRatio.isEmpty() && !"null".equals(displayRatio)) {
            transformer = new ConfigItem.Transformer() {
                @Override
                public String transform(String s) {
                    // This multiplies by the ratio. For example, "250" times "0.01" gives 2.5.
                    // Text that cannot be parsed yields "".
                    try { return Utils.stringValue(new BigDecimal(s).multiply(new BigDecimal(displayRatio)).floatValue());}catch (Exception e) {return "";}
                }

                @Override
                public String reverseTransform(String s) {
                    final BigDecimal ratio = new BigDecimal(displayRatio);
                    // A zero or negative ratio gives "" instead of a quotient.
                    if(ratio.floatValue() > 0F){
                        // Division truncates to an int. For example, "2.57" with ratio "0.01"
                        // stores 257. A ratio whose quotient has no exact decimal form, such as 3,
                        // is also truncated toward zero.
                        return Utils.stringValue(new BigDecimal(s).divide(ratio, 0, RoundingMode.DOWN).intValue());
                    }
                    else{
                        return "";
                    }
                }
            };
        }
        return transformer;
    }


    public List<ConfigItem> getInvalidConfigs(){
        // Passes a null group to getConfigs.
        final List<ConfigItem> allConfigs = getConfigs(null);
        final List<ConfigItem> invalidConfigs = new ArrayList<>();
        for(ConfigItem currentConfig : allConfigs){
            if(!currentConfig.isValid()) {
                invalidConfigs.add(currentConfig);
            }
        }

        return invalidConfigs;
    }

    /**
     * Maps form codes to type names. Any unlisted code gives a null type.
     */
    private String getType(int form){
        switch (form){
            case 1 : return "boolean";
            case 3 : return "number";
            case 4 : return "single_choice";
            case 5 : return "single_choice";
            case 2 : return "text";
            default: return null;
        }
    }

    /**
     * Identity transformer, used when a config has no parameters.
     */
    private class DummyTransformer implements ConfigItem.Transformer {
        @Override
        public String transform(String s) {
            return s;
        }

        @Override
        public String reverseTransform(String s) {
            return s;
        }
    }
}
