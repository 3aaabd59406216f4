/*
 * Performs one blocking request and returns its status and body. HTTPS connections get a TLS
 * socket factory from the default providers, both timeouts are 15 seconds, and caller headers are
 * set after the JSON content type, so they can replace it. Params become string fields of one JSON
 * object that is written as the body whatever the method, and the response is read fully as UTF-8.
 */
package com.lenovo.samsundot.madppush.http;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

/** Sends a request with the params as a JSON body and returns status and body. */
public class Http {
    private static final Http http = new Http();

    public static Http getInstance() {
        return http;
    }

    public HttpResult send(String url, String method, Map<String, String> headers, Map<String, String> params)
            throws IOException, JSONException, NoSuchAlgorithmException, KeyManagementException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        if (conn instanceof HttpsURLConnection) {
            SSLContext context = SSLContext.getInstance("TLS");
            // Null key managers, trust managers and random source make init use the installed
            // defaults, so server checks follow the platform trust store.
            context.init(null, null, null);
            ((HttpsURLConnection) conn).setSSLSocketFactory(context.getSocketFactory());
        }
        conn.setConnectTimeout(15000);
        conn.setReadTimeout(15000);
        conn.setRequestMethod(method);
        conn.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                conn.setRequestProperty(e.getKey(), e.getValue());
            }
        }
        JSONObject body = new JSONObject();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // With null params the body is still sent, as the empty object {}.
                body.put(e.getKey(), e.getValue());
            }
        }
        conn.setDoOutput(true);
        OutputStream out = conn.getOutputStream();
        out.write(body.toString().getBytes("UTF-8"));
        out.close();
        int code = conn.getResponseCode();
        // Codes of 400 and up are read from the error stream, which can be null; then the body is
        // the empty string, e.g. a 404 without content gives HttpResult(404, "").
        InputStream in = code < 400 ? conn.getInputStream() : conn.getErrorStream();
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        if (in != null) {
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) != -1) {
                bos.write(buf, 0, n);
            }
            in.close();
        }
        conn.disconnect();
        return new HttpResult(code, bos.toString("UTF-8"));
    }
}
