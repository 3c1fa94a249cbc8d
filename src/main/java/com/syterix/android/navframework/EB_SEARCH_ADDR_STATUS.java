/*
 * Public address-search stages, from country and city through zip, road, POI, house number and
 * crossing. Each stage carries an integer code from a BeNavLibraryJNI getter, and swigValue() and
 * swigToEnum convert between stage and code.
 */
package com.syterix.android.navframework;

public enum EB_SEARCH_ADDR_STATUS {
  EB_SEARCH_COUNTRY(BeNavLibraryJNI.EB_SEARCH_COUNTRY_get()),
  EB_SEARCH_CITY(BeNavLibraryJNI.EB_SEARCH_CITY_get()),
  EB_SEARCH_ZIP(BeNavLibraryJNI.EB_SEARCH_ZIP_get()),
  EB_SEARCH_ROAD(BeNavLibraryJNI.EB_SEARCH_ROAD_get()),
  EB_SEARCH_POI(BeNavLibraryJNI.EB_SEARCH_POI_get()),
  EB_SEARCH_NUMBER(BeNavLibraryJNI.EB_SEARCH_NUMBER_get()),
  EB_SEARCH_CROSS(BeNavLibraryJNI.EB_SEARCH_CROSS_get());

  public final int swigValue() {
    return swigValue;
  }

  public static EB_SEARCH_ADDR_STATUS swigToEnum(int swigValue) {
    EB_SEARCH_ADDR_STATUS[] swigValues = EB_SEARCH_ADDR_STATUS.class.getEnumConstants();
    // Checks bounds before indexing so that a negative or large code cannot raise
    // ArrayIndexOutOfBoundsException.
    if (swigValue < swigValues.length && swigValue >= 0 && swigValues[swigValue].swigValue == swigValue)
      return swigValues[swigValue];
    for (EB_SEARCH_ADDR_STATUS swigEnum : swigValues)
      if (swigEnum.swigValue == swigValue)
        return swigEnum;
    // An unrecognised stage code surfaces as IllegalArgumentException to the caller of swigToEnum.
    throw new IllegalArgumentException("No enum " + EB_SEARCH_ADDR_STATUS.class + " with value " + swigValue);
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_ADDR_STATUS() {
    this.swigValue = SwigNext.next++;
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_ADDR_STATUS(int swigValue) {
    this.swigValue = swigValue;
    // This keeps implicit numbering strictly after the last explicit code.
    SwigNext.next = swigValue+1;
  }

  @SuppressWarnings("unused")
  private EB_SEARCH_ADDR_STATUS(EB_SEARCH_ADDR_STATUS swigEnum) {
    this.swigValue = swigEnum.swigValue;
    SwigNext.next = this.swigValue+1;
  }

  private final int swigValue;

  private static class SwigNext {
    private static int next = 0;
  }
}
