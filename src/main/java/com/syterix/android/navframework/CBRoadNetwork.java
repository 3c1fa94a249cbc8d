/*
 * Wraps a native road-network object that is held as a long handle. Every method passes that
 * handle, and the wrapper itself, to a static call in BeNavLibraryJNI. An ownership flag decides
 * whether delete frees the native object. delete then zeroes the handle, so a later call to delete
 * or finalize does nothing more. Pointers returned by native calls come back as non-owning
 * wrappers, or as null when the native side returns 0. Transport modes carry integer values that
 * are read from the native library.
 */
package com.syterix.android.navframework;

class CBRoadNetwork {
  /**
   * True only when this wrapper must free the native object; delete clears it before freeing, so
   * the native object is freed at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CBRoadNetwork(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(CBRoadNetwork obj)
  {
    // A null wrapper maps to handle 0, so the native side receives a null pointer instead of Java
    // throwing.
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize()
  {
    // Frees an object that was never deleted explicitly once it is collected; after an explicit
    // delete the handle is 0, so this call does nothing.
    delete();
  }

  public synchronized void delete()
  {
    // The handle is zeroed even when the object is not owned, so every later native call on this
    // wrapper receives 0.
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBRoadNetwork(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public CBRoadNetwork(SWIGTYPE_p_CBSVSMgr parent)
  {
    // Creates the native object from the parent's handle and takes ownership (true), so delete or
    // finalize will free it.
    this(BeNavLibraryJNI.new_CBRoadNetwork(SWIGTYPE_p_CBSVSMgr.getCPtr(parent)), true);
  }

  /**
   * Each shorter overload calls a separate native entry with the trailing arguments omitted; the
   * values used in their place are decided natively and are not visible here.
   */
  public boolean build(boolean bFreeSourceData, String customBuildPath, SWIGTYPE_p_f_double_p_void__void cbProgress, SWIGTYPE_p_void userData)
  {
    return BeNavLibraryJNI.CBRoadNetwork_build__SWIG_0(this.swigCPtr, this, bFreeSourceData, customBuildPath, SWIGTYPE_p_f_double_p_void__void.getCPtr(cbProgress), SWIGTYPE_p_void.getCPtr(userData));
  }

  public boolean build(boolean bFreeSourceData, String customBuildPath, SWIGTYPE_p_f_double_p_void__void cbProgress)
  {
    return BeNavLibraryJNI.CBRoadNetwork_build__SWIG_1(this.swigCPtr, this, bFreeSourceData, customBuildPath, SWIGTYPE_p_f_double_p_void__void.getCPtr(cbProgress));
  }

  public boolean build(boolean bFreeSourceData, String customBuildPath)
  {
    return BeNavLibraryJNI.CBRoadNetwork_build__SWIG_2(this.swigCPtr, this, bFreeSourceData, customBuildPath);
  }

  public boolean build(boolean bFreeSourceData)
  {
    return BeNavLibraryJNI.CBRoadNetwork_build__SWIG_3(this.swigCPtr, this, bFreeSourceData);
  }

  public boolean build()
  {
    return BeNavLibraryJNI.CBRoadNetwork_build__SWIG_4(this.swigCPtr, this);
  }

  public boolean isValid(EB_TRANSP_MODE eTrMode)
  {
    // A null eTrMode throws NullPointerException at swigValue() before any native call is made.
    return BeNavLibraryJNI.CBRoadNetwork_isValid(this.swigCPtr, this, eTrMode.swigValue());
  }

