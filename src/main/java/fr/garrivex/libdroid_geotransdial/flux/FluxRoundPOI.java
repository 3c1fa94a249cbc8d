/*
 * Maps one "poi" XML element of a round onto an object through Simple XML. Four integer attributes
 * give the round-POI id, the target id, its order in the round and a zone id, and any "cmd"
 * children become FluxOrder entries. Unknown attributes and elements are skipped because the root
 * is non-strict.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Classe implémentant une POI avec la description d'une cible :<br>
 * - Identifiant,<br>
 * - Position dans la tournée<br>
 * - Id de la tournée<br>
 *
 */
@Root(name = "poi", strict=false)
public class FluxRoundPOI {

	/**
	 * tpid, id, ord and zid are all required, so reading an element that lacks any of them fails
	 * rather than leaving a zero.
	 */
	@Attribute(name = "tpid")
	private int     mRoundPoiId; 
	@Attribute(name = "id")
	private int     mId; 
	@Attribute(name = "ord")
	private int     mPosition;
	@Attribute(name = "zid")
	private int     mZoneId;
	@ElementList(inline=true, name="cmd", required=false)
	private List<FluxOrder> listOrders;
	
	public int getmId() {
		return mId;
	}
	public void setmId(int mId) {
		this.mId = mId;
	}
	public int getmPosition() {
		return mPosition;
	}
	public void setmPosition(int mPosition) {
		this.mPosition = mPosition;
	}
	public int getmZoneId() {
		return mZoneId;
	}
	public void setmZoneId(int mZoneId) {
		this.mZoneId = mZoneId;
	}
	public List<FluxOrder> getListOrders() {
		return listOrders;
	}
	public void setListOrders(List<FluxOrder> listOrders) {
		this.listOrders = listOrders;
	}
	public int getmRoundPoiId() {
		return mRoundPoiId;
	}
	public void setmRoundPoiId(int mRoundPoiId) {
		this.mRoundPoiId = mRoundPoiId;
	}
}
