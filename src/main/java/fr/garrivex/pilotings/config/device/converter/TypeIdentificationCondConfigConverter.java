/*
 * Maps a value, compared in lowercase, to one of four driver identification constants: badge,
 * matricule, list or NFC. Each constant accepts its digit or one or two words. Any other value
 * gives null.
 */
package fr.garrivex.pilotings.config.device.converter;

import fr.garrivex.lib_configurations.ConfigValueConverter;

/**
 * Le type d'authentification pour le départ en conduite
 * - ID_CONF_IDENT_COND_BADGE : Id du badge de l'utilisateur
 * - ID_CONF_IDENT_COND_MATRICULE : Matricule de l'utilisateur
 */

public class TypeIdentificationCondConfigConverter extends ConfigValueConverter {

    public static final int ID_CONF_IDENT_COND_BADGE = 0;
    public static final int ID_CONF_IDENT_COND_MATRICULE = 1;
    /**
     * Value 2, also reached by "liste" or "nom".
     */
    public static final int ID_CONF_IDENT_COND_LISTE = 2;
    /**
     * Value 3, reached by "3" or "nfc"; case is ignored, so "NFC" also gives 3.
     */
    public static final int ID_CONF_IDENT_COND_NFC = 3;

    @Override
    protected <T> T convertValue(String val, String type) {

        // The four checks are independent and cannot overlap, so at most one assigns a value, e.g.
        // "Matricule" gives 1.
        T retour = null;

        if(val.toLowerCase().equals("0") || val.toLowerCase().equals("badge"))
            retour = (T) (Integer) ID_CONF_IDENT_COND_BADGE;
        if(val.toLowerCase().equals("1")  || val.toLowerCase().equals("matricule"))
            retour = (T) (Integer) ID_CONF_IDENT_COND_MATRICULE;
        if(val.toLowerCase().equals("2") || val.toLowerCase().equals("liste") || val.toLowerCase().equals("nom"))
            retour = (T) (Integer) ID_CONF_IDENT_COND_LISTE;
        if(val.toLowerCase().equals("3") || val.toLowerCase().equals("nfc"))
            retour = (T) (Integer) ID_CONF_IDENT_COND_NFC;

        return retour;
    }

}
