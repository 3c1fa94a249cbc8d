/*
 * Holds four float speed weights, one per road level from main roads down to fourth-level roads,
 * inside a CBSettings.TBND_SPEEDPOND, and its getters and setters read and write that object
 * directly.
 */
package com.syterix.android.navframework;

public class SpeedPond{

  /**
   * Created along with the object, so every getter and setter works even after the no-argument
   * constructor.
   */
  CBSettings.TBND_SPEEDPOND speedPond = new CBSettings.TBND_SPEEDPOND();

  public SpeedPond(){
  }

  /**
   * Copies the four float values out of pond instead of keeping pond itself, so later changes to
   * either object do not reach the other.
   */
  public SpeedPond(CBSettings.TBND_SPEEDPOND pond){
    speedPond.setMMainPond(pond.getMMainPond());
    speedPond.setMSecondPond(pond.getMSecondPond());	
    speedPond.setMThirdPond(pond.getMThirdPond());	
    speedPond.setMFourthPond(pond.getMFourthPond());
  }

  public void setMainPond(float pond){
    speedPond.setMMainPond(pond);
  }
  public float getMainPond(){
    return speedPond.getMMainPond();
  }
  public void setSecondPond(float pond){
    speedPond.setMSecondPond(pond);
  }
  public float getSecondPond(){
    return speedPond.getMSecondPond();
  }
  public void setThirdPond(float pond){
    speedPond.setMThirdPond(pond);
  }
  public float getThirdPond(){
    return speedPond.getMThirdPond();
  }
  public void setFourthPond(float pond){
    speedPond.setMFourthPond(pond);
  }
  public float getFourthPond(){
    return speedPond.getMFourthPond();
  }
  public String toString(){
    String ret = "";
    ret += "Speed ponderations:\n";
    ret += "\tMain roads: "+getMainPond() + "\n";
    ret += "\tSecond level roads: "+getSecondPond() + "\n";
    ret += "\tThird  level roads: "+getThirdPond() + "\n";
    ret += "\tFourth level roads: "+getFourthPond() + "\n";

    return ret;
  }


}
