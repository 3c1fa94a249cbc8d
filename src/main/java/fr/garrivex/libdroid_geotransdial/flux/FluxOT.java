/*
 * Maps one OT element onto a plain object through Simple XML annotations: each attribute fills one
 * field, and the optional repeated FluxComplementOtInitValeur children, placed directly under the
 * element with no wrapper, fill lComplement. Attributes not marked required=false (Id, Idobj,
 * Ordre, IdMission, IdClient, Etat, DC, HC, AddrDest, VilleDest) must be present or the read
 * fails, while optional ones fall back to their empty value or field initializer. Besides plain
 * accessors, six getters (ZExp, ZDest, XCh, YCh, XLiv, YLiv) replace a null or empty value with a
 * default and store it back into the field.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader skip attributes and child elements that have no matching field,
 * instead of failing on them.
 */
@Root(name = "OT", strict = false)
public class FluxOT
{

    // Informations principales
    @Attribute(name = "Id")
    private String IDOT;
    /**
     * Idobj and Ordre are read into int fields, so the attribute text has to convert to an int or
     * the read fails.
     */
    @Attribute(name = "Idobj")
    private int idobj;
    @Attribute(name = "Ordre")
    private int Ordre;
    @Attribute(name = "IdMission")
    private String idMiss;
    @Attribute(name = "IdClient")
    private String idClient;
    /**
     * The "" initializer means getNomOT returns "" rather than null when Nom is absent; NumOT just
     * below has no initializer and stays null in the same case.
     */
    @Attribute(name = "Nom", required = false)
    private String NomOT = "";
    @Attribute(name = "Num", required = false)
    private String NumOT;
    /**
     * Etat is required, so a read always overwrites this 0; the initializer only matters for
     * objects built in code.
     */
    @Attribute(name = "Etat")
    private int etat = 0;
    @Attribute(name = "NomEtat", required = false)
    private String nomEtat;
    @Attribute(name = "DC")
    private String DC;
    @Attribute(name = "HC")
    private String HC;
    @Attribute(name = "DL", required = false)
    private String DL;
    @Attribute(name = "HL", required = false)
    private String HL;
    /**
     * The empty value is what the field gets when the attribute is absent, so ICh and ILiv come
     * out as "" rather than null.
     */
    @Attribute(empty = "", name = "ICh", required = false)
    private String ich;
    @Attribute(empty = "", name = "ILiv", required = false)
    private String ILiv;
    /**
     * With both the initializer and the empty value set to "", an absent ZExp reads as "", which
     * getZExp then turns into "-1".
     */
    @Attribute(empty = "", name = "ZExp", required = false)
    private String ZExp = "";
    @Attribute(empty = "", name = "ZDest", required = false)
    private String ZDest = "";
    @Attribute(empty = "", name = "AddrExp", required = false)
    private String AddrExp;
    @Attribute(empty = "", name = "AddrDest")
    private String AddrDest;
    /**
     * An absent XCh reads as "0" through its empty value, so the fallback in getXCh only comes
     * into play for an explicit XCh="" or a setter call with null or "".
     */
    @Attribute(empty = "0", name = "XCh", required = false)
    private String XCh;
    @Attribute(empty = "0", name = "YCh", required = false)
    private String YCh;
    @Attribute(empty = "0", name = "XLiv", required = false)
    private String XLiv;

    // Informations supplémentaires
    @Attribute(empty = "", name = "CCh", required = false)
    private String CCh;
    @Attribute(empty = "", name = "EMCCh", required = false)
    private String EMCCh;
    @Attribute(empty = "", name = "TCCh", required = false)
    private String TCCh;
    @Attribute(empty = "", name = "TMCCh", required = false)
    private String TMCCh;
    @Attribute(empty = "", name = "ECCh", required = false)
    private String ECCh;
    @Attribute(empty = "", name = "AdrCCh", required = false)
    private String AdrCCh;
    @Attribute(empty = "", name = "NoteCCh", required = false)
    private String NoteCCh;
    @Attribute(empty = "", name = "CLiv", required = false)
    private String CLiv;
    @Attribute(empty = "", name = "EMCLiv", required = false)
    private String EMCLiv;
    @Attribute(empty = "", name = "TCLiv", required = false)
    private String TCLiv;
    @Attribute(empty = "", name = "TMCLiv", required = false)
    private String TMCLiv;
    @Attribute(empty = "", name = "ECLiv", required = false)
    private String ECLiv;
    @Attribute(empty = "", name = "AdrCLiv", required = false)
    private String AdrCLiv;
    @Attribute(empty = "", name = "NoteCLiv", required = false)
    private String NoteCLiv;
    @Attribute(empty = "0", name = "YLiv", required = false)
    private String YLiv;
    @Attribute(empty = "", name = "VilleExp", required = false)
    private String VilleExp;
    @Attribute(empty = "", name = "VilleDest")
    private String VilleDest;
    @Attribute(empty = "", name = "ReferenceOt", required = false)
    private String ReferenceOt;
    /**
     * An int with initializer -1: when bavid is absent the field keeps -1, which tells absence
     * apart from an explicit 0.
     */
    @Attribute(name = "bavid", required = false)
    private int BavID = -1;
    @Attribute(empty = "", name = "pavid", required = false)
    private String PavID;
    @Attribute(empty = "", name = "mc", required = false)
    private String ModeCalculBav;
    @Attribute(empty = "", name = "durt", required = false)
    private String DureeTheoBav;
    @Attribute(empty = "", name = "distt", required = false)
    private String DistTheoTotBav;
    /**
     * No empty value is given, so an absent Actif keeps the initializer "1".
     */
    @Attribute(name = "Actif", required = false)
    private String isActif = "1";


