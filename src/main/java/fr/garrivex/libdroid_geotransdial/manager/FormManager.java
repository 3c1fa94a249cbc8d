/*
 * Fetches questionnaire definitions for a client and device, passes the server's XML reply to
 * DAOForm for parsing, and records a timestamp when parsing reports a change. getInstance hands
 * out one shared instance kept in the inherited INSTANCES_MAP, and configureManager must run
 * before anything else, because it creates the DAOForm that getFormsFromNet and getFormsStructures
 * rely on. getFormsFromNet builds the request URL, then takes either a fixed demo reply or a
 * downloaded one. It parses that reply and may store the current time under a per-environment key
 * in private SharedPreferences. getLastDateModif reads that key back and falls back to the epoch
 * when nothing usable is stored.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;

import fr.garrivex.android.com.HttpUtility;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.android.util.LibUtils;
import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;
import fr.garrivex.libdroid_geotransdial.dao.DAOForm;
import fr.garrivex.libdroid_geotransdial.object.Forms;

import java.util.Date;
import java.util.TimeZone;

public class FormManager extends Manager {

	/**
	 * Name of the private SharedPreferences file that both getLastDateModif and saveDateLastModif
	 * open. Changing it would orphan dates already stored under the old name.
	 */
	private static final String FORMS_PREF = "DEVICE_CONFIG_MANAGER_PREF";

	/**
	 * Prefix of the key; getDateLastModifKey appends the current environment id on each
	 * access, so each environment keeps its own date.
	 */
	private static final String DATE_LAST_MODIF_PREF = "date_last_modif_pref";

	/**
	 * Owns the parsed forms and the folder where downloads are kept. It is null until
	 * configureManager runs, so calling getFormsStructures earlier would throw a
	 * NullPointerException.
	 */
	private DAOForm mDAOForm;

	/**
	 * Returns the single FormManager stored in INSTANCES_MAP, creating it on first use.
	 */
	public static FormManager getInstance() {
		// The unlocked check skips synchronization once the instance exists. The second check
		// inside the lock stops two threads racing on the first call from each creating and
		// storing a different instance.
		if (!INSTANCES_MAP.containsKey(FormManager.class)) {
			synchronized (FormManager.class) {
				if (!INSTANCES_MAP.containsKey(FormManager.class)) {
					INSTANCES_MAP.put(FormManager.class, new FormManager());
				}
			}
		}
		return (FormManager) INSTANCES_MAP.get(FormManager.class);
	}

	/**
	 * Call this before getFormsFromNet or getFormsStructures.
	 */
	@Override
	public void configureManager(String pPathToFiles) {
		// The base class runs first, before the DAO is configured with mContext. A DAOForm is
		// built on every call, so calling this again discards any forms the previous DAO had
		// loaded.
		super.configureManager(pPathToFiles);
		mDAOForm = new DAOForm();
		mDAOForm.configure(mContext, pPathToFiles);
	}

	// --------------------------------------------------------------------------------------------
	// getters

	// Retourne la structure des questionnaires
	public Forms getFormsStructures() {
		// Returns whatever the DAO last parsed; no network access happens here.
		return mDAOForm.getForms();
	}

	// --------------------------------------------------------------------------------------------
	// getFormsFromNet

	// Telecharge les questionnaires depuis internet (ou renvoie un jeu fixe en mode demo)
	public boolean getFormsFromNet(String pImei, long pIdClient) {
		// Reads the stored date, creating it with the epoch value on first use; the returned
		// string is not used in the request below.
		getLastDateModif();

		// The base URL comes from UrlAndPathManager for the interface in mUrlInterfaceToUse,
		// followed by the script name and two query parameters. For example, client 42 and IMEI
		// 123 give a URL ending in mob_questionnaire.php?idclient=42&imei=123.
		String urlFormsToGet = UrlAndPathManager
				.getInstance()
				.getUrlFor(mUrlInterfaceToUse)
				+ "mob_questionnaire.php?idclient="
						+ pIdClient + "&imei=" + pImei;
		// The whole assembled URL, base included, goes through HttpUtility.UrlEncode, not just the
		// parameter values.
		urlFormsToGet = HttpUtility.UrlEncode(urlFormsToGet);

		LOG.debug("URL forms : " + urlFormsToGet);

		String serverResponse = null;
		try {
			// In demo mode no request is made and a built-in reply is used. Otherwise
			// FileTools.getFileOrExecute is given the URL, the DAO folder and the name
			// deviceConfigs to obtain the response text.
			if (isDemo) {
				String responsePicto = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<Retour Fichier=\"GetQuestionnaires.xml\" Version=\"1\">\n"
						+ "\t<questionnaires>\n"
						+ "\t\t<questionnaire id=\"1\" json=\"[{\n"
						+ "	&quot;id&quot;: &quot;1&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;2&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;RADIO&quot;,\n"
						+ "	&quot;code&quot;: &quot;SatisfactionLivraison&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;Etes-vous satisfait de la livraison ?&quot;,\n"
						+ "	&quot;valeur&quot;: null,\n"
						+ "	&quot;actions&quot;: null,\n"
						+ "	&quot;obligatoire&quot;: &quot;true&quot;,\n"
						+ "	&quot;display&quot;: &quot;true&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null,\n"
						+ "	&quot;reponses&quot;: [{\n"
						+ "		&quot;id&quot;: &quot;4&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;1&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;1&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r11&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Satisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;1&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=satisfait&quot;]\n"
						+ "		}\n"
						+ "	},\n"
						+ "	{\n"
						+ "		&quot;id&quot;: &quot;5&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;1&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;2&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r12&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Assez satisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;2&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=neutre&quot;]\n"
						+ "		}\n"
						+ "	},\n"
						+ "	{\n"
						+ "		&quot;id&quot;: &quot;6&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;1&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;3&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: &quot;3&quot;,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r13&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Insatisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;3&quot;,\n"
						+ "		&quot;actions&quot;: [&quot;ELEMENT_DISPLAY&quot;],\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=non_satisfait&quot;]\n"
						+ "		}\n" + "	}]\n" + "},\n" + "{\n"
						+ "	&quot;id&quot;: &quot;2&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;4&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;RADIO&quot;,\n"
						+ "	&quot;code&quot;: &quot;SatisfactionProduit&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;Etes-vous satisfait du produit livr\\u00e9 ?&quot;,\n"
						+ "	&quot;valeur&quot;: null,\n"
						+ "	&quot;actions&quot;: null,\n"
						+ "	&quot;obligatoire&quot;: &quot;true&quot;,\n"
						+ "	&quot;display&quot;: &quot;true&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null,\n"
						+ "	&quot;reponses&quot;: [{\n"
						+ "		&quot;id&quot;: &quot;7&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;2&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;1&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r21&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Satisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;1&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=satisfait&quot;]\n"
						+ "		}\n"
						+ "	},\n"
						+ "	{\n"
						+ "		&quot;id&quot;: &quot;8&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;2&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;2&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r22&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Assez satisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;2&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=neutre&quot;]\n"
						+ "		}\n"
						+ "	},\n"
						+ "	{\n"
						+ "		&quot;id&quot;: &quot;9&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;2&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;3&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: &quot;22&quot;,\n"
						+ "		&quot;type&quot;: &quot;PICTO&quot;,\n"
						+ "		&quot;code&quot;: &quot;r23&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Insatisfait&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;3&quot;,\n"
						+ "		&quot;actions&quot;: [&quot;ELEMENT_DISPLAY&quot;],\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: {\n"
						+ "			&quot;TAB&quot;: [&quot;img=non_satisfait&quot;]\n"
						+ "		}\n" + "	}]\n" + "},\n" + "{\n"
						+ "	&quot;id&quot;: &quot;3&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;3&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;1&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;CHECKBOX&quot;,\n"
						+ "	&quot;code&quot;: &quot;Insatisfaction_livraison&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;&quot;,\n"
						+ "	&quot;valeur&quot;: null,\n"
						+ "	&quot;actions&quot;: null,\n"
						+ "	&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "	&quot;display&quot;: &quot;false&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null,\n"
						+ "	&quot;reponses&quot;: [{\n"
						+ "		&quot;id&quot;: &quot;12&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;3&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;1&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;LABEL&quot;,\n"
						+ "		&quot;code&quot;: &quot;RETRLIV&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Retard de livraison&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;3&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	},\n" + "	{\n"
						+ "		&quot;id&quot;: &quot;13&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;3&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;2&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;LABEL&quot;,\n"
						+ "		&quot;code&quot;: &quot;CONDLIV&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Comportement conducteur&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;4&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	},\n" + "	{\n"
						+ "		&quot;id&quot;: &quot;23&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;3&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;3&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;CHAR30&quot;,\n"
						+ "		&quot;code&quot;: &quot;LAUTRE&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Autre&quot;,\n"
						+ "		&quot;valeur&quot;: null,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	}]\n" + "},\n"
						+ "{\n" + "	&quot;id&quot;: &quot;14&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;1&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "	&quot;element_id&quot;: &quot;1,2,3,15,16,22&quot;,\n"
						+ "	&quot;type&quot;: &quot;BOOLEAN&quot;,\n"
						+ "	&quot;code&quot;: &quot;client_absent&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;Client Absent&quot;,\n"
						+ "	&quot;valeur&quot;: &quot;false&quot;,\n"
						+ "	&quot;actions&quot;: [&quot;BYPASS&quot;],\n"
						+ "	&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "	&quot;display&quot;: &quot;true&quot;,\n"
						+ "	&quot;layout&quot;: &quot;OUTER&quot;,\n"
						+ "	&quot;path&quot;: null\n" + "},\n" + "{\n"
						+ "	&quot;id&quot;: &quot;15&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;7&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;TEXT&quot;,\n"
						+ "	&quot;code&quot;: &quot;Commentaire&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;Un commentaire \\u00e0 nous laisser ?&quot;,\n"
						+ "	&quot;valeur&quot;: null,\n"
						+ "	&quot;actions&quot;: null,\n"
						+ "	&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "	&quot;display&quot;: &quot;true&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null\n" + "},\n" + "{\n"
						+ "	&quot;id&quot;: &quot;16&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;6&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;LINK&quot;,\n"
						+ "	&quot;code&quot;: &quot;RecontacteCommercial&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;Je souhaite \\u00eatre contact\\u00e9 par un commercial.&quot;,\n"
						+ "	&quot;valeur&quot;: &quot;0&quot;,\n"
						+ "	&quot;actions&quot;: [&quot;CALLBACK_OPEN&quot;],\n"
						+ "	&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "	&quot;display&quot;: &quot;true&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null\n" + "},\n" + "{\n"
						+ "	&quot;id&quot;: &quot;22&quot;,\n"
						+ "	&quot;parent_id&quot;: null,\n"
						+ "	&quot;ordre&quot;: &quot;5&quot;,\n"
						+ "	&quot;is_element&quot;: &quot;1&quot;,\n"
						+ "	&quot;element_id&quot;: null,\n"
						+ "	&quot;type&quot;: &quot;CHECKBOX&quot;,\n"
						+ "	&quot;code&quot;: &quot;Insatisfaction_produit&quot;,\n"
						+ "	&quot;libelle&quot;: &quot;&quot;,\n"
						+ "	&quot;valeur&quot;: null,\n"
						+ "	&quot;actions&quot;: null,\n"
						+ "	&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "	&quot;display&quot;: &quot;false&quot;,\n"
						+ "	&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "	&quot;path&quot;: null,\n"
						+ "	&quot;reponses&quot;: [{\n"
						+ "		&quot;id&quot;: &quot;10&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;22&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;1&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;LABEL&quot;,\n"
						+ "		&quot;code&quot;: &quot;MNCONF&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Commande non conforme&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;1&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	},\n" + "	{\n"
						+ "		&quot;id&quot;: &quot;11&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;22&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;2&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;LABEL&quot;,\n"
						+ "		&quot;code&quot;: &quot;MCASSE&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Casse marchandise&quot;,\n"
						+ "		&quot;valeur&quot;: &quot;2&quot;,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	},\n" + "	{\n"
						+ "		&quot;id&quot;: &quot;25&quot;,\n"
						+ "		&quot;parent_id&quot;: &quot;22&quot;,\n"
						+ "		&quot;ordre&quot;: &quot;3&quot;,\n"
						+ "		&quot;is_element&quot;: &quot;0&quot;,\n"
						+ "		&quot;element_id&quot;: null,\n"
						+ "		&quot;type&quot;: &quot;CHAR30&quot;,\n"
						+ "		&quot;code&quot;: &quot;PAUTRE&quot;,\n"
						+ "		&quot;libelle&quot;: &quot;Autre&quot;,\n"
						+ "		&quot;valeur&quot;: null,\n"
						+ "		&quot;actions&quot;: null,\n"
						+ "		&quot;obligatoire&quot;: &quot;false&quot;,\n"
						+ "		&quot;display&quot;: &quot;true&quot;,\n"
						+ "		&quot;layout&quot;: &quot;INNER&quot;,\n"
						+ "		&quot;path&quot;: null\n" + "	}]\n" + "}]\"/>\n"
						+ "	</questionnaires>\n" + "</Retour>";

				// Demo mode still goes through the same parsing and date-saving path below as a
				// real download.
				serverResponse = responsePicto;
			} else {

				// Telecharge le fichier
				serverResponse = FileTools.getFileOrExecute(urlFormsToGet,
						mDAOForm.getPathToFolder(), "deviceConfigs");

			}

		} catch (Exception e) {
			// Any failure while fetching, including an exception from the DAO or the URL helpers,
			// is logged here and does not propagate.
			LOG.error("error in getDeviceConfigsFromNet in part \"get response server\" : "
					+ e.getMessage());
			// An empty string replaces the response so that parsing below still runs. Whether ""
			// parses without an exception depends on DAOForm.parseServerResponse.
			serverResponse = "";
		}

		// Parse la reponse du serveur ; succes si aucune exception n'est levee
		boolean success = false;
		// The date is saved only when parseServerResponse returns true, but success becomes true
		// whenever it returns at all, so a false return still yields true. Only an exception from
		// parsing or from the DAO yields false.
		try {
			LOG.error("getDeviceConfigsFromNet update list if need");
			if (mDAOForm.parseServerResponse(serverResponse))
				saveDateLastModif(LibUtils.getStringDate("yyyy-MM-dd HH:mm:ss"));
			success = true;

		} catch (Exception e) {
			success = false;
			LOG.error("error in getDeviceConfigsFromNet in part \"parse response server\" : "
					+ e.getMessage());
		}

		// A download failure alone does not make this false, because the empty string replacing
		// the response is still parsed and judged by the parse step.
		return success;
	}

	/**
	 * Builds the preference key by appending the current environment id to the prefix. For
	 * example, environment id 2 gives date_last_modif_pref2. The id is read on every call, so
	 * switching environment switches which stored date is seen.
	 */
	private static String getDateLastModifKey() {
		return DATE_LAST_MODIF_PREF + UrlAndPathManager.getInstance().getIdEnvironment();
	}

	/**
	 * Returns the stored last-modification date as text, never null as long as LibUtils returns a
	 * string. The fallback is the epoch, Date(0), formatted in UTC, which the pattern renders as
	 * 1970-01-01 00:00:00.
	 */
	private String getLastDateModif() {
		String result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",
				TimeZone.getTimeZone("UTC"));
		try {
			SharedPreferences lDeviceConfigPref = mContext.getSharedPreferences(
					FORMS_PREF, Context.MODE_PRIVATE);

			// On first use for an environment the epoch value is written, so the key exists on
			// later calls. The return value of saveDateLastModif is ignored here.
			if (!lDeviceConfigPref.contains(getDateLastModifKey()))
				saveDateLastModif(result);
			else {
				// The default passed to getString is the same epoch string, in case the key
				// vanishes between the contains check and this read.
				result = lDeviceConfigPref.getString(getDateLastModifKey(),
						LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",
								TimeZone.getTimeZone("UTC")));
				// A stored "0" is also treated as "no date" and mapped to the epoch string. The
				// mapped value is returned but not written back.
				if (result.equals("0"))
					result = LibUtils.getStringDate(new Date(0), "yyyy-MM-dd HH:mm:ss",
							TimeZone.getTimeZone("UTC"));
			}

		} catch (Exception e) {
			LOG.error("error in getLastDateModif : " + e.getMessage());
		}

		return result;
	}

	// Sauvegarde la date de derniere modification
	private boolean saveDateLastModif(String dateModif) {
		boolean result = false;
		try {
			SharedPreferences lDeviceConfigPref = mContext.getSharedPreferences(
					FORMS_PREF, Context.MODE_PRIVATE);
			SharedPreferences.Editor lEditor = null;
			lEditor = lDeviceConfigPref.edit();
			lEditor.putString(getDateLastModifKey(), dateModif);
			// commit writes synchronously before returning, so a read that follows sees the new
			// value. The boolean it returns is not used; result depends only on the absence of an
			// exception.
			lEditor.commit();
			result = true;
		} catch (Exception e) {
			LOG.error("error in saveDateLastModif : " + e.getMessage());
		}

		return result;
	}

	/**
	 * Nothing runs in the background here, so there is nothing to stop.
	 */
	@Override
	public void stopAllToExit() {
	}

	/**
	 * Leaves both the stored date and the DAO's files untouched.
	 */
	@Override
	public void deleteData() {
	}

	/**
	 * No per-instance state is put into or read back from the Bundle; the date survives through
	 * SharedPreferences instead.
	 */
	@Override
	public void saveInstanceState(Bundle pBundle) {
	}

	/**
	 * Does nothing; the singleton and its DAO stay as they were before the Bundle was restored.
	 */
	@Override
	public void restoreInstanceState(Bundle pBundle) {
	}

}
