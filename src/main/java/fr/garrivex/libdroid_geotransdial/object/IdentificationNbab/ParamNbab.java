package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxParamNbab;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxSubParam;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Classe representant les données disponibles en Base de données
 * Les paramètres sont stockés sous forme d'objet ayant des JSON
 */
@Data
public class ParamNbab implements Cloneable {
	/** Le type de donnée est bouton radio */
	public static final String FORM_RADIO = "radiobouton";
	/** Le type de donnée est liste déroulante */
	public static final String FORM_COMBO = "combobox";
	/** Le type de donnée est checkbox */
	public static final String FORM_CHECKBOX = "checkbox";
	/** Le type de donnée est numérique */
	public static final String FORM_INT = "int";
	/** Le type de donnée est une phrase */
	public static final String FORM_STRING = "string";

	/** Id base */
	private final String num;
	/** Nom */
	private final String name;
	/** Bloc auquel apparient ce paramètre */
	private final String desc;
	/** Taille de la valeur en octet */
	private int size;
	/** Date de derniere modification */
	private long timestamp;
	/** Sous paramètres */
	private List<SubParam> subParams;

	/**
	 * Constructeur
	 *
	 * @param num Id base
	 * @param name Nom
	 * @param desc Bloc auquel apparient ce paramètre
	 * @param subParams Liste de sous paramètres
	 */
	public ParamNbab(String num, String name, String desc, List<SubParam> subParams) {
		this.num = num;
		this.name = name;
		this.desc = desc;
		this.subParams = subParams;
	}

	/**
	 * Constructeur à partir d'un flux
	 *
	 * @param model Flux pour construire notre objet
	 * @param groups Liste de groupes possible
	 */
	public ParamNbab(FluxParamNbab model, List<Group> groups) {
		// The name must be assigned before the loop below, since each SubParam receives it as the
		// prefix for its tag.
		this.num = model.getNum();
		this.name = model.getName();
		this.desc = model.getDesc();
		this.size = model.getSize();

		// With no sub params, subParams stays null rather than becoming an empty list; getSubParam
		// checks for that.
		if (model.getSubParams() == null || model.getSubParams().isEmpty())
			return;

		this.subParams = new ArrayList<>();
		Group group;
		for (FluxSubParam subParam : model.getSubParams()) {
			// Each sub param is linked to the first group whose id equals its groupe value. With
			// no match, its group stays null.
			group = null;

			// Liaison vers le groupe utilise par le sub param
			for (Group g : groups) {
				if (!subParam.getGroupe().equals(g.getId()))
					continue;

				group = g;
				break;
			}

			// For a parameter named "P1", a sub param whose libintrn is "P10" gets the tag "V".
			SubParam sub = new SubParam(name, subParam);
			sub.setGroup(group);
			this.subParams.add(sub);
		}
	}

	/**
	 * Renvoie un sous paramètre selon son tag
	 *
	 * @param tag tag a rechercher
	 * @return Sous paramètre s'il est present ou null
	 */
	public SubParam getSubParam(String tag) {
		// Lookup is by tag and the first match wins. The tag argument must not be null, since
		// equals is called on it.
		if (subParams == null)
			return null;

		for (SubParam sub : subParams) {
			if (!tag.equals(sub.getTag()))
				continue;

			return sub;
		}

		return null;
	}
}
