/*
 * Builds an Equipier from direct values, from a FluxEquipier or from a FluxPlanningEquipiers
 * entry. Both flux constructors derive typeEquipier from a free-text role by the same keyword
 * test, while roleEquipier is separate and set only through setRoleEquipier.
 * getLibelleRoleEquipier turns roleEquipier back into one of the two role words. String fields
 * default to empty, so values a constructor does not fill read as "" rather than null.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxEquipier;
import fr.garrivex.libdroid_geotransdial.flux.FluxPlanningEquipiers;

import java.io.Serializable;

public class Equipier implements Serializable, Cloneable {

    /**
     * Type codes stored in typeEquipier and matched against roleEquipier by
     * getLibelleRoleEquipier; 0 is used both for a role text matching both keywords and for one
     * matching neither.
     */
    public static final int EQUIPIER_TOUS_TYPES = 0;
    public static final int EQUIPIER_TYPE_CONDUCTEUR = 1;
    public static final int EQUIPIER_TYPE_RIPEUR = 2;

    private static final String LIBELLE_ROLE_CONDUCTEUR = "chauffeur";
    private static final String LIBELLE_ROLE_RIPEUR = "ripeur";

    /**
     * -1 means not set; only the no-argument constructor leaves it there, since every other
     * constructor assigns a type.
     */
    private int typeEquipier = -1;
    /**
     * Stays -1 until setRoleEquipier is called; no constructor assigns it.
     */
    private int roleEquipier = -1;
    private String nom = "";
    private String prenom = "";
    private String matricule = "";
    private String badge = "";
    private String numeroCarte = "";
    private String nfcCode = "";
    private String libelleRole = "";
    private int idEquipierPlanningFdr = -1;
    private int ID;

    public Equipier() {
    }

    public Equipier(
            int ID,
            int typeEquipier,
            String nom,
            String prenom,
            String matricule,
            String badge,
            String nfcCode) {
        this.ID = ID;
        this.typeEquipier = typeEquipier;
        this.nom = nom;
        this.prenom = prenom;
        this.matricule = matricule;
        this.badge = badge;
        this.nfcCode = nfcCode;
    }

    /**
     * Identity values are copied without null checks, except the card number, which becomes ""
     * when the flux has none; prenom keeps its empty default.
     */
    public Equipier(FluxEquipier flux) {
        this.ID = flux.getId();
        this.nom = flux.getName();
        this.matricule = flux.getMatricule();
        this.badge = flux.getBadge();
        this.nfcCode = flux.getNfcCode();

        if (flux.getCardNumber() == null) this.numeroCarte = "";
        else this.numeroCarte = flux.getCardNumber();


        // The role text is lowercased and searched for "chauffeur" or "conducteur" and for
        // "ripeur". Example: "Chauffeur-Ripeur" contains both and gives 0, "Conducteur" gives 1,
        // "ripeur" gives 2, and "Autre" or a null text gives 0.
        if (flux.getmFonction() != null) {
            if ((flux.getmFonction().toLowerCase().contains(LIBELLE_ROLE_CONDUCTEUR)
                    || flux.getmFonction().toLowerCase().contains("conducteur"))
                    && (flux.getmFonction().toLowerCase().contains(LIBELLE_ROLE_RIPEUR))) {
                this.typeEquipier = EQUIPIER_TOUS_TYPES;
            } else if (flux.getmFonction().toLowerCase().contains(LIBELLE_ROLE_CONDUCTEUR)
                    || flux.getmFonction().toLowerCase().contains("conducteur")) {
                this.typeEquipier = EQUIPIER_TYPE_CONDUCTEUR;
            } else if (flux.getmFonction().toLowerCase().contains(LIBELLE_ROLE_RIPEUR)) {
                this.typeEquipier = EQUIPIER_TYPE_RIPEUR;
            } else this.typeEquipier = EQUIPIER_TOUS_TYPES;
        } else this.typeEquipier = EQUIPIER_TOUS_TYPES;
    }

    /**
     * Only ID, nom and matricule come from the planning entry; prenom, badge, numeroCarte and
     * nfcCode keep their empty defaults. The role text is classified exactly as in the
     * FluxEquipier constructor.
     */
    public Equipier(FluxPlanningEquipiers planningEquipier) {
        this.ID = planningEquipier.getIdEquipier();
        this.nom = planningEquipier.getNom();
        this.matricule = planningEquipier.getMatricule();

        if (planningEquipier.getRole() != null) {
            if ((planningEquipier.getRole().toLowerCase().contains(LIBELLE_ROLE_CONDUCTEUR)
                    || planningEquipier.getRole().toLowerCase().contains("conducteur"))
                    && (planningEquipier.getRole().toLowerCase().contains(LIBELLE_ROLE_RIPEUR))) {
                this.typeEquipier = EQUIPIER_TOUS_TYPES;
            } else if (planningEquipier.getRole().toLowerCase().contains(LIBELLE_ROLE_CONDUCTEUR)
                    || planningEquipier.getRole().toLowerCase().contains("conducteur")) {
                this.typeEquipier = EQUIPIER_TYPE_CONDUCTEUR;
            } else if (planningEquipier.getRole().toLowerCase().contains(LIBELLE_ROLE_RIPEUR)) {
                this.typeEquipier = EQUIPIER_TYPE_RIPEUR;
            } else this.typeEquipier = EQUIPIER_TOUS_TYPES;
        } else this.typeEquipier = EQUIPIER_TOUS_TYPES;
    }

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public String getNom() {
        return nom;
    }

    public void setNom(String nom) {
        this.nom = nom;
    }

    public String getPrenom() {
        return prenom;
    }

    public void setPrenom(String prenom) {
        this.prenom = prenom;
    }

    public String getMatricule() {
        return matricule;
    }

    public void setMatricule(String matricule) {
        this.matricule = matricule;
    }

    public String getBadge() {
        return badge;
    }

    public void setBadge(String badge) {
        this.badge = badge;
    }

    public int getTypeEquipier() {
        return typeEquipier;
    }

    public void setTypeEquipier(int typeEquipier) {
        this.typeEquipier = typeEquipier;
    }

    public int getRoleEquipier() {
        return roleEquipier;
    }

    /**
     * Reads roleEquipier, not typeEquipier: 1 gives "chauffeur", 2 gives "ripeur", and 0, the
     * unset -1 or any other value gives "".
     */
    public String getLibelleRoleEquipier() {
        String libelle = "";

        switch (roleEquipier) {
            case EQUIPIER_TYPE_CONDUCTEUR:
                libelle = LIBELLE_ROLE_CONDUCTEUR;
                break;
            case EQUIPIER_TYPE_RIPEUR:
                libelle = LIBELLE_ROLE_RIPEUR;
                break;
            case EQUIPIER_TOUS_TYPES:
                break;
            default:
                break;
        }

        return libelle;
    }

    public void setIdEquipierPlanningFdr(int idEquipierPlanningFdr) {

    }

    public void setRoleEquipier(int roleEquipier) {
        this.roleEquipier = roleEquipier;
    }

    public int getIdEquipierPlanningFdr() {
        return idEquipierPlanningFdr;
    }

    /**
     * libelleRole is free text kept apart from both numeric codes; nothing here derives it from
     * them.
     */
    public void setLibelleRole(String libelleRole) {
        this.libelleRole = libelleRole;
    }

    public String getLibelleRole() {
        return libelleRole;
    }

    public String getNumeroCarte() {
        return numeroCarte;
    }

    public void setNumeroCarte(String numeroCarte) {
        this.numeroCarte = numeroCarte;
    }

    public String getNfcCode() {
        return nfcCode;
    }

    public void setNfcCode(String nfcCode) {
        this.nfcCode = nfcCode;
    }
}
