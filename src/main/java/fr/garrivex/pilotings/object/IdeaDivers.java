/*
 * Tracks a scan of up to three readers, slots A, B and C, each with an address and a bus, plus a
 * reader count and the status text mRecBus. setScanLecteur starts a scan by clearing the count and
 * slots, forcing the scan flag to false when the "OF_TAG" setting is off. SauveLecteur then fills
 * the next free slot in A, B, C order and raises the count; once three are stored it only updates
 * the status text.
 */
package fr.garrivex.pilotings.object;

import fr.garrivex.pilotings.lavar.config.NbabConfigHelper;

public class IdeaDivers
{

	private String mRecBus = "";
	private byte mAdr = 0x0;
	/**
	 * Last bus value other than 255, used for each stored slot instead of the incoming bus.
	 */
	private byte mBus = 0x0;

	private byte mScanEtape = 0x0;
	private boolean mScanLecteur;
	private byte mNbLec = 0x00;
	/**
	 * -1 marks an empty reader slot.
	 */
	private byte mLAAdr = -1;
	private byte mLABus = -1;
	private byte mLBAdr = -1;
	private byte mLBBus = -1;
	private byte mLCAdr = -1;
	private byte mLCBus = -1;

	public String getRecBus()
	{
		return mRecBus;
	}

	public void setRecBus(String pRecBus)
	{
		this.mRecBus = pRecBus;
	}

	public boolean getScanLecteur()
	{
		return mScanLecteur;
	}

	public void setScanLecteur(boolean pScanLecteur)
	{
		// The requested flag is kept only when the "OF_TAG" setting is true.
		if (!NbabConfigHelper.getInstance().getBoolean("OF_TAG"))
			this.mScanLecteur = false;
		else
			this.mScanLecteur = pScanLecteur;
		// mBus and mRecBus are not reset, so the previous bus carries into the next scan.
		this.mAdr = 0;
		this.mScanEtape = 0;
		this.setNombreLecteurs((byte) 0x0);
		this.setLecteurAAdr((byte) -1);
		this.setLecteurABus((byte) -1);
		this.setLecteurBAdr((byte) -1);
		this.setLecteurBBus((byte) -1);
		this.setLecteurCAdr((byte) -1);
		this.setLecteurCBus((byte) -1);
	}

	public byte getNombreLecteurs()
	{
		return mNbLec;
	}

	public void setNombreLecteurs(byte pNbLec)
	{
		this.mNbLec = pNbLec;
	}

	public byte getLecteurAAdr()
	{
		return mLAAdr;
	}

	public void setLecteurAAdr(byte pLAAdr)
	{
		this.mLAAdr = pLAAdr;
	}

	public byte getLecteurABus()
	{
		return mLABus;
	}

	public void setLecteurABus(byte pLABus)
	{
		this.mLABus = pLABus;
	}

	public byte getLecteurBAdr()
	{
		return mLBAdr;
	}

	public void setLecteurBAdr(byte pLBAdr)
	{
		this.mLBAdr = pLBAdr;
	}

	public byte getLecteurBBus()
	{
		return mLBBus;
	}

	public void setLecteurBBus(byte pLBBus)
	{
		this.mLBBus = pLBBus;
	}

	public byte getLecteurCAdr()
	{
		return mLCAdr;
	}

	public void setLecteurCAdr(byte pLCAdr)
	{
		this.mLCAdr = pLCAdr;
	}

	public byte getLecteurCBus()
	{
		return mLCBus;
	}

	public void setLecteurCBus(byte pLCBus)
	{
		this.mLCBus = pLCBus;
	}

	public void SauveLecteur(byte pAdr, byte pBus)
	{
		mRecBus = "ADR: " + Byte.toString(pAdr) + " BUS: " + Byte.toString(pBus) + " OK";
		// Masking with 0xFF turns byte -1 into 255, so a bus of -1 keeps the previous value: after
		// a reader on bus 2, a reader on bus -1 is also stored with bus 2.
		if ((pBus & 0xFF) != 255)
			mBus = pBus;
		// With three readers already counted, no branch matches and only mRecBus changes.
		if (this.getNombreLecteurs() == 0)
		{
			this.setLecteurAAdr(pAdr);
			this.setLecteurABus(mBus);
			this.setNombreLecteurs((byte) (this.getNombreLecteurs() + 1));
			SaveScanLecteur();
		}
		else if (this.getNombreLecteurs() == 1)
		{
			this.setLecteurBAdr(pAdr);
			this.setLecteurBBus(mBus);
			this.setNombreLecteurs((byte) (this.getNombreLecteurs() + 1));
			SaveScanLecteur();
		}
		else if (this.getNombreLecteurs() == 2)
		{
			this.setLecteurCAdr(pAdr);
			this.setLecteurCBus(mBus);
			this.setNombreLecteurs((byte) (this.getNombreLecteurs() + 1));
			SaveScanLecteur();
		}
	}

	public void EcritureOK(byte pAdr, byte pBus)
	{
		// Only the status text changes; no slot or count is touched.
		mRecBus = "ADR: " + Byte.toString(pAdr) + " BUS: " + Byte.toString(pBus) + " Modif OK";
	}

	public static void SaveScanLecteur()
	{
	}
}
