/*
 * Builds the byte arrays of a device messaging protocol, with one public method per message, each
 * allocating and returning a new array sized from its arguments. Six methods produce framed
 * messages. They start with 0xF0 and a second byte that separates the short layouts from the
 * extended ones, carry a length field and a type letter, and end with a checksum from the shared
 * Crc instance and 0x0D. Most other methods build bare payloads that open with one or two ASCII
 * letters and pack integers least significant byte first, while the extended frames write length
 * and checksum most significant byte first. The Crc field is the only state shared between calls,
 * and no method needs another to have run first.
 */
package fr.garrivex.android.kelina.protomicronet;

public class Encodeur {

    /**
     * Used only by the six framing methods; each time, the buffer handed to it is the frame under
     * construction, with its later slots still zero.
     */
    private Crc TheCrc = new Crc();

    /**
     * Produces 'V','R', a one-byte length and the characters, with no framing. Each char keeps
     * only its low 8 bits and the length byte keeps only the low 8 bits of the count, so a version
     * string must be single-byte text under 256 characters; "1.2" gives 'V','R',3,'1','.','2'.
     */
    public byte[] EncodeReponseVersion(String ChaineVersion){
        byte[] TabLocal = new byte[3 + ChaineVersion.length()];
        TabLocal[0]='V';
        TabLocal[1]='R';
        TabLocal[2]=(byte)ChaineVersion.length();
        for(int i=0;i < ChaineVersion.length();i++) {
            TabLocal[i + 3] = (byte) ChaineVersion.charAt(i);
        }
        return TabLocal;
    }

    /**
     * Fixed 9-byte frame: 0xF0 0xFA 0xFF, type 'A', content length 2, the code byte, the low 8
     * bits of InfoTrame, the checksum and 0x0D.
     */
    public byte[] EncodeTrameA(byte CodeTrame,char InfoTrame) {
        byte[] TabLocal = new byte[9];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFA;
        TabLocal[2] = (byte) 0xFF;
        TabLocal[3] = 'A';
        TabLocal[4] = (byte) 2;
        TabLocal[5] = CodeTrame;
        TabLocal[6] = (byte) InfoTrame;
        // Computed with offset argument 2 while indexes 7 and 8 are still zero, so changing any
        // header or content byte after this line would leave a stale checksum.
        TabLocal[7] = (byte) TheCrc.calcCrcXor(TabLocal, 2);
        TabLocal[8] = 0x0D;
        return (TabLocal);
    }

    /**
     * Frame layout: 0xF0 0xFA 0x0D, 'R', length, number, a comma, text, checksum, 0x0D; the array
     * needs 7 fixed bytes plus the comma plus both strings.
     */
    public byte[] EncodeTrameR(String NumTel, String Txt) {
        byte[] TabLocal = new byte[7 + 1 + NumTel.length() + Txt.length()];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFA;
        TabLocal[2] = 0x0D;
        TabLocal[3] = 'R';
        // The length counts the number, the comma and the text; for NumTel "0612" and Txt "hi" the
        // array is 14 bytes, this byte is 7, the comma sits at index 9, the text at 10 and 11, the
        // checksum at 12 and 0x0D at 13.
        TabLocal[4] = (byte) (TabLocal.length - 7);

        for (int i = 0; i < NumTel.length(); i++)
            TabLocal[(5) + i] = (byte) NumTel.charAt(i);

        // Placed right after the last number character, so with an empty number it lands at index
        // 5 and the text starts at 6.
        TabLocal[(5) + NumTel.length()] = 0x2C;

        for (int i = 0; i < Txt.length(); i++)
            TabLocal[(6) + NumTel.length() + i] = (byte) Txt.charAt(i);

        TabLocal[TabLocal.length - 2] = (byte) TheCrc.calcCrcXor(TabLocal, 2);
        TabLocal[TabLocal.length - 1] = 0x0D;
        return (TabLocal);
    }

    /**
     * Same frame shape as EncodeTrameR, with type 'T' and raw identifier bytes as content; a
     * 4-byte identifier gives 11 bytes with length 4, content at 5 to 8, checksum at 9 and 0x0D at
     * 10. The length byte holds the low 8 bits of the identifier length, which limits content to
     * 255 bytes.
     */
    public byte[] EncodeTrameT(byte[] Ident) {
        byte[] TabLocal = new byte[7 + Ident.length];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFA;
        TabLocal[2] = 0x0D;
        TabLocal[3] = 'T';
        TabLocal[4] = (byte) (TabLocal.length - 7);

        for (int i = 0; i < Ident.length; i++)
            TabLocal[(5) + i] = Ident[i];

        TabLocal[TabLocal.length - 2] = (byte) TheCrc.calcCrcXor(TabLocal, 2);
        TabLocal[TabLocal.length - 1] = 0x0D;
        return (TabLocal);
    }

    /**
     * Identical to EncodeTrameT except for the type letter 'P' at index 3.
     */
    public byte[] EncodeTrameP(byte[] Ident) {
        byte[] TabLocal = new byte[7 + Ident.length];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFA;
        TabLocal[2] = 0x0D;
        TabLocal[3] = 'P';
        TabLocal[4] = (byte) (TabLocal.length - 7);

        for (int i = 0; i < Ident.length; i++)
            TabLocal[(5) + i] = Ident[i];

        TabLocal[TabLocal.length - 2] = (byte) TheCrc.calcCrcXor(TabLocal, 2);
        TabLocal[TabLocal.length - 1] = 0x0D;
        return (TabLocal);
    }

