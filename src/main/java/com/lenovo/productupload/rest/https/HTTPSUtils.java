package com.lenovo.productupload.rest.https;

import okhttp3.OkHttpClient;

/** Client for the module's HTTPS calls; the platform trust store checks the server. */
public class HTTPSUtils {
    private static OkHttpClient client;

    public OkHttpClient getInstance() {
        if (client == null) {
            client = new OkHttpClient();
        }
        return client;
    }
}
