/*
 * Plain public fields with no behaviour; NbPaquet and CRCFichier are bytes, so each holds only
 * -128 to 127.
 */
package fr.garrivex.android.kelina.protomicronet;

public class ClsDetailInitTrans {

    public int IdFichier;
    public String NomFichier;
    public int NbrOctetFichier;
    public byte NbPaquet;
    public byte CRCFichier;
    public int CRC16Fichier;
    String tmpfilename;

}
