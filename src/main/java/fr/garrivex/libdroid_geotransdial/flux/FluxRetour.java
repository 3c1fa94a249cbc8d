/*
 * Holds the root Retour element of a server response, which Simple XML deserializes into one field
 * per known child section. Both root attributes and every section are optional, so a response can
 * carry any subset; sections that are not there stay null, and Version stays 0. With strict=false
 * the parser skips any element or attribute that has no matching field. Callers read sections
 * through the getters after parsing, and the setters on some sections let code replace or clear
 * them afterwards.
 */
package fr.garrivex.libdroid_geotransdial.flux;

import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriAnomalies;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriClients;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriContainerTypes;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriCustomers;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriFactories;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriIdentifications;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriPOIs;
import fr.garrivex.libdroid_geotransdial.flux.Dasri.FluxDasriRounds;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxMsgEvents;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabAdresses;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabBlacklists;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabCamTypes;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabComportementLC;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabConfigBoutons;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabParamClone;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabPeseeTypes;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxNbabRfidTypes;
import fr.garrivex.libdroid_geotransdial.flux.IdentificationNbab.FluxParamNbabMenu;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Structure principale des flux recus du serveur
 */
@Root(name = "Retour", strict = false)
public class FluxRetour {
    /**
     * Left at 0 when the root has no Version attribute, so a response cannot be told apart from
     * one sending Version="0"; it is read back through getVerson.
     */
    @Attribute(name = "Version", required = false)
    private int mVerson;
    /**
     * Holds the Fichier attribute, or null when it is absent.
     */
    @Attribute(name = "Fichier", required = false)
    private String mFile;
    /**
     * Each name string below must match the child tag exactly, including case. Changing a string
     * stops that section from being read, while renaming the Java field does not affect parsing.
     */
    @Element(name = "Messages", required = false)
    private FluxMessages mFluxMessages;
    /**
     * The Evenements tag fills FluxDeclaredEvents. This is separate from the ListeAnomalies tag
     * further down, which fills FluxEvenements, and both can appear in one response.
     */
    @Element(name = "Evenements", required = false)
    private FluxDeclaredEvents mFluxDeclaredEvents;

    @Element(name = "Vehicules", required = false)
    private FluxVehicles mFluxVehicules;
    @Element(name = "Missions", required = false)
    private FluxMissions mFluxMissions;
    @Element(name = "Identification", required = false)
    private FluxIdentification mFluxIdentification;

    /**
     * The singular Client tag fills this FluxContract field. The plural Clients tag fills
     * fluxClients and RIClients fills mFLuxClientsRI, so the three tags never overwrite one
     * another.
     */
    @Element(name = "Client", required = false)
    private FluxContract fluxContrat;
    /**
     * The Circuits tag yields the wrapper whose getlCircuit never returns null. The short ci tag
     * just below fills a separate FluxCircuit, so the two can arrive together.
     */
    @Element(name = "Circuits", required = false)
    private FluxRefCircuits fluxRefCircuits;

    @Element(name = "ci", required = false)
    private FluxCircuit fluxCircuit;

    /**
     * An Error child is parsed like any other section, so one response can carry both error
     * content and data sections. Callers that care must look at getFluxError themselves.
     */
    @Element(name = "Error", required = false)
    private FluxError fluxError;

    /**
     * The FDR tag fills FluxPlanning, which is read through getmFluxPlanning and has no setter.
     */
    @Element(name = "FDR", required = false)
    private FluxPlanning mFluxPlanning;

    /**
     * Three configuration tags are told apart only by name and case: DeviceConfigurations,
     * ConfigurationComplements and the lowercase configurations each fill their own field.
     */
    @Element(name = "DeviceConfigurations", required = false)
    private FluxDeviceConfigs mFluxDeviceConfigs;
    @Element(name = "ConfigurationComplements", required = false)
    private FluxConfigurationComplements mFluxConfigurationComplements;
    @Element(name = "configurations", required = false)
    private FluxConfigurationsBoitiers mFluxConfigurationsBoitiers;

    /**
     * The TR tag fills the FluxTempsReel section that getFluxTpsReel returns.
     */
    @Element(name = "TR", required = false)
    private FluxTempsReel mFluxTpsReel;

    @Element(name = "Clients", required = false)
    private FluxClients fluxClients;

