/*
 * Limits uploads to .xml, .jpg and .pos files, treats .pos as text, and changes each request as it
 * joins a chunk. A command file's name sets the request id and, for one command, an extra query
 * parameter. Requests of type "file" are rebuilt as a multipart form sent to a dedicated URL.
 */
package fr.garrivex.pilotings.interfaceUpload;

import fr.garrivex.android.com.upload.ExtensionClassifier;
import fr.garrivex.android.com.upload.LibdroidUploadRequest;
import fr.garrivex.android.com.upload.RequestsChunk;
import fr.garrivex.android.com.upload.http.FileBodyExctractor;
import fr.garrivex.android.com.upload.http.HttpUtils;
import fr.garrivex.libdroid_appbasepackage.manager.UrlAndPathManager;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class InterfaceFileClassifier extends ExtensionClassifier {

    private static final List<String> AUTHORIZED_EXTS = Arrays.asList(".xml", ".jpg", ".pos");
    /**
     * The greedy group takes everything up to the last "_digits." part: "A_COMMAND_B_C_7.pos"
     * gives "B_C", and "X_COMMAND_ADD_INFO_BAV_42.xml" gives "ADD_INFO_BAV".
     */
    private final Pattern pattern = Pattern.compile(".*_COMMAND_(.*)_[0-9]+\\.(xml|pos)");

    @Override
    protected boolean isTextFile(String ext) {
        return ".pos".equals(ext)||super.isTextFile(ext);
    }

    @Override
    protected boolean isAuthorized(String ext) {
        return AUTHORIZED_EXTS.contains(ext);
    }

    @Override
    protected void addRequestToChunk(RequestsChunk<File> chunk, LibdroidUploadRequest<File> request) {
        // The base handling sees the request before its URL or id is changed here.
        super.addRequestToChunk(chunk, request);

        final Matcher m = pattern.matcher(request.getContent().getName());
        if(m.find()) {
            String mode = m.group(1);
            // Only an exact match on this command adds the query parameter.
            if("ADD_INFO_BAV".equals(mode)) {
                request.setUrl(request.getUrl().concat("?callapi=1"));
            }

            // The id is the command name plus the first UUID group of eight hex characters, for
            // example "ADD_INFO_BAV3f2a9c1d".
            request.setId(mode+ UUID.randomUUID().toString().split("-")[0]);
        }


        // File requests get a new URL that replaces any query change made above. The form sends
        // the imei parameter, the file name as reference, the content with the request media type,
        // and the file's formatted date.
        if("file".equals(request.getType())) {
            File file = new FileBodyExctractor().extractFrom(request.getContent());
            request.setUrl(UrlAndPathManager.getInstance().getUrlFor("url_interface_upload_file"));
            request.setRequestBody(new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("Imei", request.getParam("imei"))
                    .addFormDataPart("ReferenceFichier", file.getName())
                    .addFormDataPart("Fichier", file.getName(), RequestBody.create(file,request.getMediaType()))
                    .addFormDataPart("DateCreationFichier", HttpUtils.getFileFormattedDate(file))
                    .build());
        }
    }
}
