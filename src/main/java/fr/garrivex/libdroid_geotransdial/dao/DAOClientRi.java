/*
 * Stores the RI client flux from the server in client_ri.xml and rebuilds it into ClientRi objects
 * with their contracts. getAllClientRi deserializes the file, then extractClientFromClients
 * collects one deduplicated list of every CircuitTheo found in the flux's circuit lists. For each
 * client it builds contracts whose circuit ids are replaced by the matching full CircuitTheo from
 * that shared list. All matching relies on CircuitTheo.equals. configure must be called before any
 * file access.
 */
package fr.garrivex.libdroid_geotransdial.dao;

import android.content.Context;

import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;
import fr.garrivex.libdroid_geotransdial.flux.FluxClientRi;
import fr.garrivex.libdroid_geotransdial.flux.FluxClientsRi;
import fr.garrivex.libdroid_geotransdial.flux.FluxContract;
import fr.garrivex.libdroid_geotransdial.flux.FluxRefCircuit;
import fr.garrivex.libdroid_geotransdial.flux.FluxRefCircuits;
import fr.garrivex.libdroid_geotransdial.flux.FluxRetour;
import fr.garrivex.libdroid_geotransdial.object.CircuitTheo;
import fr.garrivex.libdroid_geotransdial.object.ClientRi;
import fr.garrivex.libdroid_geotransdial.object.Contract;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOClientRi
{
	private static Logger		LOG				= LoggerFactory.getLogger(DAOClientRi.class);
	private final static String	CLIENT_RI_FILE	= "client_ri.xml";
	private String				mPathToFile		= "";
	private Context				mContext		= null;

	public DAOClientRi()
	{

	}

	public void configure(final Context pContext, final String pathToFile)
	{
		mContext = pContext;
		mPathToFile = pathToFile;
		mPathToFile = mPathToFile.endsWith("/") ? mPathToFile : mPathToFile + "/";
	}

	public boolean parseServerResponse(final String serverResponse)
	{
		boolean result = false;

		// Both "OK" and "-1" count as success with nothing written or deleted. "" returns false,
		// and any other text replaces the file.
		if (serverResponse.equals("OK"))
		{
			result = true;
		}
		else if (serverResponse.equals("-1"))
		{ // rien a ecrire
			result = true;
		}
		else
		{
			if (!serverResponse.equals(""))
			{
				final File file = new File(mPathToFile + CLIENT_RI_FILE);

				try
				{
					result = FileTools.writeStringInFile(file, serverResponse);
				}
				catch (final Exception e)
				{
					LOG.error("error in parseServerResponse : " + e.getMessage());
				}
			}
		}
		return result;
	}

	/**
	 * parse le fichier en un ArrayList de clients
	 */
	public ArrayList<ClientRi> getAllClientRi()
	{
		try
		{
			final File file = new File(mPathToFile + CLIENT_RI_FILE);
			FileTools.checkFileFolderAvailability(file);
			if (file.exists())
			{
				final String fluxString = FileTools.readFileToStr(file, false);
				final Serializer serializer = new Persister();

				// read fluxClientsRi xml into java object
				FluxClientsRi fluxClients = null;
				try
				{
					fluxClients = serializer.read(FluxRetour.class, fluxString).getmFLuxClientsRI();
				}
				catch (final Exception e)
				{
					LOG.error("error deserialise flux : clientRi" + e.getMessage());
				}

				// A parse failure leaves fluxClients null, which extractClientFromClients turns
				// into an empty list. A missing file or an exception gives null instead.
				return extractClientFromClients(fluxClients);
			}
			return null;
		}
		catch (final Exception e)
		{
			LOG.error("error while getting all ClientRi : " + e.getMessage());
			return null;
		}
	}

	private ArrayList<ClientRi> extractClientFromClients(final FluxClientsRi pFluxClients)
	{
		final List<CircuitTheo> listCircuit;
		ClientRi clientRi;

		final ArrayList<ClientRi> list = new ArrayList<ClientRi>();

		if (pFluxClients != null)
		{
			// Built once per file, so every contract of every client searches the same list.
			listCircuit = extractListCircuitFromCLientsRi(pFluxClients);

			for (final FluxClientRi fluxClientRi : pFluxClients.getLriclientri())
			{
				clientRi = new ClientRi(fluxClientRi);
				clientRi.setContracts(extractContractFromClient(listCircuit, fluxClientRi));
				list.add(clientRi);
			}
		}
		return list;
	}

	private List<Contract> extractContractFromClient(final List<CircuitTheo> pListCircuit, final FluxClientRi clientRi)
	{
		final List<Contract> contracts = new ArrayList<Contract>();
		Contract contract;

		// A client without contracts gets an empty contract list, not null.
		if (clientRi.getLcontract() != null)
		{
			for (final FluxContract fluxContract : clientRi.getLcontract())
			{
				contract = new Contract(fluxContract);
				contract.setCircuitList(fillCircuitWithMatchingCircuitId(pListCircuit, fluxContract));
				contracts.add(contract);
			}
		}
		return contracts;
	}

	private List<CircuitTheo> fillCircuitWithMatchingCircuitId(final List<CircuitTheo> pListCircuit, final FluxContract fluxContract)
	{
		CircuitTheo circuitTheo;
		final List<CircuitTheo> circuits = new ArrayList<CircuitTheo>();

		if (fluxContract.getListCircuitId() != null)
		{
			for (final FluxRefCircuit fluxRefCircuit : fluxContract.getListCircuitId())
			{
				// Each id starts as a bare CircuitTheo. An equal entry in the shared list replaces
				// it with the full object, otherwise the bare one is kept. The shared list holds
				// at most one equal entry, so at most one swap happens.
				circuitTheo = new CircuitTheo(fluxRefCircuit);
				for (final CircuitTheo circuit : pListCircuit)
				{
					if (circuit.equals(circuitTheo))
					{
						// fill object
						circuitTheo = circuit;
					}
				}
				circuits.add(circuitTheo);
			}
		}

		return circuits;
	}

	private List<CircuitTheo> extractListCircuitFromCLientsRi(final FluxClientsRi pFluxClients)
	{
		final List<CircuitTheo> outputList = new ArrayList<CircuitTheo>();
		CircuitTheo circuitTemp;

		for (final FluxRefCircuits circuits : pFluxClients.getListCircuits())
		{
			for (final FluxRefCircuit fluxRefCircuit : circuits.getlCircuit())
			{
				circuitTemp = new CircuitTheo(fluxRefCircuit);
				// contains uses CircuitTheo.equals, so a circuit listed in several groups is kept
				// once, at its first position.
				if (!outputList.contains(circuitTemp))
				{
					outputList.add(circuitTemp);
				}
			}
		}

		return outputList;
	}

	public String getPathToFolder()
	{
		return mPathToFile;
	}

	public void deleteData()
	{
		File file = new File(mPathToFile + CLIENT_RI_FILE);
		// The delete result is ignored.
		file.delete();
	}
}
