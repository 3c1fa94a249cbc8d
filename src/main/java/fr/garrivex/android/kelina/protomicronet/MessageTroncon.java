package fr.garrivex.android.kelina.protomicronet;

/**
 * DhDebCircuit is an int while the start and end times are long, so convert explicitly before
 * comparing them.
 */
public class MessageTroncon {

    /**
     * Id circuit
     */
    public int IdCircuit;

    /**
     * Id tronçon
     */
    public int IdTroncon;

    /*
     * Version: Version du circuit
     */
    public short VersionCircuit;

    /**
     * Date heure origine
     */
    public int DhDebCircuit;

    /**
     * Date heure début
     */
    public long DateHeureDebut;

    /**
     * Date heure fin
     */
    public long DateHeureFin;

    /**
     * Définie si le parcours a été estimé
     */
    public boolean Estime;


}
