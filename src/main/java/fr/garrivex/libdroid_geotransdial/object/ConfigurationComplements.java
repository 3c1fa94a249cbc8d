/*
 * Turns a FluxConfigurationComplements into a list of ConfigurationComplement objects, one per
 * flux entry, kept in flux order.
 */
package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationComplement;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationComplements;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ConfigurationComplements implements Cloneable, Serializable
{
    /*
     * Attributs
     */
    private List<ConfigurationComplement> lConfigurationComplement;

    public ConfigurationComplements(FluxConfigurationComplements pFluxConfigurationComplements)
    {
    	List<FluxConfigurationComplement> listFluxConfigurationComplement = pFluxConfigurationComplements.getlConfigurationComplement();
    	// The field is still null at this point, so a new empty list is always created here.
    	if ( this.lConfigurationComplement == null)
    		this.lConfigurationComplement = new ArrayList<ConfigurationComplement>();
    	// An empty flux list leaves an empty list; a null one makes this for-each throw
    	// NullPointerException.
    	for (FluxConfigurationComplement fluxConfigurationComplement : listFluxConfigurationComplement)
		{
			ConfigurationComplement pConfigurationComplement = new ConfigurationComplement(fluxConfigurationComplement);
			this.lConfigurationComplement.add(pConfigurationComplement);
		}
    }
}
