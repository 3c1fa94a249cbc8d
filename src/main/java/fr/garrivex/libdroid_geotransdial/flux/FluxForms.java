/*
 * Maps a questionnaires root holding inline questionnaire entries, each with a required id and a
 * json attribute that carries its payload as one string. Only getters exist, so values come from
 * reading XML, and nothing here parses the json text.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "questionnaires", strict = false)
public class FluxForms {

    @ElementList(inline = true, name = "questionnaire")
    private List<Form> forms;

    public List<Form> getForms() {
        return forms;
    }

    @Root(name = "questionnaire", strict = false)
    public static class Form {
        @Attribute(name = "id")
        private String id;
        @Attribute(name = "json")
        private String json;

        public String getId() {
            return id;
        }

        public String getJson() {
            return json;
        }
    }
}
