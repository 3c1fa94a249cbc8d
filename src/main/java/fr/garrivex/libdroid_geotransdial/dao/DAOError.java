package fr.garrivex.libdroid_geotransdial.dao;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.flux.FluxError;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

/**
 * The Class DAOError.
 */
public class DAOError {

	private static Logger LOG = LoggerFactory.getLogger(DAOError.class);

	/** The flux. */
	private fr.garrivex.libdroid_geotransdial.flux.FluxError fluxError;

	/**
	 * Instantiates a new dAO error.
	 */
	public DAOError() {
		fluxError = null;
	}

	/**
	 * Parses the server responce to a Error object.
	 * 
	 * @param pErrorMessage
	 *            the error message
	 * @return the error
	 */
	public fr.garrivex.libdroid_geotransdial.object.Error parseServerResponse(String pErrorMessage) {

		// This local hides the field of the same name, which stays null.
		FluxError fluxError;
		Serializer serializer;
		FluxRetour fluxRetour;
		// An empty message returns null without parsing. A null message throws
		// NullPointerException.
		if (!pErrorMessage.equals("")) {
			/*
			 * if there is a message deserialise the message
			 */
			serializer = new Persister();
			try {
				fluxRetour = serializer
						.read(FluxRetour.class, pErrorMessage);
				// A response without an error element returns null, the same result as a parse
				// failure.
				fluxError = fluxRetour.getFluxError();
				if (fluxError == null) {
					return null;
				}
			} catch (Exception e) {
				LOG.error(getClass().getSimpleName() + " error parseServerResponse flux : " + e.getMessage());
				return null;
			}

			/*
			 * Create the error
			 */
			return new fr.garrivex.libdroid_geotransdial.object.Error(fluxError);
		}
		return null;
	}

}
