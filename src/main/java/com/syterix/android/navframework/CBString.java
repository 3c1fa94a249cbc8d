/*
 * Wraps a native string object held as a long handle. It can be filled from Java strings or native
 * UTF-16 pointers in several encodings, converted between encodings, edited in place, and parsed
 * into numbers. Every method forwards the handle and the wrapper to a static BeNavLibraryJNI call.
 * Ownership differs by method: constructors and the to-encoding, left and right methods return
 * wrappers that own a native object and free it on delete or finalize. setTo and toWChar return
 * non-owning views. Numeric parsers write through pointer wrappers and return a success flag.
 */
package com.syterix.android.navframework;

class CBString {
  /**
   * True only when this wrapper must free the native string; delete clears it before the native
   * delete, so the string is freed at most once.
   */
  protected boolean swigCMemOwn;
  private long swigCPtr;

  protected CBString(long cPtr, boolean cMemoryOwn)
  {
    this.swigCMemOwn = cMemoryOwn;
    this.swigCPtr = cPtr;
  }

  protected static long getCPtr(CBString obj)
  {
    // Null maps to handle 0, letting callers pass a missing string as a native null pointer.
    return obj == null ? 0L : obj.swigCPtr;
  }

  protected void finalize()
  {
    // Frees a still-owned string once the wrapper is collected; after delete the handle is 0 and
    // nothing happens.
    delete();
  }

  public synchronized void delete()
  {
    // The handle is zeroed even for non-owning wrappers, so a deleted view can no longer reach the
    // native string.
    if (this.swigCPtr != 0L) {
      if (this.swigCMemOwn) {
        this.swigCMemOwn = false;
        BeNavLibraryJNI.delete_CBString(this.swigCPtr);
      }
      this.swigCPtr = 0L;
    }
  }

  public CBString()
  {
    this(BeNavLibraryJNI.new_CBString__SWIG_0(), true);
  }

  public CBString(SWIGTYPE_p_unsigned_short other)
  {
    this(BeNavLibraryJNI.new_CBString__SWIG_1(SWIGTYPE_p_unsigned_short.getCPtr(other)), true);
  }

  public CBString(CBString other)
  {
    // Copies from other's handle; a null other passes handle 0, and the new wrapper owns the copy.
    this(BeNavLibraryJNI.new_CBString__SWIG_2(getCPtr(other), other), true);
  }

  public CBString setTo(CBString other)
  {
    // The returned wrapper has ownership false, so deleting it never frees the native object it
    // points to; the string's owner must stay alive while the result is used.
    return new CBString(BeNavLibraryJNI.CBString_setTo__SWIG_0(this.swigCPtr, this, getCPtr(other), other), false);
  }