    /**
     * The lowercase pns tag fills FluxPointsNoir, which has both a getter and a setter below.
     */
    @Element(name = "pns", required = false)
    private FluxPointsNoir mFluxPointsNoir;

    /**
     * Zone data comes in three independent tags, CategoriesZones, TypesZones and Zones. Any one of
     * them may be present without the others, so each getter needs its own null check.
     */
    @Element(name = "CategoriesZones", required = false)
    private FluxCatZones mFluxZoneCat;

    @Element(name = "TypesZones", required = false)
    private FluxTypeZones mFluxZoneType;

    @Element(name = "Zones", required = false)
    private FluxZones mFluxZones;

    /**
     * LesPAV and LesBAV are distinct tags with distinct types. LesPAV is handled by getFluxPavs
     * and setFluxPavs, and LesBAV by getFluxBavs and setFluxBavs.
     */
    @Element(name = "LesPAV", required = false)
    private FluxPavs mFluxPav;

    @Element(name = "PAVZones", required = false)
    private FluxPavsZones mFluxPavZones;

    @Element(name = "Matieres", required = false)
    private FluxMatieres mFluxMatieres;

    @Element(name = "CheckList", required = false)
    private FluxCheckListFDR mFluxCheckListFDR;

    /**
     * Each Bav-prefixed tag from here to BavTPrehension fills exactly one field. Several getters
     * use other wording; for example, the BavEstimations section is read through
     * getFluxPavInfoPredictif.
     */
    @Element(name = "BavEstimations", required = false)
    private FluxBavEstimationsRemplissages mFluxBavEstimationsRemp;

    @Element(name = "BavTourTEtats", required = false)
    private FluxBavTypesEtatsTournees mFluxBavEtatTournee;

    @Element(name = "BavTournees", required = false)
    private FluxBavTournees mFluxTourneesBav;

    @Element(name = "LesBAV", required = false)
    private FluxBavs mFluxBav;

    @Element(name = "BavClients", required = false)
    private FluxBavClients mFluxBavClients;

    @Element(name = "BavMatieres", required = false)
    private FluxBavMatieres mFluxBavMatieres;

    @Element(name = "BavTypes", required = false)
    private FluxBavTypesContenants mFluxBavTypesContenants;

    @Element(name = "BavTPrehension", required = false)
    private FluxBavTypesPrehensions mFluxBavTypesPrehensions;

    @Element(name = "Templates", required = false)
    private FluxTemplateMissions mFluxTemplateMissions;

    /**
     * The BND tag fills FluxReverseGeoCoding, whose action attribute is required. A BND element
     * present without action makes parsing fail instead of leaving this field null.
     */
    @Element(name = "BND", required = false)
    private FluxReverseGeoCoding mFluxReverseGeoCoding;

    @Element(name = "Contacts", required = false)
    private FluxContacts mFluxContacts;

    @Element(name = "Activites", required = false)
    private FluxActivites fluxActivites;
    /**
     * The Chauffeurs tag fills FluxEquipiers, which is read through getmFluxEquipiers.
     */
    @Element(name = "Chauffeurs", required = false)
    private FluxEquipiers mFluxEquipiers;

    @Element(name = "MAJListe", required = false)
    private FluxMajListe mFluxMajListe;

    @Element(name = "BavTourneesModeles", required = false)
    private FluxTourneesModeles mFluxTourneesModele;

    /**
     * The Nbab sections from LISTEME through NbabBlocageLC have no setters, so only the XML parser
     * writes them. Note that the ads tag is lowercase.
     */
    @Element(name = "LISTEME", required = false)
    private FluxMsgEvents mFluxListMsgEventNbab;

    @Element(name = "ads", required = false)
    private FluxNbabAdresses mFluxListNbabAdresses;

    @Element(name = "LISTTYPCAM", required = false)
    private FluxNbabCamTypes mFluxListNbabCamTypes;

    @Element(name = "LISTMP", required = false)
    private FluxNbabPeseeTypes mFluxListNbabPeseeTypes;

    @Element(name = "LISTRFID", required = false)
    private FluxNbabRfidTypes mFluxListNbabRfidTypes;

    @Element(name = "ListeNoire", required = false)
    private FluxNbabBlacklists mFluxBlacklistNbab;

