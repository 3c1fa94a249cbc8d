/*
 * Maps form ids to strings made of the id, "$$" and the form's JSON, built from a FluxForms
 * configuration.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxForms;

import java.util.HashMap;

public class Forms extends HashMap< String, String > {

    public String getFormJson( String cleForm ){
        return get(cleForm);
    }
    public Forms putFormJson(String _cleForm, String _jsonForm){
        put(_cleForm, _jsonForm);
        return this;
    }

    /**
     * Returns null when the config or its form list is null; id "a" with JSON "{}" is stored as
     * "a$${}", and a repeated id keeps the later entry.
     */
    public static Forms createFromConfig(FluxForms formsConfig) {
        if(formsConfig != null && formsConfig.getForms() != null) {
            Forms forms = new Forms();

            for (FluxForms.Form form : formsConfig.getForms()) {
                forms.putFormJson(form.getId(), form.getId() + "$$" + form.getJson());
            }

            return forms;
        }

        return null;
    }
}
