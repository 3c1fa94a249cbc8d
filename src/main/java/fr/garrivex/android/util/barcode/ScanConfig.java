package fr.garrivex.android.util.barcode;

import android.graphics.Rect;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Collection;

/**
 * Passed through fragment arguments with putSerializable and read back from there when the
 * fragment starts. Defaults are zoom 1; every flag is off and every other field null.
 */
public class ScanConfig implements Serializable {
    private boolean multipleScan;
    /**
     * The fragment reads this as an int, so fractions are truncated.
     */
    private float zoomFactor = 1;
    /**
     * torchEnabled shows the torch button; torchActivated also switches the torch on at every
     * resume.
     */
    private boolean torchEnabled;
    private boolean torchActivated;
    /**
     * Read through width() and height() in dp; null keeps the scanner's default frame.
     */
    private transient Rect scanFrameSize;
    /**
     * null keeps the scanner's default formats.
     */
    private Collection<Format> formats;
    /**
     * Shows or hides the zoom buttons; the configured zoom factor applies either way.
     */
    private boolean manualZoomEnabled;

    /**
     * If you activate this option. The user can decide when to stop scanning.
     */
    public boolean isMultipleScan() {
        return multipleScan;
    }
    /**
     * If you activate this option. The user can decide when to stop scanning.
     */
    public void setMultipleScan(boolean multipleScan) {
        this.multipleScan = multipleScan;
    }

    /**
     * This zoom factor is very handful to decode barcode or qrcode from far.
     * A zoom of 1 means no zooming.
     */
    public float getZoomFactor() {
        return zoomFactor;
    }

    /**
     * This zoom factor is very handful to decode barcode or qrcode from far.
     * Default zoom factor is 1
     */
    public void setZoomFactor(float zoomFactor) {
        this.zoomFactor = zoomFactor;
    }

    public boolean isTorchEnabled() {
        return torchEnabled;
    }

    public void setTorchEnabled(boolean torchEnabled) {
        this.torchEnabled = torchEnabled;
    }

    public boolean isTorchActivated() {
        return torchActivated;
    }

    public void setTorchActivated(boolean torchActivated) {
        this.torchActivated = torchActivated;
    }

    public Rect getScanFrameSize() {
        return scanFrameSize;
    }

    /**
     * It's the size of the rectangle above the camera "viewfinder" used to scan barcodes/QRCode.
     * Allows to adapt the size to what you want to scan.
     * Please pass the frame size in dp (density pixel)
     * Libdrod will converts it in pixels
     */
    public void setScanFrameSize(Rect scanFrameSize) {
        this.scanFrameSize = scanFrameSize;
    }

    private void writeObject(ObjectOutputStream out) throws IOException {
        out.defaultWriteObject();
        out.writeBoolean(scanFrameSize != null);
        if (scanFrameSize != null) {
            out.writeInt(scanFrameSize.left);
            out.writeInt(scanFrameSize.top);
            out.writeInt(scanFrameSize.right);
            out.writeInt(scanFrameSize.bottom);
        }
    }

    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
        in.defaultReadObject();
        if (in.readBoolean()) {
            int left = in.readInt();
            int top = in.readInt();
            int right = in.readInt();
            int bottom = in.readInt();
            scanFrameSize = new Rect(left, top, right, bottom);
        }
    }

    public Collection<Format> getFormats() {
        return formats;
    }

    /**
     * Allows to reduce the formats number which can be scanned
     */
    public void setFormats(Collection<Format> formats) {
        this.formats = formats;
    }

    /**
     * Allows the user to zoom / dezoom on the scan viewfinder
     */
    public void setManualZoomEnabled(boolean manualZoomEnabled) {
        this.manualZoomEnabled = manualZoomEnabled;
    }

    public boolean isManualZoomEnabled(){
        return manualZoomEnabled;
    }

    public enum Format {
        AZTEC,
        CODABAR,
        CODE_39,
        CODE_93,
        CODE_128,
        DATA_MATRIX,
        EAN_8,
        EAN_13,
        ITF,
        MAXICODE,
        PDF_417,
        QR_CODE,
        RSS_14,
        RSS_EXPANDED,
        UPC_A,
        UPC_E,
        UPC_EAN_EXTENSION
    }
}
