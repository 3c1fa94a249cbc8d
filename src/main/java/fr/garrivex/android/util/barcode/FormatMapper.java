/*
 * Translates each ScanConfig.Format value into the zxing BarcodeFormat of the same name.
 * BarcodeReaderFragment calls it for each configured format to build the decoder list it hands to
 * DefaultDecoderFactory.
 */
package fr.garrivex.android.util.barcode;

import com.google.zxing.BarcodeFormat;

public class FormatMapper {
    /**
     * Calling equals on the constant keeps a null argument from throwing: null matches no branch
     * and falls through to a null result, as would any Format value without a branch here. Callers
     * must skip null results, as getFormats in BarcodeReaderFragment does.
     */
    public static BarcodeFormat getBarcodeFormat(ScanConfig.Format format){
        if(ScanConfig.Format.AZTEC.equals(format)){
            return BarcodeFormat.AZTEC;
        } else if(ScanConfig.Format.CODABAR.equals(format)){
            return BarcodeFormat.CODABAR;
        } else if(ScanConfig.Format.CODE_39.equals(format)){
            return BarcodeFormat.CODE_39;
        } else if(ScanConfig.Format.CODE_93.equals(format)){
            return BarcodeFormat.CODE_93;
        } else if(ScanConfig.Format.CODE_128.equals(format)){
            return BarcodeFormat.CODE_128;
        } else if(ScanConfig.Format.DATA_MATRIX.equals(format)){
            return BarcodeFormat.DATA_MATRIX;
        } else if(ScanConfig.Format.EAN_8.equals(format)){
            return BarcodeFormat.EAN_8;
        } else if(ScanConfig.Format.EAN_13.equals(format)){
            return BarcodeFormat.EAN_13;
        } else if(ScanConfig.Format.ITF.equals(format)){
            return BarcodeFormat.ITF;
        } else if(ScanConfig.Format.MAXICODE.equals(format)){
            return BarcodeFormat.MAXICODE;
        } else if(ScanConfig.Format.PDF_417.equals(format)){
            return BarcodeFormat.PDF_417;
        } else if(ScanConfig.Format.QR_CODE.equals(format)){
            return BarcodeFormat.QR_CODE;
        } else if(ScanConfig.Format.RSS_14.equals(format)){
            return BarcodeFormat.RSS_14;
        } else if(ScanConfig.Format.RSS_EXPANDED.equals(format)){
            return BarcodeFormat.RSS_EXPANDED;
        } else if(ScanConfig.Format.UPC_A.equals(format)){
            return BarcodeFormat.UPC_A;
        } else if(ScanConfig.Format.UPC_E.equals(format)){
            return BarcodeFormat.UPC_E;
        } else if(ScanConfig.Format.UPC_EAN_EXTENSION.equals(format)){
            return BarcodeFormat.UPC_EAN_EXTENSION;
        }
        return null;
    }
}
