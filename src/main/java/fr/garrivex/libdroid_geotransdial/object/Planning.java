/*
 * Builds a list of PlanningCircuit objects, one per FluxPlanningCircuit, in the flux's order. The
 * no-argument constructor leaves the list null.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxPlanning;
import fr.garrivex.libdroid_geotransdial.flux.FluxPlanningCircuit;

import java.util.ArrayList;

public class Planning {
	
	private ArrayList<PlanningCircuit> listPlanningCircuit;
	
	public Planning(){
		
	}
	
	public Planning(FluxPlanning fluxPlanning){
		
		// The list is always null when this constructor starts, so this line always creates a new
		// one.
		if(listPlanningCircuit == null) listPlanningCircuit = new ArrayList<PlanningCircuit>();
		for(FluxPlanningCircuit fluxPlanningCircuit: fluxPlanning.getlPlanningCircuit()){
			PlanningCircuit pc = new PlanningCircuit(fluxPlanningCircuit);
			listPlanningCircuit.add(pc);
		}
		
	}

	
}
