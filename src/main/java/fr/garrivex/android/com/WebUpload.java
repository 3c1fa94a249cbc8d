package fr.garrivex.android.com;

import fr.garrivex.android.com.upload.http.HttpUtils;
import fr.garrivex.android.com.upload.http.StringBodyExtractor;
import fr.garrivex.android.log.Logger;
import fr.garrivex.android.log.LoggerFactory;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Sends the files of the outbox: a command file as text (Upload), any other file as a multipart
 * form (SendingUpload) with fields Imei, the configured params, the given params and the file
 * part Fichier. Each returns the server answer, or "" when it can't be had.
 */
public class WebUpload {

    private static final Logger LOG = LoggerFactory.getLogger(WebUpload.class);
    private static WebUpload sInstance;

    public String m_IMEI = "";
    private HashMap<String, String> mParamPost = new HashMap<>();

    public static synchronized WebUpload getInstance() {
        if (sInstance == null) sInstance = new WebUpload();
        return sInstance;
    }

    public void setmParamPost(HashMap<String, String> paramPost) {
        mParamPost = paramPost != null ? paramPost : new HashMap<String, String>();
    }

    public String Upload(String url, String filePath) {
        String data = new StringBodyExtractor().extractFrom(new File(filePath));
        String ret = TransfertHTTP.excutePost(url, data, m_IMEI);
        return ret != null ? ret : "";
    }

    public String SendingUpload(String url, String filePath) {
        return SendingUpload(url, filePath, null);
    }

    public String SendingUpload(String url, String filePath, HashMap<String, String> params) {
        File file = new File(filePath);
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (m_IMEI != null && !m_IMEI.isEmpty()) body.addFormDataPart("Imei", m_IMEI);
        for (Map.Entry<String, String> param : mParamPost.entrySet()) {
            body.addFormDataPart(param.getKey(), param.getValue());
        }
        if (params != null) {
            for (Map.Entry<String, String> param : params.entrySet()) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        String name = file.getName();
        String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
        body.addFormDataPart("Fichier", name, RequestBody.create(file, HttpUtils.getMediaType(ext)));

        Request.Builder request = new Request.Builder().url(url).post(body.build());
        if (m_IMEI != null && !m_IMEI.isEmpty())
            request.header("User-Agent", TransfertHTTP.UserAgentValue(m_IMEI));
        try (Response response = TransfertHTTP.getClient().newCall(request.build()).execute()) {
            return response.body().string();
        } catch (Exception e) {
            LOG.error("SendingUpload " + filePath + " : " + e.getMessage());
            return "";
        }
    }
}
