/*
 * Loads circuit data from XML files on local storage with Simple XML's Persister.
 * getAllCircuitTheo reads the circuit list file supplied by CheckFileVersionController and turns
 * each FluxCircuitTheo entry into a CircuitTheo. getCircuit takes one of those entries and builds
 * a file path from CheckCircuitVersionController's folder, the entry's short name and ".xml". It
 * then turns that file into a Circuit. Neither method throws: both log errors and hand back null
 * or an empty result.
 */
package com.syterix.benavlibrarytest.editourdroid.DAO;

import android.content.Context;

import com.syterix.benavlibrarytest.editourdroid.flux.FluxCircuit;
import com.syterix.benavlibrarytest.editourdroid.flux.FluxCircuitTheo;
import com.syterix.benavlibrarytest.editourdroid.flux.FluxCircuitsTheo;
import com.syterix.benavlibrarytest.editourdroid.object.Circuit;
import com.syterix.benavlibrarytest.editourdroid.object.CircuitTheo;

import fr.garrivex.android.kelina.CheckCircuitVersionController;
import fr.garrivex.android.kelina.CheckFileVersionController;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.android.util.FileTools;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public class DAOCircuit {
    private static Logger LOG = LoggerFactory.getLogger(DAOCircuit.class);
    private String mPathToFile = "";
    private Context mContext = null;

    /**
     * Makes sure the path ends with '/' before storing it with the context, so "/x/data" is kept
     * as "/x/data/".
     */
    public void configure(Context context, String pPath) {
        mContext = context;

        if (!pPath.endsWith("/"))
            pPath += "/";
        mPathToFile = pPath;
    }

    /**
     * There are three outcomes. It returns null when the list file is missing or reading it
     * throws. It returns an empty list when the file exists but its XML fails to parse, since that
     * error is caught on its own. Otherwise it returns one CircuitTheo per FluxCircuitTheo, in
     * file order.
     */
    public ArrayList<CircuitTheo> getAllCircuitTheo() {
        ArrayList<CircuitTheo> lCircuitTheo = null;
        try {
            File lFile = CheckFileVersionController.getInstance().getFileLstCircuit();
            FileTools.checkFileFolderAvailability(lFile);
            if (lFile.exists()) {
                lCircuitTheo = new ArrayList<>();
                String lStr = FileTools.readFileToStr(lFile, false);
                Serializer serializer = new Persister();
                FluxCircuitsTheo lFlux = null;
                try {
                    lFlux = serializer.read(FluxCircuitsTheo.class, lStr);
                }
                catch (Exception e) {
                    LOG.error("error deserialise flux Circuit: " + e.getMessage());
                }
                if (lFlux != null) {
                    for (FluxCircuitTheo f : lFlux.getlCircuit()) {
                        lCircuitTheo.add(new CircuitTheo(f));
                    }
                }
            }
        }
        catch (Exception e) {
            LOG.error("error while getting circuit theo : " + e.getMessage());
            // The list already exists if a failure came after the exists check, so it is reset to
            // make every outer failure return null.
            lCircuitTheo = null;
        }
        return lCircuitTheo;
    }

    /**
     * Returns null if the name is rejected, the file is missing, parsing fails or anything throws;
     * only a parsed FluxCircuit yields a Circuit.
     */
    public Circuit getCircuit(CircuitTheo pCircuitTheo) {
        Circuit lCir = null;
        try {
            String lPathToFiles = CheckCircuitVersionController.getInstance().getPathToFiles();
            File lFile = new File(lPathToFiles + pCircuitTheo.getNameShort() + ".xml");
            // Rejects short names whose resolved file falls outside the circuit folder, such as
            // "../other", which canonicalizes into the parent directory. The check runs before the
            // file is touched.
            if (!isInsideFolder(lFile, lPathToFiles)) {
                LOG.error("error while getting circuit : invalid circuit name " + pCircuitTheo.getNameShort());
                return null;
            }
            FileTools.checkFileFolderAvailability(lFile);
            if (lFile.exists()) {
                String lStr = FileTools.readFileToStr(lFile, false);
                Serializer serializer = new Persister();
                FluxCircuit lFlux = null;
                try {
                    lFlux = serializer.read(FluxCircuit.class, lStr);
                }
                catch (Exception e) {
                    LOG.error("error deserialise flux : circuit " + e.getMessage());
                }
                if (lFlux != null) {
                    lCir = new Circuit(lFlux);
                }
            }
        }
        catch (Exception e) {
            LOG.error("error while getting circuit : " + e.getMessage());
        }
        return lCir;
    }

    /**
     * Appending ".xml" and taking the parent gives the folder that pPathToFiles + name + ".xml"
     * lands in, whether or not the path ends with a separator: "/d/circ/" gives "/d/circ", while
     * "/d/circ" gives "/d". The separator added to the base stops a base of "/d/circ" from
     * accepting "/d/circ2/x.xml".
     */
    private static boolean isInsideFolder(File pFile, String pPathToFiles) throws IOException {
        String lBase = new File(pPathToFiles + ".xml").getAbsoluteFile().getParentFile().getCanonicalPath();
        if (!lBase.endsWith(File.separator))
            lBase += File.separator;
        return pFile.getCanonicalPath().startsWith(lBase);
    }
}
