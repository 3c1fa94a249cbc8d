/*
 * Serialises and deserialises objects through one Gson instance, created lazily on first use and
 * reused afterwards.
 */
package fr.garrivex.android.util;

import com.google.gson.Gson;

public class Json {

    private static Gson gson = null;
    private static Gson gson() {
        if (gson == null) gson = new Gson();
        return gson;
    }

    public static <T> String serialize(T obj) {
        return gson().toJson(obj);
    }

    public static <T> T deserialize(String json, Class<T> classOf) {
        return (T) gson().fromJson(json, classOf);
    }
}
