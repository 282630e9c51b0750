/*
 * Wraps a single default-configured OkHttpClient behind a lazily created, synchronized singleton
 * accessor.
 */
package com.torvera.app.watchstore.net;

import java.util.Map;
import java.util.Set;

import okhttp3.OkHttpClient;
import okhttp3.Request;

public class HttpRequestManager {

    private OkHttpClient okHttpClient;

    public static HttpRequestManager instance;

    private HttpRequestManager() {
        // Unlike ApiClient's client, this one sets no timeouts and keeps OkHttp's defaults.
        okHttpClient = new OkHttpClient();
    }

    /**
     * synchronized so concurrent first calls share one instance.
     */
    public static synchronized HttpRequestManager getInstance() {
        if (instance == null) {
            instance = new HttpRequestManager();
        }
        return instance;
    }

    public void sendRequest(String url, Map<String, String> map) {
        Request request = new Request.Builder().url(url).get().build();
        Set<Map.Entry<String, String>> entries = map.entrySet();
        for (Map.Entry<String, String> entry : entries) {
            String key = entry.getKey();
            String value = entry.getValue();
        }
    }

    public void postRequest(String url, Map<String, String> map) {

    }

    public void clear() {

    }
}
