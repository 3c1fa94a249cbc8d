package fr.garrivex.android.kelina.identification;

/**
 * NBAB event message (MSG_EVENT): event code, flags and the button bits.
 */
public class MsgEventBab
{
	private byte MSG_EVENT_code;
	private byte MSG_EVENT_flags;
	private int MSG_EVENT_info;

	public byte getMSG_EVENT_code() {return MSG_EVENT_code;}

	public void setMSG_EVENT_code(byte MSG_EVENT_code) {
		this.MSG_EVENT_code = MSG_EVENT_code;
	}

	public void setMSG_EVENT_flags(byte MSG_EVENT_flags) {
		this.MSG_EVENT_flags = MSG_EVENT_flags;
	}

	public void setMSG_EVENT_info(int MSG_EVENT_info) {
		this.MSG_EVENT_info = MSG_EVENT_info;
	}
}
