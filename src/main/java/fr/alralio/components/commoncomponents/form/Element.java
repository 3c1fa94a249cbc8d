package fr.alralio.components.commoncomponents.form;

import com.google.gson.annotations.SerializedName;

import java.util.Map;

/**
 * Bloc d'un formulaire ({@link ReviewFlux}) : une {@link Question}, une {@link Answer}, un élément de configuration...
 */
public class Element implements Cloneable {

    private String id;
    @SerializedName("libelle")
    private String text;
    private String type;
    @SerializedName("valeur")
    private String value;
    @SerializedName("ordre")
    private int order;
    private String layout;
    @SerializedName("obligatoire")
    private boolean required;
    @SerializedName("display")
    protected boolean displayed;
    /** Actions lancées sur les cibles quand l'élément est choisi */
    private String[] actions;
    private String[] targets;
    /** Chemins associés à l'élément, par nom (ex. "img") */
    private Map<String, String> paths;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getText() { return text; }
    public void setText(String text) { this.text = text; }
    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getValue() { return value; }
    public void setValue(String value) { this.value = value; }
    public int getOrder() { return order; }
    public void setOrder(int order) { this.order = order; }
    public String getLayout() { return layout; }
    public boolean isRequired() { return required; }
    public boolean isDisplayed() { return displayed; }
    public void setDisplayed(boolean displayed) { this.displayed = displayed; }
    public String[] getActions() { return actions; }
    public String[] getTargets() { return targets; }

    public String getPath(String name) {
        return paths == null ? null : paths.get(name);
    }

    /**
     * @return une copie de l'élément, à écrire dans le flux de sortie
     */
    public Element createOutput() {
        try {
            return (Element) clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
