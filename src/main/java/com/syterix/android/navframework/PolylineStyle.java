package com.syterix.android.navframework;

/**
 * Every getter and setter reads or writes the wrapped TB_RNC_POLYLINE_STYLE; this class keeps no
 * other state.
 */
public class PolylineStyle {
	// field
	TB_RNC_POLYLINE_STYLE _polylineStyle = new TB_RNC_POLYLINE_STYLE();
	
	
	/* member functions */
	
	// set ID of polyline class
	public void setClassID(long polylineClassID) {
		_polylineStyle.setMClassID(polylineClassID);
	}
	
	// get ID of polyline class
	public long getClassID() {
		return _polylineStyle.getMClassID();
	}
	
	// set polyline condition
	public void setCondition(long condition) {
		_polylineStyle.setMCondition(condition);
	}
	
	// get condition
	public long getCondition() {
		return _polylineStyle.getMCondition();
	}

	// set polyline  ARGB pen color
	public void setPenColor(long penColor) {
		_polylineStyle.setMPenColor(penColor);
	}
	
	// get polyline ARGB pen color
	public long getPenColor() {
		return _polylineStyle.getMPenColor();
	}
	
	// set polyline width
	public void setWidth(long width) {
		_polylineStyle.setMWidth(width);
	}
	
	// get polyline width
	public long getWidth() {
		return _polylineStyle.getMWidth();
	}
	
	// set type of width units
	public void setRealUnits(boolean bIsRealUnits) {
		// toString uses this flag to label the width as "real units" or "pixels".
		_polylineStyle.setMRealUnits(bIsRealUnits);
	}
	
	// get width units (FALSE: pixel units; TRUE: real world units)
	public boolean getRealUnits() {
		return _polylineStyle.getMRealUnits();
	}
	
	// set polyline visibility
	public void setVisibility(boolean bIsVisible) {
		_polylineStyle.setMVisibility(bIsVisible);
	}
	
	// get polyline visibility
	public boolean getVisibility() {
		return _polylineStyle.getMVisibility();
	}
	
	// set polyline width style
	public void setWidthStyle(short widthStyle) {
		_polylineStyle.setMWidthStyle(widthStyle);
	}
	
	// get polyline width style
	public short getWidthStyle() {
		return _polylineStyle.getMWidthStyle();
	}
	
	// set minimum scale
	public void setMinScale(float minScale) {
		_polylineStyle.setMMinScale(minScale);
	}
	
	// get minimum scale
	public float getMinScale() {
		return _polylineStyle.getMMinScale();
	}
		
	// set maximum scale
	public void setMaxScale(float maxScale) {
		_polylineStyle.setMMaxScale(maxScale);
	}
	
	// get maximum scale
	public float getMaxScale() {
		return _polylineStyle.getMMaxScale();
	}
	
	// set ARGB arrow color
	public void setArrowColor(long arrowColor) {
		_polylineStyle.setMArrowColor(arrowColor);
	}
	
	// get ARGB arrow color
	public long getArrowColor() {
		return _polylineStyle.getMArrowColor();
	}
	
	// set direction of arrow
	public void setArrowDir(short arrowDir) {
		_polylineStyle.setMArrowDir(arrowDir);
	}
	
	// get direction of arrow
	public short getArrowDir() {
		return _polylineStyle.getMArrowDir();
	}
	
	// set filling of arrow
	public void setArrowFilled(boolean isArrowFilled) {
		_polylineStyle.setMArrowFilled(isArrowFilled);
	}
	
	// get filling of arrow
	public boolean getArrowFilled() {
		return _polylineStyle.getMArrowFilled();
	}
	
	// set poisition of arrow on arrow-polyline
	public void setArrowPos(short arrowPos) {
		_polylineStyle.setMArrowPos(arrowPos);
	}
	
	// get position of arrow on arrow-polyline
	public short getArrowPos() {
		return _polylineStyle.getMArrowPos();
	}
	
	// set type of units for arrow width
	public void setArrowRealUnits(boolean arrowUnit) {
		// toString uses this flag to label the arrow width as "real units" or "pixels".
		_polylineStyle.setMArrowRealUnits(arrowUnit);
	}
	
