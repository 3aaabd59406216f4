package com.lenovo.productupload.jsbridge;

import android.content.Context;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

/**
 * WebView with a message bridge to the page's WebViewJavascriptBridge (assets/WebViewJavascriptBridge.js):
 * the page queues messages and signals yy://__QUEUE_MESSAGE__/, the queue comes back as
 * yy://return/_fetchQueue/&lt;urlencoded JSON array&gt;; replies go in through _handleMessageFromNative.
 */
public class BridgeWebView extends WebView implements WebViewJavascriptBridge {
    /**
     * Also starts with SCHEME, so the client has to test for it first.
     */
    static final String RETURN_DATA = "yy://return/_fetchQueue/";
    static final String SCHEME = "yy://";

    public String failUrl;
    /**
     * Keyed by handler name. Registering a name again replaces the earlier handler.
     */
    private final Map<String, MyBridgeHandler> handlers = new HashMap<>();
    /**
     * Holds callbacks waiting for the page's answer. Each entry is removed when its answer
     * arrives.
     */
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /**
     * Answers page messages with no name or an unregistered name. If set to null, such messages
     * are dropped.
     */
    private BridgeHandler defaultHandler = new DefaultHandler();
    private long uniqueId = 0;

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // JavaScript must be enabled, or neither the injected shim nor the javascript: URLs would
        // run.
        getSettings().setJavaScriptEnabled(true);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    public void registerHandler(String handlerName, MyBridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    @Override
    public void send(String data) {
        send(data, null);
    }

    @Override
    public void send(String data, CallBackFunction responseCallback) {
        doSend(null, data, responseCallback);
    }

    public void callHandler(final String handlerName, String data, final MyCallBackFunction callBack) {
        // Wraps the callback so it also receives the handler name it was called for.
        doSend(handlerName, data, callBack == null ? null : new CallBackFunction() {
            @Override
            public void onCallBack(String responseData) {
                callBack.onCallBack(handlerName, responseData);
            }
        });
    }

    private void doSend(String handlerName, String data, CallBackFunction responseCallback) {
        JSONObject message = new JSONObject();
        try {
            if (responseCallback != null) {
                // The counter keeps ids unique within this view, for example "JAVA_CB_1_" followed
                // by the current milliseconds.
                String id = "JAVA_CB_" + (++uniqueId) + "_" + System.currentTimeMillis();
                responseCallbacks.put(id, responseCallback);
                message.put("callbackId", id);
            }
            if (handlerName != null) {
                message.put("handlerName", handlerName);
            }
            // With org.json, putting a null value removes the key, so a null data field is simply
            // left out of the message.
            message.put("data", data);
        } catch (JSONException e) {
            return;
        }
        dispatchToPage(message.toString());
    }

    private void dispatchToPage(String json) {
        final String js = "javascript:WebViewJavascriptBridge._handleMessageFromNative('"
                + json.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "") + "');";
        // loadUrl must run on the UI thread, so calls from other threads are posted to it.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            loadUrl(js);
        } else {
            post(new Runnable() {
                @Override
                public void run() {
                    loadUrl(js);
                }
            });
        }
    }

    /**
     * The page sends its whole queue as a URL-encoded JSON array. A decode or parse error drops
     * the whole batch.
     */
    void handleReturnData(String url) {
        String data;
        try {
            data = URLDecoder.decode(url.substring(RETURN_DATA.length()), "UTF-8");
        } catch (Exception e) {
            return;
        }
        JSONArray list;
        try {
            list = new JSONArray(data);
        } catch (JSONException e) {
            return;
        }
        for (int i = 0; i < list.length(); i++) {
            JSONObject message = list.optJSONObject(i);
            if (message == null) {
                continue;
            }
            // Having a responseId means this entry answers an earlier native call, not a new
            // request from the page.
            String responseId = message.optString("responseId", null);
            if (responseId != null) {
                // remove() makes each callback fire at most once. An unknown id is ignored.
                CallBackFunction callback = responseCallbacks.remove(responseId);
                if (callback != null) {
                    callback.onCallBack(message.optString("responseData", null));
                }
                continue;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction reply = new CallBackFunction() {
                @Override
                public void onCallBack(String responseData) {
                    // If the page sent no callbackId, it expects no answer, so the reply does
                    // nothing.
                    if (callbackId == null) {
                        return;
                    }
                    JSONObject response = new JSONObject();
                    try {
                        response.put("responseId", callbackId);
                        response.put("responseData", responseData);
                    } catch (JSONException e) {
                        return;
                    }
                    dispatchToPage(response.toString());
                }
            };
            String name = message.optString("handlerName", null);
            // isNull is checked first because optString would turn a JSON null into the text
            // "null".
            String messageData = message.isNull("data") ? null : message.optString("data");
            // A missing name falls through to the default handler, just like an unknown name.
            MyBridgeHandler handler = name == null ? null : handlers.get(name);
            if (handler != null) {
                handler.handler(name, messageData, reply);
            } else if (defaultHandler != null) {
                defaultHandler.handler(messageData, reply);
            }
        }
    }

    /**
     * Returns null if the asset can't be read, and then no shim is injected.
     */
    String readShim() {
        try {
            InputStream in = getContext().getAssets().open("WebViewJavascriptBridge.js");
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] b = new byte[4096];
            int n;
            while ((n = in.read(b)) > 0) {
                out.write(b, 0, n);
            }
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            return null;
        }
    }

    /** Catches the bridge's yy:// signals and injects the page-side shim once a page has loaded. */
    public static class BridgeWebViewClient extends WebViewClient {
        private final BridgeWebView webView;

        public BridgeWebViewClient(BridgeWebView webView) {
            this.webView = webView;
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(RETURN_DATA)) {
                webView.handleReturnData(url);
                return true;
            } else if (url.startsWith(SCHEME)) {
                webView.loadUrl("javascript:WebViewJavascriptBridge._fetchQueue();");
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Runs after every page load, so each new page gets the shim again.
            String js = webView.readShim();
            if (js != null) {
                view.loadUrl("javascript:" + js);
            }
        }
    }
}
