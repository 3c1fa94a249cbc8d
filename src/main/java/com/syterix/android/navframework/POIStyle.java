package com.syterix.android.navframework;

/**
 * Every getter and setter reads or writes the wrapped TB_RNC_POI_STYLE_EXT; this class keeps no
 * other state.
 */
public class POIStyle {
	// fields
	TB_RNC_POI_STYLE_EXT _poiStyleExt = new TB_RNC_POI_STYLE_EXT();
	
	
	/* member functions */
	
	// set minimum scale
	public void setMinScale(float minScale) {
		_poiStyleExt.setMMinScale(minScale);
	}
	
	// get minimum scale
	public float getMinScale() {
		return _poiStyleExt.getMMinScale();
	}
		
	// set maximum scale
	public void setMaxScale(float maxScale) {
		_poiStyleExt.setMMaxScale(maxScale);
	}
	
	// get maximum scale
	public float getMaxScale() {
		return _poiStyleExt.getMMaxScale();
	}
	
	// set visibility
	public void setVisibility(boolean bIsVisible) {
		_poiStyleExt.setMVisibility(bIsVisible);
	}
	
	// get visibility
	public boolean getVisibility() {
		return _poiStyleExt.getMVisibility();
	}
	
	// set font color
	public void setFontColor(long fontColor) {
		_poiStyleExt.setMFontColor(fontColor);
	}
	
	// get font color
	public long getFontColor() {
		return _poiStyleExt.getMFontColor();
	}
	
	// set font size
	public void setFontSize(int fontSize) {
		_poiStyleExt.setMFontSize(fontSize);
	}
	
	// get font size
	public int getFontSize() {
		return _poiStyleExt.getMFontSize();
	}
	
	// enum encapsulating font weight constants
	public enum FONT_WEIGHT {
		ULTRA_LIGHT,
		LIGHT,
		NORMAL,
		DEMI_BOLD,
		BOLD,
		BLACK;
		/**
		 * Codes follow declaration order, 0 for ULTRA_LIGHT up to 5 for BLACK, and must stay in
		 * step with swigToEnum.
		 */
		final short swigValue() {
			switch (this) {
				case ULTRA_LIGHT:
					return 0;
				case LIGHT:
					return 1;
				case NORMAL:
					return 2;
				case DEMI_BOLD:
					return 3;
				case BOLD:
					return 4;
				case BLACK:
					return 5;
				default:
					return 5;
			}
		}
		/**
		 * Any code outside 0..5 reads back as NORMAL instead of failing, so an unknown stored
		 * weight shows as NORMAL.
		 */
		static FONT_WEIGHT swigToEnum(short value) {
			switch (value) {
	    		case 0:
	    			return ULTRA_LIGHT;
	    		case 1:
	    			return LIGHT;
	    		case 2:
	    			return NORMAL;
	    		case 3:
	    			return DEMI_BOLD;
	    		case 4:
	    			return BOLD;
	    		case 5:
	    			return BLACK;
	    	    default:
	    	    	return NORMAL;
	    	}
		}
	};
	
	// set font weight
	public void setMFontWeight(FONT_WEIGHT fontWeight) {
		// A null fontWeight throws NullPointerException here, before the style is changed.
		_poiStyleExt.setMFontWeight(fontWeight.swigValue());
	}
	
	// get font weight
	public FONT_WEIGHT getFontWeight() {
		// Goes through swigToEnum, so a stored code outside 0..5 comes back as NORMAL.
		return FONT_WEIGHT.swigToEnum(_poiStyleExt.getMFontWeight());
	}
	
	// set horizontal alignment of font in POI label
	public void setFontHAlign(short hAlign) {
		_poiStyleExt.setMFontHAlign(hAlign);
	}
	
	// get horizontal alignment of font in POI label
	public short getFontHAlign() {
		return _poiStyleExt.getMFontHAlign();
	}
	
	// set vertical alignment of font in POI label
	public void setFontVAlign(short vAlign) {
		_poiStyleExt.setMFontVAlign(vAlign);
	}
	
	// get vertical alignment of font in POI label
	public short getFontVAlign() {
		return _poiStyleExt.getMFontVAlign();
	}
	
	// set ARGB font outline color
	public void setFontOutlineColor(long fontOutlineColor) {
		_poiStyleExt.setMFontOutlineColor(fontOutlineColor);
	}
	
	// get ARGB font outline color
	public long getFontOutlineColor() {
		return _poiStyleExt.getMFontOutlineColor();
	}
	
	// set ARGB POI label background color
	public void setBackgroundColor(long backgroundColor) {
		_poiStyleExt.setMBackgroundColor(backgroundColor);
	}
	
	// get ARGB POI label background color
	public long getBackgroundColor() {
		return _poiStyleExt.getMBackgroundColor();
	}
	
	// set ARGB POI label background-border color
	public void setBackgroundBorderColor(long backgroundBorderColor) {
		_poiStyleExt.setMBackgroundBorderColor(backgroundBorderColor);
	}
	
	// get ARGB POI label background-border color
	public long getBackgroundBorderColor() {
		return _poiStyleExt.getMBackgroundBorderColor();
	}
	
	// set transparency property
	public void setTransparent(boolean isTransparent) {
		_poiStyleExt.setMTransparent(isTransparent);
	}
	
	// get transparency property
	public boolean getTransparent() {
		return _poiStyleExt.getMTransparent();
	}
	
	// provide string representation of field values
	@Override
	public String toString() {
		String strIndent = "\t";
		
		String sHAlign;
		// Code 1 prints Left and 2 prints Right; 0 and any other value print Center.
		switch (getFontHAlign()) {
			case 1:  sHAlign = "Left";   break;
			case 2:  sHAlign = "Right";  break;
			default: sHAlign = "Center";
		}
		String sVAlign;
		// Code 1 prints Middle and 2 prints Bottom; 0 and any other value print Top.
		switch (getFontVAlign()) {
			case 1:  sVAlign = "Middle"; break;
			case 2:  sVAlign = "Bottom"; break;
			default: sVAlign = "Top";
		}
		
		// Each color is cast to int, so only its low 32 bits are printed. Hex digits are padded to
		// eight, e.g. 0xFF0000 gives "ff0000", then "0x  ff0000", then "0x00ff0000".
		return "POI style" +
			   "\n" + strIndent + "POI minimum visible scale: " + getMinScale() +
			   "\n" + strIndent + "POI maximum visible scale: " + getMaxScale() +
			   "\n" + strIndent + "POI visibility: " + getVisibility() +
			   "\n" + strIndent + "POI text ARGB font color: " + String.format("0x%8s", Integer.toHexString((int)getFontColor())).replace(' ', '0') +
			   "\n" + strIndent + "POI text font size: " + getFontSize() +
			   "\n" + strIndent + "POI text font weight: " + getFontWeight() +
			   "\n" + strIndent + "POI text horizontal alignment: " + sHAlign +
			   "\n" + strIndent + "POI text vertical alignment: " + sVAlign +
			   "\n" + strIndent + "POI text font outline color: " + String.format("0x%8s", Integer.toHexString((int)getFontOutlineColor())).replace(' ', '0') +
			   "\n" + strIndent + "POI text background color: " + String.format("0x%8s", Integer.toHexString((int)getBackgroundColor())).replace(' ', '0') +
			   "\n" + strIndent + "POI text background border color: " + String.format("0x%8s", Integer.toHexString((int)getBackgroundBorderColor())).replace(' ', '0') +
			   "\n" + strIndent + "POI transparency: " + getTransparent() +	   
			   "\n";
	}
}