    /**
     * Extended frame with a two-byte big-endian length: 0xF0 0xFB, length, type, identifier, data,
     * a two-byte checksum and 0x0D.
     */
    public byte[] EncodeTrameEtendue(char TypeTrameEtendue,byte[] Ident,byte[] Data) {
        byte[] TabLocal = new byte[8 + Ident.length + Data.length];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFB;
        // The length is the array size minus 5; with a 2-byte identifier and 3 data bytes the
        // array is 13 and the length 8 is written 0x00 0x08, with the type at 4, identifier at 5
        // and 6, data at 7 to 9, checksum at 10 and 11 and 0x0D at 12.
        TabLocal[2] = (byte) ((TabLocal.length - 5) >> 8 & 0xFF);
        TabLocal[3] = (byte)((TabLocal.length - 5)& 0xFF);
        TabLocal[4] = (byte) TypeTrameEtendue;

        for (int i = 0; i < Ident.length; i++)
            TabLocal[(5) + i] = Ident[i];

        for (int i = 0; i < Data.length; i++)
            TabLocal[(5 + Ident.length) + i] = Data[i];

        // Called with start 2 and count length minus 5 once all content is written, while the
        // checksum and terminator slots are still zero; the result is stored high byte first.
        int Crc = TheCrc.ComputeChecksum(TabLocal, 2, TabLocal.length-5);
        TabLocal[TabLocal.length - 3] = (byte) ((Crc >> 8) & 0xFF);
        TabLocal[TabLocal.length - 2] = (byte)(Crc & 0xFF);
        TabLocal[TabLocal.length - 1] = 0x0D;
        return (TabLocal);
    }

    /**
     * Long extended frame: 0xF0 0xFC, a four-byte big-endian length, a two-byte checksum over that
     * length, then the type, identifier, data, a second two-byte checksum and 0x0D.
     */
    public byte[] EncodeTrameEtendueLong(char TypeTrameEtendue,byte[] Ident,byte[] Data) {
        byte[] TabLocal = new byte[12 + Ident.length + Data.length];
        TabLocal[0] = (byte) 0xF0;
        TabLocal[1] = (byte) 0xFC;
        // The length is the array size minus 5; with a 2-byte identifier and 3 data bytes the
        // array is 17 and the length 12 is written 0x00 0x00 0x00 0x0C.
        TabLocal[2] = (byte) ((TabLocal.length - 5) >> 24 & 0xFF);
        TabLocal[3] = (byte) ((TabLocal.length - 5) >> 16 & 0xFF);
        TabLocal[4] = (byte) ((TabLocal.length - 5) >> 8 & 0xFF);
        TabLocal[5] = (byte)((TabLocal.length - 5)& 0xFF);

        // Checksum of the 4 length bytes only
        int CrcHeader = TheCrc.ComputeChecksum(TabLocal, 2, 4);
        // Stored high byte first at 6 and 7, before the type byte at 8 is set, so the identifier
        // and data start at index 9.
        TabLocal[6] = (byte) (CrcHeader >> 8 & 0xFF);
        TabLocal[7] = (byte) (CrcHeader & 0xFF);

        TabLocal[8] = (byte) TypeTrameEtendue;

        for (int i = 0; i < Ident.length; i++)
            TabLocal[(9) + i] = Ident[i];

        for (int i = 0; i < Data.length; i++)
            TabLocal[(9 + Ident.length) + i] = Data[i];

        // Same start and count rule as EncodeTrameEtendue; in the 17-byte example this checksum
        // lands at 14 and 15 and 0x0D at 16.
        int CrcData = TheCrc.ComputeChecksum(TabLocal, 2, TabLocal.length-5);
        TabLocal[TabLocal.length - 3] = (byte) ((CrcData >> 8) & 0xFF);
        TabLocal[TabLocal.length - 2] = (byte)(CrcData & 0xFF);
        TabLocal[TabLocal.length - 1] = 0x0D;
        return (TabLocal);
    }

    /**
     * Produces 'A', the length and the number's characters, each cut to its low 8 bits; "112"
     * gives 'A',3,'1','1','2'.
     */
    public byte[] EncodeComposeNumTel(String num) {
        final byte Com = 'A';
        byte[] TabLocal = new byte[1 + 1 + num.length()];
        TabLocal[0] = Com;
        TabLocal[1] = (byte) num.length();
        for (int i = 0; i < num.length(); i++)
            TabLocal[(2) + i] = (byte) num.charAt(i);

        return (TabLocal);
    }

    /**
     * Size is 11 plus the name length: 'T','J', the file size in four bytes, the low 16 bits of
     * the size with header, the block number, the name length, the name, and the protection byte
     * last. With a 2-character name, the name sits at 10 and 11 and the protection byte at 12.
     */
    public byte[] EncodeInitTransfertRapideFichier(int TailleFichier, int TailleFichierAvecHeader, byte NumBloc, String NomFichier,byte Protected) {
        byte[] TabLocal = new byte[1+1+4+2+1+1+NomFichier.length()+1];
        TabLocal[0] ='T';
        TabLocal[1] ='J';
        TabLocal[2] =(byte)(TailleFichier & 0xFF);
        TabLocal[3] =(byte)((TailleFichier>>8) & 0xFF);
        TabLocal[4] =(byte)((TailleFichier>>16) & 0xFF);
        TabLocal[5] =(byte)((TailleFichier>>24) & 0xFF);
        TabLocal[6] =(byte)(TailleFichierAvecHeader & 0xFF);
        TabLocal[7] =(byte)((TailleFichierAvecHeader>>8) & 0xFF);
        TabLocal[8] = NumBloc;
        TabLocal[9] = (byte)NomFichier.length();
        for(int i = 0; i < NomFichier.length(); i++)
            TabLocal[10 + i] = (byte)NomFichier.charAt(i);
        // Index 10 plus the name length is the final slot, reserved by the trailing 1 in the size
        // sum.
        TabLocal[10 + NomFichier.length()] = Protected;
        return(TabLocal);
    }

