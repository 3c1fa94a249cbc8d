package com.syterix.android.navframework;

import com.syterix.android.benav.BeNavService;

/**
 * The ItineraryManager contains an active itinerary object, and a history of previously computed itineraries.
 * <p> See the Itinerary class for more information about the itinerary object.
 * <p> Its instantiation is a singleton:
 * <pre><blockquote><code>ItineraryManager ItiManager = ItineraryManager.getItineraryManager();</code></blockquote></pre>
 * 
 * This object can be used to obtain previously computed itineraries:
 * <pre><blockquote><code>Itinerary FirstItinerary = ItiManager.getItinerary(0);</code></blockquote></pre>
 * Or, to get the current itinerary used by the navigation engine:
 * <pre><blockquote><code>Itinerary currentIti = ItiManager.getCurrentItinerary();</code></blockquote></pre>
 */
public class ItineraryManager {

	/**
	 * Returns the ItineraryManager instance.
	 * @return the ItineraryManager instance if it was successfully instantiated, null otherwise.
	 */
	public static ItineraryManager getItineraryManager() {
		// Returns null until the service has finished loading. This check runs before the cached
		// instance is looked at, so it also returns null later if loading is not done.
		if (BeNavService.getService() == null || !BeNavService.getService().doneLoading())
			return null;
		// Created lazily on the first successful call and reused afterwards.
		return (mItineraryManager == null) ? (mItineraryManager = new ItineraryManager()) : mItineraryManager;
	}

	
	/**
	 * Returns the number of itineraries stored in the history.
	 * @return The number of itineraries available on the history.
	 */
	public long getNbItineraries() {
		return cbItineraryManager.getNbItineraries();
	}
	
	/**
	 * Returns an itinerary among those stored in the history.
	 * @param index The index of the itinerary to retrieve.
	 * @return The selected itinerary if it was found, null otherwise.
	 */
	public Itinerary getItinerary(long index) {
		// Each call builds a new wrapper, so two calls for the same index give distinct objects.
		CBItinerary tmpItinerary = cbItineraryManager.getItinerary(index);
		if (tmpItinerary == null)
			return null;
		else
			return new Itinerary(tmpItinerary);
	}
	
	/**
	 * Gets the itinerary used by the navigation engine.
	 * @return The currently active itinerary.
	 */
	public Itinerary getCurrentItinerary() {
		// The no-argument engine getItinerary returns the current itinerary, not a history entry.
		CBItinerary tmpItinerary = cbItineraryManager.getItinerary();
		if (tmpItinerary == null)
			return null;
		else
			return new Itinerary(tmpItinerary);		
	}
	
	/**
	 * Set an itinerary as the current itinerary to be used by the navigation engine.
	 * @param iti The itinerary to set.
	 */
	public void setCurrent(Itinerary iti) {
		// iti must not be null.
		cbItineraryManager.setCurrent(iti.cbItinerary);		
	}
	
	/**
	 * Loads stored itineraries from disk.
	 * @param path Path to search for.
	 * @return true on success, false otherwise.
	 */
	public boolean load(String path) {
		// Short-circuit: loadLast runs only if load succeeded. The result is false if either step
		// fails, even if the first step already loaded data.
		return cbItineraryManager.load(path) && cbItineraryManager.loadLast(path);
	}
	
	/**
	 * Saves last itineraries and the current itinerary to disk.
	 * @param path Path where to store the files.
	 * @return true on success, false otherwise.
	 */
	public boolean save(String path) {
		// saveCurrent runs only if saveAsLast succeeded. A failure in the first step leaves the
		// current itinerary unsaved.
		return cbItineraryManager.saveAsLast(path) && cbItineraryManager.saveCurrent(path);
	}
	
	/**
	 * Returns a string describing the content of the itinerary manager.
	 * @return A string describing the current and previous itineraries.
	 */
	public String toString() {
		String itiString = "";
		// getCurrentItinerary is called twice, and each call builds a new wrapper.
		if (getCurrentItinerary() != null)
			itiString += "Current itinerary:\n" + getCurrentItinerary() + "\n";
		if (getNbItineraries() != 0)
			itiString += getNbItineraries() + " last itineraries:\n";
		else
			itiString += "No last itinerary.\n";
		// Walks the history until the first missing index, in the same way as Itinerary.toString.
		int i = 1;
		Itinerary iti = getItinerary(0);
		while (iti != null) {
			itiString += iti.toString() + "\n";
			iti = getItinerary(i);
			i++;
		}
		itiString += "\n";
		return itiString;
	}
	
	// private constructor
	private ItineraryManager() {
		// Wraps the engine's own itinerary manager instance.
		cbItineraryManager = CBItineraryManager.getInstance();
	}
	
	private static ItineraryManager mItineraryManager; // The unique ItineraryManager instance
	protected CBItineraryManager cbItineraryManager;
	
}
