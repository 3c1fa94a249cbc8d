/*
 * Maps the ellipsoid identifiers supplied by the BeNavLibraryJNI getters to Java enum constants
 * and back. Each constant reads its integer once, when the enum class is first initialised.
 * swigValue() hands that integer to callers, and swigToEnum() turns an integer back into a
 * constant. The constructors also move a shared counter in SwigNext, so a constant declared
 * without a value would take the next integer.
 */
package com.syterix.android.navframework;

/**
 * Package-private, so only code in this package can name these constants.
 */
enum EB_ELLIPSOID {
	EB_UNDEFINED_ELLIPSOID(BeNavLibraryJNI.EB_UNDEFINED_ELLIPSOID_get()),
	EB_AIRY(BeNavLibraryJNI.EB_AIRY_get()),
	EB_AUSTRALIAN_NATIONAL(BeNavLibraryJNI.EB_AUSTRALIAN_NATIONAL_get()),
	EB_BESSEL_1841(BeNavLibraryJNI.EB_BESSEL_1841_get()),
	EB_BESSEL_1841_NAMBIA(BeNavLibraryJNI.EB_BESSEL_1841_NAMBIA_get()),
	EB_CLARKE_1866(BeNavLibraryJNI.EB_CLARKE_1866_get()),
	EB_CLARKE_1880(BeNavLibraryJNI.EB_CLARKE_1880_get()),
	EB_EVEREST(BeNavLibraryJNI.EB_EVEREST_get()),
	EB_FISCHER_1960_MERCURY(BeNavLibraryJNI.EB_FISCHER_1960_MERCURY_get()),
	EB_FISCHER_1968(BeNavLibraryJNI.EB_FISCHER_1968_get()),
	EB_GRS_1967(BeNavLibraryJNI.EB_GRS_1967_get()),
	EB_GRS_1980(BeNavLibraryJNI.EB_GRS_1980_get()),
	EB_HELMERT_1906(BeNavLibraryJNI.EB_HELMERT_1906_get()),
	EB_HOUGH(BeNavLibraryJNI.EB_HOUGH_get()),
	EB_INTERNATIONAL(BeNavLibraryJNI.EB_INTERNATIONAL_get()),
	EB_KRASSOVSKY(BeNavLibraryJNI.EB_KRASSOVSKY_get()),
	EB_MODIFIED_AIRY(BeNavLibraryJNI.EB_MODIFIED_AIRY_get()),
	EB_MODIFIED_EVEREST(BeNavLibraryJNI.EB_MODIFIED_EVEREST_get()),
	EB_MODIFIED_FISCHER_1960(BeNavLibraryJNI.EB_MODIFIED_FISCHER_1960_get()),
	EB_SOUTH_AMERICAN_1969(BeNavLibraryJNI.EB_SOUTH_AMERICAN_1969_get()),
	EB_WGS_60(BeNavLibraryJNI.EB_WGS_60_get()),
	EB_WGS_66(BeNavLibraryJNI.EB_WGS_66_get()),
	EB_WGS_72(BeNavLibraryJNI.EB_WGS_72_get()),
	EB_WGS_84(BeNavLibraryJNI.EB_WGS_84_get()),
	EB_ELLIPSOID_MAX(BeNavLibraryJNI.EB_ELLIPSOID_MAX_get());

	public final int swigValue() {
		return swigValue;
	}

	public static EB_ELLIPSOID swigToEnum(int swigValue) {
		EB_ELLIPSOID[] swigValues = EB_ELLIPSOID.class.getEnumConstants();
		// Fast path: when a constant's value equals its ordinal, indexing the array finds it
		// without a scan. The two bounds checks keep negative or too-large values from being used
		// as an index.
		if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
			return swigValues[swigValue];
		for (EB_ELLIPSOID swigEnum : swigValues)
			if (swigEnum.swigValue == swigValue)
				return swigEnum;
		// Reached only when no constant holds the value; the message names the class and the
		// rejected value.
		throw new IllegalArgumentException("No enum " + EB_ELLIPSOID.class + " with value " + swigValue);
	}

	@SuppressWarnings("unused")
	private EB_ELLIPSOID() {
		this.swigValue = SwigNext.next++;
	}

	@SuppressWarnings("unused")
	private EB_ELLIPSOID(int swigValue) {
		this.swigValue = swigValue;
		SwigNext.next = swigValue+1;
	}

	@SuppressWarnings("unused")
	private EB_ELLIPSOID(EB_ELLIPSOID swigEnum) {
		this.swigValue = swigEnum.swigValue;
		SwigNext.next = this.swigValue+1;
	}

	private final int swigValue;

	@SuppressWarnings("unused")
	private static class SwigNext {
		private static int next = 0;
	}
}