    /**
     * No command letters here: four-byte file size, two-byte size with header, name length, name,
     * then the first TailleFichier bytes of the data array. The array is sized from TailleFichier
     * rather than from the data array, so the data array must hold at least that many bytes or the
     * copy throws ArrayIndexOutOfBoundsException.
     */
    public byte[] EncodeInitTransfertRapideFichierSocket(int TailleFichier, int TailleFichierAvecHeader, String NomFichier,byte[] DonnerFichierChiffre) {
        byte[] TabLocal = new byte[4+2+1+NomFichier.length()+TailleFichier];
        TabLocal[0] =(byte)(TailleFichier & 0xFF);
        TabLocal[1] =(byte)((TailleFichier>>8) & 0xFF);
        TabLocal[2] =(byte)((TailleFichier>>16) & 0xFF);
        TabLocal[3] =(byte)((TailleFichier>>24) & 0xFF);
        TabLocal[4] =(byte)(TailleFichierAvecHeader & 0xFF);
        TabLocal[5] =(byte)((TailleFichierAvecHeader>>8) & 0xFF);
        TabLocal[6] = (byte)NomFichier.length();
        for(int i = 0; i < NomFichier.length(); i++)
            TabLocal[7 + i] = (byte)NomFichier.charAt(i);
        for(int i = 0; i < TailleFichier; i++)
            TabLocal[7 + NomFichier.length() + i] = (byte)DonnerFichierChiffre[i];
        return(TabLocal);
    }

    /**
     * Packet frame: 'T','F', the low 16 bits of the file size, the four-byte packet index, the
     * byte count, then that many data bytes. The array is sized from Data.length while the copy
     * runs NbByteData times, so the count must not exceed Data.length; a smaller count leaves the
     * tail at zero, and a count above 127 reads as negative and copies nothing.
     */
    public byte[] EncodePaquetDuFichier(int TailleFichier,int IndexPaquet,byte NbByteData,byte[] Data) {
        byte[] TabLocal = new byte[1+1+2+4+1+Data.length];
        TabLocal[0] ='T';
        TabLocal[1] ='F';
        TabLocal[2] =(byte)(TailleFichier & 0xFF);
        TabLocal[3] =(byte)((TailleFichier>>8) & 0xFF);
        TabLocal[4] =(byte)(IndexPaquet & 0xFF);
        TabLocal[5] =(byte)((IndexPaquet>>8) & 0xFF);
        TabLocal[6] =(byte)((IndexPaquet>>16) & 0xFF);
        TabLocal[7] =(byte)((IndexPaquet>>24) & 0xFF);
        TabLocal[8] = NbByteData;
        for(int i=0;i<=NbByteData-1;i++)
            TabLocal[9+i] = Data[i];
        return(TabLocal);
    }

    /**
     * Fixed 8-byte request: 'F','T', four name characters and the low 16 bits of IdMessage.
     */
    public byte[] EncodeDemandeEnvoiFichier(int IdMessage, String NomFichier) {
        byte[] TabLocal = new byte[1+1+4+2];
        TabLocal[0] ='F';
        TabLocal[1] ='T';
        // File name is truncated or space-padded to exactly 4 characters
        if (NomFichier.length() > 4) {
            NomFichier = NomFichier.substring(0, 4);
        }
        // "ABCDEF" becomes "ABCD" and "AB" becomes "AB  "; reassigning the parameter changes only
        // the local reference.
        while (NomFichier.length() < 4)
            NomFichier += " ";
        TabLocal[2] = (byte) NomFichier.charAt(0);
        TabLocal[3] = (byte) NomFichier.charAt(1);
        TabLocal[4] = (byte) NomFichier.charAt(2);
        TabLocal[5] = (byte) NomFichier.charAt(3);
        TabLocal[6] = (byte) (IdMessage & 0xFF);
        TabLocal[7] = (byte) ((IdMessage >> 8) & 0xFF);

        return(TabLocal);
    }

    /**
     * Produces 'F','N', the 16-bit message id low byte first, the reference length and the
     * reference; a 3-character reference gives 8 bytes.
     */
    public byte[] EncodeDemandeEnvoiCircuitByRef(int IdMessage,String Reference) {
        final byte Com1 = 'F';
        final byte Com2 = 'N';
        byte[] TabLocal = new byte[1+1+2+1+Reference.length()];
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        TabLocal[2] =(byte)(IdMessage & 0xFF);
        TabLocal[3] =(byte)((IdMessage>>8) & 0xFF);
        TabLocal[4] =(byte) Reference.length();
        for(int i=0;i<Reference.length();i++)
            TabLocal[(5)+i] = (byte)Reference.charAt(i);

        return(TabLocal);
    }

   /**
    * Produces 'F','M', the 16-bit message id and the name with no length byte, so the name ends
    * where the array does.
    */
   public byte[] EncodeDemandeVersionFichier(int IdMessage,String NomFichier) {
        final byte Com1 = 'F';
        final byte Com2 = 'M';
        byte[] TabLocal = new byte[1+1+2+NomFichier.length()];
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        TabLocal[2] =(byte)(IdMessage & 0xFF);
        TabLocal[3] =(byte)((IdMessage>>8) & 0xFF);
        for(int i=0;i<NomFichier.length();i++)
            TabLocal[(4)+i] = (byte)NomFichier.charAt(i);

        return(TabLocal);
    }

    /**
     * Joins the twelve arguments with commas into one text after 'I','C', with no length byte; a
     * null argument becomes the text "null" through string concatenation, and each character keeps
     * only its low 8 bits.
     */
    public byte[] EncodeDebutCircuitIdea(String HeureExecution,String DateExecution,
                                   String MaxRessOut,String MaxAcceInfo,String MaxOb,String MaxPB,
                                   String MaxUJ,String MaxSevir,String MaxEVC,String MaxEVL,String ModeLog,String DeconnTPE) {


        String Message=HeureExecution+","+DateExecution+","+MaxRessOut+","+MaxAcceInfo+","+
                MaxOb+","+MaxPB+","+MaxUJ+","+MaxSevir+","+MaxEVC+","+MaxEVL+","+ModeLog+","+DeconnTPE;

        byte[] TabLocal = new byte[1+1+Message.length()];
        final byte Com1 = 'I';
        final byte Com2 = 'C';
        TabLocal[0] = Com1;
        TabLocal[1] = Com2;
        for(int i=0;i<Message.length();i++)
            TabLocal[(2)+i] = (byte)Message.charAt(i);

        return(TabLocal);
    }