    @Element(name = "ConfigBtn", required = false)
    private FluxNbabConfigBoutons mFluxConfigBoutonNbab;

    @Element(name = "NbabBlocageLC", required = false)
    private FluxNbabComportementLC mFluxConfigLCNbab;

    /**
     * The lowercase questionnaires tag fills FluxForms; a Questionnaires tag would not match.
     */
    @Element(name = "questionnaires", required = false)
    private FluxForms mFluxForms;
    @Element(name = "ListeAnomalies", required = false)
    private FluxEvenements mFluxEvenements;

    /**
     * The CommandeReponse tag fills FluxCommandeResponse. Its setter lets code attach or clear a
     * response after parsing.
     */
    @Element(name = "CommandeReponse", required = false)
    private FluxCommandeResponse mFluxCommandeResponse;

    /**
     * Each Dasri tag is optional and parsed independently. DasriIdents has only a getter, while
     * the other Dasri sections also have setters.
     */
    @Element(name = "DasriTContenants", required = false)
    private FluxDasriContainerTypes mFluxDasriContainerTypes;

    @Element(name = "DasriPOIs", required = false)
    private FluxDasriPOIs mFluxDasriPOIs;

    @Element(name = "DasriUsagers", required = false)
    private FluxDasriCustomers fluxDasriCustomers;
    @Element(name = "DasriTournees", required = false)
    private FluxDasriRounds fluxDasriRounds;
    @Element(name = "DasriClients", required = false)
    private FluxDasriClients fluxDasriClients;
    @Element(name = "DasriIdents", required = false)
    private FluxDasriIdentifications fluxDasriIdentifications;

    @Element(name = "DasriUsines", required = false)
    private FluxDasriFactories fluxDasriFactories;

    @Element(name = "DasriListeAnomalies", required = false)
    private FluxDasriAnomalies fluxDasriAnomalies;

    /**
     * ParamNbabMenu and NbabParamClone are read through getParamNbabMenu and
     * getmFluxNbabParamClone, and neither has a setter.
     */
    @Element(name = "ParamNbabMenu", required = false)
    private FluxParamNbabMenu mParamNbabMenu;

    @Element(name = "NbabParamClone", required = false)
    private FluxNbabParamClone mFluxNbabParamClone;
    /**
     * The RIClients tag is read through getmFLuxClientsRI, with the field's mixed casing kept in
     * the method name.
     */
    @Element(name = "RIClients", required = false)
    private FluxClientsRi mFLuxClientsRI;

    /**
     * Each getter returns the stored reference directly, with no copy and no substitute value. A
     * section missing from the XML comes back null, so every caller must check before use.
     */
    public FluxReverseGeoCoding getFluxReverseGeoCoding() {
        return (mFluxReverseGeoCoding);
    }

    public FluxContacts getFluxContacts() {
        return (mFluxContacts);
    }

    public FluxContract getFluxContrat() {
        return (fluxContrat);
    }

    public FluxRefCircuits getFluxRefCircuits() {
        return (fluxRefCircuits);
    }

    public FluxClients getFluxClients() {
        return (fluxClients);
    }

    public FluxVehicles getFluxVehicules() {
        return (mFluxVehicules);
    }

    public FluxEvenements getFluxEvenements() {
        return (mFluxEvenements);
    }

    public FluxZones getFluxZones() {
        return (mFluxZones);
    }

    public FluxMessages getFluxMessages() {
        return (mFluxMessages);
    }

    public FluxMissions getFluxMissions() {
        return (mFluxMissions);
    }

    public FluxCatZones getFluxZoneCat() {
        return (mFluxZoneCat);
    }

    public FluxTypeZones getFluxZoneType() {
        return (mFluxZoneType);
    }

    public FluxTempsReel getFluxTpsReel() {
        return (mFluxTpsReel);
    }

    public FluxDeclaredEvents getFluxDeclaredEvents() {
        return (mFluxDeclaredEvents);
    }

    public FluxIdentification getFluxIdentification() {
        return (mFluxIdentification);
    }

    public FluxTemplateMissions getFluxTemplateMissions() {
        return mFluxTemplateMissions;
    }

    public int getVerson() {
        return (mVerson);
    }

    public String getFile() {
        return (mFile);
    }

