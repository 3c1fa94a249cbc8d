/*
 * A mutable tree node that describes an interface element: a name, a map of string attributes and
 * a list of child nodes. The getters hand out the live map and list, so a caller that changes them
 * changes the node.
 */
package fr.garrivex.android.util;

import java.util.ArrayList;
import java.util.HashMap;

public class NodeInterfaceElement {
    //Cette classe permet de definir un element d'interface avec ses attributs et ses enfants

    private String mElementName = "";
    private HashMap<String, String> mElementAttribut = null;

    private ArrayList<NodeInterfaceElement> mChilds = null;

    public NodeInterfaceElement() {
        mElementAttribut = new HashMap<String, String>();
        mChilds = new ArrayList<>();
    }

    public NodeInterfaceElement(String name) {
        this.mElementName = name;
        mElementAttribut = new HashMap<String, String>();
        mChilds = new ArrayList<>();
    }

    public NodeInterfaceElement(String name, HashMap<String, String> myAttributes) {
        this.mElementName = name;
        // Keeps the caller's map itself, so later changes through either reference are shared.
        this.mElementAttribut = myAttributes;
        mChilds = new ArrayList<>();
    }

    public String getElementName() {
        return mElementName;
    }

    public void setElementName(String elementName) {
        this.mElementName = elementName;
    }

    public HashMap<String, String> getElementAttribut() {
        return mElementAttribut;
    }

    public void setElementAttribut(HashMap<String, String> elementAttribut) {
        this.mElementAttribut = elementAttribut;
    }

    /**
     * Adds only new keys. An existing key keeps its old value and the method returns false.
     */
    public boolean setOnMoreAttribut(String keyAttribute, String valueAttribute) {
        boolean isSet = false;

        if(!mElementAttribut.containsKey(keyAttribute)) {
            mElementAttribut.put(keyAttribute, valueAttribute);
            isSet = true;
        }

        return isSet;
    }

    public void removeOnAttribut(String keyAttribute) {
        mElementAttribut.remove(keyAttribute);
    }

    public ArrayList<NodeInterfaceElement> getChilds() {
        return mChilds;
    }

    public void setChilds(ArrayList<NodeInterfaceElement> mChilds) {
        this.mChilds = mChilds;
    }

    /**
     * contains uses equals, which this class does not override, so only the very same instance is
     * rejected as a duplicate.
     */
    public void addOneChild(NodeInterfaceElement child) {
        if(!mChilds.contains(child)) {
            mChilds.add(child);
        }
    }
}
