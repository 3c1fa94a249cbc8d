/*
 * Java handle to a native list record that holds an error code, an item pointer in mItems and a
 * count in mNbItems. getMItems wraps the stored pointer as a non-owning TB_RNC_ALERT_ITEM.
 */
package com.syterix.android.navframework;

class TB_RNC_ALERT_ITEMS_LIST {
	  private long swigCPtr;
	  protected boolean swigCMemOwn;
	  
	  protected TB_RNC_ALERT_ITEMS_LIST(long cPtr, boolean cMemoryOwn) {
	    swigCMemOwn = cMemoryOwn;
	    swigCPtr = cPtr;
	  }
	  
	  protected static long getCPtr(TB_RNC_ALERT_ITEMS_LIST obj) {
	    return (obj == null) ? 0 : obj.swigCPtr;
	  }
	  
	  protected void finalize() {
	    delete();
	  }
	  
	  /**
	   * An owned list is freed once, and a borrowed one only loses its pointer.
	   */
	  public synchronized void delete() {
	    if (swigCPtr != 0) {
	      if (swigCMemOwn) {
	        swigCMemOwn = false;
	        BeNavLibraryJNI.delete_TB_RNC_ALERT_ITEMS_LIST(swigCPtr);
	      }
	      swigCPtr = 0;
	    }
	  }
	  
	  public TB_RNC_ALERT_ITEMS_LIST() {
	    this(BeNavLibraryJNI.new_TB_RNC_ALERT_ITEMS_LIST(), true);
	  }
	  
	  public void setMError(EB_NAV_HOST_ERROR value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mError_set(swigCPtr, this, value.swigValue());
	  }
	  
	  public EB_NAV_HOST_ERROR getMError() {
	    return EB_NAV_HOST_ERROR.swigToEnum(BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mError_get(swigCPtr, this));
	  }
	  
	  /**
	   * Stores only the pointer of value; nothing here checks it against mNbItems, so the caller
	   * must keep the count in step.
	   */
	  public void setMItems(TB_RNC_ALERT_ITEM value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mItems_set(swigCPtr, this, TB_RNC_ALERT_ITEM.getCPtr(value), value);
	  }
	  
	  public TB_RNC_ALERT_ITEM getMItems() {
	    // A zero pointer from native code yields null rather than a wrapper around address 0.
	    long cPtr = BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mItems_get(swigCPtr, this);
	    return (cPtr == 0) ? null : new TB_RNC_ALERT_ITEM(cPtr, false);
	  }
	  
	  public void setMNbItems(long value) {
	    BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mNbItems_set(swigCPtr, this, value);
	  }
	  
	  public long getMNbItems() {
	    return BeNavLibraryJNI.TB_RNC_ALERT_ITEMS_LIST_mNbItems_get(swigCPtr, this);
	  }
	}
