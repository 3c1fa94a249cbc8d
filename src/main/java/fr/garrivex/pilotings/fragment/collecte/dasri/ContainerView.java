/*
 * Holds one container row of the scan tab: a type key, a label, a logo resource, and the expected,
 * current and already-scanned counts. The counts are kept as display strings, which the list
 * adapter writes to the card and then compares or parses as integers.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

public class ContainerView
{
    /**
     * Underscore-separated key; the adapter splits it and needs at least three parts.
     */
    private String containerType;
    private String containerTypeLabel;
    private int containerTypeLogo;
    private int emptyContainerLogo;
    /**
     * Compared as text with the scanned value, and parsed as an integer when an already-scanned
     * value is present.
     */
    private String expectedValue;
    private String scanValue;
    /**
     * An empty string means nothing was scanned earlier; otherwise the adapter strips "(", "+" and
     * ")" and parses the rest, so "(+3)" counts as 3.
     */
    private String alreadyScannedValue;
    private int color;

    public ContainerView(String containerType, int containerTypeLogo, String containerTypeLabel, String expectedValue, String scanValue)
    {
        this.containerTypeLogo = containerTypeLogo;
        this.expectedValue = expectedValue;
        this.scanValue = scanValue;
        this.containerType = containerType;
        this.containerTypeLabel = containerTypeLabel;

        // The five-argument form defaults this to an empty string rather than null, so the adapter
        // takes its branches for rows with no earlier scan.
        this.alreadyScannedValue = "";
    }

    public ContainerView(String containerType, int containerTypeLogo, String containerTypeLabel, String expectedValue, String scanValue, String alreadyScannedValue)
    {
        this.containerTypeLogo = containerTypeLogo;
        this.expectedValue = expectedValue;
        this.scanValue = scanValue;
        this.containerType = containerType;
        this.containerTypeLabel = containerTypeLabel;

        this.alreadyScannedValue = alreadyScannedValue;
    }

    public String getContainerTypeLabel() {
        return containerTypeLabel;
    }

    public void setContainerTypeLabel(String containerTypeLabel) {
        this.containerTypeLabel = containerTypeLabel;
    }

    public String getContainerType() {
        return containerType;
    }

    public void setContainerType(String containerType) {
        this.containerType = containerType;
    }

    public int getColor()
    {
        return color;
    }

    public void setColor(int color)
    {
        this.color = color;
    }

    public int getContainerTypeLogo()
    {
        return containerTypeLogo;
    }

    public void setContainerTypeLogo(int containerTypeLogo)
    {
        this.containerTypeLogo = containerTypeLogo;
    }

    public int getEmptyContainerLogo() {
        return emptyContainerLogo;
    }

    public void setEmptyContainerLogo(int emptyContainerLogo) {
        this.emptyContainerLogo = emptyContainerLogo;
    }

    public String getExpectedValue()
    {
        return expectedValue;
    }

    public void setExpectedValue(String expectedValue)
    {
        this.expectedValue = expectedValue;
    }

    public String getScanValue()
    {
        return scanValue;
    }

    public void setScanValue(String scanValue)
    {
        this.scanValue = scanValue;
    }

    public String getAlreadyScannedValue()
    {
        return alreadyScannedValue;
    }

    public void setAlreadyScannedValue(String alreadyScannedValue)
    {
        this.alreadyScannedValue = alreadyScannedValue;
    }
}