    public FluxConfigurationComplements getmFluxConfigurationComplements() {
        return mFluxConfigurationComplements;
    }

    public FluxCircuit getFluxCircuit() {
        return fluxCircuit;
    }

    /**
     * Each setter replaces the section reference. Passing null makes the matching getter return
     * null, exactly as if the tag had been absent.
     */
    public void setmFluxConfigurationComplements(FluxConfigurationComplements mFluxConfigurationComplements) {
        this.mFluxConfigurationComplements = mFluxConfigurationComplements;
    }

    public void setFluxCircuit(FluxCircuit fluxCircuit) {
        this.fluxCircuit = fluxCircuit;
    }

    public FluxActivites getFluxActivites() {
        return fluxActivites;
    }

    public void setFluxActivites(FluxActivites fluxActivites) {
        this.fluxActivites = fluxActivites;
    }

    public FluxEquipiers getmFluxEquipiers() {
        return (mFluxEquipiers);
    }

    public FluxPointsNoir getFluxPointsNoir() {
        return (mFluxPointsNoir);
    }

    public void setFluxPointsNoir(FluxPointsNoir fluxPointsNoir) {
        this.mFluxPointsNoir = fluxPointsNoir;
    }

    public FluxPlanning getmFluxPlanning() {
        return (mFluxPlanning);
    }

    public FluxConfigurationsBoitiers getmFluxConfigurationsBoitiers() {
        return (mFluxConfigurationsBoitiers);
    }

    public void setmFluxConfigurationsBoitiers(FluxConfigurationsBoitiers mFluxConfigurationsBoitiers) {
        this.mFluxConfigurationsBoitiers = mFluxConfigurationsBoitiers;
    }

    public FluxMajListe getFluxMajListe() {
        return (mFluxMajListe);
    }

    public FluxPavs getFluxPavs() {
        return (mFluxPav);
    }

    public void setFluxPavs(FluxPavs mFluxPav) {
        this.mFluxPav = mFluxPav;
    }

    public FluxBavClients getFluxBavClients() {
        return (mFluxBavClients);
    }

    /**
     * Returns the section parsed from the BavTypes tag.
     */
    public FluxBavTypesContenants getFluxPavTypesContenants() {
        return (mFluxBavTypesContenants);
    }

    public FluxBavMatieres getFluxBavMatieres() {
        return (mFluxBavMatieres);
    }

    /**
     * Returns the section parsed from the BavTPrehension tag.
     */
    public FluxBavTypesPrehensions getFluxBavTypesCrochets() {
        return (mFluxBavTypesPrehensions);
    }

    public FluxBavs getFluxBavs() {
        return (mFluxBav);
    }

    /**
     * Replaces the section that the LesBAV tag normally fills.
     */
    public void setFluxBavs(FluxBavs fluxPav) {
        mFluxBav = fluxPav;
    }

    public FluxBavTournees getFluxBavTournees() {
        return (mFluxTourneesBav);
    }

    public FluxPavsZones getFluxPavZones() {
        return (mFluxPavZones);
    }

    /**
     * Returns the section parsed from the BavEstimations tag.
     */
    public FluxBavEstimationsRemplissages getFluxPavInfoPredictif() {
        return (mFluxBavEstimationsRemp);
    }

    /**
     * Returns the section parsed from the BavTourTEtats tag, which can be replaced through the
     * matching setter.
     */
    public FluxBavTypesEtatsTournees getmFluxBavEtatTournee() {
        return (mFluxBavEtatTournee);
    }

    public void setmFluxBavEtatTournee(FluxBavTypesEtatsTournees mFluxBavEtatTournee) {
        this.mFluxBavEtatTournee = mFluxBavEtatTournee;
    }

    public FluxMatieres getFluxMatieres() {
        return (mFluxMatieres);
    }

    public void setFluxMatieres(FluxMatieres fluxMatieres) {
        this.mFluxMatieres = fluxMatieres;
    }

    public FluxCheckListFDR getFluxCheckListFDR() {
        return (mFluxCheckListFDR);
    }

    public void setFluxCheckListFDR(FluxCheckListFDR fluxCheckListFDR) {
        this.mFluxCheckListFDR = fluxCheckListFDR;
    }

    /**
     * Returns the section parsed from the BavTourneesModeles tag.
     */
    public FluxTourneesModeles getFluxTourneesModele() {
        return (mFluxTourneesModele);
    }

