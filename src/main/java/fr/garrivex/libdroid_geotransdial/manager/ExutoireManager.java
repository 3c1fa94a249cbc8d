/*
 * Keeps one shared, in-memory list of Vidage objects for the app, reached through getInstance.
 * Callers add entries, read or replace the whole list, or reset it; the Manager lifecycle hooks
 * here do nothing, so the list is neither saved nor restored with a Bundle.
 */
package fr.garrivex.libdroid_geotransdial.manager;

import android.os.Bundle;

import fr.garrivex.libdroid_appbasepackage.manager.Manager;
import fr.garrivex.libdroid_geotransdial.object.Vidage;

import java.util.ArrayList;

public class ExutoireManager  extends Manager {


  /**
   * Only entry point is the accessors below; the list is never null unless a caller passes null to
   * setListVidages.
   */
  ArrayList<Vidage> listVidages = new ArrayList<Vidage>();


  private ExutoireManager() {
  }


  public static ExutoireManager getInstance() {
    if (!INSTANCES_MAP.containsKey(ExutoireManager.class)) {
      synchronized (ExutoireManager.class) {
        if (!INSTANCES_MAP.containsKey(ExutoireManager.class)) {
          INSTANCES_MAP.put(ExutoireManager.class, new ExutoireManager());
        }
      }
    }

    return (ExutoireManager) INSTANCES_MAP.get(ExutoireManager.class);
  }


  @Override
  public void stopAllToExit() {
  }



  @Override
  public void saveInstanceState(Bundle savedInstanceState) {
  }


  @Override
  public void restoreInstanceState(Bundle savedInstanceState) {
  }


  /**
   * Swaps in a new list rather than clearing, so a list obtained earlier from getListVidages keeps
   * its old entries.
   */
  public void resetListVidage() {
    listVidages = new ArrayList<Vidage>();
  }


  public void addVidage(Vidage vidage) {
    listVidages.add(vidage);
  }


  @Override
  public void deleteData() {
  }



  /**
   * Returns the live list, not a copy, so caller changes show up in the manager.
   */
  public ArrayList<Vidage> getListVidages() {
    return listVidages;
  }


  public void setListVidages(ArrayList<Vidage> listVidages) {
    this.listVidages = listVidages;
  }

}