    /**
     * Payload is 'I','V' followed by the text TypeCompteur,ArriveUSB; "1" and "0" give
     * 'I','V','1',',','0'.
     */
    public byte[] EncodeVidageIdea(String TypeCompteur,String ArriveUSB) {
        String Message=TypeCompteur+","+ArriveUSB;

        byte[] TabLocal = new byte[1+1+Message.length()];
        final byte Com1 = 'I';
        final byte Com2 = 'V';
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        for(int i=0;i<Message.length();i++)
            TabLocal[(2)+i] = (byte)Message.charAt(i);

        return(TabLocal);
    }

    /**
     * Payload is 'I','F' followed by SeuilSup, a comma and VitesseMoy, with no length byte.
     */
    public byte[] EncodeFinCircuitIdea(String SeuilSup,String VitesseMoy) {
        String Message=SeuilSup+","+VitesseMoy;

        byte[] TabLocal = new byte[1+1+Message.length()];
        final byte Com1 = 'I';
        final byte Com2 = 'F';
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        for(int i=0;i<Message.length();i++)
            TabLocal[(2)+i] = (byte)Message.charAt(i);

        return(TabLocal);
    }

    /**
     * Two-byte command 'I','Z' with no arguments.
     */
    public byte[] EncodeRazHistoIdea() {
        byte[] TabLocal = new byte[2];
        final byte Com1 = 'I';
        final byte Com2 = 'Z';
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        return(TabLocal);
    }

    /**
     * Each flag becomes '1' only when the argument equals "1" exactly; any other value, such as
     * "2" or " 1", is sent as '0', and a null argument throws NullPointerException from equals.
     * The result is always 5 bytes: 'I','M', flag, comma, flag.
     */
    public byte[] EncodeModeArretIdea(String ModeArret,String ModeArretLarge) {
        String StrModeArret="0";
        if (ModeArret.equals("1")) StrModeArret="1";
        String StrModeArretLarge="0";
        if (ModeArretLarge.equals("1")) StrModeArretLarge="1";
        byte[] TabLocal = new byte[5];
        final byte Com1 = 'I';
        final byte Com2 = 'M';
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        TabLocal[2] = (byte)StrModeArret.charAt(0);
        TabLocal[3] =',';
        TabLocal[4] = (byte)StrModeArretLarge.charAt(0);
        return(TabLocal);
    }

    /**
     * Two-byte command 'I','I' with no arguments.
     */
    public byte[] EncodeDemandeInfoCompteursIdea() {
        byte[] TabLocal = new byte[2];
        final byte Com1 = 'I';
        final byte Com2 = 'I';
        TabLocal[0] = Com1;
        TabLocal[1] = Com2;
        return(TabLocal);
    }

    /**
     * Fills a 1000-byte scratch buffer and returns a copy cut to the bytes used: 'I','B', the
     * cause, the destination length and the destination bytes, which getBytes produces with the
     * platform default charset.
     */
    public byte[] EncodeForceProchainBac(byte Cause,String Destination) {
        byte[] TabLocal = new byte[1000];
        final byte Com1 = 'I';
        final byte Com2 = 'B';
        TabLocal[0] = Com1;
        TabLocal[1] = Com2;
        TabLocal[2] = Cause;
        // The loop compares against this stored signed byte, so "BAC12" gives length 5 and a
        // 9-byte result, while lengths from 128 to 255 read as negative and leave only the 4
        // header bytes.
        TabLocal[3] = (byte)(Destination.length() & 0xFF);
        int i;
        for (i = 0; i < TabLocal[3]; i++)
            TabLocal[i + 4] = Destination.getBytes()[i];
        // Only the bytes actually written are kept
        int Taille = 4 + i;
        byte[] TabFinalUtile = new byte[Taille];
        System.arraycopy(TabLocal, 0, TabFinalUtile, 0, Taille);
        return(TabFinalUtile);
    }

    /**
     * Free-text message: 'S','I', then DateHeure, Latitude and Longitude as four bytes each, least
     * significant first, the five single-byte status fields, the 16-bit message code, the text
     * length and the text; the array is 22 bytes plus the text length.
     */
    public byte[] EncodeMessageTexteLibre(MessageTexteToSend MessageACOmposer) {
        final int TailleTrame = 1+1+4+ 4+4+1+1+1+1+1+2+1 +MessageACOmposer.Message.length();
        byte[] TabLocal = new byte[TailleTrame];
        final byte Com1 = 'S';
        final byte Com2 = 'I';
        TabLocal[0] = Com1;
        TabLocal[1] = Com2;
        TabLocal[2] = (byte)(MessageACOmposer.DateHeure & 0xFF);
        TabLocal[3] = (byte)((MessageACOmposer.DateHeure>>8) & 0xFF);
        TabLocal[4] = (byte)((MessageACOmposer.DateHeure>>16) & 0xFF);
        TabLocal[5] = (byte)((MessageACOmposer.DateHeure>>24) & 0xFF);

        TabLocal[6] = (byte)(MessageACOmposer.Latitude & 0xFF);
        TabLocal[7] = (byte)((MessageACOmposer.Latitude>>8) & 0xFF);
        TabLocal[8] = (byte)((MessageACOmposer.Latitude>>16) & 0xFF);
        TabLocal[9] = (byte)((MessageACOmposer.Latitude>>24) & 0xFF);

        TabLocal[10] = (byte)(MessageACOmposer.Longitude & 0xFF);
        TabLocal[11] = (byte)((MessageACOmposer.Longitude>>8) & 0xFF);
        TabLocal[12] = (byte)((MessageACOmposer.Longitude>>16) & 0xFF);
        TabLocal[13] = (byte)((MessageACOmposer.Longitude>>24) & 0xFF);

        TabLocal[14] = MessageACOmposer.Fix;
        TabLocal[15] = MessageACOmposer.NbrSat;
        TabLocal[16] = MessageACOmposer.Vitesse;
        TabLocal[17] = MessageACOmposer.Contact;
        TabLocal[18] = MessageACOmposer.Tor;
        TabLocal[19] = (byte)(MessageACOmposer.CodeMessage & 0xFF);
        TabLocal[20] = (byte)((MessageACOmposer.CodeMessage>>8) & 0xFF);
        // This prefix keeps only the low 8 bits of the length while the loop copies the whole
        // text, so texts must stay under 256 characters for the prefix to match.
        TabLocal[21] = (byte)(MessageACOmposer.Message.length() & 0xFF);
        for(int i=0;i<MessageACOmposer.Message.length();i++)
            TabLocal[22+i] = (byte)MessageACOmposer.Message.charAt(i);

        return(TabLocal);
    }