    // Les compléments "initiales".
    // La liste peut être absente.
    @ElementList(inline = true, name = "ComplementOtInitvaleur", required = false)
    private List<fr.garrivex.libdroid_geotransdial.flux.FluxComplementOtInitValeur> lComplement;

    public String getIDOT()
    {
        return IDOT;
    }

    public void setIDOT(String iDOT)
    {
        IDOT = iDOT;
    }

    public String getIdMiss()
    {
        return idMiss;
    }

    public void setIdMiss(String idMiss)
    {
        this.idMiss = idMiss;
    }

    public String getIdClient()
    {
        return idClient;
    }

    public void setIdClient(String idClient)
    {
        this.idClient = idClient;
    }

    public String getNomOT()
    {
        return NomOT;
    }

    public void setNomOT(String nomOT)
    {
        NomOT = nomOT;
    }

    public String getNumOT()
    {
        return NumOT;
    }

    public void setNumOT(String numOT)
    {
        NumOT = numOT;
    }

    public int getEtat()
    {
        return etat;
    }

    public void setEtat(int etat)
    {
        this.etat = etat;
    }

    public String getNomEtat()
    {
        return nomEtat;
    }

    public void setNomEtat(String nomEtat)
    {
        this.nomEtat = nomEtat;
    }

    public int getIdobj()
    {
        return idobj;
    }

    public void setIdobj(int idobj)
    {
        this.idobj = idobj;
    }

    public int getOrdre()
    {
        return Ordre;
    }

    public void setOrdre(int ordre)
    {
        Ordre = ordre;
    }

    public String getDC()
    {
        return DC;
    }

    public void setDC(String dC)
    {
        DC = dC;
    }

    public String getHC()
    {
        return HC;
    }

    public void setHC(String hC)
    {
        HC = hC;
    }

    public String getDL()
    {
        return DL;
    }

    public void setDL(String dL)
    {
        DL = dL;
    }

    public String getHL()
    {
        return HL;
    }

    public void setHL(String hL)
    {
        HL = hL;
    }

    public String getIch()
    {
        return ich;
    }

    public void setIch(String ich)
    {
        this.ich = ich;
    }

    public String getILiv()
    {
        return ILiv;
    }

    public void setILiv(String iLiv)
    {
        ILiv = iLiv;
    }

    public String getZExp()
    {
        // The default is written into the field, not just returned: once ZExp is null or "", the
        // first call sets it to "-1" and every later read, through this getter or any code that
        // serialises the object, sees "-1".
        if (ZExp == null || ZExp.equals("")) ZExp = "-1";
        return ZExp;
    }

    public void setZExp(String zExp)
    {
        // Storing null or "" here is allowed; the next getZExp call turns it into "-1".
        ZExp = zExp;
    }

    public String getZDest()
    {
        // Same rule as getZExp: null or "" becomes "-1" and stays in the field from then on.
        if (ZDest == null || ZDest.equals("")) ZDest = "-1";
        return ZDest;
    }

    public void setZDest(String zDest)
    {
        ZDest = zDest;
    }

    public String getAddrExp()
    {
        return AddrExp;
    }

    public void setAddrExp(String addrExp)
    {
        AddrExp = addrExp;
    }

    public String getAddrDest()
    {
        return AddrDest;
    }

    public void setAddrDest(String addrDest)
    {
        AddrDest = addrDest;
    }

    public String getXCh()
    {
        // Null or "" becomes "0" and is stored back; for example, setXCh("") followed by getXCh()
        // returns "0" and leaves XCh equal to "0".
        if (XCh == null || XCh.equals("")) XCh = "0";
        return XCh;
    }

    public void setXCh(String xCh)
    {
        XCh = xCh;
    }

    public String getYCh()
    {
        // Same store-back fallback to "0" as getXCh.
        if (YCh == null || YCh.equals("")) YCh = "0";
        return YCh;
    }

    public void setYCh(String yCh)
    {
        YCh = yCh;
    }

    public String getXLiv()
    {
        // Same store-back fallback to "0" as getXCh.
        if (XLiv == null || XLiv.equals("")) XLiv = "0";
        return XLiv;
    }

