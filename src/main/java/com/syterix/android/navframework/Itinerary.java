package com.syterix.android.navframework;

/**
 * An itinerary defines a list of high-level addresses.
 * <p>An itinerary can be obtained from the ItineraryManager instance:
 * <pre><blockquote><code>ItineraryManager itiMan = ItineraryManager.getItineraryManager();<br> Itinerary myCurrentItinerary = itiMan.getCurrentItinerary();</code></blockquote></pre>
 */
public class Itinerary {
	/**
	 * Every operation delegates to this engine itinerary. It must never be null.
	 */
	protected CBItinerary cbItinerary;
	
	/**
	 * Constructor copying an engine itinerary.
	 * @param i The engine itinerary to copy.
	 */
	public Itinerary(CBItinerary i) {
		cbItinerary = new CBItinerary(i);
	}
	
	/**
	 * Constructor.
	 */
	public Itinerary() {
		cbItinerary = new CBItinerary();
	}
	
	/**
	 * Inserts an address in the itinerary.
	 * @param addr Address to insert.
	 * @param pos Position in the itinerary at which the address will be inserted (0 = first item).
	 * @return true if the address was successfully inserted in the itinerary, false otherwise.
	 */
	public boolean insertAddress(Address addr, int pos) {
		// addr must not be null. Its engine address is read directly.
		return cbItinerary.insertAddress(addr.cbHLaddress, pos);
	}
	
	/**
	 * Adds an address to the itinerary.
	 * @param addr Address to insert.
	 * @return true if the address was successfully added to the itinerary, false otherwise.
	 */
	public boolean addAddress(Address addr) {
		// This overload gives no position, so the engine chooses where the address goes.
		return cbItinerary.insertAddress(addr.cbHLaddress);
	}
	
	/**
	 * Changes the position of an address in the itinerary.
	 * @param index The index of the address in the itinerary to move (0 = first item).
	 * @param pos The new position of the item. (0 = first item).
	 * @return true if the address was successfully moved.
	 */
	public boolean moveAddress(long index, int pos) {
		return cbItinerary.moveAddress(index, pos);
	}
	
	/**
	 * Deletes an address from the itinerary.
	 * @param index The index of the address in the itinerary to delete (0 = first item).
	 * @return true if the address was successfully deleted.
	 */
	public boolean removeAddress(long index) {
		return cbItinerary.removeAddress(index);
	}
	
	/**
	 * Gets an address from the itinerary.
	 * @param index The index of the address in the itinerary to retrieve (0 = first item)
	 * @return The address if it was found, null otherwise.
	 */
	public Address getAddress(long index) {
		CBHLAddress tmpAddr = cbItinerary.getAddress(index);
		// No address at that index gives null, never an empty Address.
		if (tmpAddr != null)
			return new Address(tmpAddr);
		return null;
	}
	
	/**
	 * Returns the number of items in the itinerary.
	 * @return The number of items in the itinerary.
	 */
	public long getCount() {
		return cbItinerary.getCount();
	}
	
	/**
	 * Sets a readable label for the itinerary.
	 * @param label A readable name for the itinerary.
	 */
	public void setName(String label) {
		cbItinerary.setName(label);
	}
	
	/**
	 * Returns the itinerary label.
	 * @return The itinerary label.
	 */
	public String getName() {
		return cbItinerary.getName();
	}
	
	public String toString() {
		// The header count comes from getCount, but the listed addresses come from the loop below.
		String itiString = "Itinerary " + getName() + ": " + getCount() + " adresses:\n";
		// Starts at 1 because index 0 is fetched before the loop. For example, with three
		// addresses, indexes 0, 1 and 2 are printed, and the null at index 3 ends the loop.
		int i = 1;
		Address addr = getAddress(0);
		// The loop stops at the first index with no address, not at getCount.
		while (addr != null) {
			itiString += addr.toString() + "\n";
			addr = getAddress(i);
			i++;
		}
		itiString += "\n";
		return itiString;
	}
}