    public FluxForms getFluxForms() {
        return mFluxForms;
    }

    public FluxDeviceConfigs getFluxDeviceConfigs() {
        return mFluxDeviceConfigs;
    }

    public FluxDasriContainerTypes getFluxDasriTypeContainers() {
        return (mFluxDasriContainerTypes);
    }

    public void setFluxDasriTypeContainers(FluxDasriContainerTypes fluxDasriTypeContainers) {
        this.mFluxDasriContainerTypes = fluxDasriTypeContainers;
    }

    public FluxDasriPOIs getFluxDasriPOIs() {
        return (mFluxDasriPOIs);
    }

    public void setFluxDasriPOIs(FluxDasriPOIs fluxDasriPOIs) {
        this.mFluxDasriPOIs = fluxDasriPOIs;
    }

    public FluxDasriCustomers getFluxDasriCustomers() {
        return (fluxDasriCustomers);
    }

    public void setFluxDasriCustomers(FluxDasriCustomers fluxDasriCustomers) {
        this.fluxDasriCustomers = fluxDasriCustomers;
    }

    public FluxDasriRounds getFluxDasriRounds() {
        return (fluxDasriRounds);
    }

    public void setFluxDasriRounds(FluxDasriRounds fluxDasriRounds2) {
        this.fluxDasriRounds = fluxDasriRounds2;
    }

    public FluxError getFluxError() {
        return fluxError;
    }

    public void setFluxError(FluxError fluxError) {
        this.fluxError = fluxError;
    }

    public FluxDasriClients getFluxDasriClients() {
        return (fluxDasriClients);
    }

    public void setFluxDasriClients(FluxDasriClients fluxDasriClients) {
        this.fluxDasriClients = fluxDasriClients;
    }

    /**
     * Returns the section parsed from DasriIdents; no method in this class writes it.
     */
    public FluxDasriIdentifications getFluxDasriIdentifications() {
        return (fluxDasriIdentifications);
    }

    public FluxDasriFactories getFluxDasriFactories() {
        return (fluxDasriFactories);
    }

    public void setFluxDasriFactories(FluxDasriFactories fluxDasriFactories) {
        this.fluxDasriFactories = fluxDasriFactories;
    }

    public FluxDasriAnomalies getFluxDasriAnomalies() {
        return (fluxDasriAnomalies);
    }

    public void setFluxDasriAnomalies(FluxDasriAnomalies fluxDasriAnomalies) {
        this.fluxDasriAnomalies = fluxDasriAnomalies;
    }

    public FluxMsgEvents getFluxListMsgEventNbab() {
        return (mFluxListMsgEventNbab);
    }

    public FluxNbabAdresses getFluxListNbabAdresses() {
        return (mFluxListNbabAdresses);
    }

    public FluxNbabCamTypes getFluxListNbabCamTypes() {
        return (mFluxListNbabCamTypes);
    }

    public FluxNbabPeseeTypes getFluxListNbabPeseeTypes() {
        return (mFluxListNbabPeseeTypes);
    }

    public FluxNbabRfidTypes getFluxListNbabRfidTypes() {
        return (mFluxListNbabRfidTypes);
    }

    public FluxNbabBlacklists getFluxBlacklistNbab() {
        return (mFluxBlacklistNbab);
    }

    public FluxNbabConfigBoutons getFluxConfigBoutonNbab() {
        return (mFluxConfigBoutonNbab);
    }

    /**
     * Returns the section parsed from the NbabBlocageLC tag.
     */
    public FluxNbabComportementLC getFluxComportementLCNbab() {
        return (mFluxConfigLCNbab);
    }

    public FluxCommandeResponse getFluxCommandeResponse() {
        return (mFluxCommandeResponse);
    }

    public void setFluxCommandeResponse(FluxCommandeResponse fluxCommandeResponse) {
        this.mFluxCommandeResponse = fluxCommandeResponse;
    }

    public FluxParamNbabMenu getParamNbabMenu() {
        return (mParamNbabMenu);
    }

    public FluxNbabParamClone getmFluxNbabParamClone() {
        return (mFluxNbabParamClone);
    }

    public FluxClientsRi getmFLuxClientsRI() {
        return (mFLuxClientsRI);
    }

}
