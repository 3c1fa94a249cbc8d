package fr.garrivex.android.kelina.identification;

/**
 * State of an NBAB configuration file (params, blacklist, button config) pulled from the K3.
 */
public class ConfigFileState
{
	private boolean received = false;

	public void setReceived(boolean received) {
		this.received = received;
	}
}
