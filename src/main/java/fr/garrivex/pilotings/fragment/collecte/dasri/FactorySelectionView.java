/*
 * Value object for one factory choice: an id with no setter, a display label, a zone name and a
 * distance, where the adapter shows -1 as an unknown distance and a null label or zone as absent.
 */
package fr.garrivex.pilotings.fragment.collecte.dasri;

public class FactorySelectionView
{
    private String label;
    private String zoneName;
    private int factoryId;
    private float distance;

    public FactorySelectionView(int factoryId, String label, String zoneName, float distance)
    {
        this.factoryId = factoryId;
        this.label = label;
        this.zoneName = zoneName;
        this.distance = distance;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getZoneName() {
        return zoneName;
    }

    public void setZoneName(String zoneName) {
        this.zoneName = zoneName;
    }

    public float getDistance() {
        return distance;
    }

    /**
     * Takes an int while the field is a float, so only whole distances can be set here; the
     * constructor accepts fractional ones.
     */
    public void setDistance(int distance) {
        this.distance = distance;
    }


    public int getFactoryId() {
        return factoryId;
    }
}
