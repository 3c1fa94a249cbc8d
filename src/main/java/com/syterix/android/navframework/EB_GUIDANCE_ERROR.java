package com.syterix.android.navframework;

/**
 * Codes 0 to 11 match declaration order, so every known code resolves by direct index without a
 * scan.
 */
public enum EB_GUIDANCE_ERROR {
	/** there is no error. */
	NONE(0),
	/**  Navigation engine - Msg reception - Msg has wrong format. */
	INVALID_NMEA_PARSER(1),
	/**  Navigation engine - internal error.
	 *  the internal state of some object might be inconsistent;
	 */
	INTERNAL_ERROR(2),
	/** Navigation engine - not handled yet. */
	NOT_ENOUGH_MEMORY(3),
	/** Navigation engine - already handled by instance. */
	ALREADY_IN_PROCESS(4),
	/** Navigation engine - not handled yet. */
	DEPT_NOT_ACCESSIBLE(5),
	/** Navigation engine - not handled yet. */
	DEST_NOT_ACCESSIBLE(6),
	/** Navigation engine - not handled yet. */
	NO_ROAD_NETWORK(7),
	/** Navigation engine - not handled yet. */
	TRANSP_MODE_NOT_SUPPORTED(8),
	/** Navigation engine - not handled yet. */
	NO_PATH(9),
	/** Navigation engine - not handled yet. */
	INVALID_ROUTE_SVS(10),
	/** Navigation engine - invalid parameters for start on map. */
	INVALID_START_ARGUMENTS(11);

	public final int swigValue() {
		return swigValue;
	}

	public static EB_GUIDANCE_ERROR swigToEnum(int swigValue) {
		EB_GUIDANCE_ERROR[] swigValues = EB_GUIDANCE_ERROR.class.getEnumConstants();
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (EB_GUIDANCE_ERROR swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Any other code, e.g. 12 or -1, throws rather than returning null.
		throw new IllegalArgumentException("No enum " + EB_GUIDANCE_ERROR.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EB_GUIDANCE_ERROR() {
		// This constructor would take the value after the previous constant's. It is unused while
		// every constant passes an explicit code.
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private EB_GUIDANCE_ERROR(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private EB_GUIDANCE_ERROR(EB_GUIDANCE_ERROR swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	@SuppressWarnings("unused")
	private static class SwigNext {
		private static int next = 0;
	}
}
