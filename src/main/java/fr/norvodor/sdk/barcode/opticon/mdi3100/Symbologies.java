/*
 * Holds the scan engine's command strings for each barcode symbology, plus static helpers that
 * convert text to and from the engine's command form. The constructor lists one Symbology per type
 * in SymbologyArray in a fixed order. Prefix and suffix text is encoded one character at a time by
 * ASCIIToCommand into two-character codes. Numeric values get a Q before each character, and both
 * forms are returned as UTF-8 bytes. The parsers split text lines into name, flag and hex fields,
 * indexed by the NAME to MAX constants, and commonFixLineToAscii turns hex tokens back into
 * characters.
 */
package fr.norvodor.sdk.barcode.opticon.mdi3100;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class Symbologies {
    /**
     * Log tag used only by the two parsers when a line does not match its pattern.
     */
    private static final String TAG = "Symbologies Mdi3200";
    /**
     * Public and mutable, filled only by the constructor, so its order and size match the add
     * calls below unless callers change it.
     */
    public ArrayList<Symbology> SymbologyArray = new ArrayList<>();

    /**
     * Arguments are name, enable, disable, prefix, suffix, min, max; an empty string stands where
     * an entry has no command of that kind.
     */
    Symbology UPCA=new Symbology("UPCA","R1","X4B","N1","N6","","");
    Symbology UPCA_Addon=new Symbology("UPCA_Addon","R2","X4C","M0","O0","","");
    Symbology UPCE=new Symbology("UPCE","R1","X4B","N2","N7","","");
    Symbology UPCE1=new Symbology("UPCE1","R1","X4B","","","","");
    Symbology UPCE_Addon=new Symbology("UPCE_Addon","R2","X4C","M1","O1","","");
    Symbology UPCE1_Addon=new Symbology("UPCE1_Addon","R2","X4C","","","","");
    Symbology EAN13=new Symbology("EAN13","JU","DDM","N3","N8","","");
    Symbology EAN13_Addon=new Symbology("EAN13_Addon","JV","X4N","M2","O2","","");

    Symbology EAN8=new Symbology("EAN8","JO","DDN","N4","N9","","");
    Symbology EAN8_Addon=new Symbology("EAN8_Addon","JP","X4M","M3","O3","","");

    Symbology CODE_39=new Symbology("CODE_39","B2","VB","M4","O4","DB1","DA1");
    Symbology Tri_Optic=new Symbology("Tri_Optic","JZ","DDJ","MC","PN","","");
    Symbology Codabar=new Symbology("Codabar","B3","VC","M5","O5","DB2","DA2");

    Symbology Industrial2of5=new Symbology("Industrial2of5","R7","X4K","M6","O6","DB3","DA3");
    Symbology Interleaved2of5=new Symbology("Interleaved2of5","R8","X4L","M7","O7","DB4","DA4");
    Symbology S_Code=new Symbology("S_Code","R9","DDK","MB","OB","DB5","DA5");
    Symbology Matrix2of5=new Symbology("Matrix2of5","BB","DDL","GL","GM","DB6","DA6");

    Symbology ChinesePostMatrix2of5=new Symbology("ChinesePostMatrix2of5","JS","JT","D4N","D4O","DBN","DAN");
    Symbology KoreanPostalAuthority=new Symbology("KoreanPostalAuthority","WH","WI","","","","");

    Symbology IntelligentMail=new Symbology("IntelligentMail","D5F","D5G","D5I","D5J","","");

    Symbology POSTNET=new Symbology("POSTNET","D6A","D6B","D6D","D6E","","");
    Symbology JapanesePostal=new Symbology("JapanesePostal","D5P","D5Q","","","","");

    Symbology IATA=new Symbology("IATA","B4","VH","I8","I9","DB7","DA7");

    Symbology MSI_Plessey=new Symbology("MSI_Plessey","B7","VF","N0","N5","DB8","DA8");
    Symbology Telepen=new Symbology("Telepen","B9","VG","L8","L9","DB9","DA9");
    Symbology UK_Plessey=new Symbology("UK_Plessey","B1","VA","MA","OA","DBA","DAA");

    Symbology CODE128=new Symbology("CODE128","B6","VE","M9","O9","DBB","DAB");
    Symbology CODE93=new Symbology("CODE93","B5","VD","","","DBD","DAD");
    Symbology CODE11=new Symbology("CODE11","BLC","BLA","BLD","BLE","DBE","DAE");

    /**
     * The three GS1DataBar entries share OE and PQ as prefix and suffix, as several later pairs
     * share theirs, so those getters return the same command text for each.
     */
    Symbology GS1DataBar=new Symbology("GS1DataBar","JX","SJ","OE","PQ","","");
    Symbology GS1DataBarLimited=new Symbology("GS1DataBarLimited","JY","SK","OE","PQ","","");
    Symbology GS1DataBarExpanded=new Symbology("GS1DataBarExpanded","DR","SL","OE","PQ","","");
    Symbology CodablockF=new Symbology("CodablockF","D4P","D4Q","D4S","D4T","DBO","DAO");

    Symbology DataMatrixECC200=new Symbology("DataMatrixECC200","BCC","BCO","MD","PO","DBH","DAH");
    Symbology DataMatrixECC000_140=new Symbology("DataMatrixECC000_140","BGO","BG1","MD","PO","DBH","DAH");
    Symbology AztecCode=new Symbology("AztecCode","BCH","BCT","BF0","BF1","DBI","DAI");
    Symbology AztecRunes=new Symbology("AztecRunes","BF2","BF3","BF0","BF1","","");
    Symbology ChineseSensibleCode=new Symbology("ChineseSensibleCode","D4L","D4M","D4N","D4O","DBN","DAN");
    Symbology QRCode=new Symbology("QRCode","BCD","BCP","MK","PW","DBJ","DAJ");
    Symbology MicroQRCode=new Symbology("MicroQRCode","D2U","D2V","MK","PW","DBJ","DAJ");
    Symbology MaxiCode=new Symbology("MaxiCode","BCE","BCQ","ML","PX","DBK","DAK");

    Symbology PDF417=new Symbology("PDF417","BCF","BCR","OC","PY","DBL","DAL");
    Symbology MicroPDF417=new Symbology("MicroPDF417","BCG","BCS","OD","PZ","DBM","DAM");
    /**
     * GS1128 has empty enable and disable strings, so callers get "" from EnableCommand and
     * DisableCommand for it.
     */
    Symbology GS1128=new Symbology("GS1128","","","XMX","XOX","DBC","DAC");
    Symbology GS1DataBarComposite=new Symbology("GS1DataBarComposite","BHE","BHF","RR","RS","DBG","DAG");
    Symbology UPC_EANComposite=new Symbology("UPC_EANComposite","D1V","D1W","RR","RS","DBG","DAG");

    /**
     * return the number of symbologie
     */
    public int nbSymbology(){
       // Returns 46 after construction, one per add call in the constructor.
       return SymbologyArray.size();
    }

    /**
     * Adds every declared entry in declaration order; index positions in SymbologyArray depend on
     * this order.
     */
    public Symbologies(){
        SymbologyArray.add(UPCA);
        SymbologyArray.add(UPCA_Addon);
        SymbologyArray.add(UPCE);
        SymbologyArray.add(UPCE1);
        SymbologyArray.add(UPCE_Addon);
        SymbologyArray.add(UPCE1_Addon);
        SymbologyArray.add(EAN13);
        SymbologyArray.add(EAN13_Addon);
        SymbologyArray.add(EAN8);
        SymbologyArray.add(EAN8_Addon);
        SymbologyArray.add(CODE_39);
        SymbologyArray.add(Tri_Optic);
        SymbologyArray.add(Codabar);
        SymbologyArray.add(Industrial2of5);
        SymbologyArray.add(Interleaved2of5);
        SymbologyArray.add(S_Code);
        SymbologyArray.add(Matrix2of5);
        SymbologyArray.add(ChinesePostMatrix2of5);
        SymbologyArray.add(KoreanPostalAuthority);
        SymbologyArray.add(IntelligentMail);
        SymbologyArray.add(POSTNET);
        SymbologyArray.add(JapanesePostal);
        SymbologyArray.add(IATA);
        SymbologyArray.add(MSI_Plessey);
        SymbologyArray.add(Telepen);
        SymbologyArray.add(UK_Plessey);
        SymbologyArray.add(CODE128);
        SymbologyArray.add(CODE93);
        SymbologyArray.add(CODE11);
        SymbologyArray.add(GS1DataBar);
        SymbologyArray.add(GS1DataBarLimited);
        SymbologyArray.add(GS1DataBarExpanded);
        SymbologyArray.add(CodablockF);
        SymbologyArray.add(DataMatrixECC200 );
        SymbologyArray.add(DataMatrixECC000_140);
        SymbologyArray.add(AztecCode );
        SymbologyArray.add(AztecRunes);
        SymbologyArray.add(ChineseSensibleCode );
        SymbologyArray.add(QRCode );
        SymbologyArray.add(MicroQRCode );
        SymbologyArray.add(MaxiCode );
        SymbologyArray.add(PDF417 );
        SymbologyArray.add(MicroPDF417 );
        SymbologyArray.add(GS1128 );
        SymbologyArray.add(GS1DataBarComposite );
        SymbologyArray.add(UPC_EANComposite );
    }

    /**
     * return the command to send a ASCII
     */
    public static  String ASCIIToCommand(char ASCII){
        // Characters matching no branch, such as anything above 0x7F, leave this empty, so they
        // add nothing to a built command.
        String ret = "";
        if ( (ASCII >= 'A') && (ASCII <= 'Z') ){
            // Uppercase letters keep their letter after a 0, e.g. 'B' gives "0B".
            ret = "0" + ASCII;
        }else if ( (ASCII >= '0') && (ASCII <= '9') ){
            // Digits get a Q, e.g. '7' gives "Q7", the same form getValueParameterCommand uses.
            ret = "Q" + ASCII;
        } else if ((ASCII >= 'a') && (ASCII <= 'z')) {
            // Lowercase letters become $ plus the uppercase letter, e.g. 'b' gives "$B".
            ret = "$" + Character.toString((char) (ASCII - (char)'a' + (char)'A'));
        }else if ( (ASCII >= (char)0x20) && (ASCII <= (char)0x2f  ) ) {
            // Offsets from space so 0x20 maps to 'A': ',' (0x2C) gives '5' then 0x2C+0x41-0x20 =
            // 0x4D, i.e. "5M".
            char[] tab = {'5',(char) (ASCII+'A'-' ')};
            ret = new String(tab);
        }else if ( (ASCII >= (char)0x3a) && (ASCII <= (char)0x40  ) ) {
            // ':' maps to "6A" and '@' (0x40) to "6G".
            char[] tab = {'6',(char) (ASCII+'A'-':')};
            ret = new String(tab);
        } else if ( (ASCII >= (char)0x5b) && (ASCII <= (char)0x60  ) ) {
            // '[' maps to "7A" and '`' (0x60) to "7F".
            char[] tab = {'7',(char) (ASCII+'A'-'[')};
            ret = new String(tab);
        } else if ( (ASCII >= (char)0x7b) && (ASCII <= (char)0x7e  ) ) {
            // Starts at T rather than A: '{' gives "9T", '~' gives "9W".
            char[] tab = {'9',(char) (ASCII+'T'-'{')};
            ret = new String(tab);
        }else if ( ASCII ==(char)0x00){
            // NUL is handled on its own because the 0x01 to 0x1A range below starts after it.
            ret = "9G";
        } else if ( (ASCII >= (char)0x01) && (ASCII <= (char)0x1a  ) ) {
            char[] tab = {'1',(char) (ASCII+'A'-'\1')};
            // 0x01 gives "1A" and 0x1A gives "1Z".
            ret = new String(tab);
        } else if ( (ASCII >(char)0x1a ) && (ASCII <= (char)0x1f  ) ) {
            char[] tab = {'9',(char) (ASCII+'A'-(char)0x1b)};
            // 0x1B to 0x1F reuse the 9 code from A, e.g. 0x1B gives "9A", which keeps them
            // distinct from the 9T to 9W range above.
            ret = new String(tab);
        } else if ( ASCII == 0x7F  ) ret ="9F" ;
        return ret;
    }

    /**
     * return a byte array value containing the command to write in the scan eninge.
     */
    static public byte[] getSuffixPrefixParameterCommand(String suffix_prefix){
        // Concatenates each character's code, e.g. "A," becomes "0A5M".
        StringBuilder sb = new StringBuilder();
        for ( int i = 0;i<suffix_prefix.length();i++){
            char temp = suffix_prefix.charAt(i);
            String cc = ASCIIToCommand(temp);
            sb.append(cc);
        }
        try {
            // UTF-8 is a charset every Java platform must support, so the null branch is not
            // reached in practice; the output is plain ASCII anyway.
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    /**
     * return a byte array value containing the command to write in the scane engine.
     */
    static public byte[] getValueParameterCommand(String value){
        // Prefixes every character with Q without checking it is a digit, e.g. "12" becomes
        // "Q1Q2".
        StringBuilder sb = new StringBuilder();
        for ( int i = 0;i<value.length() ;i++){
            char c = value.charAt(i);
            sb.append("Q");
            sb.append(c);
        }
        try {
            return sb.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }


    /**
     * Indices into the array returned by parseSymbologyLine; VALUE shares index 1 with ENABLE.
     */
    public static final int NAME=0;
    public static final int ENABLE  =1;
    public static final int VALUE  =1;
    public static final int PREFIX=2;
    public static final int SUFFIX=3;
    public static final int MIN=4;
    public static final int MAX=5;

    /**
     * Name may hold letters, digits, _, /, space and hyphen, followed by exactly two spaces, a 0
     * or 1, and two spaces, then hex tokens; ^ with find anchors the match at the start of the
     * text.
     */
    private static final Pattern symPattern = Pattern.compile("^([a-zA-Z0-9_/ -]+)(  [10]  )\\s*([0-9a-fA-F -]+)");
    /**
     * Format 1D symbology line
     * @param text string to parse
     * @return string table,
     *      [0]: name
     *      [1]: enabled or not (1 or 0)
     *      [2]: prefix property
     *      [3]: suffix property
     *      [4]: min property
     *      [5]: max property
     */
    public static String[] parseSymbologyLine(String text){
        String[] result = new String[6];

        Matcher m = symPattern.matcher(text);

        if ( m.find() ){
            // Index0: Name
            result[0] = m.group(1).trim();
            // Index1: Enabled (0 or 1)
            result[1] = m.group(2).trim();
            // Tokens are split on whitespace only, so the hex field for "UPC-A  1  00 00 00 00 0D
            // 0A 00 00 08 0D" gives prefix "00000000", suffix "0D0A0000", min "08" and max "0D".
            String[] others = m.group(3).trim().split("\\s+");
            // Index2: Prefix
            if ( others.length >= 4){
                result[2] = others[0] + others[1] + others[2] + others[3];
                // Index3: Suffix
                if ( others.length >= 8 ){
                    result[3] = others[4] + others[5] + others[6] + others[7];
                    // Index4: Min
                    if ( others.length >= 9 ){
                        result[4] = others[8];
                        // Index5: Max
                        if ( others.length >= 10 ){
                            result[5] = others[9];
                        }
                    }
                }
            }
        }else{
            Log.i(TAG, "No Match symPattern " + m.toString());
            Log.i(TAG, text);
            // Callers must check for null, which is returned instead of an empty array when the
            // pattern fails.
            return null;
        }

        return result;
    }

    /**
     * Unlike symPattern, the name here allows no spaces, underscores or slashes, and everything
     * after the first whitespace run is kept as one hex string.
     */
    private static final Pattern commonSymPattern = Pattern.compile("^([a-zA-Z0-9-]+)\\s+([0-9a-fA-F -]+)");
    /**
     * Format common symbology line
     * @param text string to parse
     * @return string table,
     *      [0]: name
     *      [1]: hex values
     */
    public static String[] parseCommonSymbologyLine(String text){
        String[] result = new String[2];

        Matcher m = commonSymPattern.matcher(text);

        if ( m.find() ){
            // Index0: Name
            result[0] = m.group(1).trim();
            // Holds the remaining hex tokens unsplit, as a single trimmed string.
            result[1] = m.group(2).trim();
        }else{
            Log.i(TAG, "No Match commonSymPattern " + m.toString());
            Log.i(TAG, text);
            return null;
        }

        return result;
    }

    public static String commonFixLineToAscii(String text){
        StringBuilder sb = new StringBuilder();
        // Splits on single spaces, so two spaces in a row yield an empty token, and
        // Integer.decode("0x") then throws NumberFormatException, as does any non-hex token;
        // neither is caught here.
        String[] split = text.split(" ");
        String hex;
        for (String toConvert : split) {
            // Any token containing FF, not only "FF" itself, is kept as the text FF instead of
            // being converted.
            if ( toConvert.contains("FF") ){
                sb.append(" FF");
            } else {
                hex = "0x" + toConvert;
                int i = Integer.decode(hex);
                // Every token gets a leading space, so "41 FF 42" becomes " A FF B", with a
                // leading space in the result.
                sb.append(" ");
                sb.append((char)i);
            }
        }
        return sb.toString();
    }
}