	// get type of units for arrow width
	public boolean getArrowRealUnits() {
		return _polylineStyle.getMArrowRealUnits();
	}
	
	// set styleof arrow
	public void setArrowStyle(short arrowStyle) {
		_polylineStyle.setMArrowStyle(arrowStyle);
	}
	
	// get style of arrow
	public short getArrowStyle() {
		return _polylineStyle.getMArrowStyle();
	}
	
	// set width of arrow in pixels or real world units depending on mArrowRealUnits
	public void setArrowWidth(short arrowWidth) {
		// The width is a short, so it can only hold values from -32768 to 32767.
		_polylineStyle.setMArrowWidth(arrowWidth);
	}
	
	// get width of arrow in pixels or real world units depending on mArrowRealUnits
	public short getArrowWidth() {
		return _polylineStyle.getMArrowWidth();
	}
	
	// set ARGB border color of polyline
	public void setBorderColor(long borderColor) {
		_polylineStyle.setMBorderColor(borderColor);
	}
	
	// get ARGB border color of polyline
	public long getBorderColor() {
		return _polylineStyle.getMBorderColor();
	}
	
	// set ARGB center color of polyline
	public void setCenterColor(long centerColor) {
		_polylineStyle.setMCenterColor(centerColor);
	}
	
	// get ARGB center color of polyline
	public long getCenterColor() {
		return _polylineStyle.getMCenterColor();
	}
	
	// provide string representation of field contents
	@Override
	public String toString() {
		String strIndent = "\t";
		
		// Only code 1 picks the first label in each of these three lines. 0 and any other value
		// give "Head only", "End" and "To".
		String sArrowStyle = getArrowStyle() == 1 ? "With shaft" : "Head only";
		String sArrowPos = getArrowPos() == 1 ? "Middle" : "End";
		String sArrowDir = getArrowDir() == 1 ? "From" : "To";
		
		String sPolyWidthStyle;
		// Code 1 is left half width and 2 is right half width; any other value prints Normal
		// width.
		switch (getWidthStyle()) {
			case 1:  sPolyWidthStyle = "Left half width"; break;
			case 2:  sPolyWidthStyle = "Right half width"; break;
			default: sPolyWidthStyle = "Normal width";
		}
		
		// Colors are cast to int and padded to eight hex digits, e.g. pen color 0xFF gives
		// "0x000000ff". Values above 32 bits lose their high bits.
		return "Polyline style" +
			   "\n" + strIndent + "Polyline class ID: " + getClassID() +
			   "\n" + strIndent + "Polyline condition: " + getCondition() +
			   "\n" + strIndent + "Polyline pen color: " + String.format("0x%8s", Integer.toHexString((int)getPenColor())).replace(' ', '0') +
			   "\n" + strIndent + "Polyline width: " + getWidth() + " " + (getRealUnits() == true ? "real units" : "pixels") +
			   "\n" + strIndent + "Polyline width style: " + sPolyWidthStyle +
			   "\n" + strIndent + "Polyline minimum visible scale: " + getMinScale() +
			   "\n" + strIndent + "Polyline maximum visible scale: " + getMaxScale() +
			   "\n" + strIndent + "Polyline visibility: " + getVisibility() +
			   "\n" + strIndent + "Polyline arrow color: " + String.format("0x%8s", Integer.toHexString((int)getArrowColor())).replace(' ', '0') +
			   "\n" + strIndent + "Polyline arrow direction: " + sArrowDir +
			   "\n" + strIndent + "Polyline arrow filled: " + getArrowFilled() +
			   "\n" + strIndent + "Polyline arrow position: " + sArrowPos +
			   "\n" + strIndent + "Polyline arrow width: " + getArrowWidth() + " " + (getArrowRealUnits() == false ? "pixels" : "real units") + 
			   "\n" + strIndent + "Polyline arrow style: " + sArrowStyle +
			   "\n" + strIndent + "Polyline border color: " + String.format("0x%8s", Integer.toHexString((int)getBorderColor())).replace(' ', '0') +
			   "\n" + strIndent + "Polyline center color: " + String.format("0x%8s", Integer.toHexString((int)getCenterColor())).replace(' ', '0') +
			   "\n";
	}
}
