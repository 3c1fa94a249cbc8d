package com.syterix.android.navframework;

/**
* Android API for SyteRix TB_RECT implementation.
* 
* This class represent a rectangle using world referential
* or SVS centered individual map referential.
* 
* 
*/
public class GeoRect {

	/**
	 * Always held in SVS double form. WGS84 input is converted once at construction, and WGS84
	 * output is converted back on each call.
	 */
	private TB_2D_DBLRECT _dblRect;
  
  /**
   * Assign a GEO rect from a SVS coordinates
   * 
   * @param dblRect SVS coordinates in 2D_DBL
   */
	public GeoRect(TB_2D_DBLRECT dblRect) {
		// Needs the engine loaded, like GeoPoint.
		if (CBRNC.getInstance() == null)
			throw new IllegalStateException("The navigation engine has not done loading.");
		_dblRect = dblRect;
	}
    
  /**
   * Assign a GEO rect from SVS coordinates
   * 
   * @param longRect SVS coordinates in 2D_LONG
   */
	public GeoRect(TB_2D_LONGRECT longRect) {
		if (CBRNC.getInstance() == null)
			throw new IllegalStateException("The navigation engine has not done loading.");
		_dblRect = new TB_2D_DBLRECT();
		TB_2D_DBLPOINT min = new TB_2D_DBLPOINT();
		// Copies coordinates field by field into new double points, so the result shares no point
		// object with longRect.
		min.setX(longRect.getMin().getX());
		min.setY(longRect.getMin().getY());
		TB_2D_DBLPOINT max = new TB_2D_DBLPOINT();
		max.setX(longRect.getMax().getX());
		max.setY(longRect.getMax().getY());
		_dblRect.setMin(min);
		_dblRect.setMax(max);
	}
	
  /**
   * Assign a GEO rect from coordinates
   * 
   * @param wgs84Rect client coordinates in TB_WGS84  10e6
   */
	public GeoRect(TB_WGS84_RECT wgs84Rect) {
		_dblRect = new TB_2D_DBLRECT();
		if (CBMapsLoader.getInstance() == null) {
			throw new IllegalStateException("The navigation engine has not done loading.");
		}
		TB_2D_DBLPOINT min = new TB_2D_DBLPOINT();
		TB_2D_DBLPOINT max = new TB_2D_DBLPOINT();
		// Corners are converted with the geo scale in effect at construction. A later scale change
		// does not update this rect.
		CBRNC.convertClientToSVS(wgs84Rect.getMMin().getMX(), wgs84Rect.getMMin().getMY(), min, CBMapsLoader.getInstance().getGeoScale());
		CBRNC.convertClientToSVS(wgs84Rect.getMMax().getMX(), wgs84Rect.getMMax().getMY(), max, CBMapsLoader.getInstance().getGeoScale());
		_dblRect.setMin(min);
		_dblRect.setMax(max);
	}
	
  /**
   * Assign a GEO rect from GEO points
   * 
   * @param min geopoint min
   * @param max geopoint max
   */
	public static GeoRect create(GeoPoint min, GeoPoint max) throws IllegalStateException {
		TB_2D_DBLRECT r = new TB_2D_DBLRECT();
		// Converts both corners now. Each _dblPoint() call throws IllegalStateException if the
		// maps loader is not ready.
		r.setMin(min._dblPoint());
		r.setMax(max._dblPoint());
		return new GeoRect(r);
	}
  
  /**
   * Converts to TB position in a rectangle
   * 
   * @return dblRect
   */
	public TB_2D_DBLRECT _dblRect() {
		// Returns the held rect, not a copy.
		return _dblRect;
	}
	
  /**
   * Converts to TB_WGS84 position in a rectangle
   * 
   * @return wgs84Rect rectangle coordinates in TB_WGS84
   */
	public TB_WGS84_RECT _wgs84Rect() {
		 if (CBMapsLoader.getInstance() == null) {
           throw new IllegalStateException("The navigation engine has not done loading.");
       }
       TB_WGS84_RECT r = new TB_WGS84_RECT();
       TB_WGS84_POINT min = new TB_WGS84_POINT();
       TB_WGS84_POINT max = new TB_WGS84_POINT();
       // The same arrays serve both corners. min takes its values before the second conversion
       // overwrites x and y, so this order must be kept.
       int[] x = new int[1];
       int[] y = new int[1];
       CBRNC.convertSVSToClient(_dblRect.getMin(), x, y, CBMapsLoader.getInstance().getGeoScale());
       min.setMX(x[0]);
       min.setMY(y[0]);
       CBRNC.convertSVSToClient(_dblRect.getMax(), x, y, CBMapsLoader.getInstance().getGeoScale());
       max.setMX(x[0]);
       max.setMY(y[0]);
       r.setMMin(min);
       r.setMMax(max);
       return r;
	}

  /**
   * returns the minimum coordinates of a position
   *  
   * @return geopoint
   */
	public GeoPoint getMin() throws IllegalStateException {
		// Each call converts back to WGS84 and builds a new GeoPoint.
		return new GeoPoint(_dblRect.getMin());
	}
  
  /**
   * returns the maximum coordinates of a position
   * 
   * @return geopoint
   */
	public GeoPoint getMax() throws IllegalStateException {
		return new GeoPoint(_dblRect.getMax());
	}
  
  /**
   * Generates GeoRect as string
   * 
   * @return String 
   * 
   * @category override
   */  
  @Override
  public String toString(){
    return "Min: " + getMin().toString() + "\n" + "Max: " + getMax().toString() + "\n";
  }
}
