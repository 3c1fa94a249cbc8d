/*
 * Reads a "TR" XML document: the Version and Fichier attributes, both required, land in fields
 * named ack and note, and each inline child is read as a FluxPositionTempsReel.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "TR", strict = false)
public class FluxTempsReel {

	@Attribute(name = "Version")
	private String ack;

	@Attribute(name = "Fichier")
	private String note;

	/**
	 * The entry type is given explicitly, and with no children the list stays null.
	 */
	@ElementList(type = FluxPositionTempsReel.class, required = false, inline = true)
	private List<FluxPositionTempsReel> position;

	public String getAck() {
		return ack;
	}

	public void setAck(String ack) {
		this.ack = ack;
	}

	public String getNote() {
		return note;
	}

	public void setNote(String note) {
		this.note = note;
	}

	public List<FluxPositionTempsReel> getPosition() {
		return position;
	}

	public void setPosition(List<FluxPositionTempsReel> position) {
		this.position = position;
	}

}
