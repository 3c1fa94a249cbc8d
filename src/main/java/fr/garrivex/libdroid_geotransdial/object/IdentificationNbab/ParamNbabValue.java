package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import lombok.Data;

/**
 * Classe representant les données disponibles en Base de données
 * Les paramètres sont stockés sous forme d'objet ayant des JSON
 */
@Data
public class ParamNbabValue {
	/** Id du paramètres */
	private String num;
	/** Valeur */
	private String val;
	/** Date de la dernière modification */
	private long timestamp;
}
