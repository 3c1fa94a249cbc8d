/*
 * Maps one Mission XML element through the Simple XML framework: dozens of scalar attributes, many
 * paired as Exp and Dest, plus two inline child lists of FluxComplementMissionInitValeur and
 * FluxOT. Most values stay as raw strings; only the four X and Y coordinates are converted, parsed
 * to double by their getters and turned back into text by their setters. Id, Nom, DD, HD,
 * IdClient, Etat and ReferenceMission are required, so reading an element missing any of them
 * fails. Fields that have an initial value keep it whenever the matching attribute is absent on
 * read.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Mission", strict = false)
public class FluxMission {
    /**
     * Required long; a Mission element without Id fails to read.
     */
    @Attribute(name = "Id")
    private long id;

    /**
     * Explicitly required: the empty value only sets what a null name is written as and does not
     * make the attribute optional.
     */
    @Attribute(name = "Nom", empty = "true", required = true)
    private String name;

    /**
     * Initialised to an empty string, so it reads back as "" when IExp is absent, whereas IDest
     * below has no initial value and stays null in the same case.
     */
    @Attribute(name = "IExp", empty = "", required = false)
    private String IExp = "";

    @Attribute(name = "IDest", empty = "", required = false)
    private String IDest;

    /**
     * ZExp and ZDest use "0" both as their initial value and as their empty value, so an absent
     * attribute leaves "0" in the field and a null field is written as "0".
     */
    @Attribute(name = "ZExp", empty = "0", required = false)
    private String ZExp = "0";

    @Attribute(name = "ZDest", empty = "0", required = false)
    private String ZDest = "0";

    /**
     * The four coordinate fields have no initial value and stay null when absent; their double
     * getters below replace null or "" with "0" on first access.
     */
    @Attribute(name = "XExp", empty = "0", required = false)
    private String XExp;

    @Attribute(name = "YExp", empty = "0", required = false)
    private String YExp;

    @Attribute(name = "XDest", empty = "0", required = false)
    private String XDest;

    @Attribute(name = "YDest", empty = "0", required = false)
    private String YDest;


    /**
     * AddrExp and AddrDest start as "", so neither reads as null when its attribute is absent.
     */
    @Attribute(name = "AddrExp", empty = "", required = false)
    private String AddrExp = "";

    @Attribute(name = "AddrDest", empty = "", required = false)
    private String AddrDest = "";

    /**
     * DD and HD do not set required=false, so both must be present on every Mission element,
     * unlike DA and HA below.
     */
    @Attribute(name = "DD", empty = "")
    private String DD;

    @Attribute(name = "HD", empty = "")
    private String HD;

    @Attribute(name = "DA", empty = "", required = false)
    private String DA;

    @Attribute(name = "HA", empty = "", required = false)
    private String HA;

    /**
     * The Exp-side attributes from CExp to NoteCExp are optional text with no initial value, so
     * each one is null when absent; the Dest-side group below behaves alike, except AdrCDest.
     */
    @Attribute(name = "CExp", empty = "", required = false)
    private String CExp;

    @Attribute(name = "EMCExp", empty = "", required = false)
    private String EMCExp;

    @Attribute(name = "TCExp", empty = "", required = false)
    private String TCExp;

    @Attribute(name = "TMCExp", empty = "", required = false)
    private String TMCExp;

    @Attribute(name = "ECExp", empty = "", required = false)
    private String ECExp;

    @Attribute(name = "AdrCExp", empty = "", required = false)
    private String AdrCExp;

    @Attribute(name = "NoteCExp", empty = "", required = false)
    private String NoteCExp;

    @Attribute(name = "CDest", empty = "", required = false)
    private String CDest;

    @Attribute(name = "EMCDest", empty = "", required = false)
    private String EMCDest;

    @Attribute(name = "TCDest", empty = "", required = false)
    private String TCDest;

    @Attribute(name = "TMCDest", empty = "", required = false)
    private String TMCDest;

    @Attribute(name = "ECDest", empty = "", required = false)
    private String ECDest;

    /**
     * Unlike AdrCExp, this one starts as "", so it never reads as null when the attribute is
     * absent.
     */
    @Attribute(name = "AdrCDest", empty = "", required = false)
    private String AdrCDest = "";

    @Attribute(name = "NoteCDest", empty = "", required = false)
    private String NoteCDest;

    /**
     * Required long. Etat below is required as well, so its initial 0 only matters for missions
     * built in code rather than read from XML.
     */
    @Attribute(name = "IdClient")
    private long IDClt;

    @Attribute(name = "Etat")
    private int etat = 0;

    /**
     * Optional and null when absent; its empty value is what a null field is written as.
     */
    @Attribute(name = "NomEtat", empty = "En attente", required = false)
    private String NomEtat;

    /**
     * Optional int, left at 0 when the attribute is absent.
     */
    @Attribute(name = "Num", required = false)
    private int Num;

    @Attribute(name = "IdTypeMission", required = false)
    private String mIdTypeMission;

    @Attribute(name = "TypeMission", required = false)
    private String mTypeMission;

    /**
     * Required even though an empty value is declared; a Mission without ReferenceMission fails to
     * read.
     */
    @Attribute(name = "ReferenceMission", empty = "")
    private String referenceMission;

    @Attribute(name = "VilleDest", empty = "", required = false)
    private String VilleDest = "";

    @Attribute(name = "ASupprimer", required = false)
    private String ASupprimer;

    /**
     * The attributes from nb to HF are all optional and start as "", so each reads as "" rather
     * than null when absent; none of them is parsed here.
     */
    @Attribute(name = "nb", required = false)
    private String nbBavTournee ="";

    @Attribute(name = "durt", required = false)
    private String dureeTheoTourneeBav ="";

    @Attribute(name = "distt", required = false)
    private String distanceTheoTournee ="";

    @Attribute(name = "mc", required = false)
    private String idModeCalculTournee ="";

    @Attribute(name = "chfid", required = false)
    private String idChauffeur ="";

    @Attribute(name = "DF", required = false)
    private String dateTheoFinTournee ="";

    @Attribute(name = "HF", required = false)
    private String heureTheoFinTournee ="";

    /**
     * Starts as "0", which it keeps when IsDemoPiloting is absent.
     */
    @Attribute(name = "IsDemoPiloting", required = false)
    private String isDemoPiloting="0";


    /**
     * Both lists are inline, so their children sit directly under the Mission element. Each list
     * stays null until it is read or first requested through its getter.
     */
    @ElementList(inline = true, name = "ComplementMissionInitvaleur", required = false)
    private List<FluxComplementMissionInitValeur> lComplement;

    @ElementList(inline = true, name = "OT", required = false)
    private List<FluxOT> lOT;

    /**
     * Creates and stores a list on the first call when none was read. Items added to the returned
     * list therefore stay in this mission and are written out with it.
     */
    public List<FluxOT> getlOT() {
        if (lOT == null ) lOT = new ArrayList<>();
        return lOT;
    }

    public void setlOT(List<FluxOT> lOT) {
        this.lOT = lOT;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getIDClt() {
        return IDClt;
    }

    public void setIDClt(long IDClt) {
        this.IDClt = IDClt;
    }

    public int getEtat() {
        return etat;
    }

    public void setEtat(int etat) {
        this.etat = etat;
    }

    public String getNomEtat() {
        return NomEtat;
    }

    public void setNomEtat(String nomEtat) {
        NomEtat = nomEtat;
    }

    public int getNum() {
        return Num;
    }

    public void setNum(int num) {
        Num = num;
    }

    public String getIExp() {
        return IExp;
    }

    public void setIExp(String IExp) {
        this.IExp = IExp;
    }

    public String getIDest() {
        return IDest;
    }

    public void setIDest(String IDest) {
        this.IDest = IDest;
    }

    public String getZExp() {
        return ZExp;
    }

    public void setZExp(String ZExp) {
        this.ZExp = ZExp;
    }

    public String getZDest() {
        return ZDest;
    }

    public void setZDest(String ZDest) {
        this.ZDest = ZDest;
    }

    /**
     * Rewrites a null or empty field as "0" before parsing, so the call changes the stored text: a
     * field read as "" becomes "0" and is later written as "0". Text that is not a Java number,
     * such as "12,5", throws NumberFormatException.
     */
    public double getXExp() {
        if (XExp == null || XExp.isEmpty()) XExp="0";
        return Double.parseDouble(XExp);
    }

    /**
     * Stores the Double.toString text, so 2.5 becomes "2.5" and 0.0001 becomes "1.0E-4", and the
     * attribute is written with that text.
     */
    public void setXExp(double XExp) {
        this.XExp = ""+XExp;
    }

    /**
     * Same null-or-empty to "0" rewrite and parsing as getXExp; getXDest and getYDest below follow
     * the same steps.
     */
    public double getYExp() {
        if (YExp == null || YExp.isEmpty()) YExp = "0";
        return Double.parseDouble(YExp);
    }

    /**
     * Like setXExp, stores the Double.toString form of the value.
     */
    public void setYExp(double YExp) {
        this.YExp = ""+YExp;
    }

    public double getXDest() {
        if (XDest == null || XDest.isEmpty()) XDest = "0";
        return Double.parseDouble(XDest);
    }

    public void setXDest(double XDest) {
        this.XDest = ""+XDest;
    }

    public double getYDest() {
        if (YDest == null || YDest.isEmpty()) YDest = "0";
        return Double.parseDouble(YDest);
    }

    public void setYDest(double YDest) {
        this.YDest = ""+YDest;
    }

    public String getAddrExp() {
        return AddrExp;
    }

    public void setAddrExp(String addrExp) {
        AddrExp = addrExp;
    }

    public String getAddrDest() {
        return AddrDest;
    }

    public void setAddrDest(String addrDest) {
        AddrDest = addrDest;
    }

    public String getDD() {
        return DD;
    }

    public void setDD(String DD) {
        this.DD = DD;
    }

    public String getHD() {
        return HD;
    }

    public void setHD(String HD) {
        this.HD = HD;
    }

    public String getDA() {
        return DA;
    }

    public void setDA(String DA) {
        this.DA = DA;
    }

    public String getHA() {
        return HA;
    }

    public void setHA(String HA) {
        this.HA = HA;
    }

    public String getCExp() {
        return CExp;
    }

    public void setCExp(String CExp) {
        this.CExp = CExp;
    }

    public String getEMCExp() {
        return EMCExp;
    }

    public void setEMCExp(String EMCExp) {
        this.EMCExp = EMCExp;
    }

    public String getTCExp() {
        return TCExp;
    }

    public void setTCExp(String TCExp) {
        this.TCExp = TCExp;
    }

    public String getTMCExp() {
        return TMCExp;
    }

    public void setTMCExp(String TMCExp) {
        this.TMCExp = TMCExp;
    }

    public String getECExp() {
        return ECExp;
    }

    public void setECExp(String ECExp) {
        this.ECExp = ECExp;
    }

    public String getAdrCExp() {
        return AdrCExp;
    }

    public void setAdrCExp(String adrCExp) {
        AdrCExp = adrCExp;
    }

    public String getNoteCExp() {
        return NoteCExp;
    }

    public void setNoteCExp(String noteCExp) {
        NoteCExp = noteCExp;
    }

    public String getCDest() {
        return CDest;
    }

    public void setCDest(String CDest) {
        this.CDest = CDest;
    }

    public String getEMCDest() {
        return EMCDest;
    }

    public void setEMCDest(String EMCDest) {
        this.EMCDest = EMCDest;
    }

    public String getTCDest() {
        return TCDest;
    }

    public void setTCDest(String TCDest) {
        this.TCDest = TCDest;
    }

    public String getTMCDest() {
        return TMCDest;
    }

    public void setTMCDest(String TMCDest) {
        this.TMCDest = TMCDest;
    }

    public String getECDest() {
        return ECDest;
    }

    public void setECDest(String ECDest) {
        this.ECDest = ECDest;
    }

    public String getAdrCDest() {
        return AdrCDest;
    }

    public void setAdrCDest(String adrCDest) {
        AdrCDest = adrCDest;
    }

    public String getNoteCDest() {
        return NoteCDest;
    }

    public void setNoteCDest(String noteCDest) {
        NoteCDest = noteCDest;
    }

    public String getReferenceMission() {
        return referenceMission;
    }

    public void setReferenceMission(String referenceMission) {
        this.referenceMission = referenceMission;
    }

    /**
     * Same lazy create-and-store as getlOT, so the list returned is the one this mission holds,
     * including on the first call.
     */
    public List<FluxComplementMissionInitValeur> getlComplementMissionInitValeur() {
        if (lComplement == null) lComplement = new ArrayList<>();
        return lComplement;
    }

    public String getTypeMission() {
        return mTypeMission;
    }

    public String getIdTypeMission() {
        return mIdTypeMission;
    }

    public void setTypeMission(String mTypeMission) {
        this.mTypeMission = mTypeMission;
    }

    public String getVilleDest() {
        return VilleDest;
    }

    public void setVilleDest(String villeDest) {
        VilleDest = villeDest;
    }

    public String getASupprimer() {
        return ASupprimer;
    }

    public void setASupprimer(String ASupprimer) {
        this.ASupprimer = ASupprimer;
    }

    public String getNbBavTournee() {
        return nbBavTournee;
    }

    public void setNbBavTournee(String nbBavTournee) {
        this.nbBavTournee = nbBavTournee;
    }

    public String getDureeTheoTourneeBav() {
        return dureeTheoTourneeBav;
    }

    public void setDureeTheoTourneeBav(String dureeTheoTourneeBav) {
        this.dureeTheoTourneeBav = dureeTheoTourneeBav;
    }

    public String getDistanceTheoTournee() {
        return distanceTheoTournee;
    }

    public void setDistanceTheoTournee(String distanceTheoTournee) {
        this.distanceTheoTournee = distanceTheoTournee;
    }

    public String getIdModeCalculTournee() {
        return idModeCalculTournee;
    }

    public void setIdModeCalculTournee(String idModeCalculTournee) {
        this.idModeCalculTournee = idModeCalculTournee;
    }

    public String getIdChauffeur() {
        return idChauffeur;
    }

    public void setIdChauffeur(String idChauffeur) {
        this.idChauffeur = idChauffeur;
    }

    public String getDateTheoFinTournee() {
        return dateTheoFinTournee;
    }

    public void setDateTheoFinTournee(String dateTheoFinTournee) {
        this.dateTheoFinTournee = dateTheoFinTournee;
    }

    public String getHeureTheoFinTournee() {
        return heureTheoFinTournee;
    }

    public void setHeureTheoFinTournee(String heureTheoFinTournee) {
        this.heureTheoFinTournee = heureTheoFinTournee;
    }

    /**
     * Returns the raw text, which is "0" unless the attribute or a setter supplied another value.
     */
    public String getIsDemoPiloting() {
        return isDemoPiloting;
    }

    public void setIsDemoPiloting(String isDemoPiloting) {
        this.isDemoPiloting = isDemoPiloting;
    }
}
