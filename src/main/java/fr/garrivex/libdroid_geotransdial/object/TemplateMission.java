/*
 * Converts a FluxTemplateMission into a mission template holding its identity, version, type,
 * vehicle, category and comment fields, plus a list of TemplateOt built from the flux's entries.
 * The constructor is the only code that reads the flux. After it, the object is a mutable holder
 * changed through its setters.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxTemplateMission;
import fr.garrivex.libdroid_geotransdial.flux.FluxTemplateOt;

import java.util.ArrayList;

public class TemplateMission
{
    private int mId;
    private String mName;
    private int mVersion;
    private int mIdType;
    private String mTypeName;
    private int mIdVehicule;
    private int mIdCategorie;
    private String  mComment;

    private ArrayList<TemplateOt> mLstTemplateOt;

    public TemplateMission (FluxTemplateMission afluxBaseObject)
    {
        // Each default here is overwritten by the copy block below, which runs unconditionally, so
        // a null returned by a flux string getter is stored as null, not as the default.
        this.mId            = -1;
        this.mName          = "";
        this.mVersion       = 0;
        this.mIdType        = -1;
        this.mTypeName      = "";
        this.mIdVehicule    = -1;
        this.mIdCategorie   = -1;
        this.mComment       = "";

        this.mId            = afluxBaseObject.getId();
        this.mName          = afluxBaseObject.getName();
        this.mVersion       = afluxBaseObject.getVersion();
        this.mIdType        = afluxBaseObject.getIdType();
        this.mTypeName      = afluxBaseObject.getTypeName();
        this.mIdVehicule    = afluxBaseObject.getIdVehicule();
        this.mIdCategorie   = afluxBaseObject.getIdCategorie();
        this.mComment       = afluxBaseObject.getComment();

        // A new list is filled rather than keeping the flux's own, with entries in flux order,
        // each converted by the TemplateOt constructor. A null flux list makes the for-each throw
        // NullPointerException.
        this.mLstTemplateOt = new ArrayList<>();

        for (FluxTemplateOt lfluxTemplateOt : afluxBaseObject.getLstTemplateOt()) {
            this.mLstTemplateOt.add(new TemplateOt(lfluxTemplateOt));
        }
    }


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

    public int getVersion() {
        return mVersion;
    }

    public void setVersion(int mVersion) {
        this.mVersion = mVersion;
    }

    public int getIdType() {
        return mIdType;
    }

    public void setIdType(int mIdType) {
        this.mIdType = mIdType;
    }

    public String getTypeName() {
        return mTypeName;
    }

    public void setTypeName(String mTypeName) {
        this.mTypeName = mTypeName;
    }

    public int getIdVehicule() {
        return mIdVehicule;
    }

    public void setIdVehicule(int mIdVehicule) {
        this.mIdVehicule = mIdVehicule;
    }

    public int getIdCategorie() {
        return mIdCategorie;
    }

    public void setIdCategorie(int mIdCategorie) {
        this.mIdCategorie = mIdCategorie;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String mComment) {
        this.mComment = mComment;
    }

    /**
     * Returns the internal list itself, so edits through it change this template.
     */
    public ArrayList<TemplateOt> getLstTemplateOt() {
        return mLstTemplateOt;
    }

    public void setLstTemplateOt(ArrayList<TemplateOt> mLstTemplateOt) {
        this.mLstTemplateOt = mLstTemplateOt;
    }
}
