package fr.garrivex.pilotings.fragment.collecte.dasri;

public class RoundSelectionView
{
    private int roundId;
    private String label;
    private int reusableToGiveValue;
    private int singleUsageToGiveValue;
    private int reusableToRecoverValue;
    private int singleUsageToRecoverValue;
    private String startDate;
    private double duration;
    private double distance;

    /**
     * The duration is in hours and the distance in Km; a duration of 0 is shown as unknown.
     */
    public RoundSelectionView(int roundId, String label, double duration, double distance)
    {
        this.roundId = roundId;
        this.label = label;
        this.duration = duration;
        this.distance = distance;
    }

    public int getRoundId() {
        return roundId;
    }

    public String getLabel() {
        return label;
    }

    public int getReusableToGiveValue() {
        return reusableToGiveValue;
    }

    public void setReusableToGiveValue(int reusableToGiveValue) {
        this.reusableToGiveValue = reusableToGiveValue;
    }

    public int getSingleUsageToGiveValue() {
        return singleUsageToGiveValue;
    }

    public void setSingleUsageToGiveValue(int singleUsageToGiveValue) {
        this.singleUsageToGiveValue = singleUsageToGiveValue;
    }

    public int getReusableToRecoverValue() {
        return reusableToRecoverValue;
    }

    public void setReusableToRecoverValue(int reusableToRecoverValue) {
        this.reusableToRecoverValue = reusableToRecoverValue;
    }

    public int getSingleUsageToRecoverValue() {
        return singleUsageToRecoverValue;
    }

    public void setSingleUsageToRecoverValue(int singleUsageToRecoverValue) {
        this.singleUsageToRecoverValue = singleUsageToRecoverValue;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public double getDuration() {
        return duration;
    }

    public void setDuration(double duration) {
        this.duration = duration;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}
