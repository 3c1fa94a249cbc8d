package fr.garrivex.pilotings.flux;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * One module of the list: {@code <mod c="id" n="name" p="params">}, sub-modules nested as {@code mod}
 * entries. The JSON form (device configuration key "modules") uses the same names c, n and p.
 */
@Root(name = "mod", strict = false)
public class FluxModule
{
	@Attribute(name = "c")
	@SerializedName("c")
	private int code;

	@Attribute(name = "n", required = false)
	@SerializedName("n")
	private String name;

	/** Parameters "key=value" separated by ';' */
	@Attribute(name = "p", required = false)
	@SerializedName("p")
	private String params;

	@ElementList(name = "mod", inline = true, required = false)
	@SerializedName("mod")
	private ArrayList<FluxModule> lModule;

	public int getCode()
	{
		return this.code;
	}

	public void setCode(int code)
	{
		this.code = code;
	}

	public String getName()
	{
		return this.name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	public String getParams()
	{
		return this.params;
	}

	public ArrayList<FluxModule> getlModule()
	{
		return this.lModule;
	}
}