  public CBString setTo(SWIGTYPE_p_unsigned_char ptr)
  {
    return new CBString(BeNavLibraryJNI.CBString_setTo__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(ptr)), false);
  }

  public CBString setTo(String str)
  {
    return new CBString(BeNavLibraryJNI.CBString_setTo__SWIG_2(this.swigCPtr, this, str), false);
  }

  public CBString setTo(SWIGTYPE_p_unsigned_short ptr)
  {
    return new CBString(BeNavLibraryJNI.CBString_setTo__SWIG_3(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(ptr)), false);
  }

  public boolean isNull()
  {
    return BeNavLibraryJNI.CBString_isNull(this.swigCPtr, this);
  }

  public boolean isEmpty()
  {
    return BeNavLibraryJNI.CBString_isEmpty(this.swigCPtr, this);
  }

  public boolean isNotEmpty()
  {
    return BeNavLibraryJNI.CBString_isNotEmpty(this.swigCPtr, this);
  }

  /**
   * The three-, two- and one-argument overloads each call their own native entry; how the omitted
   * pBom and updateBomInfo arguments are filled is decided natively.
   */
  public boolean fromUTF8(String str, SWIGTYPE_p_unsigned_short pBom, boolean updateBomInfo)
  {
    return BeNavLibraryJNI.CBString_fromUTF8__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom), updateBomInfo);
  }

  public boolean fromUTF8(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_fromUTF8__SWIG_1(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean fromUTF8(String str)
  {
    return BeNavLibraryJNI.CBString_fromUTF8__SWIG_2(this.swigCPtr, this, str);
  }

  public boolean fromISO1(String str, SWIGTYPE_p_unsigned_short pBom, boolean updateBomInfo)
  {
    return BeNavLibraryJNI.CBString_fromISO1__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom), updateBomInfo);
  }

  public boolean fromISO1(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_fromISO1__SWIG_1(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean fromISO1(String str)
  {
    return BeNavLibraryJNI.CBString_fromISO1__SWIG_2(this.swigCPtr, this, str);
  }

  public boolean fromUCS2(SWIGTYPE_p_unsigned_short str, SWIGTYPE_p_unsigned_short pBom, boolean updateBomInfo)
  {
    return BeNavLibraryJNI.CBString_fromUCS2__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str), SWIGTYPE_p_unsigned_short.getCPtr(pBom), updateBomInfo);
  }

  public boolean fromUCS2(SWIGTYPE_p_unsigned_short str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_fromUCS2__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str), SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean fromUCS2(SWIGTYPE_p_unsigned_short str)
  {
    return BeNavLibraryJNI.CBString_fromUCS2__SWIG_2(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str));
  }

  public boolean fromOSDep(String str, SWIGTYPE_p_unsigned_short pBom, boolean updateBomInfo)
  {
    return BeNavLibraryJNI.CBString_fromOSDep__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom), updateBomInfo);
  }

  public boolean fromOSDep(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_fromOSDep__SWIG_1(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean fromOSDep(String str)
  {
    return BeNavLibraryJNI.CBString_fromOSDep__SWIG_2(this.swigCPtr, this, str);
  }

  public boolean fromInt(int i)
  {
    // Replaces the contents with the text form of i; the boolean is the native success result.
    return BeNavLibraryJNI.CBString_fromInt(this.swigCPtr, this, i);
  }

  public boolean fromDouble(double d)
  {
    return BeNavLibraryJNI.CBString_fromDouble(this.swigCPtr, this, d);
  }

  public CBString toUTF8()
  {
    // Returns a new owning wrapper, so the converted string must be deleted or left to finalize,
    // separately from this one.
    return new CBString(BeNavLibraryJNI.CBString_toUTF8(this.swigCPtr, this), true);
  }

  public CBString toISO1()
  {
    return new CBString(BeNavLibraryJNI.CBString_toISO1(this.swigCPtr, this), true);
  }

  public CBString toUCS2()
  {
    return new CBString(BeNavLibraryJNI.CBString_toUCS2(this.swigCPtr, this), true);
  }

  public CBString toOSDep()
  {
    return new CBString(BeNavLibraryJNI.CBString_toOSDep(this.swigCPtr, this), true);
  }

  public String toChar()
  {
    // Returns a Java String built by the native side; no native memory is handed to the caller.
    return BeNavLibraryJNI.CBString_toChar(this.swigCPtr, this);
  }

  public SWIGTYPE_p_unsigned_short toWChar()
  {
    long cPtr = BeNavLibraryJNI.CBString_toWChar(this.swigCPtr, this);
    // A 0 pointer gives null; otherwise a non-owning view into this string's native buffer, valid
    // only while this string is alive and unchanged.
    return cPtr == 0L ? null : new SWIGTYPE_p_unsigned_short(cPtr, false);
  }

  public String toTChar()
  {
    return BeNavLibraryJNI.CBString_toTChar(this.swigCPtr, this);
  }

  public boolean convertToUTF8()
  {
    // The convertTo methods change this string's own encoding in place, unlike toUTF8 and the
    // other to-encoding methods, which leave this string as it is and return a new one.
    return BeNavLibraryJNI.CBString_convertToUTF8(this.swigCPtr, this);
  }

  public boolean convertToISO1()
  {
    return BeNavLibraryJNI.CBString_convertToISO1(this.swigCPtr, this);
  }

  public boolean convertToUCS2()
  {
    return BeNavLibraryJNI.CBString_convertToUCS2(this.swigCPtr, this);
  }

  public boolean convertToOSDep()
  {
    return BeNavLibraryJNI.CBString_convertToOSDep(this.swigCPtr, this);
  }

  /**
   * The append overloads add to the existing contents instead of replacing them, unlike the from
   * methods.
   */
  public boolean appendFromUTF8(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_appendFromUTF8__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean appendFromUTF8(String str)
  {
    return BeNavLibraryJNI.CBString_appendFromUTF8__SWIG_1(this.swigCPtr, this, str);
  }

  public boolean appendFromISO1(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_appendFromISO1__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean appendFromISO1(String str)
  {
    return BeNavLibraryJNI.CBString_appendFromISO1__SWIG_1(this.swigCPtr, this, str);
  }

  public boolean appendFromUCS2(SWIGTYPE_p_unsigned_short str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_appendFromUCS2__SWIG_0(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str), SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean appendFromUCS2(SWIGTYPE_p_unsigned_short str)
  {
    return BeNavLibraryJNI.CBString_appendFromUCS2__SWIG_1(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(str));
  }

  public boolean appendFromOSDep(String str, SWIGTYPE_p_unsigned_short pBom)
  {
    return BeNavLibraryJNI.CBString_appendFromOSDep__SWIG_0(this.swigCPtr, this, str, SWIGTYPE_p_unsigned_short.getCPtr(pBom));
  }

  public boolean appendFromOSDep(String str)
  {
    return BeNavLibraryJNI.CBString_appendFromOSDep__SWIG_1(this.swigCPtr, this, str);
  }

  public boolean appendFromInt(int i)
  {
    return BeNavLibraryJNI.CBString_appendFromInt(this.swigCPtr, this, i);
  }

  public long format(String format)
  {
    // The long result comes straight from the native call; its meaning is not interpreted here.
    return BeNavLibraryJNI.CBString_format(this.swigCPtr, this, format);
  }

  public boolean remove(int startIndex, int len)
  {
    // startIndex and len are passed unchecked; the range rules and the false result are decided
    // natively.
    return BeNavLibraryJNI.CBString_remove(this.swigCPtr, this, startIndex, len);
  }

  public boolean chop(int len)
  {
    return BeNavLibraryJNI.CBString_chop(this.swigCPtr, this, len);
  }

  public boolean clear()
  {
    return BeNavLibraryJNI.CBString_clear(this.swigCPtr, this);
  }

  public boolean prepareForDisplay()
  {
    return BeNavLibraryJNI.CBString_prepareForDisplay(this.swigCPtr, this);
  }

  public boolean prepareForDisplayWithLayout(SWIGTYPE_p_EB_TEXT_LAYOUT eTextLayout)
  {
    return BeNavLibraryJNI.CBString_prepareForDisplayWithLayout(this.swigCPtr, this, SWIGTYPE_p_EB_TEXT_LAYOUT.getCPtr(eTextLayout));
  }

  public int find(String str, int startIndex)
  {
    return BeNavLibraryJNI.CBString_find__SWIG_0(this.swigCPtr, this, str, startIndex);
  }

  public int find(String str)
  {
    return BeNavLibraryJNI.CBString_find__SWIG_1(this.swigCPtr, this, str);
  }

  public CBString left(int len)
  {
    // left and right return new owning wrappers holding the extracted part; delete each
    // separately.
    return new CBString(BeNavLibraryJNI.CBString_left(this.swigCPtr, this, len), true);
  }

  public CBString right(int len)
  {
    return new CBString(BeNavLibraryJNI.CBString_right(this.swigCPtr, this, len), true);
  }

  public boolean replace(String strFrom, String strTo)
  {
    return BeNavLibraryJNI.CBString_replace(this.swigCPtr, this, strFrom, strTo);
  }

  public EB_STR_ENCODING getEncoding()
  {
    // Maps the native integer to a constant; a value that matches no constant makes swigToEnum
    // throw IllegalArgumentException.
    return EB_STR_ENCODING.swigToEnum(BeNavLibraryJNI.CBString_getEncoding(this.swigCPtr, this));
  }

  public long getLength()
  {
    return BeNavLibraryJNI.CBString_getLength(this.swigCPtr, this);
  }

  public void addToAndEquals(char c)
  {
    // A Java char is a 16-bit UTF-16 unit, so each call appends one code unit and cannot carry a
    // whole supplementary character.
    BeNavLibraryJNI.CBString_addToAndEquals(this.swigCPtr, this, c);
  }

  public boolean toBool(SWIGTYPE_p_bool booResult)
  {
    // Each toX parser writes its value into native memory behind the pointer wrapper; when the
    // result pointer is null its handle is 0, and the returned flag only reports native success.
    return BeNavLibraryJNI.CBString_toBool(this.swigCPtr, this, SWIGTYPE_p_bool.getCPtr(booResult));
  }

  public boolean toTBint8(SWIGTYPE_p_char chResult)
  {
    return BeNavLibraryJNI.CBString_toTBint8(this.swigCPtr, this, SWIGTYPE_p_char.getCPtr(chResult));
  }

  public boolean toTBuint8(SWIGTYPE_p_unsigned_char uchResult)
  {
    return BeNavLibraryJNI.CBString_toTBuint8(this.swigCPtr, this, SWIGTYPE_p_unsigned_char.getCPtr(uchResult));
  }

  public boolean toShort(SWIGTYPE_p_short redResult)
  {
    return BeNavLibraryJNI.CBString_toShort(this.swigCPtr, this, SWIGTYPE_p_short.getCPtr(redResult));
  }

  public boolean toUShort(SWIGTYPE_p_unsigned_short ushResult)
  {
    return BeNavLibraryJNI.CBString_toUShort(this.swigCPtr, this, SWIGTYPE_p_unsigned_short.getCPtr(ushResult));
  }

  public boolean toInt(SWIGTYPE_p_int iResult)
  {
    return BeNavLibraryJNI.CBString_toInt(this.swigCPtr, this, SWIGTYPE_p_int.getCPtr(iResult));
  }

  public boolean toUInt(SWIGTYPE_p_unsigned_int uiResult)
  {
    return BeNavLibraryJNI.CBString_toUInt(this.swigCPtr, this, SWIGTYPE_p_unsigned_int.getCPtr(uiResult));
  }

  public boolean toLong(SWIGTYPE_p_long lResult)
  {
    return BeNavLibraryJNI.CBString_toLong(this.swigCPtr, this, SWIGTYPE_p_long.getCPtr(lResult));
  }

  public boolean toULong(SWIGTYPE_p_unsigned_long ulResult)
  {
    return BeNavLibraryJNI.CBString_toULong(this.swigCPtr, this, SWIGTYPE_p_unsigned_long.getCPtr(ulResult));
  }

  public boolean toFloat(SWIGTYPE_p_float fResult)
  {
    return BeNavLibraryJNI.CBString_toFloat(this.swigCPtr, this, SWIGTYPE_p_float.getCPtr(fResult));
  }

  public boolean toDouble(SWIGTYPE_p_double dResult)
  {
    return BeNavLibraryJNI.CBString_toDouble(this.swigCPtr, this, SWIGTYPE_p_double.getCPtr(dResult));
  }

  public String toString()
  {
    // Overrides Object.toString, so string concatenation and logging show the native contents
    // instead of the object identity.
    return BeNavLibraryJNI.CBString_toString(this.swigCPtr, this);
  }

  public CBString(String str) {
    // Builds a native string from a Java String and takes ownership of it.
    this(BeNavLibraryJNI.new_CBString__SWIG_3(str), true);
  }

  public static enum EB_STR_ENCODING
  {
    UTF8(BeNavLibraryJNI.CBString_UTF8_get()), 
    ISO1(BeNavLibraryJNI.CBString_ISO1_get()), 
    /**
     * Constants are read from native getters at class initialisation; USC2 is the name as
     * declared.
     */
    USC2(BeNavLibraryJNI.CBString_USC2_get());

    private final int swigValue;

    public final int swigValue() {
      return this.swigValue;
    }

    public static EB_STR_ENCODING swigToEnum(int swigValue) {
      EB_STR_ENCODING[] swigValues = (EB_STR_ENCODING[])EB_STR_ENCODING.class.getEnumConstants();
      // Direct lookup works when the value is in range and the constant at that index carries that
      // value, e.g. 1 returns swigValues[1] if its swigValue is 1. Otherwise all constants are
      // scanned.
      if ((swigValue < swigValues.length) && (swigValue >= 0) && (swigValues[swigValue].swigValue == swigValue)) {
        return swigValues[swigValue];
      }
      for (EB_STR_ENCODING swigEnum : swigValues) {
        if (swigEnum.swigValue == swigValue)
          return swigEnum;
      }
      throw new IllegalArgumentException(new StringBuilder().append("No enum ").append(EB_STR_ENCODING.class).append(" with value ").append(swigValue).toString());
    }

    private EB_STR_ENCODING()
    {
      // Auto-numbered constants continue from the counter that the explicit constructors leave at
      // the last value + 1.
      this.swigValue = SwigNext.next++;
    }

    private EB_STR_ENCODING(int swigValue) {
      this.swigValue = swigValue;
      SwigNext.next = swigValue + 1;
    }

    private EB_STR_ENCODING(EB_STR_ENCODING swigEnum) {
      this.swigValue = swigEnum.swigValue;
      SwigNext.next = this.swigValue + 1;
    }

    private static class SwigNext
    {
      private static int next = 0;
    }
  }
}
