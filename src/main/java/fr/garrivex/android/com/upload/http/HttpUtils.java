package fr.garrivex.android.com.upload.http;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.MediaType;

public class HttpUtils {

    public static final MediaType MEDIA_TYPE_TEXT_XML = MediaType.get("text/xml; charset=utf-8");

    public static String addParamsToUrl(String url, Map<String, String> params) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return builder.build().toString();
    }

    /**
     * Media type of a file extension given with its dot, e.g. ".jpg".
     */
    public static MediaType getMediaType(String ext) {
        switch (ext == null ? "" : ext.toLowerCase(Locale.ROOT)) {
            case ".xml":
            case ".pos":
                return MEDIA_TYPE_TEXT_XML;
            case ".json":
                return MediaType.get("application/json; charset=utf-8");
            case ".jpg":
                return MediaType.get("image/jpeg");
            case ".png":
                return MediaType.get("image/png");
            case ".zip":
                return MediaType.get("application/zip");
            default:
                return MediaType.get("application/octet-stream");
        }
    }

    /**
     * Last modification date of the file, as the server reads DateCreationFichier.
     */
    public static String getFileFormattedDate(File file) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.FRANCE).format(new Date(file.lastModified()));
    }
}
