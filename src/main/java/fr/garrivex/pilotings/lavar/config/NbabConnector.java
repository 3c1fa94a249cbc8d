package fr.garrivex.pilotings.lavar.config;

import fr.garrivex.android.kelina.KelinaManager;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.ParamNbab;
import fr.garrivex.libdroid_geotransdial.object.IdentificationNbab.SubParam;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.StringWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

/**
 * Link between {@link NbabConfigHelper} and the NBAB behind the K3: asks the K3 for the parameter file
 * (it comes back as ParamNbab.xml, read by {@link #readConfigs(String)}), and sends the parameters as a
 * file of the same form. The file holds one element per parameter, with its timestamp, and one child
 * per sub-parameter with its value:
 * {@code <root><param key=".." ts=".."><sub key=".." v=".."/></param></root>}; each format names its
 * elements and keys (see the subclasses), and the config tag is {@code paramKey$subKey}.
 */
public abstract class NbabConnector {

    private static final Logger LOG = LoggerFactory.getLogger(NbabConnector.class);

    public static final String FILE_TO_SEND = "ParamNbabToSend.xml";

    private final String rootName;
    private final String paramName;
    private final String subName;

    protected NbabConnector(String rootName, String paramName, String subName) {
        this.rootName = rootName;
        this.paramName = paramName;
        this.subName = subName;
    }

    /** Key of a parameter in the file */
    protected abstract String paramKey(ParamNbab paramNbab);

    /** Key of a sub-parameter in the file */
    protected abstract String subKey(SubParam subParam);

    /** Name of the attribute holding the parameter key, and the sub-parameter key */
    protected abstract String keyAttribute();

    public String generateTag(ParamNbab paramNbab, SubParam subParam) {
        return paramKey(paramNbab) + "$" + subKey(subParam);
    }

    public void requestConfigs() {
        KelinaManager.getInstance().getConfigNbab();
    }

    /**
     * Reads the file content and gives the helper every value with its parameter's timestamp; the
     * helper is no longer dirty.
     */
    public void readConfigs(String content) throws Exception {
        Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(content.getBytes(StandardCharsets.UTF_8)));
        HashMap<String, String> values = new HashMap<>();
        HashMap<String, Long> timestamps = new HashMap<>();
        NodeList params = doc.getElementsByTagName(paramName);
        for (int i = 0; i < params.getLength(); i++) {
            Element param = (Element) params.item(i);
            String ts = param.getAttribute("ts");
            NodeList subs = param.getElementsByTagName(subName);
            for (int j = 0; j < subs.getLength(); j++) {
                Element sub = (Element) subs.item(j);
                String tag = param.getAttribute(keyAttribute()) + "$" + sub.getAttribute(keyAttribute());
                values.put(tag, sub.getAttribute("v"));
                if (!ts.isEmpty()) timestamps.put(tag, Long.parseLong(ts));
            }
        }
        // The values now match the NBAB: the screens may edit them again
        NbabConfigHelper.getInstance().setDirty(false);
        NbabConfigHelper.getInstance().initValues(values, timestamps);
    }

    /**
     * Writes every current config, with the values to send put in their place, to a file in the K3
     * config folder, and sends that file to the NBAB.
     *
     * @param onSent run once the file is handed to the K3, may be null
     */
    public void sendConfigs(List<NbabConfig> currentConfigs, List<NbabConfig> configsToSend, Runnable onSent) {
        Map<String, NbabConfig> byTag = new LinkedHashMap<>();
        for (NbabConfig cfg : currentConfigs) byTag.put(cfg.getTag(), cfg);
        for (NbabConfig cfg : configsToSend) byTag.put(cfg.getTag(), cfg);
        try {
            Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
            Element root = doc.createElement(rootName);
            doc.appendChild(root);
            Map<String, Element> paramElements = new HashMap<>();
            for (NbabConfig cfg : byTag.values()) {
                String[] keys = cfg.getTag().split("\\$", 2);
                Element param = paramElements.get(keys[0]);
                if (param == null) {
                    param = doc.createElement(paramName);
                    param.setAttribute(keyAttribute(), keys[0]);
                    root.appendChild(param);
                    paramElements.put(keys[0], param);
                }
                long ts = cfg.getTimestamp();
                if (param.getAttribute("ts").isEmpty() || ts > Long.parseLong(param.getAttribute("ts"))) {
                    param.setAttribute("ts", String.valueOf(ts));
                }
                Element sub = doc.createElement(subName);
                sub.setAttribute(keyAttribute(), keys.length > 1 ? keys[1] : "");
                sub.setAttribute("v", cfg.getValue());
                param.appendChild(sub);
            }
            StringWriter xml = new StringWriter();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(doc), new StreamResult(xml));
            File file = new File(KelinaManager.getInstance().getPathToNbabConfigFile(), FILE_TO_SEND);
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            Files.write(file.toPath(), xml.toString().getBytes(StandardCharsets.UTF_8));
            KelinaManager.getInstance().SendConfigFileToNbab(file.getAbsolutePath());
            if (onSent != null) onSent.run();
        } catch (Exception e) {
            LOG.error("error sending nbab configs : " + e.getMessage());
        }
    }
}
