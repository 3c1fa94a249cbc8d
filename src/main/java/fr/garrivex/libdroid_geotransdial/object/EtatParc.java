/*
 * Holds application, device, SIM, memory, battery and vehicle values, all as strings, each with a
 * plain getter and setter. Every field starts as an empty string, so a getter returns "" until its
 * setter is called and returns null only if null was set. It implements neither Serializable nor
 * Cloneable, so Java serialization of an instance fails with NotSerializableException.
 */
package fr.garrivex.libdroid_geotransdial.object;

public class EtatParc {

    /**
     * Application name and version values; the version code is kept as a string like the rest, so
     * callers convert it themselves if they need a number.
     */
    private String applicationName = "";
    private String applicationVersion = "";
    private String applicationVersionCode = "";
    /**
     * configurationAppId has its getter and setter at the end of the class, apart from those of
     * configurationAppVersion.
     */
    private String configurationAppId = "";
    private String configurationAppVersion = "";
    /**
     * OS and API versions are strings too; no parsing or comparison happens here.
     */
    private String osVersion = "";
    private String apiVersion = "";
    /**
     * Hardware identity values, stored exactly as set with no format check or normalisation.
     */
    private String imeiTerminal = "";
    private String serialNumber = "";
    private String manufacturerName = "";
    private String deviceModelName = "";
    /**
     * Operator, phone number and SIM number are plain strings, so leading zeros or a "+" prefix
     * set by the caller are kept as given.
     */
    private String operatorName = "";
    private String numTel = "";
    private String numSimCard = "";
    /**
     * Data and memory amounts are strings with no unit enforced here; the unit is whatever the
     * caller writes into them.
     */
    private String dataConsumed = "";
    private String availableInternalMemorySize = "";
    private String totalInternalMemorySize = "";
    /**
     * Battery level and charge state are set independently; nothing keeps the two in agreement.
     */
    private String batteryLevel = "";
    private String etatChargeBattery = "";
    /**
     * The last two values also default to "" and are not validated.
     */
    private String identificantVehicule = "";
    private String peseeType = "";

    /**
     * Each accessor pair reads or replaces one field with no side effects, so the setters can be
     * called in any order.
     */
    public String getApplicationName() {
        return applicationName;
    }

    public void setApplicationName(String applicationName) {
        this.applicationName = applicationName;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }

    public void setApplicationVersion(String applicationVersion) {
        this.applicationVersion = applicationVersion;
    }

    public String getApplicationVersionCode() {
        return applicationVersionCode;
    }

    public void setApplicationVersionCode(String applicationVersionCode) {
        this.applicationVersionCode = applicationVersionCode;
    }

    public String getConfigurationAppVersion() {
        return configurationAppVersion;
    }

    public void setConfigurationAppVersion(String configurationAppVersion) {
        this.configurationAppVersion = configurationAppVersion;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public String getImeiTerminal() {
        return imeiTerminal;
    }

    public void setImeiTerminal(String imeiTerminal) {
        this.imeiTerminal = imeiTerminal;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public void setSerialNumber(String serialNumber) {
        this.serialNumber = serialNumber;
    }

    public String getManufacturerName() {
        return manufacturerName;
    }

    public void setManufacturerName(String manufacturerName) {
        this.manufacturerName = manufacturerName;
    }

    public String getDeviceModelName() {
        return deviceModelName;
    }

    public void setDeviceModelName(String deviceModelName) {
        this.deviceModelName = deviceModelName;
    }

    public String getOperatorName() {
        return operatorName;
    }

    public void setOperatorName(String operatorName) {
        this.operatorName = operatorName;
    }

    public String getNumTel() {
        return numTel;
    }

    public void setNumTel(String numTel) {
        this.numTel = numTel;
    }

    public String getNumSimCard() {
        return numSimCard;
    }

    public void setNumSimCard(String numSimCard) {
        this.numSimCard = numSimCard;
    }

    public String getDataConsumed() {
        return dataConsumed;
    }

    public void setDataConsumed(String dataConsumed) {
        this.dataConsumed = dataConsumed;
    }

    public String getAvailableInternalMemorySize() {
        return availableInternalMemorySize;
    }

    public void setAvailableInternalMemorySize(String availableInternalMemorySize) {
        this.availableInternalMemorySize = availableInternalMemorySize;
    }

    public String getTotalInternalMemorySize() {
        return totalInternalMemorySize;
    }

    public void setTotalInternalMemorySize(String totalInternalMemorySize) {
        this.totalInternalMemorySize = totalInternalMemorySize;
    }

    public String getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevel(String batteryLevel) {
        this.batteryLevel = batteryLevel;
    }

    public String getEtatChargeBattery() {
        return etatChargeBattery;
    }

    public void setEtatChargeBattery(String etatChargeBattery) {
        this.etatChargeBattery = etatChargeBattery;
    }

    public String getIdentificantVehicule() {
        return identificantVehicule;
    }

    public void setIdentificantVehicule(String identificantVehicule) {
        this.identificantVehicule = identificantVehicule;
    }

    public String getPeseeType() {
        return peseeType;
    }

    public void setPeseeType(String peseeType) {
        this.peseeType = peseeType;
    }

    public String getConfigurationAppId() {
        return configurationAppId;
    }

    public void setConfigurationAppId(String configurationAppId) {
        this.configurationAppId = configurationAppId;
    }
}