    /**
     * Extends the free-text layout under code 'S','A': after the message code come the 16-bit
     * anomaly value, the TravailOk flag as 1 or 0, the street length and street, then the text
     * length and text.
     */
    public byte[] EncodeMessageTexteLibreCompletAnomalie(int Anomalie,MessageTexteToSend MessageACOmposer) {
        // Both lengths are narrowed to signed bytes before the size sum, so each string must stay
        // under 128 characters for the size and the loops to cover it.
        byte TailleRue = (byte)MessageACOmposer.NumRue.length();
        byte TailleMess = (byte)MessageACOmposer.Message.length();
        final int TailleTrame = 1+1+4+ 4+4+1+1+1+1+1+2+2+1+1+TailleRue+1+TailleMess;
        byte[] TabLocal = new byte[TailleTrame];
        final byte Com1 = 'S';
        final byte Com2 = 'A';
        TabLocal[0]  =Com1;
        TabLocal[1]  =Com2;
        TabLocal[2] = (byte)(MessageACOmposer.DateHeure & 0xFF);
        TabLocal[3] = (byte)((MessageACOmposer.DateHeure>>8) & 0xFF);
        TabLocal[4] = (byte)((MessageACOmposer.DateHeure>>16) & 0xFF);
        TabLocal[5] = (byte)((MessageACOmposer.DateHeure>>24) & 0xFF);

        TabLocal[6] = (byte)(MessageACOmposer.Latitude & 0xFF);
        TabLocal[7] = (byte)((MessageACOmposer.Latitude>>8) & 0xFF);
        TabLocal[8] = (byte)((MessageACOmposer.Latitude>>16) & 0xFF);
        TabLocal[9] = (byte)((MessageACOmposer.Latitude>>24) & 0xFF);

        TabLocal[10] = (byte)(MessageACOmposer.Longitude & 0xFF);
        TabLocal[11] = (byte)((MessageACOmposer.Longitude>>8) & 0xFF);
        TabLocal[12] = (byte)((MessageACOmposer.Longitude>>16) & 0xFF);
        TabLocal[13] = (byte)((MessageACOmposer.Longitude>>24) & 0xFF);

        TabLocal[14] = MessageACOmposer.Fix;
        TabLocal[15] = MessageACOmposer.NbrSat;
        TabLocal[16] = MessageACOmposer.Vitesse;
        TabLocal[17] = MessageACOmposer.Contact;
        TabLocal[18] = MessageACOmposer.Tor;
        TabLocal[19] = (byte)(MessageACOmposer.CodeMessage & 0xFF);
        TabLocal[20] = (byte)((MessageACOmposer.CodeMessage>>8) & 0xFF);
        TabLocal[21] = (byte)(Anomalie & 0xFF);
        TabLocal[22] = (byte)((Anomalie>>8) & 0xFF);

        if (MessageACOmposer.TravailOk)
            TabLocal[23]=1;
        else
            TabLocal[23]=0;

        // With NumRue "12" and Message "ok" the array is 30 bytes: street length at 24, street at
        // 25 and 26, text length at 27 and text at 28 and 29.
        TabLocal[24] = TailleRue;
        for(int i=0;i<TailleRue;i++)
            TabLocal[25+i] = (byte) MessageACOmposer.NumRue.charAt(i);
        TabLocal[25+TailleRue] = TailleMess;
        for(int i=0;i<TailleMess;i++)
            TabLocal[26+TailleRue+i] = (byte) MessageACOmposer.Message.charAt(i);

        return(TabLocal);
    }

