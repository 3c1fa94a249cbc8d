/*
 * Groups file upload requests into one chunk per file extension, tagging each chunk with that
 * extension. For each request it takes the extension from the file name and skips the request if
 * isAuthorized refuses it. Otherwise it sets the request type and media type, then adds the
 * request to its chunk. Subclasses can override isAuthorized, onNewExtension and addRequestToChunk
 * to filter requests, react to new extensions or change how requests are added.
 */
package fr.garrivex.android.com.upload;

import fr.garrivex.android.com.upload.http.HttpUtils;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * Assort the given list into requests grouped by extension.
 * <p>
 * The requests whose extension is denied will be rejected.</p>
 */

public class ExtensionClassifier implements Classifier<File> {

    private static final Logger LOG = LoggerFactory.getLogger(ExtensionClassifier.class);

    public static final String JPG = ".jpg";
    public static final String JSON = ".json";
    public static final String PNG = ".png";
    public static final String XML = ".xml";
    public static final String ZIP = ".zip";

    private static final List<String> TEXT_EXTS = Arrays.asList(XML, JSON);
    private static final List<String> DATA_EXTS = Arrays.asList(PNG, ZIP, JPG);

    @Override
    public List<RequestsChunk<File>> assort(RequestsChunk<File> requests) {
        // Keyed by extension, so "a.png" and "b.png" share the ".png" chunk; HashMap gives the
        // returned chunks no fixed order.
        HashMap<String, RequestsChunk<File>> chunks = new HashMap<>();
        for (LibdroidUploadRequest<File> request : requests) {
            File data = request.getContent();
            String ext = getFileExtension(data);
            // A refused request is left out of every chunk rather than reported.
            if (!isAuthorized(ext)) continue;
            request.setType(getRequestType(ext));
            request.setMediaType(HttpUtils.getMediaType(ext));

            if (chunks.containsKey(ext)) {
                addRequestToChunk(chunks.get(ext), request);
            } else {
                RequestsChunk<File> chunk = new RequestsChunk<>();
                chunk.setTag(ext);
                addRequestToChunk(chunk, request);
                chunks.put(ext, chunk);

                LOG.info("New extension : " + ext);
                onNewExtension(ext);
            }
        }

        return new ArrayList<>(chunks.values());
    }

    protected boolean isAuthorized(String ext) {
        return true;
    }

    protected void onNewExtension(String ext) {
    }

    protected void addRequestToChunk(RequestsChunk<File> chunk, LibdroidUploadRequest<File> request) {
        chunk.add(request);
    }

    /**
     * Returns "text" for .xml and .json, "file" for .png, .zip and .jpg, and null otherwise;
     * matching is case-sensitive, so ".PNG" gives null.
     */
    private String getRequestType(String ext) {
        String type = null;
        if (isTextFile(ext)) type = "text";
        else if (isDataFile(ext)) type = "file";

        return type;
    }

    private boolean isDataFile(String ext) {
        return DATA_EXTS.contains(ext);
    }

    protected boolean isTextFile(String ext) {
        return TEXT_EXTS.contains(ext);
    }

    private static String getFileExtension(File f) {
        String ext = "";
        try {
            // A null or nonexistent file gives an empty extension, and so does a name without a
            // dot, because substring(-1) throws and the exception is swallowed; "a.tar.gz" gives
            // ".gz".
            if (f != null && f.exists()) {
                String name = f.getName();
                int i = name.lastIndexOf(".");
                ext = name.substring(i);
            }
        } catch (Exception e) {
        }
        return ext;

    }
}
