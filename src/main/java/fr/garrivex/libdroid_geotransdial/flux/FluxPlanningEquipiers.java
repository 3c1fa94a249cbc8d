/*
 * Maps one eq element listing a crew member of a circuit: CId, Nom, Mat and Rol are all required,
 * so a missing one fails the read. CId is read as an int and must convert, while the matricule and
 * role are kept as raw text.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

@Root(name = "eq", strict = false)
public class FluxPlanningEquipiers
{

    @Attribute(name = "CId", required = true)
    private int idEquipier;
    @Attribute(name = "Nom", required = true)
    private String Nom;
    @Attribute(name = "Mat", required = true)
    private String matricule;
    @Attribute(name = "Rol", required = true)
    private String role;

    public String getNom()
    {
        return Nom;
    }

    public void setNom(String nom)
    {
        Nom = nom;
    }

    public String getMatricule()
    {
        return matricule;
    }

    public void setMatricule(String matricule)
    {
        this.matricule = matricule;
    }

    public int getIdEquipier()
    {
        return idEquipier;
    }

    public void setIdEquipier(int idEquipier)
    {
        this.idEquipier = idEquipier;
    }

    public String getRole()
    {
        return role;
    }

    public void setRole(String role)
    {
        this.role = role;
    }
}
