package fr.garrivex.libdroid_geotransdial.object.IdentificationNbab;

import java.util.ArrayList;
import java.util.List;

import lombok.Data;

/**
 * Menu des paramètres disponible
 */
@Data
public class ParamNbabMenu {
	/**
	 * Both lists start empty, so lookups on a fresh menu return null instead of failing.
	 */
	private List<Firmware> firmwares = new ArrayList<>();
	private List<Group> groups = new ArrayList<>();

	/**
	 * Return a firmware with its specific version app and release
	 *
	 * @param version firmware version
	 * @param release firmware release
	 * @param app firmware app
	 * @return firmware or null if none found
	 */
	public Firmware getFirmware(String version, int release, String app) {
		// Version, app and release must all match. When several entries match, the first in list
		// order is returned.
		for (Firmware f : firmwares) {
			if (!f.getVersion().equals(version)
				|| !f.getApp().equals(app)
				|| f.getRelease() != release) continue;

			return f;
		}

		return null;
	}

	/**
	 * Element correspondant au détail d'un firmware
	 */
	@Data
	public static class Firmware {
		/** Version du firmware */
		private String version;
		/** Type d'application */
		private String app;
		/** Release du firmware */
		private int release;
		/** Liste des paramètres */
		private List<ParamNbab> params = new ArrayList<>();
	}
}
