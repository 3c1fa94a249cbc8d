/*
 * Lists GPS connection states whose integers come from declaration order, not from getters. Every
 * constant uses the no-argument constructor, so the values run 0, 1, 2, and reordering or
 * inserting constants changes them.
 */
package com.syterix.android.navframework;

public enum EB_GPS_STATUS {
	EB_GPS_CONNECTED,
	EB_GPS_DISCONNECTED,
	EB_GPS_NOT_RESPONDING;

	public final int swigValue() {
		return swigValue;
	}

	public static EB_GPS_STATUS swigToEnum(int swigValue) {
		EB_GPS_STATUS[] swigValues = EB_GPS_STATUS.class.getEnumConstants();
		// Each value equals its ordinal, so swigToEnum(1) returns EB_GPS_DISCONNECTED by indexing.
		// Values such as 3 or -1 fall through to the scan and then to the exception.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (EB_GPS_STATUS swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		throw new IllegalArgumentException("No enum " + EB_GPS_STATUS.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EB_GPS_STATUS() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private EB_GPS_STATUS(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private EB_GPS_STATUS(EB_GPS_STATUS swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	@SuppressWarnings("unused")
	private static class SwigNext {
		private static int next = 0;
	}
}
