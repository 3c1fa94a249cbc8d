/*
 * Groups thirteen public fields with no methods or checks; the five byte fields, NbrSat to Tor,
 * each range only from -128 to 127.
 */
package fr.garrivex.android.kelina.protomicronet;

public class MessageTexteToSend {
    public int CodeMessage;
    public char Type;
    public long DateHeure;
    public byte NbrSat;
    public byte Fix;
    public byte Vitesse;
    public byte Contact;
    public byte Tor;
    public long Latitude;
    public long Longitude;
    public String NumRue;
    public String Message;
    public boolean TravailOk;
}
