/*
 * Plain public fields; nothing checks that NbOctets matches the length of TabOctets.
 */
package fr.garrivex.android.kelina.protomicronet;

public class ClsPaquetFichier {

    public int IdFichier;

    public long OffsetFichier;

    public int NbOctets;

    public byte[] TabOctets;

}
