package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import fr.garrivex.android.util.Json;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxSubParam;

import java.util.HashMap;

import lombok.Data;

/**
 * Classe representant les données disponibles en Base de données
 * Les paramètres sont stockés sous forme d'objet ayant des JSON
 */
@Data
public class SubParam {
	/** Id base */
	private final String id;
	/** Nom */
	private final String label;
	/** Caractère ASCII */
	private final String tag;
	/** Groupe ou Bloc */
	private Group group;
	/** Position du paramètre dans le groupe */
	private final int order;
	/** Type de formulaire d'affichage */
	private final String form;
	/** Taile de la valeur en octet */
	private int bsize;
	/** Paramètres additionnels lus depuis le JSON */
	private final HashMap<String, Object> additionalParams;

	/**
	 * Constructeur
	 *
	 * @param id Id base
	 * @param label Nom
	 * @param tag Caractère ASCII
	 * @param group Groupe ou Bloc
	 * @param order Position du paramètre dans le groupe
	 * @param form Type de formulaire d'affichage
	 * @param additionalParams Paramètres additionnels
	 */
	public SubParam(String id, String label, String tag, Group group, int order, String form,
			HashMap<String, Object> additionalParams) {
		this.id = id;
		this.label = label;
		this.tag = tag;
		this.group = group;
		this.order = order;
		this.form = form;
		this.additionalParams = additionalParams;
	}

	/**
	 * Constructeur depuis stockage general
	 *
	 * @param namePrefix Nom du paramètre parent
	 * @param model Flux pour construire notre objet
	 */
	@SuppressWarnings("unchecked")
	public SubParam(String namePrefix, final FluxSubParam model) {
		// The group is left null here; ParamNbab assigns it with setGroup after construction.
		this.id = model.getId();
		this.label = model.getLib();
		this.order = model.getOrdre();
		this.form = model.getForm();
		this.bsize = model.getBsize();

		// A missing or empty libintrn gives "S" plus the id, so id "12" becomes "S12". A libintrn
		// equal to the parent name plus "0" becomes "V". Any other libintrn is used as the tag
		// unchanged.
		if (model.getLibintrn() == null || model.getLibintrn().isEmpty()) {
			this.tag = "S" + id;
		} else if ((namePrefix + "0").equals(model.getLibintrn())) {
			// Usage d'un nom plus normaliser plus simple
			this.tag = "V";
		} else
			this.tag = model.getLibintrn();

		// The JSON payload is read into a raw HashMap, which is why unchecked warnings are
		// suppressed on this constructor.
		this.additionalParams = Json.deserialize(model.getJson(), HashMap.class);
	}
}
