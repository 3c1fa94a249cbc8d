package fr.garrivex.android.kelina.protomicronet;

public class ClsLastDemPacketEnv {

    /*
    * Memorise la derniere demande des paquets
    */

    public long dateheure;
    public int IdFichier;
    public long Offset;
    /**
     * These are signed bytes, so counts above 127 read negative unless masked with 0xFF.
     */
    public byte NombreOctets;
    public byte NombrePaquets;

}
