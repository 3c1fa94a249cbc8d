/*
 * Pairs each text-encoding identifier from the BeNavLibraryJNI getters with a public enum
 * constant, read once at class initialisation. swigValue() returns that integer, and swigToEnum()
 * resolves an integer back to its constant.
 */
package com.syterix.android.navframework;

public enum EB_ENCODING {
	  EB_ENCODING_ISO_8859_1(BeNavLibraryJNI.EB_ENCODING_ISO_8859_1_get()),
	  EB_ENCODING_ISO_8859_2(BeNavLibraryJNI.EB_ENCODING_ISO_8859_2_get()),
	  EB_ENCODING_ISO_8859_3(BeNavLibraryJNI.EB_ENCODING_ISO_8859_3_get()),
	  EB_ENCODING_ISO_8859_4(BeNavLibraryJNI.EB_ENCODING_ISO_8859_4_get()),
	  EB_ENCODING_ISO_8859_5(BeNavLibraryJNI.EB_ENCODING_ISO_8859_5_get()),
	  EB_ENCODING_ISO_8859_6(BeNavLibraryJNI.EB_ENCODING_ISO_8859_6_get()),
	  EB_ENCODING_ISO_8859_7(BeNavLibraryJNI.EB_ENCODING_ISO_8859_7_get()),
	  EB_ENCODING_ISO_8859_8(BeNavLibraryJNI.EB_ENCODING_ISO_8859_8_get()),
	  EB_ENCODING_ISO_8859_9(BeNavLibraryJNI.EB_ENCODING_ISO_8859_9_get()),
	  EB_ENCODING_ISO_8859_10(BeNavLibraryJNI.EB_ENCODING_ISO_8859_10_get()),
	  EB_ENCODING_ISO_8859_11(BeNavLibraryJNI.EB_ENCODING_ISO_8859_11_get()),
	  EB_ENCODING_ISO_8859_13(BeNavLibraryJNI.EB_ENCODING_ISO_8859_13_get()),
	  EB_ENCODING_ISO_8859_14(BeNavLibraryJNI.EB_ENCODING_ISO_8859_14_get()),
	  EB_ENCODING_ISO_8859_15(BeNavLibraryJNI.EB_ENCODING_ISO_8859_15_get()),
	  EB_ENCODING_ISO_8859_16(BeNavLibraryJNI.EB_ENCODING_ISO_8859_16_get()),
	  EB_ENCODING_UTF8(BeNavLibraryJNI.EB_ENCODING_UTF8_get()),
	  EB_ENCODING_MAX(BeNavLibraryJNI.EB_ENCODING_MAX_get());

	  public final int swigValue() {
	    return swigValue;
	  }

	  public static EB_ENCODING swigToEnum(int swigValue) {
	    EB_ENCODING[] swigValues = EB_ENCODING.class.getEnumConstants();
	    // The index lookup is only right where the value equals the ordinal: 3 is returned at once
	    // if swigValues[3] holds 3, and otherwise the loop below searches every constant.
	    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
	      return swigValues[swigValue];
	    // The scan returns the first declared constant with the value, so if two getters gave the
	    // same integer, the later constant would never be returned.
	    for (EB_ENCODING swigEnum : swigValues)
	      if (swigEnum.swigValue == swigValue)
	        return swigEnum;
	    throw new IllegalArgumentException("No enum " + EB_ENCODING.class + " with value " + swigValue);
	  }

	  @SuppressWarnings("unused")
	  private EB_ENCODING() {
	    this.swigValue = SwigNext.next++;
	  }

	  @SuppressWarnings("unused")
	  private EB_ENCODING(int swigValue) {
	    this.swigValue = swigValue;
	    // Setting next one past the explicit value lets a no-argument constant added after this
	    // one continue from it. Because every constant here passes a value, next ends up one past
	    // EB_ENCODING_MAX.
	    SwigNext.next = swigValue+1;
	  }

	  @SuppressWarnings("unused")
	  private EB_ENCODING(EB_ENCODING swigEnum) {
	    this.swigValue = swigEnum.swigValue;
	    SwigNext.next = this.swigValue+1;
	  }

	  private final int swigValue;

	  @SuppressWarnings("unused")
	  private static class SwigNext {
	    private static int next = 0;
	  }
}
