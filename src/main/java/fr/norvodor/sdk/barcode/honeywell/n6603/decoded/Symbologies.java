/*
 * Maps the one-character identifiers that follow ']' in scan replies to Symbology entries carrying
 * a display name and the command name used in menu frames. The constructor fills the map, then
 * copies its values into SymbologyArray, which Reader indexes by parameter id. parseSymbologyLine
 * splits a comma-separated reply line into a fixed-size table read through the constants ENABLE to
 * MAX.
 */
package fr.norvodor.sdk.barcode.honeywell.n6603.decoded;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * This class contains all supported Symbology for N6603 reader.
 */
public class Symbologies {
    private static final String TAG = "Symbologies N6603";

    /**
     * Indices into the table returned by parseSymbologyLine; slots 0 and 6 are never filled.
     */
    public static final int ENABLE = 1;         //  Index position of flag enable
    public static final int PREFIX = 2;
    public static final int SUFFIX = 3;
    public static final int MIN = 4;
    public static final int MAX = 5;

    /**
     * This is the list of all Symbologies managed by this class.
     */
    public ArrayList<Symbology> SymbologyArray = null;

    /**
     * Keys longer than one character, such as "f1" or "XX1", are never matched by Reader, which
     * looks up a single character.
     */
    public HashMap<String, Symbology> SymbologyHashMap = new HashMap<>();

    public Symbologies() {
        SymbologyHashMap.clear();

        SymbologyHashMap.put("a", new Symbology("Codabar", "cbr"));

        SymbologyHashMap.put("b", new Symbology("Code 39", "c39"));

        SymbologyHashMap.put("e", new Symbology("Interleaved2of5", "I25"));

        SymbologyHashMap.put("Y", new Symbology("NEC 2 of 5", "N25"));

        SymbologyHashMap.put("i", new Symbology("Code93", "C93"));

        SymbologyHashMap.put("f", new Symbology("Straight 2 of 5 Industrial", "R25"));

        SymbologyHashMap.put("f1", new Symbology("Straight 2 of 5 IATA", "A25"));

        SymbologyHashMap.put("m", new Symbology("Matrix 2 of 5", "X25"));

        SymbologyHashMap.put("h", new Symbology("Code 11", "C11"));

        SymbologyHashMap.put("j", new Symbology("Code 128", "128"));

        SymbologyHashMap.put("XX1", new Symbology("ISBT", "ISB"));

        SymbologyHashMap.put("l", new Symbology("GS1-128", "GS1"));

        SymbologyHashMap.put("t", new Symbology("Telephen", "TEL"));

        SymbologyHashMap.put("c", new Symbology("UPC-A", "UPA"));

        SymbologyHashMap.put("XX2", new Symbology("UPC-A/EAN-13", "CPN"));

        SymbologyHashMap.put("XX3", new Symbology("UPC-E0", "UPE"));

        SymbologyHashMap.put("d", new Symbology("EAN/JAN-13", "E13"));

        SymbologyHashMap.put("g", new Symbology("MSI", "MSI"));

        SymbologyHashMap.put("XX5", new Symbology("GS1 DataBar Omnidirectional", "RSS"));

        SymbologyHashMap.put("{", new Symbology("GS1 DataBar Limited", "RSL"));

        SymbologyHashMap.put("}", new Symbology("GS1 DataBar Expanded", "RSE"));

        SymbologyHashMap.put("XX6", new Symbology("Trioptic", "TRI"));

        SymbologyHashMap.put("V", new Symbology("Codablock A", "CBA"));

        SymbologyHashMap.put("q", new Symbology("Codablock F", "CBF"));

        SymbologyHashMap.put("XX7", new Symbology("Label Code", "LBL"));

        SymbologyHashMap.put("r", new Symbology("PDF417", "PDF"));

        SymbologyHashMap.put("XX8", new Symbology("MacroPDF417", "PDFMAC"));

        SymbologyHashMap.put("R", new Symbology("MicroPDF417", "MPD"));

        SymbologyHashMap.put("y", new Symbology("GS1 Composite CodesPDF417", "COM"));

        SymbologyHashMap.put("XX9", new Symbology("UPC/EAN Version", "COMUPC"));

        SymbologyHashMap.put("XX10", new Symbology("TCIF Linked Code 39", "T39"));

        SymbologyHashMap.put("s", new Symbology("QR Code", "QRC"));

        SymbologyHashMap.put("w", new Symbology("Data Matrix", "IDM"));

        SymbologyHashMap.put("x", new Symbology("MaxiCode", "MAX"));

        SymbologyHashMap.put("z", new Symbology("Aztec Code", "AZT"));

        SymbologyHashMap.put("H", new Symbology("Chinese Sensible (Han Xin) Code", "HX_"));

        // Must come after all puts, because the list is a copy of the map's values at this moment.
        SymbologyArray = new ArrayList<>(SymbologyHashMap.values());
    }

    /**
     * Equals the number of distinct keys put in the constructor.
     */
    public int nbSymbology() {
        return SymbologyArray.size();
    }

    /**
     * Parse one line of Symbology and return Table of parameter:
     * Table[1] :   Enable flag
     * Table[2] :   Prefix
     * Table[3] :   Suffix
     * Table[4] :   Min
     * Table[5] :   Max
     *
     * @param command The line to parse
     * @return Table of fields parameter, or null if the line has no second field.
     */
    public static String[] parseSymbologyLine(String command) {
        // Seven slots so that indices up to MAX fit; only slots 1 to 5 are set.
        String[] result = new String[7];
        String[] table = command.split(",");

        // A line with no comma has a single field and yields null.
        if (table.length > 1) {

            // The enable value is the text after "ENA" minus the last character, e.g. field
            // "c39ENA1." gives "1"; prefix, suffix, min and max are always "0".
            int value = table[1].indexOf("ENA");
            result[1] = table[1].substring(value + 3, table[1].length() - 1);
            result[2] = "0";
            result[3] = "0";
            result[4] = "0";
            result[5] = "0";

            return result;
        } else {
            return null;
        }
    }
}
