/*
 * Maps the pns root element, with its ver, Fichier and md5 attributes, to an object holding the
 * FluxPointNoir entries read from the pn children placed directly under it.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "pns", strict = false)
public class FluxPointsNoir
{
	@Attribute(name ="ver", required = false) private int version;
	@Attribute(name ="Fichier", required = false) private String fichierName;
	/**
	 * Starts as an empty ArrayList, so a newly constructed instance returns an empty list rather
	 * than null.
	 */
	@ElementList(name = "pn", inline = true, required = false) private List<FluxPointNoir> lPointsNoir = new ArrayList<>();
	@Attribute(name ="md5", required = false) private String md5;//MD5 de la base de données

	public int getVersion()
	{
		return version;
	}

	public void setVersion(int version)
	{
		this.version = version;
	}

	public String getFichierName()
	{
		return fichierName;
	}

	public void setFichierName(String fichierName)
	{
		this.fichierName = fichierName;
	}

	public List<FluxPointNoir> getlPointsNoir()
	{
		return lPointsNoir;
	}

	public void setlPointsNoir(List<FluxPointNoir> lPointsNoir)
	{
		this.lPointsNoir = lPointsNoir;
	}

	/**
	 * Returns "" for a missing md5 attribute without storing it, so the field itself can remain
	 * null.
	 */
	public String getMd5()
	{
		if(md5==null)
		{
			return "";
		}
		return md5;
	}

	public void setMd5(String md5)
	{
		this.md5 = md5;
	}
}
