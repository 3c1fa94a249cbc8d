/*
 * Wraps a native style record of scale bounds, visibility, font settings, colours and a
 * transparency flag. Every getter and setter forwards the stored address to one BeNavLibraryJNI
 * call, so values live only natively. The no-argument constructor allocates and owns a record,
 * while wrappers built with false leave freeing to other code.
 */
package com.syterix.android.navframework;

class TB_RNC_POI_STYLE_EXT {
    /**
     * Decides whether delete frees the record; cleared before freeing so it happens at most once
     * per wrapper.
     */
    protected boolean swigCMemOwn;
    /**
     * Zero once deleted; later accessors then pass 0 to native calls.
     */
    private long swigCPtr;
    
    protected TB_RNC_POI_STYLE_EXT(final long cPtr, final boolean cMemoryOwn) {
        this.swigCMemOwn = cMemoryOwn;
        this.swigCPtr = cPtr;
    }
    
    /**
     * A null style maps to 0.
     */
    protected static long getCPtr(final TB_RNC_POI_STYLE_EXT obj) {
        return (obj == null) ? 0L : obj.swigCPtr;
    }
    
    @Override
    protected void finalize() {
        this.delete();
    }
    
    /**
     * Synchronized with finalize; on a second call the address is already 0, so nothing runs.
     */
    public synchronized void delete() {
        if (this.swigCPtr != 0L) {
            if (this.swigCMemOwn) {
                this.swigCMemOwn = false;
                BeNavLibraryJNI.delete_TB_RNC_POI_STYLE_EXT(this.swigCPtr);
            }
            this.swigCPtr = 0L;
        }
    }
    
    /**
     * The minimum and maximum scales are written separately, and neither setter checks them
     * against the other.
     */
    public void setMMinScale(final float mMinScale) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mMinScale_set(this.swigCPtr, this, mMinScale);
    }
    
    public float getMMinScale() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mMinScale_get(this.swigCPtr, this);
    }
    
    public void setMMaxScale(final float mMaxScale) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mMaxScale_set(this.swigCPtr, this, mMaxScale);
    }
    
    public float getMMaxScale() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mMaxScale_get(this.swigCPtr, this);
    }
    
    public void setMVisibility(final boolean mVisibility) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mVisibility_set(this.swigCPtr, this, mVisibility);
    }
    
    public boolean getMVisibility() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mVisibility_get(this.swigCPtr, this);
    }
    
    /**
     * Colours are carried in a Java long; the same type is used for the outline, background and
     * border colours.
     */
    public void setMFontColor(final long mFontColor) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontColor_set(this.swigCPtr, this, mFontColor);
    }
    
    public long getMFontColor() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontColor_get(this.swigCPtr, this);
    }
    
    /**
     * Font size is passed as an int, while weight and both alignments use short.
     */
    public void setMFontSize(final int mFontSize) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontSize_set(this.swigCPtr, this, mFontSize);
    }
    
    public int getMFontSize() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontSize_get(this.swigCPtr, this);
    }
    
    public void setMFontWeight(final short mFontWeight) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontWeight_set(this.swigCPtr, this, mFontWeight);
    }
    
    public short getMFontWeight() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontWeight_get(this.swigCPtr, this);
    }
    
    /**
     * Horizontal and vertical alignment are separate fields with separate setters.
     */
    public void setMFontHAlign(final short mFontHAlign) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontHAlign_set(this.swigCPtr, this, mFontHAlign);
    }
    
    public short getMFontHAlign() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontHAlign_get(this.swigCPtr, this);
    }
    
    public void setMFontVAlign(final short mFontVAlign) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontVAlign_set(this.swigCPtr, this, mFontVAlign);
    }
    
    public short getMFontVAlign() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontVAlign_get(this.swigCPtr, this);
    }
    
    public void setMFontOutlineColor(final long mFontOutlineColor) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontOutlineColor_set(this.swigCPtr, this, mFontOutlineColor);
    }
    
    public long getMFontOutlineColor() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mFontOutlineColor_get(this.swigCPtr, this);
    }
    
    public void setMBackgroundColor(final long mBackgroundColor) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mBackgroundColor_set(this.swigCPtr, this, mBackgroundColor);
    }
    
    public long getMBackgroundColor() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mBackgroundColor_get(this.swigCPtr, this);
    }
    
    public void setMBackgroundBorderColor(final long mBackgroundBorderColor) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_set(this.swigCPtr, this, mBackgroundBorderColor);
    }
    
    public long getMBackgroundBorderColor() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mBackgroundBorderColor_get(this.swigCPtr, this);
    }
    
    /**
     * Transparency is stored apart from mVisibility; setting one does not change the other.
     */
    public void setMTransparent(final boolean mTransparent) {
        BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mTransparent_set(this.swigCPtr, this, mTransparent);
    }
    
    public boolean getMTransparent() {
        return BeNavLibraryJNI.TB_RNC_POI_STYLE_EXT_mTransparent_get(this.swigCPtr, this);
    }
    
    public TB_RNC_POI_STYLE_EXT() {
        // Allocates a fresh native style record and takes ownership of it.
        this(BeNavLibraryJNI.new_TB_RNC_POI_STYLE_EXT(), true);
    }
}