  public boolean hasTruckAtt()
  {
    return BeNavLibraryJNI.CBRoadNetwork_hasTruckAtt(this.swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_char getSpeedModel(SWIGTYPE_p_CBForm cbForm, SWIGTYPE_p_unsigned_int pNbSpeeds)
  {
    long cPtr = BeNavLibraryJNI.CBRoadNetwork_getSpeedModel__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_CBForm.getCPtr(cbForm), SWIGTYPE_p_unsigned_int.getCPtr(pNbSpeeds));
    // Wrapped with ownership false, so deleting the result never frees the native speed-model
    // data.
    return cPtr == 0L ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public SWIGTYPE_p_unsigned_char getSpeedModel(SWIGTYPE_p_TB_FORM_PARAMETERS pTbFormParams, SWIGTYPE_p_unsigned_int pNbSpeeds)
  {
    long cPtr = BeNavLibraryJNI.CBRoadNetwork_getSpeedModel__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_TB_FORM_PARAMETERS.getCPtr(pTbFormParams), SWIGTYPE_p_unsigned_int.getCPtr(pNbSpeeds));
    return cPtr == 0L ? null : new SWIGTYPE_p_unsigned_char(cPtr, false);
  }

  public long getNbSpeedModels()
  {
    return BeNavLibraryJNI.CBRoadNetwork_getNbSpeedModels(this.swigCPtr, this);
  }

  public SWIGTYPE_p_CBRoadNetworkImp getRoadNetworkImp()
  {
    long cPtr = BeNavLibraryJNI.CBRoadNetwork_getRoadNetworkImp(this.swigCPtr, this);
    // Non-owning view: the implementation object stays owned on the native side and outlives
    // nothing here.
    return cPtr == 0L ? null : new SWIGTYPE_p_CBRoadNetworkImp(cPtr, false);
  }

  /**
   * Constants take their integers from native getters when the enum class is initialised, so a
   * constant's ordinal need not equal its swigValue.
   */
  public static enum EB_TRANSP_MODE
  {
    EB_PEDESTRIAN(BeNavLibraryJNI.CBRoadNetwork_EB_PEDESTRIAN_get()), 
    EB_PASSENGER_CAR(BeNavLibraryJNI.CBRoadNetwork_EB_PASSENGER_CAR_get()), 
    EB_TAXI(BeNavLibraryJNI.CBRoadNetwork_EB_TAXI_get()), 
    EB_PUBLIC_BUS(BeNavLibraryJNI.CBRoadNetwork_EB_PUBLIC_BUS_get()), 
    EB_DELIVERY_TRUCK(BeNavLibraryJNI.CBRoadNetwork_EB_DELIVERY_TRUCK_get()), 
    EB_BICYCLE(BeNavLibraryJNI.CBRoadNetwork_EB_BICYCLE_get()), 
    EB_EMERGENCY_VEH(BeNavLibraryJNI.CBRoadNetwork_EB_EMERGENCY_VEH_get());

    private final int swigValue;

    public final int swigValue() {
      return this.swigValue;
    }

    public static EB_TRANSP_MODE swigToEnum(int swigValue) {
      EB_TRANSP_MODE[] swigValues = (EB_TRANSP_MODE[])EB_TRANSP_MODE.class.getEnumConstants();
      // Fast path when constants are numbered 0..n-1 in order: value 2 checks
      // swigValues[2].swigValue == 2 and returns it; otherwise the loop scans all constants, and
      // an unmatched value throws.
      if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue)) {
        return swigValues[swigValue];
      }
      for (EB_TRANSP_MODE swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      }
      throw new IllegalArgumentException(new StringBuilder().append("No enum ").append(EB_TRANSP_MODE.class).append(" with value ").append(swigValue).toString());
    }

    private EB_TRANSP_MODE()
    {
      // Auto-numbering: takes the next free value and advances it, so a constant declared after
      // one with value 5 would get 6.
      this.swigValue = SwigNext.next++;
    }

    private EB_TRANSP_MODE(int swigValue) {
      this.swigValue = swigValue;
      // Explicit values reset the counter, so any later auto-numbered constant continues from
      // swigValue + 1.
      SwigNext.next = swigValue + 1;
    }

    private EB_TRANSP_MODE(EB_TRANSP_MODE swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext
    {
      private static int next = 0;
    }
  }
}
