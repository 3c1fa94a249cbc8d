/*
 * Java handle for a native vehicle profile held by the library behind BeNavLibraryJNI. The profile
 * holds height, length, width, weight, axle weight, hazardous-goods class, trailer and tunnel
 * category. Each constructor has the native side build the object, then stores its address in
 * swigCPtr and marks it as owned. Every getter, setter and fit query passes that address to the
 * matching native call. The native object is freed at most once, by delete() or by finalize(), and
 * the stored address is then 0.
 */
package com.syterix.android.navframework;

class CBVehicleProfile {
  /**
   * Native address of the wrapped object; it becomes 0 once the object has been released.
   */
  private long swigCPtr;
  /**
   * True only while this wrapper must free the native object; delete() clears it before freeing,
   * so the free cannot run twice.
   */
  protected boolean swigCMemOwn;

  protected CBVehicleProfile(long cPtr, boolean cMemoryOwn) {
    swigCMemOwn = cMemoryOwn;
    swigCPtr = cPtr;
  }

  /**
   * Gives other wrappers the native address to pass into JNI calls; a null profile maps to address
   * 0.
   */
  protected static long getCPtr(CBVehicleProfile obj) {
    return (obj == null) ? 0 : obj.swigCPtr;
  }

  /**
   * Frees the native object when the garbage collector finalizes the wrapper, unless delete()
   * already did so.
   */
  @Override
  protected void finalize() {
    delete();
  }

  /**
   * Synchronized and repeatable: the first call frees the native object if it is owned and zeroes
   * the address, and later calls find 0 and do nothing.
   */
  public synchronized void delete() {
    if (swigCPtr != 0) {
      if (swigCMemOwn) {
        swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBVehicleProfile(swigCPtr);
      }
      swigCPtr = 0;
    }
  }

  public CBVehicleProfile() {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_0(), true);
  }

  public CBVehicleProfile(int height, int length) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_1(height, length), true);
  }

  /**
   * Each overload reaches a different native constructor, chosen by argument count; enum arguments
   * are sent as swigValue(), so a null hazmat or tcat throws NullPointerException before any
   * native object is built.
   */
  public CBVehicleProfile(int height, int length, int width, int weight, int weightAxle, EB_HAZMAT hazmat, short trailer, EB_ADR_TUNNEL_CAT tcat) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_2(height, length, width, weight, weightAxle, hazmat.swigValue(), trailer, tcat.swigValue()), true);
  }

  public CBVehicleProfile(int height, int length, int width, int weight, int weightAxle, EB_HAZMAT hazmat, short trailer) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_3(height, length, width, weight, weightAxle, hazmat.swigValue(), trailer), true);
  }

  public CBVehicleProfile(int height, int length, int width, int weight, int weightAxle, EB_HAZMAT hazmat) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_4(height, length, width, weight, weightAxle, hazmat.swigValue()), true);
  }

  public CBVehicleProfile(int height, int length, int width, int weight, int weightAxle) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_5(height, length, width, weight, weightAxle), true);
  }

  public CBVehicleProfile(int height, int length, int width, int weight) {
    this(BeNavLibraryJNI.new_CBVehicleProfile__SWIG_6(height, length, width, weight), true);
  }

  /**
   * Passing this next to the address keeps the wrapper reachable, so it cannot be finalized while
   * the native call runs; every call below does the same.
   */
  public boolean set() {
    return BeNavLibraryJNI.CBVehicleProfile_set(swigCPtr, this);
  }

  public boolean fits(long gel) {
    return BeNavLibraryJNI.CBVehicleProfile_fits(swigCPtr, this, gel);
  }

  /**
   * The native integer result goes through swigToEnum, which throws IllegalArgumentException if no
   * constant carries that value.
   */
  public EB_TRUCK_RESTRICTION_TYPE extendedFits(long gel) {
    return EB_TRUCK_RESTRICTION_TYPE.swigToEnum(BeNavLibraryJNI.CBVehicleProfile_extendedFits(swigCPtr, this, gel));
  }

  public void setMHeight(int value) {
    BeNavLibraryJNI.CBVehicleProfile_mHeight_set(swigCPtr, this, value);
  }

  public int getMHeight() {
    return BeNavLibraryJNI.CBVehicleProfile_mHeight_get(swigCPtr, this);
  }

  public void setMLength(int value) {
    BeNavLibraryJNI.CBVehicleProfile_mLength_set(swigCPtr, this, value);
  }

  public int getMLength() {
    return BeNavLibraryJNI.CBVehicleProfile_mLength_get(swigCPtr, this);
  }

  public void setMWidth(int value) {
    BeNavLibraryJNI.CBVehicleProfile_mWidth_set(swigCPtr, this, value);
  }

  public int getMWidth() {
    return BeNavLibraryJNI.CBVehicleProfile_mWidth_get(swigCPtr, this);
  }

  public void setMWeight(int value) {
    BeNavLibraryJNI.CBVehicleProfile_mWeight_set(swigCPtr, this, value);
  }

  public int getMWeight() {
    return BeNavLibraryJNI.CBVehicleProfile_mWeight_get(swigCPtr, this);
  }

  public void setMWeightAxle(int value) {
    BeNavLibraryJNI.CBVehicleProfile_mWeightAxle_set(swigCPtr, this, value);
  }

  public int getMWeightAxle() {
    return BeNavLibraryJNI.CBVehicleProfile_mWeightAxle_get(swigCPtr, this);
  }

  public void setMTrailer(short value) {
    BeNavLibraryJNI.CBVehicleProfile_mTrailer_set(swigCPtr, this, value);
  }

  public short getMTrailer() {
    return BeNavLibraryJNI.CBVehicleProfile_mTrailer_get(swigCPtr, this);
  }

  /**
   * Stores the constant's native integer; a null argument throws NullPointerException.
   */
  public void setMHazmat(EB_HAZMAT value) {
    BeNavLibraryJNI.CBVehicleProfile_mHazmat_set(swigCPtr, this, value.swigValue());
  }

  public EB_HAZMAT getMHazmat() {
    return EB_HAZMAT.swigToEnum(BeNavLibraryJNI.CBVehicleProfile_mHazmat_get(swigCPtr, this));
  }

  public void setMADRTunnelCat(EB_ADR_TUNNEL_CAT value) {
    BeNavLibraryJNI.CBVehicleProfile_mADRTunnelCat_set(swigCPtr, this, value.swigValue());
  }

  public EB_ADR_TUNNEL_CAT getMADRTunnelCat() {
    return EB_ADR_TUNNEL_CAT.swigToEnum(BeNavLibraryJNI.CBVehicleProfile_mADRTunnelCat_get(swigCPtr, this));
  }

}
