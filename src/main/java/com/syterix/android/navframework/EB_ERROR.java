package com.syterix.android.navframework;

/**
 * Codes 0 to 17 are fixed here and equal each constant's declaration index, so a known code always
 * takes the direct index path. Add new constants only at the end with the next number, or lookups
 * fall to the linear scan.
 */
public enum EB_ERROR {
	 /** There is no error. */
	NONE(0),
	/** Creating an home object failed due to insufficient memory. */
	NOT_ENOUGH_MEMORY(1),
	/** An internal error occurred. */
	INTERNAL_ERROR(2),
	/**
	 * Character pattern does not specify all characters of a substring.
	 */
	INVALID_PATTERN(3),
	/** The data does not contain any country code. */
	NO_COUNTRIES(4),
	/** This operation is only possible when a country is being selected. */
	SELECT_COUNTRY_FIRST(5),
	/** This operation is only possible when a city or postal code is being
	selected.*/
	SELECT_CITY_OR_POSTAL_FIRST(6),
	/** This operation is only possible when a road is selected. */
	SELECT_ROAD_FIRST(7),
	/** This operation is only possible when a cross road is selected. */
	SELECT_CROSS_ROAD_FIRST(8),
	/** This operation is only possible when a point of interest is selected.*/
	SELECT_POI_FIRST(9),
	/** The specified index is invalid.  */
	INVALID_ITEM_INDEX(10),
	/** The POI-Data does not contain a city file for the country which has
	 * been selected.  */
	CITY_FILE_NOT_FOUND(11),
	/** The POI-Data does not contain a postal file for the country which has been
	 * selected.  */
	POSTAL_FILE_NOT_FOUND(12),
	/** The city file of the POI-Data does not correspond to the address pack which
	 * is used by EB_Home. */
	CITY_FILE_NOT_COMPATIBLE(13),
	/** The postal file of the POI-Data does not correspond to the address pack
	 * which is used by EB_Home object. */
	POSTAL_FILE_NOT_COMPATIBLE(14),
	/** The operation has been cancelled by another thread. */
	CANCELLED(15),
	/** This operation is only possible when a postal code is being selected. */
	SELECT_POSTAL_FIRST(16),
	/** This operation is only possible when a road number is being selected. */
	SELECT_ROAD_NUMBER_FIRST(17);

	public final int swigValue() {
		return swigValue;
	}

	public static EB_ERROR swigToEnum(int swigValue) {
		EB_ERROR[] swigValues = EB_ERROR.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (EB_ERROR swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Codes outside 0 to 17 land here.
		throw new IllegalArgumentException("No enum " + EB_ERROR.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EB_ERROR() {
		// This enum has no running counter, so a constant declared without a code would get 0 and
		// share it with NONE. Lookup of 0 would still return NONE.
		this.swigValue = 0;
	}

	@SuppressWarnings("unused")
	private EB_ERROR(int swigValue) {
		this.swigValue = swigValue;
	}

	@SuppressWarnings("unused")
	private EB_ERROR(EB_ERROR swigEnum) {
		this.swigValue = swigEnum.swigValue;
	}

	private final int swigValue;
}
