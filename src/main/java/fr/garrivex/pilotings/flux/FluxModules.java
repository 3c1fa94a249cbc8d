/*
 * Maps an XML element named LstModule to an object through Simple XML: its "ver" attribute becomes
 * a long, and its inline "mod" children become FluxModule entries. Because strict is false,
 * unknown elements and attributes are skipped rather than failing the parse.
 */
package fr.garrivex.pilotings.flux;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "LstModule", strict = false)
public class FluxModules
{
	@Attribute(name = "ver")
	private long ver;

	@ElementList(name = "mod", inline = true, required = false)
	private ArrayList<FluxModule> lModules = new ArrayList<FluxModule>();

	public long getVer()
	{
		return this.ver;
	}

	public void setVer(long ver)
	{
		this.ver = ver;
	}

	public ArrayList<FluxModule> getlModules()
	{
		// Returns the held list itself, so callers that add or remove entries change this object.
		return this.lModules;
	}

	public void setlModules(ArrayList<FluxModule> lModules)
	{
		this.lModules = lModules;
	}
}