    public void setXLiv(String xLiv)
    {
        XLiv = xLiv;
    }

    public String getCCh()
    {
        return CCh;
    }

    public void setCCh(String cCh)
    {
        CCh = cCh;
    }

    public String getEMCCh()
    {
        return EMCCh;
    }

    public void setEMCCh(String eMCCh)
    {
        EMCCh = eMCCh;
    }

    public String getTCCh()
    {
        return TCCh;
    }

    public void setTCCh(String tCCh)
    {
        TCCh = tCCh;
    }

    public String getTMCCh()
    {
        return TMCCh;
    }

    public void setTMCCh(String tMCCh)
    {
        TMCCh = tMCCh;
    }

    public String getECCh()
    {
        return ECCh;
    }

    public void setECCh(String eCCh)
    {
        ECCh = eCCh;
    }

    public String getAdrCCh()
    {
        return AdrCCh;
    }

    public void setAdrCCh(String adrCCh)
    {
        AdrCCh = adrCCh;
    }

    public String getNoteCCh()
    {
        return NoteCCh;
    }

    public void setNoteCCh(String noteCCh)
    {
        NoteCCh = noteCCh;
    }

    public String getCLiv()
    {
        return CLiv;
    }

    public void setCLiv(String cLiv)
    {
        CLiv = cLiv;
    }

    public String getEMCLiv()
    {
        return EMCLiv;
    }

    public void setEMCLiv(String eMCLiv)
    {
        EMCLiv = eMCLiv;
    }

    public String getTCLiv()
    {
        return TCLiv;
    }

    public void setTCLiv(String tCLiv)
    {
        TCLiv = tCLiv;
    }

    public String getTMCLiv()
    {
        return TMCLiv;
    }

    public void setTMCLiv(String tMCLiv)
    {
        TMCLiv = tMCLiv;
    }

    public String getECLiv()
    {
        return ECLiv;
    }

    public void setECLiv(String eCLiv)
    {
        ECLiv = eCLiv;
    }

    public String getAdrCLiv()
    {
        return AdrCLiv;
    }

    public void setAdrCLiv(String adrCLiv)
    {
        AdrCLiv = adrCLiv;
    }

    public String getNoteCLiv()
    {
        return NoteCLiv;
    }

    public void setNoteCLiv(String noteCLiv)
    {
        NoteCLiv = noteCLiv;
    }

    public String getYLiv()
    {
        // Same store-back fallback to "0" as getXCh; YLiv is the only one of these fields declared
        // among the secondary attributes.
        if (YLiv == null || YLiv.equals("")) YLiv = "0";
        return YLiv;
    }

    public void setYLiv(String yLiv)
    {
        YLiv = yLiv;
    }

    public String getVilleExp()
    {
        return VilleExp;
    }

    public void setVilleExp(String villeExp)
    {
        VilleExp = villeExp;
    }

    public String getVilleDest()
    {
        return VilleDest;
    }

    public void setVilleDest(String villeDest)
    {
        VilleDest = villeDest;
    }

    public List<fr.garrivex.libdroid_geotransdial.flux.FluxComplementOtInitValeur> getlComplement()
    {
        // Returns null rather than an empty list when the document has no complement entries,
        // since the field has no initializer; callers must check for null before iterating.
        return lComplement;
    }

    public void setlComplement(List<fr.garrivex.libdroid_geotransdial.flux.FluxComplementOtInitValeur> lComplement)
    {
        this.lComplement = lComplement;
    }

    public String getReferenceOt()
    {
        return ReferenceOt;
    }

    public void setReferenceOt(String referenceOt)
    {
        ReferenceOt = referenceOt;
    }

    public int getBavID()
    {
        // -1 means the bavid attribute was absent, as set by the field initializer.
        return BavID;
    }

    public void setBavID(int bavID)
    {
        BavID = bavID;
    }

    public String getPavID()
    {
        return PavID;
    }

    public void setPavID(String pavID)
    {
        PavID = pavID;
    }

    public String getModeCalculBav()
    {
        return ModeCalculBav;
    }

    public void setModeCalculBav(String modeCalculBav)
    {
        ModeCalculBav = modeCalculBav;
    }

    public String getDureeTheoBav()
    {
        return DureeTheoBav;
    }

    public void setDureeTheoBav(String dureeTheoBav)
    {
        DureeTheoBav = dureeTheoBav;
    }

    public String getDistTheoTotBav()
    {
        return DistTheoTotBav;
    }

    public void setDistTheoTotBav(String distTheoTotBav)
    {
        DistTheoTotBav = distTheoTotBav;
    }

    public String getIsActif()
    {
        // Returns the raw attribute text, "1" when Actif was absent; no conversion to boolean is
        // done here.
        return isActif;
    }

    public void setIsActif(String isActif)
    {
        this.isActif = isActif;
    }
}
