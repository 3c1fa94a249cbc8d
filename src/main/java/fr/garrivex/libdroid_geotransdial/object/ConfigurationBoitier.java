package fr.garrivex.libdroid_geotransdial.object;

import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationBoitier;
import fr.garrivex.libdroid_geotransdial.flux.FluxConfigurationCapteur;

import java.util.ArrayList;

/**
 * Built from a flux. Each sensor configuration in the flux becomes a ConfigurationCapteur in the
 * same order.
 */
public class ConfigurationBoitier
{
	private int numeroBoitier;
	private String numeroSerie;
	private String nomBoitier;
	private int idServeur;
	private String nomServeur;
	private String debutAffectation;
	private String finAffectation;
	private int idVehicule;
	private String nomConfigurationBoitier;
	private String CAN;
	/**
	 * Created here so the constructor can append to it directly.
	 */
	private ArrayList<ConfigurationCapteur> listConfigurationCapteurs = new ArrayList<>() ;


	public ConfigurationBoitier(FluxConfigurationBoitier pFluxConfigurationBoitier)
	{
		this.numeroBoitier				= pFluxConfigurationBoitier.getNumeroBoitier();
		this.numeroSerie				= pFluxConfigurationBoitier.getNumeroSerie();
		this.nomBoitier					= pFluxConfigurationBoitier.getNomBoitier();
		this.idServeur					= pFluxConfigurationBoitier.getIdServeur();
		this.nomServeur					= pFluxConfigurationBoitier.getNomServeur();
		// The assignment start and end are kept as strings, not parsed into dates.
		this.debutAffectation			= pFluxConfigurationBoitier.getDebutAffectation();
		this.finAffectation				= pFluxConfigurationBoitier.getFinAffectation();
		this.idVehicule					= pFluxConfigurationBoitier.getIdVehicule();
		this.nomConfigurationBoitier	= pFluxConfigurationBoitier.getNomConfigurationBoitier();
		this.CAN						= pFluxConfigurationBoitier.getCAN();

		// The flux sensor list must not be null, or this loop throws NullPointerException. An
		// empty flux list leaves listConfigurationCapteurs empty.
		for (FluxConfigurationCapteur fluxConfigurationCapteur : pFluxConfigurationBoitier.getConfigurationCapteur())
		{
		    this.listConfigurationCapteurs.add(new ConfigurationCapteur(fluxConfigurationCapteur));
		}
	}

	/**
	 * @return the numeroBoitier
	 */
	public int getNumeroBoitier()
	{
		return numeroBoitier;
	}

	/**
	 * @param numeroBoitier the numeroBoitier to set
	 */
	public void setNumeroBoitier(int numeroBoitier)
	{
		this.numeroBoitier = numeroBoitier;
	}

	/**
	 * @return the numeroSerie
	 */
	public String getNumeroSerie()
	{
		return numeroSerie;
	}

	/**
	 * @param numeroSerie the numeroSerie to set
	 */
	public void setNumeroSerie(String numeroSerie)
	{
		this.numeroSerie = numeroSerie;
	}

	/**
	 * @return the nomBoitier
	 */
	public String getNomBoitier()
	{
		return nomBoitier;
	}

	/**
	 * @param nomBoitier the nomBoitier to set
	 */
	public void setNomBoitier(String nomBoitier)
	{
		this.nomBoitier = nomBoitier;
	}

	/**
	 * @return the idServeur
	 */
	public int getIdServeur()
	{
		return idServeur;
	}

	/**
	 * @param idServeur the idServeur to set
	 */
	public void setIdServeur(int idServeur)
	{
		this.idServeur = idServeur;
	}

	/**
	 * @return the nomServeur
	 */
	public String getNomServeur()
	{
		return nomServeur;
	}

	/**
	 * @param nomServeur the nomServeur to set
	 */
	public void setNomServeur(String nomServeur)
	{
		this.nomServeur = nomServeur;
	}

	/**
	 * @return the debutAffectation
	 */
	public String getDebutAffectation()
	{
		return debutAffectation;
	}

	/**
	 * @param debutAffectation the debutAffectation to set
	 */
	public void setDebutAffectation(String debutAffectation)
	{
		this.debutAffectation = debutAffectation;
	}

	/**
	 * @return the finAffectation
	 */
	public String getFinAffectation()
	{
		return finAffectation;
	}

	/**
	 * @param finAffectation the finAffectation to set
	 */
	public void setFinAffectation(String finAffectation)
	{
		this.finAffectation = finAffectation;
	}

	/**
	 * @return the idVehicule
	 */
	public int getIdVehicule()
	{
		return idVehicule;
	}

	/**
	 * @param idVehicule the idVehicule to set
	 */
	public void setIdVehicule(int idVehicule)
	{
		this.idVehicule = idVehicule;
	}

	/**
	 * @return the nomConfigurationBoitier
	 */
	public String getNomConfigurationBoitier()
	{
		return nomConfigurationBoitier;
	}

	/**
	 * @param nomConfigurationBoitier the nomConfigurationBoitier to set
	 */
	public void setNomConfigurationBoitier(String nomConfigurationBoitier)
	{
		this.nomConfigurationBoitier = nomConfigurationBoitier;
	}

	/**
	 * @return the cAN
	 */
	public String getCAN()
	{
		return CAN;
	}

	/**
	 * @param cAN the cAN to set
	 */
	public void setCAN(String cAN)
	{
		CAN = cAN;
	}

	/**
	 * @return the listConfigurationCapteurs
	 */
	public ArrayList<ConfigurationCapteur> getListConfigurationCapteurs()
	{
		return listConfigurationCapteurs;
	}

	/**
	 * @param listConfigurationCapteurs the listConfigurationCapteurs to set
	 */
	public void setListConfigurationCapteurs(ArrayList<ConfigurationCapteur> listConfigurationCapteurs)
	{
		// Replaces the list as given. null is accepted and then returned by
		// getListConfigurationCapteurs.
		this.listConfigurationCapteurs = listConfigurationCapteurs;
	}
}
