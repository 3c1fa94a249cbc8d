/*
 * Maps a Circuit XML element, read by the Simple XML framework, to an object holding one circuit's
 * reference data. That data covers identifiers, short and long names, category, calculation mode,
 * theoretical distance and several timestamps kept as text. The framework fills the fields from
 * attributes. The getters and setters copy values without conversion or defaults, and toString
 * renders every field on one line.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * strict = false ignores attributes with no field here. CircuitId is the only required attribute,
 * so a Circuit element without it fails to read, while any other missing attribute leaves 0, 0.0
 * or null.
 */
@Root(name = "Circuit", strict = false)
public class FluxRefCircuit
{
	@Attribute(name ="CircuitId") private int circuitId;//Id du circuit
	@Attribute(name ="VersionId", required = false) private int versionId;//Version Id du circuit
	@Attribute(name ="NomCourt", required = false) private String nameC;//Nom court du circuit
	@Attribute(name ="NomLong", required = false) private String nameL;//Nom long du circuit
	@Attribute(name ="NbSegment", required = false) private int nbSeg;//Nombre de segment du circuit
	@Attribute(name ="mt", required = false) private String mt;
	@Attribute(name ="CategorieId", required = false) private int categorieID;//Id de la catégorie du circuit
	@Attribute(name ="CategorieNom", required = false) private String categorieName;//Nom de la catégorie du circuit
	@Attribute(name ="ModeCalculId", required = false) private int modeCalculId; //Id du mode de calcul
	@Attribute(name ="CircuitType", required = false) private String circuitType;//Type de circuit
	@Attribute(name ="ModeCalculNom", required = false) private String modeCalculName;//Nom du mode de calcul
	/**
	 * The date and time values here stay as the attribute text, and no date parsing happens in
	 * this class.
	 */
	@Attribute(name ="DHModificationCalcul", required = false) private String dhModificationCalcul;//Date/Heure de la dernière modification du calcul
	@Attribute(name ="Alerte", required = false) private String alerte;//Alerte pour le circuit
	/**
	 * Parsed as a double on read, so KmTheorique="12.5" becomes 12.5. An absent attribute gives
	 * 0.0, which cannot be told apart from a real zero.
	 */
	@Attribute(name ="KmTheorique", required = false) private double nbKilometreTheorique;//Nombre de kilomètre théorique du circuit
	@Attribute(name ="Cartographie", required = false) private String versionCarto;//Version de la cartographie
	@Attribute(name ="DHVersion", required = false) private String dhVersionCircuit;//Date/Heure de la version du circuit
	@Attribute(name ="DHModification", required = false) private String dhModificationCircuit;//Date/Heure de la dernière modification circuit
	@Attribute(name ="DHOptimisation", required = false) private String dhOptimisationCircuit;//Date/heure d'optimisation du circuit


	/**
	 * Int attributes such as CircuitId, VersionId and NbSegment are converted on read, so text
	 * that is not an integer makes the read fail.
	 */
	public int getCircuitId() {
		return circuitId;
	}

	public void setCircuitId(int circuitId) {
		this.circuitId = circuitId;
	}

	public int getVersionId() {
		return versionId;
	}

	public void setVersionId(int versionId) {
		this.versionId = versionId;
	}

	public String getNameC()
	{
		return nameC;
	}

	public void setNameC(String nameC)
	{
		this.nameC = nameC;
	}

	public String getNameL()
	{
		return nameL;
	}

	public void setNameL(String nameL)
	{
		this.nameL = nameL;
	}

	public int getNbSeg()
	{
		return nbSeg;
	}

	public void setNbSeg(int nbSeg)
	{
		this.nbSeg = nbSeg;
	}

	public String getMt() {
		return mt;
	}

	public void setMt(String mt) {
		this.mt = mt;
	}

	public int getCategorieID() {
		return categorieID;
	}

	public void setCategorieID(int categorieID) {
		this.categorieID = categorieID;
	}

	public String getCategorieName() {
		return categorieName;
	}

	public void setCategorieName(String categorieName) {
		this.categorieName = categorieName;
	}

	public int getModeCalculId() {
		return modeCalculId;
	}

	public void setModeCalculId(int modeCalculId) {
		this.modeCalculId = modeCalculId;
	}

	public String getCircuitType() {
		return circuitType;
	}

	public void setCircuitType(String circuitType) {
		this.circuitType = circuitType;
	}

	public String getModeCalculName() {
		return modeCalculName;
	}

	public void setModeCalculName(String modeCalculName) {
		this.modeCalculName = modeCalculName;
	}

	public String getDhModificationCalcul() {
		return dhModificationCalcul;
	}

	public void setDhModificationCalcul(String dhModificationCalcul) {
		this.dhModificationCalcul = dhModificationCalcul;
	}

	public String getAlerte() {
		return alerte;
	}

	public void setAlerte(String alerte) {
		this.alerte = alerte;
	}

	public double getNbKilometreTheorique() {
		return nbKilometreTheorique;
	}

	public void setNbKilometreTheorique(double nbKilometreTheorique) {
		this.nbKilometreTheorique = nbKilometreTheorique;
	}

	public String getVersionCarto() {
		return versionCarto;
	}

	public void setVersionCarto(String versionCarto) {
		this.versionCarto = versionCarto;
	}

	public String getDhVersionCircuit() {
		return dhVersionCircuit;
	}

	public void setDhVersionCircuit(String dhVersionCircuit) {
		this.dhVersionCircuit = dhVersionCircuit;
	}

	public String getDhModificationCircuit() {
		return dhModificationCircuit;
	}

	public void setDhModificationCircuit(String dhModificationCircuit) {
		this.dhModificationCircuit = dhModificationCircuit;
	}

	public String getDhOptimisationCircuit() {
		return dhOptimisationCircuit;
	}

	public void setDhOptimisationCircuit(String dhOptimisationCircuit) {
		this.dhOptimisationCircuit = dhOptimisationCircuit;
	}

	/**
	 * Builds one line of name=value pairs in field order, with string values in single quotes.
	 * Null strings print as 'null', so circuitId 12 with no NomCourt gives
	 * FluxRefCircuit{circuitId=12, versionId=0, nameC='null', ... and numeric fields absent from
	 * the XML show as 0 or 0.0.
	 */
	@Override
	public String toString() {
		return "FluxRefCircuit{" +
				"circuitId=" + circuitId +
				", versionId=" + versionId +
				", nameC='" + nameC + '\'' +
				", nameL='" + nameL + '\'' +
				", nbSeg=" + nbSeg +
				", mt='" + mt + '\'' +
				", categorieID=" + categorieID +
				", categorieName='" + categorieName + '\'' +
				", modeCalculId=" + modeCalculId +
				", circuitType='" + circuitType + '\'' +
				", modeCalculName='" + modeCalculName + '\'' +
				", dhModificationCalcul='" + dhModificationCalcul + '\'' +
				", alerte='" + alerte + '\'' +
				", nbKilometreTheorique=" + nbKilometreTheorique +
				", versionCarto='" + versionCarto + '\'' +
				", dhVersionCircuit='" + dhVersionCircuit + '\'' +
				", dhModificationCircuit='" + dhModificationCircuit + '\'' +
				", dhOptimisationCircuit='" + dhOptimisationCircuit + '\'' +
				'}';
	}
}
