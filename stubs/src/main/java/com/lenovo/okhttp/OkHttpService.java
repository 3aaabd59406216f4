// Stand-in for the maker's HTTP helper library (com.lenovo.okhttp), not served by any registry.
// A small working replacement on okhttp3: one shared client, plain requests, multipart upload, download.
package com.lenovo.okhttp;

import com.lenovo.okhttp.interceptor.OkInterceptor;
import com.lenovo.okhttp.request.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class OkHttpService {

    public interface OnDownloadListener {
        void onDownloadSuccess();

        void onDownloading(int progress);

        void onDownloadFailed();
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(30, TimeUnit.SECONDS).build();

    public synchronized void addInterceptor(OkInterceptor interceptor) {
        client = client.newBuilder().addInterceptor(interceptor).build();
    }

    /** GET sends the params as a query; POST/PUT as a form, or the "raw" param as a JSON body. */
    public void request(String url, RequestMethod method, RequestParams params, Map<String, String> headers,
                        Object tag, Callback callback) {
        Map<String, String> p = params == null ? null : params.getParams();
        Request.Builder b = new Request.Builder().tag(tag);
        if (method == RequestMethod.GET) {
            HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
            if (p != null) {
                for (Map.Entry<String, String> e : p.entrySet()) {
                    u.addQueryParameter(e.getKey(), e.getValue());
                }
            }
            b.url(u.build()).get();
        } else {
            RequestBody body;
            if (p != null && p.containsKey("raw")) {
                body = RequestBody.create(JSON, p.get("raw"));
            } else {
                FormBody.Builder f = new FormBody.Builder();
                if (p != null) {
                    for (Map.Entry<String, String> e : p.entrySet()) {
                        f.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
                    }
                }
                body = f.build();
            }
            b.url(url).method(method == RequestMethod.PUT ? "PUT" : "POST", body);
        }
        send(b, headers, callback);
    }

    public void postFile(String url, String fileKey, List<String> filePaths, RequestParams params,
                         Map<String, String> headers, Callback callback) {
        MultipartBody.Builder m = new MultipartBody.Builder().setType(MultipartBody.FORM);
        if (params != null) {
            for (Map.Entry<String, String> e : params.getParams().entrySet()) {
                m.addFormDataPart(e.getKey(), e.getValue() == null ? "" : e.getValue());
            }
        }
        if (filePaths != null) {
            for (String path : filePaths) {
                File f = new File(path);
                m.addFormDataPart(fileKey, f.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), f));
            }
        }
        send(new Request.Builder().url(url).post(m.build()), headers, callback);
    }

    private void send(Request.Builder b, Map<String, String> headers, Callback callback) {
        if (headers != null) {
            for (Map.Entry<String, String> e : headers.entrySet()) {
                if (e.getValue() != null) {
                    b.header(e.getKey(), e.getValue());
                }
            }
        }
        client.newCall(b.build()).enqueue(callback);
    }

    /** Saves url to storeDir/fileName (fileName null: the URL's last path segment). */
    public void download(final String url, final String fileName, final String storeDir,
                         final OnDownloadListener listener) {
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(okhttp3.Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(okhttp3.Call call, Response response) {
                ResponseBody body = response.body();
                if (!response.isSuccessful() || body == null) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                String name = fileName;
                if (name == null) {
                    List<String> seg = response.request().url().pathSegments();
                    name = seg.get(seg.size() - 1);
                }
                File dir = new File(storeDir);
                dir.mkdirs();
                long total = body.contentLength();
                long done = 0;
                byte[] buf = new byte[8192];
                try (InputStream in = body.byteStream();
                     OutputStream out = new FileOutputStream(new File(dir, name))) {
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0) {
                            listener.onDownloading((int) (done * 100 / total));
                        }
                    }
                } catch (IOException e) {
                    listener.onDownloadFailed();
                    return;
                } finally {
                    response.close();
                }
                listener.onDownloadSuccess();
            }
        });
    }
}
