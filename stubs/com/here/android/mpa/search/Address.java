// Stand-in for the HERE SDK's search Address (com.here.android.mpa.search): a postal address.
package com.here.android.mpa.search;

public class Address {
    private String street;
    private String houseNumber;
    private String postalCode;
    private String city;
    private String countryName;
    private String text;

    public String getStreet() { return street; }
    public Address setStreet(String street) { this.street = street; return this; }
    public String getHouseNumber() { return houseNumber; }
    public Address setHouseNumber(String houseNumber) { this.houseNumber = houseNumber; return this; }
    public String getPostalCode() { return postalCode; }
    public Address setPostalCode(String postalCode) { this.postalCode = postalCode; return this; }
    public String getCity() { return city; }
    public Address setCity(String city) { this.city = city; return this; }
    public String getCountryName() { return countryName; }
    public Address setCountryName(String countryName) { this.countryName = countryName; return this; }
    public String getText() { return text; }
    public Address setText(String text) { this.text = text; return this; }

    static Address of(android.location.Address a) {
        Address out = new Address().setStreet(a.getThoroughfare()).setHouseNumber(a.getSubThoroughfare())
                .setPostalCode(a.getPostalCode()).setCity(a.getLocality()).setCountryName(a.getCountryName());
        return out.setText(a.getMaxAddressLineIndex() >= 0 ? a.getAddressLine(0) : null);
    }
}