    public byte[] EncodeMessageTexteLibreCompletIncident(MessageTexteToSend MessageACOmposer) {
        // One trailing byte is reserved after the message and left at 0
        final int TailleTrame = 1+1+4+ 4+4+1+1+1+1+1+2+1+1 +MessageACOmposer.Message.length();
        // Apart from that extra last byte, the output matches EncodeMessageTexteLibre byte for
        // byte, 'S','I' code included; with a 5-character text the array is 28 bytes and index 27
        // stays 0.
        byte[] TabLocal = new byte[TailleTrame];
        final byte Com1 = 'S';
        final byte Com2 = 'I';
        TabLocal[0] =Com1;
        TabLocal[1] =Com2;
        TabLocal[2] = (byte)(MessageACOmposer.DateHeure & 0xFF);
        TabLocal[3] = (byte)((MessageACOmposer.DateHeure>>8) & 0xFF);
        TabLocal[4] = (byte)((MessageACOmposer.DateHeure>>16) & 0xFF);
        TabLocal[5] = (byte)((MessageACOmposer.DateHeure>>24) & 0xFF);

        TabLocal[6] = (byte)(MessageACOmposer.Latitude & 0xFF);
        TabLocal[7] = (byte)((MessageACOmposer.Latitude>>8) & 0xFF);
        TabLocal[8] = (byte)((MessageACOmposer.Latitude>>16) & 0xFF);
        TabLocal[9] = (byte)((MessageACOmposer.Latitude>>24) & 0xFF);

        TabLocal[10] = (byte)(MessageACOmposer.Longitude & 0xFF);
        TabLocal[11] = (byte)((MessageACOmposer.Longitude>>8) & 0xFF);
        TabLocal[12] = (byte)((MessageACOmposer.Longitude>>16) & 0xFF);
        TabLocal[13] = (byte)((MessageACOmposer.Longitude>>24) & 0xFF);

        TabLocal[14] = MessageACOmposer.Fix;
        TabLocal[15] = MessageACOmposer.NbrSat;
        TabLocal[16] = MessageACOmposer.Vitesse;
        TabLocal[17] = MessageACOmposer.Contact;
        TabLocal[18] = MessageACOmposer.Tor;
        TabLocal[19] = (byte)(MessageACOmposer.CodeMessage & 0xFF);
        TabLocal[20] = (byte)((MessageACOmposer.CodeMessage>>8) & 0xFF);

        TabLocal[21] = (byte)(MessageACOmposer.Message.length() & 0xFF);
        for(int i=0;i<MessageACOmposer.Message.length();i++)
            TabLocal[22+i] = (byte)MessageACOmposer.Message.charAt(i);

        return(TabLocal);
    }

    /**
     * Two-byte acknowledgement 'S','K'.
     */
    public byte[] EncodeAckMessageTexteLibre() {
        byte[] TabLocal = new byte[2];
        final byte Com1 = 'S';
        final byte Com2 = 'K';
        TabLocal[0] = Com1;
        TabLocal[1] = Com2;
        return(TabLocal);
    }

    /**
     * Produces 'T','R', the file number, then the status, then the name with no length byte; the
     * byte order differs from the parameter order.
     */
    public byte[] EncodeReponseEffacementFichier(byte Status, String NomFichier, byte NumFichier) {
        byte[] TabLocal = new byte[1+1+1+1+NomFichier.length()];
        TabLocal[0] = 'T';
        TabLocal[1] = 'R';
        TabLocal[2] = NumFichier;
        TabLocal[3] = Status;
        for(int i=0;i<NomFichier.length();i++)
            TabLocal[4+i] = (byte)NomFichier.charAt(i);
        return(TabLocal);
    }

