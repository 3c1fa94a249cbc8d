package fr.alralio.components.commoncomponents.form;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Un formulaire est constitué d'une liste de blocs,
 * nommé {@link Element} ou {@link Question} par défaut.
 * Afin de le consulter, vous devrez ansi créer une fonction extending {@link ElementsContainerView},
 * et l'initialisant avec une implémentation de {@link ElementViewFactory}
 */
public class ReviewFlux extends ArrayList<Element>{

    public static final String TYPE_TEXT = "TEXT";
    public static final String TYPE_CHAR30 = "CHAR30";
    public static final String TYPE_BOOLEAN = "BOOLEAN";
    public static final String TYPE_LINK = "LINK";
    public static final String TYPE_RATING = "ETOILE";
    public static final String TYPE_ANSWER_RATING = "ANSWER_RATING";
    public static final String TYPE_CHECKBOX = "CHECKBOX";
    public static final String TYPE_LABEL = "LABEL";
    public static final String TYPE_RADIO = "RADIO";
    public static final String TYPE_PICTO = "PICTO";
    public static final String TYPE_STEP = "ETAPE";
     public static final String TYPE_ANSWER_STEP = "ETAPE_PICTO";

    /**
     * Parsing des formulaires
     * @param fluxJSON fluxJSON
     * @return Création du flux métier question associé au Json
     */
    public static ReviewFlux fromJson(String fluxJSON){
        // Each object needs a "type" string, which is read outside the try, so a missing one
        // throws out of fromJson. Any exception while deserializing an entry is logged, and that
        // entry becomes null, so the list can hold nulls.
        if(fluxJSON == null) return null;
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Element.class, new JsonDeserializer<Element>() {

            @Override
            public Element deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
                if (json == null) return null;
                String type = json.getAsJsonObject().get("type").getAsString();
                try {
                    return context.deserialize(json, getElementClass(type));
                }catch (Exception e){
                    Log.e("review", "Satisfaction form JSON error : "+e.getMessage());
                }
                return null;
            }
        });
        Gson gson = gsonBuilder.create();
        return gson.fromJson(fluxJSON, ReviewFlux.class);
    }

    /**
     * Renvoie la classe associée à une chaine de type de flux, ou null si aucune chaine correspondante n'est trouvée
     * @param type le type de flux
     * @return la classe correspondant au type de flux
     */
    private static Class<? extends Element> getElementClass(String type) {
        // Every mapped type gives Question. Rating matches by prefix, so any type starting with
        // "ETOILE" is accepted. CHAR30, LABEL, PICTO, ANSWER_RATING and ETAPE_PICTO have no class
        // and give null.
        if (TYPE_RADIO.equals(type))
            return Question.class;

        if (TYPE_TEXT.equals(type))
            return Question.class;

        if (TYPE_CHECKBOX.equals(type))
            return Question.class;

        if (TYPE_LINK.equals(type))
            return Question.class;

        if (TYPE_BOOLEAN.equals(type))
            return Question.class;

        if (type.startsWith(TYPE_RATING))
            return Question.class;

        if (TYPE_STEP.equals(type))
            return Question.class;
        return null;
    }

    /**
     * Each element is replaced by its createOutput copy, in list order.
     */
    public static ReviewFlux createOutputFrom(List<Element> elements){
        ReviewFlux reviewFlux = new ReviewFlux();
        for (Element element : elements) {
            reviewFlux.add(element.createOutput());
        }
        return reviewFlux;
    }
    /**
     * @return l'objet flux sous format Json
     */
    public String toJson(){
        Gson gson = new Gson();
        String json = gson.toJson(this);
        // Les valeurs booléennes des clés commençant par une minuscule sont écrites sous forme de chaîne
        // "key":true -> "key":"true"
        json = json.replaceAll("\"([a-z]\\w+)\":(true|false)", "\"$1\":\"$2\"");
        return json;
    }
}
