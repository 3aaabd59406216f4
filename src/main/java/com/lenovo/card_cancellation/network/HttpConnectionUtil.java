/*
 * Sends HTTP POSTs in two ways. postRequset encodes a map as a form body, runs the request on a
 * new thread and blocks until it finishes, returning the body or null. uploadFile builds a
 * multipart body by hand on a background thread and reports its progress and result through the
 * one listener held by the shared instance. Both go through open() for the common POST settings
 * and through read() to decode the reply as UTF-8.
 */
package com.lenovo.card_cancellation.network;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.UUID;

/** Form POSTs and multipart file uploads over HttpURLConnection. */
public class HttpConnectionUtil {
    /**
     * Result codes passed as the first argument of onUploadDone.
     */
    public static final int UPLOAD_SUCCESS_CODE = 1;
    public static final int UPLOAD_FILE_NOT_EXISTS_CODE = 2;
    public static final int UPLOAD_SERVER_ERROR_CODE = 3;
    /**
     * Milliseconds, applied to both the connect step and each read.
     */
    private static final int TIMEOUT = 15000;
    /**
     * Lazily created shared instance. The listener lives on it, so every caller of getHttp()
     * shares the same listener.
     */
    private static HttpConnectionUtil http;
    private OnUploadProcessListener onUploadProcessListener;

    /**
     * Except for the missing-file case, these callbacks run on the upload thread. Callers must
     * switch to the UI thread themselves before touching views.
     */
    public interface OnUploadProcessListener {
        void onUploadDone(int responseCode, String message);

        void onUploadProcess(int uploadSize);

        void initUpload(int fileSize);
    }

    /**
     * synchronized so two threads calling this at the same time can't create two instances.
     */
    public static synchronized HttpConnectionUtil getHttp() {
        if (http == null) {
            http = new HttpConnectionUtil();
        }
        return http;
    }

    /**
     * Replaces the listener for all users of the shared instance. An upload that has already
     * started keeps the listener it captured.
     */
    public void setOnUploadProcessListener(OnUploadProcessListener listener) {
        this.onUploadProcessListener = listener;
    }

    /** Posts the params as a form and returns the body, or null on failure. Callers wait for it,
     * so the call runs on its own thread (no network on the main thread) and is joined. */
    public String postRequset(final String url, final Map<String, String> params) {
        // A one-element array lets the worker thread hand back its result, because the anonymous
        // Runnable can only capture effectively final locals.
        final String[] result = new String[1];
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder sb = new StringBuilder();
                    for (Map.Entry<String, String> e : params.entrySet()) {
                        // Pairs are joined with '&', and a null value is encoded as empty. For
                        // example, {a:"1", b:null} becomes "a=1&b=".
                        if (sb.length() > 0) sb.append('&');
                        sb.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(e.getValue() == null ? "" : e.getValue(), "UTF-8"));
                    }
                    HttpURLConnection conn = open(url);
                    conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                    OutputStream out = conn.getOutputStream();
                    out.write(sb.toString().getBytes("UTF-8"));
                    out.close();
                    // Any status other than 200 leaves the result null, just as an exception does.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                        result[0] = read(conn.getInputStream());
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        t.start();
        try {
            // Blocks the caller until the worker ends. The timeouts limit how long each connect
            // and read step can stall.
            t.join();
        } catch (InterruptedException e) {
            // Restores the interrupt flag and returns whatever result exists so far, which is
            // usually null. The worker thread keeps running.
            Thread.currentThread().interrupt();
        }
        return result[0];
    }

    /** Uploads the file as part fileKey with params as text parts, on a worker thread. */
    public void uploadFile(final File file, final String fileKey, final String requestURL, final Map<String, String> params) {
        // Captured once, so a listener swap during the upload doesn't split its callbacks between
        // two listeners.
        final OnUploadProcessListener listener = onUploadProcessListener;
        if (file == null || !file.exists()) {
            // Reported at once on the caller's thread, and no upload thread is started.
            listener.onUploadDone(UPLOAD_FILE_NOT_EXISTS_CODE, "文件不存在");
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // A random boundary makes it very unlikely that the same text appears inside the
                // file or the parameter values.
                String boundary = UUID.randomUUID().toString();
                try {
                    HttpURLConnection conn = open(requestURL);
                    conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
                    DataOutputStream out = new DataOutputStream(conn.getOutputStream());
                    if (params != null) {
                        for (Map.Entry<String, String> e : params.entrySet()) {
                            // Each parameter becomes its own text part: a boundary line, a
                            // Content-Disposition header, a blank line, then the value.
                            out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey()
                                    + "\"\r\n\r\n" + (e.getValue() == null ? "" : e.getValue()) + "\r\n").getBytes("UTF-8"));
                        }
                    }
                    out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + fileKey + "\"; filename=\""
                            + file.getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    // Called once before any bytes are sent. The cast to int means the reported
                    // size is exact only for files under 2 GiB.
                    listener.initUpload((int) file.length());
                    InputStream in = new FileInputStream(file);
                    byte[] buf = new byte[8192];
                    int n, size = 0;
                    // For a 20000-byte file, the reads return 8192, 8192 and 3616 bytes, so
                    // onUploadProcess receives 8192, 16384 and 20000.
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        size += n;
                        listener.onUploadProcess(size);
                    }
                    in.close();
                    // The leading CRLF ends the file part, and the trailing "--" marks the end of
                    // the whole multipart body.
                    out.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
                    out.close();
                    // Reading the status code completes the request and waits for the server's
                    // reply.
                    int code = conn.getResponseCode();
                    if (code == HttpURLConnection.HTTP_OK) {
                        listener.onUploadDone(UPLOAD_SUCCESS_CODE, read(conn.getInputStream()));
                    } else {
                        listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：code=" + code);
                    }
                    conn.disconnect();
                } catch (Exception e) {
                    e.printStackTrace();
                    // Any I/O or setup failure is reported as a server error, with the exception's
                    // message added.
                    listener.onUploadDone(UPLOAD_SERVER_ERROR_CODE, "上传失败：" + e.getMessage());
                }
            }
        }).start();
    }

    /**
     * Shared POST setup. setDoOutput(true) is required before a body can be written to
     * getOutputStream().
     */
    private static HttpURLConnection open(String url) throws Exception {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(TIMEOUT);
        conn.setReadTimeout(TIMEOUT);
        conn.setDoInput(true);
        conn.setDoOutput(true);
        conn.setUseCaches(false);
        conn.setRequestMethod("POST");
        conn.setRequestProperty("Charset", "UTF-8");
        return conn;
    }

    /**
     * Buffers the whole stream and decodes it once at the end, so multi-byte UTF-8 characters
     * split across 4096-byte reads still decode correctly.
     */
    private static String read(InputStream in) throws Exception {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        int n;
        while ((n = in.read(buf)) != -1) {
            bos.write(buf, 0, n);
        }
        in.close();
        return bos.toString("UTF-8");
    }
}
