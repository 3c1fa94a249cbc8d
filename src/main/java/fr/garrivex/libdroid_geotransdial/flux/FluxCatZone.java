/*
 * Models one zone category as a node in a tree: its own attributes plus nested CategorieZone
 * children of the same type. Simple XML reads these children recursively, to any depth.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CategorieZone", strict = false)
public class FluxCatZone {

    /**
     * A required attribute, so a CategorieZone without Id makes Simple's read fail. The optional
     * attributes below fall back to 0 or null instead.
     */
    @Attribute(name = "Id")
    private int mId;
    @Attribute(name = "Nom", required = false)
    private String mName;
    @Attribute(name = "IdClient", required = false)
    private int mIdClient;
    /**
     * Kept as text, not an int; with empty set to -1, Simple writes a null parent id as -1.
     */
    @Attribute(empty = "-1", name = "IdParent", required = false)
    private String mIdParent;

    @ElementList(inline = true, name = "CategorieZone", required = false)
    private List<FluxCatZone> mListChild;

    public int getId() {
        return mId;
    }

    public void setId(int mId) {
        this.mId = mId;
    }

    public String getName() {
        return mName;
    }

    public void setName(String mName) {
        this.mName = mName;
    }

    public int getIdClient() {
        return mIdClient;
    }

    public void setIdClient(int mIdClient) {
        this.mIdClient = mIdClient;
    }

    public String getIdParent() {
        return mIdParent;
    }

    public void setIdParent(String mParent) {
        this.mIdParent = mParent;
    }

    /**
     * When no children were read, creates the list and stores it on the first call. Callers
     * therefore always get a non-null list, and items they add stay in this node.
     */
    public List<FluxCatZone> getListChild() {
        if(mListChild == null)
            mListChild = new ArrayList<>();
        return mListChild;
    }

    public void setListChild(List<FluxCatZone> mListChild) {
        this.mListChild = mListChild;
    }

}
