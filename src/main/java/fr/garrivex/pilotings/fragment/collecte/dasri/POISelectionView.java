package fr.garrivex.pilotings.fragment.collecte.dasri;

public class POISelectionView
{
    private int poiId;
    private String label;
    private String zoneName;
    private String customerName;
    private float distance;

    /**
     * The distance is in metres, with -1 read by the adapter as unknown.
     */
    public POISelectionView(int poiId, String label, String zoneName, String customerName, float distance)
    {
        this.poiId = poiId;
        this.label = label;
        this.zoneName = zoneName;
        this.customerName = customerName;
        this.distance = distance;
    }

    public int getPoiId() {
        return poiId;
    }

    public String getLabel() {
        return label;
    }

    public String getZoneName() {
        return zoneName;
    }

    public String getCustomerName() {
        return customerName;
    }

    public float getDistance() {
        return distance;
    }
}
