package fr.garrivex.android.kelina.identification;

/**
 * NBAB checklist state (MSG_CHECKLIST): started or stopped.
 */
public class NbabChecklisteInfo
{
	private boolean started = false;

	public boolean isStarted() {return started;}

	public void setStarted(boolean started) {
		this.started = started;
	}
}
