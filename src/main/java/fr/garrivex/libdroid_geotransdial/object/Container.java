/*
 * Describes a container through its category, type, bar code, code id, state, display label,
 * weight, origin POI and three scan dates kept as strings. The label is looked up once, at
 * construction, from the ContainerManager singleton using category and type, so that singleton
 * must be usable before either full constructor runs. The composite-key getters join category,
 * type and state with underscores so they can serve as lookup keys.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.manager.ContainerManager;

import java.io.Serializable;

public class Container implements Serializable, Cloneable {

    /**
     * -1 means no origin POI has been set.
     */
    private int idOriginPOI = -1;

    /**
     * The three scan dates have no default and stay null until their setters are called.
     */
    private String lastScanDate;
    private String loadingScanDate;
    private String unloadingScanDate;

    /**
     * Placeholder defaults such as "inconnu" apply only to the no-arg constructor; the full
     * constructors overwrite them.
     */
    private String type = "inconnu";
    private String category= "inconnue";
    private String barCode = "";
    private int codeId = -1;
    private String state = "inconnu";
    private String label = "inconnu";
    private int weight = 0;

    public Container() {
        super();
    }

    public Container(String category, String type, String barcode, int codeId, String state) {
        this.category = category;
        this.type = type;
        this.barCode = barcode;
        this.codeId = codeId;
        this.state = state;
        // The label is derived from category and type only here; setCategory and setType do not
        // refresh it, so call setLabel after changing them.
        this.label = ContainerManager.getInstance().getContainerLabelWithCategoryAndType(this.category, this.type);
        this.weight = 0;
    }

    /**
     * Constructor of container object.
     *
     * @param category The category.
     * @param type     The type.
     * @param barcode  The bar code
     * @param codeId   The code ID.
     * @param state    The state.
     * @param weight   The weight.
     */
    public Container(String category, String type, String barcode, int codeId, String state, int weight) {
        this.category = category;
        this.type = type;
        this.barCode = barcode;
        this.codeId = codeId;
        this.state = state;
        this.label = ContainerManager.getInstance().getContainerLabelWithCategoryAndType(this.category, this.type);
        this.weight = 0;
        this.weight = weight;
    }

    /**
     * Joins with underscores, e.g. category "A", type "B" and state "C" give "A_B_C"; a part that
     * itself contains an underscore makes the key ambiguous to split.
     */
    public String getCatgoryTypeAndState() {
        return this.getCategory() + "_" + this.getType() + "_" + this.getState();
    }

    /**
     * Same join without the state, e.g. "A_B"; it reads through the getters, so a subclass
     * overriding them changes the key.
     */
    public String getCategoryAndType() {
        return this.getCategory() + "_" + this.getType();
    }


    /**
     * Get the category of the container.
     *
     * @return The category.
     */
    public String getCategory() {
        return category;
    }

    /**
     * Set the catgory of the container.
     *
     * @param category The new category to be set.
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Type and state only, e.g. "B_C"; containers of different categories with equal type and
     * state share this key.
     */
    public String getTypeAndState() {
        return this.getType() + "_" + this.getState();
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

    public int getCodeId() {
        return codeId;
    }

    public void setCodeId(int codeId) {
        this.codeId = codeId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Get the weight of the container.
     *
     * @return the weight of the container.
     */
    public int getWeight() {
        return weight;
    }

    /**
     * Set the weight of the container.
     *
     * @param weight of the container.
     */
    public void setWeight(int weight) {
        this.weight = weight;
    }

    public String getLastScanDate() {
        return lastScanDate;
    }

    public void setLastScanDate(String lastScanDate) {
        this.lastScanDate = lastScanDate;
    }

    public String getLoadingScanDate() {
        return this.loadingScanDate;
    }

    public void setLoadingScanDate(String loadingScanDate) {
        this.loadingScanDate = loadingScanDate;
    }

    public String getUnloadingScanDate() {
        return unloadingScanDate;
    }

    public void setUnloadingScanDate(String unloadingScanDate) {
        this.unloadingScanDate = unloadingScanDate;
    }

    public int getIdOriginPOI() {
        return idOriginPOI;
    }

    public void setIdOriginPOI(int idOriginPOI) {
        this.idOriginPOI = idOriginPOI;
    }
}
