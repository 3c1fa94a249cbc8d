/*
 * Reads the zone list from the XML file supplied by CheckFileVersionController and deserializes it
 * with Simple XML into FluxZones. Each FluxZone is then wrapped as a Zone. configure only records
 * a context and a path normalized to end with '/'.
 */
package com.syterix.benavlibrarytest.editourdroid.DAO;

import android.content.Context;

import com.syterix.benavlibrarytest.editourdroid.flux.FluxZone;
import com.syterix.benavlibrarytest.editourdroid.flux.FluxZones;
import com.syterix.benavlibrarytest.editourdroid.object.Zone;

import fr.garrivex.android.kelina.CheckFileVersionController;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;

import java.io.File;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOZone {
    private static Logger LOG = LoggerFactory.getLogger(DAOZone.class);
    private String mPathToFile = "";
    private Context mContext = null;

    public void configure(Context context, String pPath) {
        mContext = context;

        if (!pPath.endsWith("/"))
            pPath += "/";
        mPathToFile = pPath;
    }

    /**
     * Returns null if the zone file does not exist or reading it throws. Returns an empty list if
     * the XML fails to parse, since that failure is caught separately. Otherwise returns one Zone
     * per FluxZone, in file order.
     */
    public ArrayList<Zone> getAllZone() {
        ArrayList<Zone> lZone = null;
        try {
            File lFile = CheckFileVersionController.getInstance().getFileZone();
            FileTools.checkFileFolderAvailability(lFile);
            if (lFile.exists()) {
                lZone = new ArrayList<>();
                String lStr = FileTools.readFileToStr(lFile, false);
                Serializer serializer = new Persister();
                FluxZones lFlux = null;
                try {
                    lFlux = serializer.read(FluxZones.class, lStr);
                }
                catch (Exception e) {
                    LOG.error("error deserialise flux : zone " + e.getMessage());
                }
                if (lFlux != null) {
                    for (FluxZone f : lFlux.getlZone()) {
                        lZone.add(new Zone(f));
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.error("error while getting Contract : " + e.getMessage());
            // Reset because the list is created before the file is read, so a failure during
            // reading or wrapping would otherwise return an empty or partly filled list.
            lZone = null;
        }
        return lZone;
    }
}
