/*
 * Wraps a native text-zone parameter struct held by the navigation library. A Java object keeps
 * only the struct's address and an ownership flag. Every getter and setter passes that address to
 * a matching static native method in BeNavLibraryJNI, so no field value is stored on the Java
 * side. The public constructor allocates a new struct and owns it, while the protected constructor
 * adopts an existing address with whatever ownership the caller passes. delete, called directly or
 * from finalize, frees the struct only when this wrapper owns it, then clears the address.
 */
package com.syterix.android.navframework;

class TB_RNC_TEXT_ZONE_PARAMETERS {
	  /**
	   * Address of the native struct; 0 means none was given or it has already been released by
	   * delete.
	   */
	  private long swigCPtr;
	  /**
	   * True when delete must free the struct; because it is protected, code in the same package
	   * can read or change it.
	   */
	  protected boolean swigCMemOwn;
	  
	  /**
	   * Adopts the given address without checking it; passing true makes this wrapper free the
	   * struct later, and passing false leaves freeing to someone else.
	   */
	  protected TB_RNC_TEXT_ZONE_PARAMETERS(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  /**
	   * Returns the raw address for native calls, mapping a null wrapper to 0 instead of throwing.
	   */
	  protected static long getCPtr(TB_RNC_TEXT_ZONE_PARAMETERS obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  /**
	   * Lets garbage collection release an owned struct that was never explicitly deleted; after
	   * an explicit delete the address is 0, so this does nothing.
	   */
	  protected void finalize() {
	    delete();
	  }
	  /**
	   * Synchronized so that an explicit delete and a finalize call cannot both see ownership and
	   * free the struct twice.
	   */
	  public synchronized void delete() {
	    if ((swigCPtr != 0) && ((swigCMemOwn))) {
	      // Cleared before the native free so this object never frees the same struct twice; a
	      // non-owning wrapper reaches neither line.
	      swigCMemOwn = false;
	      BeNavLibraryJNI.delete_TB_RNC_TEXT_ZONE_PARAMETERS(swigCPtr);
	    }
	    // Zeroed for owned and non-owned structs alike, so after delete every accessor sends
	    // address 0.
	    swigCPtr = 0;
	  }
	  
	  /**
	   * Each accessor passes this wrapper along with the address, which keeps it reachable for the
	   * length of the native call so finalize cannot free the struct partway through.
	   */
	  public void setMID(long value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mID_set(swigCPtr, this, value);
	    }
	    public long getMID() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mID_get(swigCPtr, this);
	    }
	    /**
	     * Colors are passed as Java long values with no range check here.
	     */
	    public void setMBackgroundColor(long value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_set(swigCPtr, this, value);
	    }
	    public long getMBackgroundColor() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundColor_get(swigCPtr, this);
	    }
	    public void setMBackgroundAlpha(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_set(swigCPtr, this, value);
	    }
	    public float getMBackgroundAlpha() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mBackgroundAlpha_get(swigCPtr, this);
	    }
	    public void setMPositionX(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPositionX_set(swigCPtr, this, value);
	    }
	    public float getMPositionX() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPositionX_get(swigCPtr, this);
	    }
	    public void setMPositionY(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPositionY_set(swigCPtr, this, value);
	    }
	    public float getMPositionY() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPositionY_get(swigCPtr, this);
	    }
	    public void setMWidth(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mWidth_set(swigCPtr, this, value);
	    }
	    public float getMWidth() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mWidth_get(swigCPtr, this);
	    }
	    public void setMHeight(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_set(swigCPtr, this, value);
	    }
	    public float getMHeight() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mHeight_get(swigCPtr, this);
	    }
	    /**
	     * Portrait position and size are separate fields from the plain position and size above;
	     * nothing in this class copies values between the two sets.
	     */
	    public void setMPortraitX(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitX_set(swigCPtr, this, value);
	    }
	    public float getMPortraitX() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitX_get(swigCPtr, this);
	    }
	    public void setMPortraitY(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitY_set(swigCPtr, this, value);
	    }
	    public float getMPortraitY() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitY_get(swigCPtr, this);
	    }
	    public void setMPortraitWidth(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitWidth_set(swigCPtr, this, value);
	    }
	    public float getMPortraitWidth() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitWidth_get(swigCPtr, this);
	    }
	    public void setMPortraitHeight(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitHeight_set(swigCPtr, this, value);
	    }
	    public float getMPortraitHeight() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mPortraitHeight_get(swigCPtr, this);
	    }
	    /**
	     * Landscape geometry likewise has its own four fields, independent of the portrait and
	     * plain ones.
	     */
	    public void setMLandscapeX(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeX_set(swigCPtr, this, value);
	    }
	    public float getMLandscapeX() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeX_get(swigCPtr, this);
	    }
	    public void setMLandscapeY(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeY_set(swigCPtr, this, value);
	    }
	    public float getMLandscapeY() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeY_get(swigCPtr, this);
	    }
	    public void setMLandscapeWidth(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeWidth_set(swigCPtr, this, value);
	    }
	    public float getMLandscapeWidth() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeWidth_get(swigCPtr, this);
	    }
	    public void setMLandscapeHeight(float value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeHeight_set(swigCPtr, this, value);
	    }
	    public float getMLandscapeHeight() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mLandscapeHeight_get(swigCPtr, this);
	    }
	    /**
	     * Stores the enum's numeric code; a null argument throws NullPointerException before any
	     * native call is made.
	     */
	    public void setMFontEffect(EB_TEXT_EFFECT value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_set(swigCPtr, this, value.swigValue());
	    }
	    /**
	     * Converts the stored numeric code back to an enum through swigToEnum.
	     */
	    public EB_TEXT_EFFECT getMFontEffect() {
	      return EB_TEXT_EFFECT.swigToEnum(BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontEffect_get(swigCPtr, this));
	    }
	    /**
	     * The three alignment flags are separate native fields, and this class does not stop
	     * center and right from both being true.
	     */
	    public void setMFontVAlignCenter(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_set(swigCPtr, this, value);
	    }
	    public boolean getMFontVAlignCenter() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontVAlignCenter_get(swigCPtr, this);
	    }
	    public void setMFontHAlignCenter(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_set(swigCPtr, this, value);
	    }
	    public boolean getMFontHAlignCenter() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignCenter_get(swigCPtr, this);
	    }
	    public void setMFontHAlignRight(boolean value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_set(swigCPtr, this, value);
	    }
	    public boolean getMFontHAlignRight() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontHAlignRight_get(swigCPtr, this);
	    }
	    public void setMFontColor(long value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_set(swigCPtr, this, value);
	    }
	    public long getMFontColor() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontColor_get(swigCPtr, this);
	    }
	    public void setMFontBackgroundColor(long value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_set(swigCPtr, this, value);
	    }
	    public long getMFontBackgroundColor() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontBackgroundColor_get(swigCPtr, this);
	    }
	    public void setMFontSize(long value) {
	      BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_set(swigCPtr, this, value);
	    }
	    public long getMFontSize() {
	      return BeNavLibraryJNI.TB_RNC_TEXT_ZONE_PARAMETERS_mFontSize_get(swigCPtr, this);
	    }
	    /**
	     * Allocates a new native struct and takes ownership of it, so delete or finalize will free
	     * it.
	     */
	    public TB_RNC_TEXT_ZONE_PARAMETERS() {
	      this(BeNavLibraryJNI.new_TB_RNC_TEXT_ZONE_PARAMETERS(), true);
	    }
}
