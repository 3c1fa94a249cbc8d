/*
 * Holds one circuit from a planning: its ids, code, long name, start date and road-sheet id, plus
 * its team members as Equipier objects. Each member's role is set from its type when it is built.
 * getChauffeur and getListRipeur then sort members by that role number.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxPlanningCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxPlanningEquipiers;

import java.util.ArrayList;

public class PlanningCircuit {

	private int id;
	private String codeCircuit;
	private String nomCircuit;
	private int idCircuit;
	private String dateDebut;
	private int idFeuilleDeRoute;
	
	private ArrayList<Equipier> listEquipiers;
	
	public PlanningCircuit(FluxPlanningCircuit fluxPlanningCircuit){
		// The list is created before any copying, so a flux with no member list gives an empty
		// list, not null.
		if(listEquipiers == null) listEquipiers = new ArrayList<Equipier>();
		this.id = fluxPlanningCircuit.getId();
		this.codeCircuit = fluxPlanningCircuit.getCodeCircuit();
		// The circuit name is taken from the flux's long name, not a short one.
		this.nomCircuit = fluxPlanningCircuit.getNomLongCircuit();
		this.idCircuit = fluxPlanningCircuit.getIdCircuit();
		this.dateDebut = fluxPlanningCircuit.getDateDebut();
		this.idFeuilleDeRoute = fluxPlanningCircuit.getIdFeuilleDeRoute();
		if (fluxPlanningCircuit.getlPlanningEquipiers() != null) {
			for (FluxPlanningEquipiers fluxEquipier : fluxPlanningCircuit.getlPlanningEquipiers()) {
				Equipier eq = new Equipier(fluxEquipier);
				// Copies each member's type into its role, which the two selection methods below
				// read.
				eq.setRoleEquipier(eq.getTypeEquipier());
				this.listEquipiers.add(eq);
			}
		}
	}



	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCodeCircuit() {
		return codeCircuit;
	}

	public void setCodeCircuit(String codeCircuit) {
		this.codeCircuit = codeCircuit;
	}

	public String getNomCircuit() {
		return nomCircuit;
	}

	public void setNomCircuit(String nomCircuit) {
		this.nomCircuit = nomCircuit;
	}

	public int getIdCircuit() {
		return idCircuit;
	}

	public void setIdCircuit(int idCircuit) {
		this.idCircuit = idCircuit;
	}

	public String getDateDebut() {
		return dateDebut;
	}

	public void setDateDebut(String dateDebut) {
		this.dateDebut = dateDebut;
	}

	public int getIdFeuilleDeRoute() {
		return idFeuilleDeRoute;
	}

	public void setIdFeuilleDeRoute(int idFeuilleDeRoute) {
		this.idFeuilleDeRoute = idFeuilleDeRoute;
	}

	public ArrayList<Equipier> getListEquipiers() {
		return listEquipiers;
	}
	
	public void setListEquipiers(ArrayList<Equipier> listEquipiers) {
		this.listEquipiers = listEquipiers;
	}
	
	// role 1 = driver
	public Equipier getChauffeur(){
		// Returns the first member with role 1 in list order, even if more than one has it, and
		// null when none does.
		for(Equipier equipier : listEquipiers){
			if(equipier.getRoleEquipier() == 1) return equipier;
		}
		return null;
	}
	
	// role 2 = loader, role 0 = unassigned
	public ArrayList<Equipier> getListRipeur(){
		ArrayList<Equipier> listRipeurs = new ArrayList<Equipier>();
		for(Equipier equipier : listEquipiers){
			// Keeps members whose role is 2 or 0. Roles 1, 2, 0 and 3 in that order give the
			// second and third members.
			if((equipier.getRoleEquipier() == 2 && equipier.getRoleEquipier() != 1) || (equipier.getRoleEquipier() == 0)){
				listRipeurs.add(equipier);
			}
		}
		return listRipeurs;
	}
}
