package com.syterix.android.navframework;

/**
 * A class which represents the profile of a vehicle.This is usually used to check if specific vehicle can move through a certain route.
 * 
 */
public class VehicleProfile {
	/**
	 * Every method delegates here. Only the first constructor can leave it null, and then the
	 * first call fails.
	 */
	CBVehicleProfile cbVehicleProfile;
	
	
	
	/**
	 * Constructor
	 * 
	 * @param cbVehicleProfile
	 *           CBVehicleProfile object
	 * 
	 */
	public VehicleProfile(CBVehicleProfile cbVehicleProfile) {
	  this.cbVehicleProfile = cbVehicleProfile;
  }

	
	/**
	 * Constructor for vehicle profile with no restrictions.It allows vehicles of any length,width,...to pass.
	 * 
	 */
	public VehicleProfile() {
		cbVehicleProfile = new CBVehicleProfile();
	}
	
	
	/**
	 * Constructor. Note that the dimensions are specified in centimeters.
	 * 
	 * @param height
	 *           Height of the vehicle in centimeters. Use 0 for no height restriction.
	 * @param length
	 *           Length of the vehicle in centimeters. Use 0 for no length restriction.
	 * 
	 */
	public VehicleProfile(int height, int length) {
		cbVehicleProfile = new CBVehicleProfile(height, length);
	}
	
	
	/**
	 * Constructor. Note that the dimensions are specified in centimeters and 
	 * weight is specified in kilograms.
	 * 
	 * @param height
	 *           Height of the vehicle in centimeters. Use 0 for no height restriction.
	 * @param length
	 *           Length of the vehicle in centimeters. Use 0 for no length restriction.
	 * @param width
	 *           Width of the vehicle in centimeters. Use 0 for no width restriction.
	 * @param weight
	 *           Weight of the vehicle in kilograms. Use 0 for no weight restriction.
	 * @param weightAxle
	 *           Maximum allowed weight per axle. Use 0 for no axle weight restriction.
	 * @param trailer
	 *           Number of trailer connected to the vehicle. Use 0 for no restriction.
	 */
	public VehicleProfile(int height, int length, int width, int weight, int weightAxle, EB_HAZMAT hazmat,short trailer) {
	   cbVehicleProfile=new CBVehicleProfile(height, length,width,weight,weightAxle,hazmat,trailer);
	}
	
	/**
	 * Same as the full constructor without the trailer count. Units and the 0-means-unrestricted
	 * rule are as documented there.
	 */
	public VehicleProfile(int height, int length, int width, int weight, int weightAxle, EB_HAZMAT hazmat) {
    cbVehicleProfile=new CBVehicleProfile(height, length,width,weight,weightAxle,hazmat);
  }

	
	/**
	 * Same as above, also without the hazmat class.
	 */
	public VehicleProfile(int height, int length, int width, int weight, int weightAxle) {
    cbVehicleProfile=new CBVehicleProfile(height, length,width,weight,weightAxle);
  }
	
	/**
	 * Height, length, width and weight only.
	 */
	public VehicleProfile(int height, int length, int width, int weight) {
    cbVehicleProfile=new CBVehicleProfile(height, length,width,weight);
  }
	
	
	/**
	 * Forwards to the native profile and returns its result unchanged.
	 */
	public boolean set(){
	  return cbVehicleProfile.set();
	}


  /**
   * The meaning of value and of the result is decided by the native profile.
   */
  public boolean fits(long value) {
    return cbVehicleProfile.fits(value);
  }
  
  public EB_TRUCK_RESTRICTION_TYPE extendedFits(long value) {
    return cbVehicleProfile.extendedFits(value);
  }
	
  public void setHeight(int height){
    cbVehicleProfile.setMHeight(height);
  }
  
  
  /**
   * Getters narrow the native value with an int cast.
   */
  public int getHeight(){
    return (int)cbVehicleProfile.getMHeight();
  }
  
  public void setLength(int length){
    cbVehicleProfile.setMLength(length);
  }
  
  
  public int getLength(){
    return (int)cbVehicleProfile.getMLength();
  }

  public void setWidth(int width){
    cbVehicleProfile.setMWidth(width);
  }
  
  
  public int getWidth(){
    return (int)cbVehicleProfile.getMWidth();
  }
  
  public void setWeight(int weight){
    cbVehicleProfile.setMWeight(weight);
  }
  
  public int getWeight(){
    return (int)cbVehicleProfile.getMWeight();
  }
  
  public void setWeightAxle(int weightAxle){
    cbVehicleProfile.setMWeightAxle(weightAxle);
  }
  
  public int getWeightAxle(){
    return (int)cbVehicleProfile.getMWeightAxle();
  }
  
 public void setTrailer(short trailer){
  cbVehicleProfile.setMTrailer(trailer);
  }
  
  /**
   * Returns int although setTrailer takes a short.
   */
  public int getTrailer(){
    return (int)cbVehicleProfile.getMTrailer();
  }
  
  public void setHazmat(EB_HAZMAT hazmat){
    cbVehicleProfile.setMHazmat(hazmat);
    }
    
  public EB_HAZMAT getHazmat(){
      return cbVehicleProfile.getMHazmat();
    }
  
  /**
   * Despite the name, this overload sets the ADR tunnel category, not the hazmat class. Read it
   * back with getADRTunnelCat().
   */
  public void setHazmat(EB_ADR_TUNNEL_CAT cat){
   cbVehicleProfile.setMADRTunnelCat(cat);
  }
  
  public EB_ADR_TUNNEL_CAT getADRTunnelCat(){
    return cbVehicleProfile.getMADRTunnelCat();
  }
  
  /**
   * Dimensions are divided by 100 and shown in metres, so 350 prints 3.5 m. Weights are divided by
   * 1000 and shown as tonnes, so 7500 prints 7.5 t.
   */
  public String toString(){
    return "Vehicle Profile:\n"+
    "\tHeight: "+(float)getHeight()/(float)100+" m\n"+
    "\tLength: "+(float)getLength()/(float)100+" m\n"+
    "\tWidth: "+(float)getWidth()/(float)100+" m\n"+
    "\tWeight: "+(float)getWeight()/(float)1000+" t\n"+
    "\tWeight per axle: "+(float)getWeightAxle()/(float)1000+" t\n"+
    "\tHazmat restriction : "+getHazmat()+"\n"+
    "\tADR tunnel category restriction : "+getADRTunnelCat()+"\n"+
    "\tNumber of trailers: "+getTrailer()+"\n";
  }
}