    /**
     * Ten bytes: 'C','A','E', the low 8 bits of Type, the 32-bit IdCircuit, then the low 16 bits
     * of ident last, even though it is the first parameter.
     */
    public byte[] EncodeAckReceptionIdCircuit(int ident,char Type,final int IdCircuit) {
        byte[] TabLocal = new byte[1+1+1+1+4+2];
        TabLocal[0] = 'C';
        TabLocal[1] = 'A';
        TabLocal[2] = 'E';
        TabLocal[3] = (byte)Type;
        TabLocal[4] =(byte)(IdCircuit&0xFF);
        TabLocal[5] =(byte)((IdCircuit>>8)&0xFF);
        TabLocal[6] =(byte)((IdCircuit>>16)&0xFF);
        TabLocal[7] =(byte)((IdCircuit>>24)&0xFF);
        TabLocal[8] =(byte)(ident&0xFF);
        TabLocal[9] =(byte)((ident>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Eighteen bytes: 'C','D', the 32-bit IdCircuit, CompteurPucesSupp in two bytes, the low 32
     * bits of InfoHP, TypeHorodateur in four bytes and finally the low 16 bits of Ident, all least
     * significant byte first.
     */
    public byte[] EncodeDebutExecutionCircuit(int Ident,int IdCircuit,short CompteurPucesSupp, long InfoHP, int TypeHorodateur) {
        byte[] TabLocal = new byte[1+1+4+2+4+4+2];
        TabLocal[0] = 'C';
        TabLocal[1] = 'D';
        TabLocal[2] =(byte)(IdCircuit & 0xFF);
        TabLocal[3] =(byte)((IdCircuit>>8) & 0xFF);
        TabLocal[4] =(byte)((IdCircuit>>16) & 0xFF);
        TabLocal[5] =(byte)((IdCircuit>>24) & 0xFF);
        TabLocal[6] =(byte)(CompteurPucesSupp & 0xFF);
        TabLocal[7] =(byte)((CompteurPucesSupp>>8) & 0xFF);
        TabLocal[8] =(byte)(InfoHP & 0xFF);
        TabLocal[9] =(byte)((InfoHP>>8) & 0xFF);
        TabLocal[10] =(byte)((InfoHP>>16) & 0xFF);
        TabLocal[11] =(byte)((InfoHP>>24) & 0xFF);
        TabLocal[12] =(byte)(TypeHorodateur & 0xFF);
        TabLocal[13] =(byte)((TypeHorodateur>>8) & 0xFF);
        TabLocal[14] =(byte)((TypeHorodateur>>16) & 0xFF);
        TabLocal[15] =(byte)((TypeHorodateur>>24) & 0xFF);
        TabLocal[16] =(byte)(Ident&0xFF);
        TabLocal[17] =(byte)((Ident>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Single-byte command 'D'.
     */
    public byte[] EncodeDeccrocheTel() {
        byte[] TabLocal = new byte[1];
        TabLocal[0] = 'D';
        return(TabLocal);
    }

    /**
     * Eight bytes: 'F','D', the 32-bit IdCircuit, then the low 16 bits of the message id.
     */
    public byte[] EncodeDemandeEnvoiCircuit(int IdMessage,int IdCircuit) {
        byte[] TabLocal = new byte[1+1+4+2];
        TabLocal[0] = 'F';
        TabLocal[1] = 'D';
        TabLocal[2] =(byte)(IdCircuit&0xFF);
        TabLocal[3] =(byte)((IdCircuit>>8)&0xFF);
        TabLocal[4] =(byte)((IdCircuit>>16)&0xFF);
        TabLocal[5] =(byte)((IdCircuit>>24)&0xFF);
        TabLocal[6] =(byte)(IdMessage&0xFF);
        TabLocal[7] =(byte)((IdMessage>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Same layout as EncodeDemandeEnvoiCircuit, with code 'F','G' and the 32-bit mask in place of
     * the circuit id.
     */
    public byte[] EncodeDemandeEnvoiFichierMasque(int IdMess,int Masque) {
        byte[] TabLocal = new byte[1+1+4+2];
        TabLocal[0] = 'F';
        TabLocal[1] = 'G';
        TabLocal[2] =(byte)(Masque&0xFF);
        TabLocal[3] =(byte)((Masque>>8)&0xFF);
        TabLocal[4] =(byte)((Masque>>16)&0xFF);
        TabLocal[5] =(byte)((Masque>>24)&0xFF);
        TabLocal[6] =(byte)(IdMess&0xFF);
        TabLocal[7] =(byte)((IdMess>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Four bytes: 'T','M' and the low 16 bits of the file number.
     */
    public byte[] EncodeDemandeFichierSocket(int numFichier) {
        byte[] TabLocal = new byte[1+1+1+1];
        TabLocal[0] = 'T';
        TabLocal[1] = 'M';
        TabLocal[2] =(byte)(numFichier&0xFF);
        TabLocal[3] =(byte)((numFichier>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Nine bytes: 'T','D', the low 16 bits of the file size, the low 32 bits of the packet index
     * and the byte count; the same field positions as the first nine bytes from
     * EncodePaquetDuFichier, but with 'D' and no data.
     */
    public byte[] EncodeDemandePaquetFichier(int TailleFichier,long IndexPaquet,byte NbByte) {
        byte[] TabLocal = new byte[1+1+2+4+1];
        TabLocal[0] = 'T';
        TabLocal[1] = 'D';
        TabLocal[2] = (byte)(TailleFichier & 0xFF);
        TabLocal[3] = (byte)((TailleFichier>>8) & 0xFF);
        TabLocal[4] = (byte)(IndexPaquet & 0xFF);
        TabLocal[5] = (byte)((IndexPaquet>>8) & 0xFF);
        TabLocal[6] = (byte)((IndexPaquet>>16) & 0xFF);
        TabLocal[7] = (byte)((IndexPaquet>>24) & 0xFF);
        TabLocal[8] = NbByte;
        return(TabLocal);
    }

    /**
     * Like EncodeDemandePaquetFichier, with code 'T','P' and the message id appended at index 9.
     */
    public byte[] EncodeDemandePaquetFichierRapide(int TailleFichier,long IndexPaquet,byte NbByte,byte IdMessage) {
        byte[] TabLocal = new byte[1+1+2+4+2];
        TabLocal[0] = 'T';
        TabLocal[1] = 'P';
        TabLocal[2] = (byte)(TailleFichier & 0xFF);
        TabLocal[3] = (byte)((TailleFichier>>8) & 0xFF);
        TabLocal[4] = (byte)(IndexPaquet & 0xFF);
        TabLocal[5] = (byte)((IndexPaquet>>8) & 0xFF);
        TabLocal[6] = (byte)((IndexPaquet>>16) & 0xFF);
        TabLocal[7] = (byte)((IndexPaquet>>24) & 0xFF);
        TabLocal[8] = NbByte;
        TabLocal[9] = IdMessage;
        return(TabLocal);
    }

    /**
     * Ten bytes: 'F','C', the 32-bit IdCircuit, CompteurPucesSupp in two bytes, then Ident in two
     * bytes.
     */
    public byte[] EncodeDemandeVersionCircuit(int Ident,int IdCircuit,short CompteurPucesSupp) {
        byte[] TabLocal = new byte[1+1+4+2+2];
        TabLocal[0] = 'F';
        TabLocal[1] = 'C';
        TabLocal[2] =(byte)(IdCircuit&0xFF);
        TabLocal[3] =(byte)((IdCircuit>>8)&0xFF);
        TabLocal[4] =(byte)((IdCircuit>>16)&0xFF);
        TabLocal[5] =(byte)((IdCircuit>>24)&0xFF);
        TabLocal[6] =(byte)(CompteurPucesSupp&0xFF);
        TabLocal[7] =(byte)((CompteurPucesSupp>>8)&0xFF);
        TabLocal[8] =(byte)(Ident&0xFF);
        TabLocal[9] =(byte)((Ident>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Single-byte command 'V'.
     */
    public byte[] EncodeDemandeVolumeTel() {
        byte[] TabLocal = new byte[1];
        TabLocal[0] = 'V';
        return(TabLocal);
    }

    /**
     * Eighteen bytes: 'C','F', IdCircuit and DepuisIdTroncon in four bytes each, CompteurPucesSupp
     * in two, the low 32 bits of InfoHP, and the low 16 bits of Ident last.
     */
    public byte[] EncodeFinCircuit(int Ident,int IdCircuit,int DepuisIdTroncon, short CompteurPucesSupp, long InfoHP) {
        byte[] TabLocal = new byte[1+1+4+4+2+4+2];
        TabLocal[0]  =  'C';
        TabLocal[1]  =  'F';
        TabLocal[2] =(byte)(IdCircuit&0xFF);
        TabLocal[3] =(byte)((IdCircuit>>8)&0xFF);
        TabLocal[4] =(byte)((IdCircuit>>16)&0xFF);
        TabLocal[5] =(byte)((IdCircuit>>24)&0xFF);
        TabLocal[6] =(byte)(DepuisIdTroncon&0xFF);
        TabLocal[7] =(byte)((DepuisIdTroncon>>8)&0xFF);
        TabLocal[8] =(byte)((DepuisIdTroncon>>16)&0xFF);
        TabLocal[9] =(byte)((DepuisIdTroncon>>24)&0xFF);
        TabLocal[10] =(byte)(CompteurPucesSupp&0xFF);
        TabLocal[11] =(byte)((CompteurPucesSupp>>8)&0xFF);
        TabLocal[12] =(byte)(InfoHP&0xFF);
        TabLocal[13] =(byte)((InfoHP>>8)&0xFF);
        TabLocal[14] =(byte)((InfoHP>>16)&0xFF);
        TabLocal[15] =(byte)((InfoHP>>24)&0xFF);
        TabLocal[16] =(byte)(Ident&0xFF);
        TabLocal[17] =(byte)((Ident>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Four bytes: 'I','S', the DansBac byte and only the low 8 bits of Bloc, so Bloc 300 is sent
     * as 44.
     */
    public byte[] EncodeForceBlocBacSansPuce(byte DansBac,int Bloc) {
        byte[] TabLocal = new byte[1+1+1+1];
        TabLocal[0] = 'I';
        TabLocal[1] = 'S';
        TabLocal[2] = DansBac;
        TabLocal[3] = (byte)(Bloc & 0xFF);
        return(TabLocal);
    }

    /**
     * Single-byte command 'R'.
     */
    public byte[] EncodeRaccrocheTel() {
        byte[] TabLocal = new byte[1];
        TabLocal[0] = 'R';
        return(TabLocal);
    }

    /**
     * Three bytes: 'I','R' and the counter type.
     */
    public byte[] EncodeResetCompteurIdea(byte TypeCompteur) {
        byte[] TabLocal = new byte[1+1+1];
        TabLocal[0] = 'I';
        TabLocal[1] = 'R';
        TabLocal[2] = TypeCompteur;
        return(TabLocal);
    }

    /**
     * Five bytes: 'T','A', the low 16 bits of the packet number and the size byte; packet 70000
     * would be sent as 4464.
     */
    public byte[] EncodeTransfertACK(int NumeroPaquet,byte Taille) {
        byte[] TabLocal = new byte[1+1+2+1];
        TabLocal[0] = 'T';
        TabLocal[1] = 'A';
        TabLocal[2] = (byte)(NumeroPaquet & 0xFF);
        TabLocal[3] = (byte)((NumeroPaquet>>8) & 0xFF);
        TabLocal[4] = Taille;
        return(TabLocal);
    }

    /**
     * Four bytes: 'T','E' and the low 16 bits of the file size.
     */
    public byte[] EncodeTransfertTermine(int TailleFichier) {
        byte[] TabLocal = new byte[1+1+2];
        TabLocal[0] = 'T';
        TabLocal[1] = 'E';
        TabLocal[2] = (byte)(TailleFichier & 0xFF);
        TabLocal[3] = (byte)((TailleFichier>>8) & 0xFF);
        return(TabLocal);
    }

    // SeuilSecurite is not part of the encoded frame
    public byte[] EncodeTronconRealise(int Ident,int IdCircuit,int Depuis,int Vers, short CompteurPuces,long DernEdt,long DernHeure,boolean SeuilSecurite) {
        // Twenty-six bytes: 'C','T', IdCircuit, Depuis and Vers in four bytes each, CompteurPuces
        // in two, the low 32 bits of DernEdt and of DernHeure, then the low 16 bits of Ident at 24
        // and 25.
        byte[] TabLocal = new byte[1+1+4+4+4+2+4+4+2];
        TabLocal[0] = 'C';
        TabLocal[1] = 'T';
        TabLocal[2] =(byte)(IdCircuit&0xFF);
        TabLocal[3] =(byte)((IdCircuit>>8)&0xFF);
        TabLocal[4] =(byte)((IdCircuit>>16)&0xFF);
        TabLocal[5] =(byte)((IdCircuit>>24)&0xFF);
        TabLocal[6] =(byte)(Depuis&0xFF);
        TabLocal[7] =(byte)((Depuis>>8)&0xFF);
        TabLocal[8] =(byte)((Depuis>>16)&0xFF);
        TabLocal[9] =(byte)((Depuis>>24)&0xFF);
        TabLocal[10] =(byte)(Vers&0xFF);
        TabLocal[11] =(byte)((Vers>>8)&0xFF);
        TabLocal[12] =(byte)((Vers>>16)&0xFF);
        TabLocal[13] =(byte)((Vers>>24)&0xFF);
        TabLocal[14] = (byte)(CompteurPuces&0xFF);
        TabLocal[15] = (byte)((CompteurPuces>>8)&0xFF);
        TabLocal[16] =(byte)(DernEdt&0xFF);
        TabLocal[17] =(byte)((DernEdt>>8)&0xFF);
        TabLocal[18] =(byte)((DernEdt>>16)&0xFF);
        TabLocal[19] =(byte)((DernEdt>>24)&0xFF);
        TabLocal[20] =(byte)(DernHeure&0xFF);
        TabLocal[21] =(byte)((DernHeure>>8)&0xFF);
        TabLocal[22] =(byte)((DernHeure>>16)&0xFF);
        TabLocal[23] =(byte)((DernHeure>>24)&0xFF);
        TabLocal[24] =(byte)(Ident&0xFF);
        TabLocal[25] =(byte)((Ident>>8)&0xFF);
        return(TabLocal);
    }

    /**
     * Five bytes: 'I','L', the fixed values 44 and 1, then the cause byte.
     */
    public byte[] encodeMsgInhipStop(byte cause ) {
        byte[] TabLocal = new byte[5];
        TabLocal[0] = 'I';
        TabLocal[1] = 'L';
        TabLocal[2] = 44;
        TabLocal[3] = 1;
        TabLocal[4] = cause;
        return(TabLocal);
    }


}
