/*
 * Maps one circ element of a planning: six required attributes and an optional inline list of crew
 * entries read as FluxPlanningEquipiers. A circ element lacking any of id, c, idfdr, r, n or d
 * fails the read, as does non-numeric text in one of the three int attributes.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "circ", strict = false)
public class FluxPlanningCircuit
{

    /**
     * id, c and idfdr are three separate int attributes mapped to three fields; none is derived
     * from another here.
     */
    @Attribute(name = "id", required = true)
    private int id;
    @Attribute(name = "c", required = true) // Circuit ID
    private int idCircuit;
    @Attribute(name = "idfdr", required = true) // FDR ID
    private int idFeuilleDeRoute;
    @Attribute(name = "r", required = true)
    private String codeCircuit;
    @Attribute(name = "n", required = true)
    private String nomLongCircuit;
    /**
     * The start date is kept as the raw attribute text, with no date parsing in this class.
     */
    @Attribute(name = "d", required = true)
    private String dateDebut;
    /**
     * Optional and without an initializer, so a circuit with no eq children returns null from
     * getlPlanningEquipiers, not an empty list.
     */
    @ElementList(inline = true, name = "eq", required = false)
    private ArrayList<FluxPlanningEquipiers> lPlanningEquipiers;

    public int getId()
    {
        return id;
    }

    public void setId(int id)
    {
        this.id = id;
    }

    public String getCodeCircuit()
    {
        return codeCircuit;
    }

    public void setCodeCircuit(String codeCircuit)
    {
        this.codeCircuit = codeCircuit;
    }

    public String getNomLongCircuit()
    {
        return nomLongCircuit;
    }

    public void setNomLongCircuit(String nomLongCircuit)
    {
        this.nomLongCircuit = nomLongCircuit;
    }

    public int getIdCircuit()
    {
        return idCircuit;
    }

    public void setIdCircuit(int idCircuit)
    {
        this.idCircuit = idCircuit;
    }

    public String getDateDebut()
    {
        return dateDebut;
    }

    public void setDateDebut(String dateDebut)
    {
        this.dateDebut = dateDebut;
    }

    public int getIdFeuilleDeRoute()
    {
        return idFeuilleDeRoute;
    }

    public void setIdFeuilleDeRoute(int idFeuilleDeRoute)
    {
        this.idFeuilleDeRoute = idFeuilleDeRoute;
    }

    public ArrayList<FluxPlanningEquipiers> getlPlanningEquipiers()
    {
        return lPlanningEquipiers;
    }

    public void setlPlanningEquipiers(ArrayList<FluxPlanningEquipiers> lPlanningEquipiers)
    {
        this.lPlanningEquipiers = lPlanningEquipiers;
    }
}
