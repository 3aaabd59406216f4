/*
 * Eagerly created singleton that sends a PUT through Http and turns the result into a callback.
 * The call is synchronous, so the listener runs on the caller's thread. A code of 200 goes to
 * onSuccess with the body, any other code goes to onFailure with that code and body, and every
 * caught exception goes to onFailure with 600.
 */
package com.lenovo.samsundot.madppush.http;

import com.lenovo.samsundot.madppush.MadpPushCallBack;
import com.lenovo.samsundot.madppush.overall.Constant;
import com.lenovo.samsundot.madppush.utils.LogUtils;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

import org.json.JSONException;

public class HttpRequest {

    private final static HttpRequest httpRequest = new HttpRequest();

    private HttpRequest() {

    }

    public static HttpRequest getInstance() {
        return httpRequest;
    }

    public void sendPutRequest(final String url, final Map<String, String> param, final Map<String, String> headers, final MadpPushCallBack listener) {

        try {

            HttpResult httpResult = Http.getInstance().send(url, "PUT", headers, param);

            int code = httpResult.getCode();

            String jsonBody = httpResult.getBody();

            // Only exactly 200 counts as success; 201 or 204 go to onFailure.
            if (code == 200) {
                listener.onSuccess(jsonBody);
            } else {
                listener.onFailure(code, jsonBody);
            }

        } catch (IOException e) {
            // Each catch prints the stack trace before telling the listener.
            e.printStackTrace();
            // 600 lies outside the HTTP status range, so callers can tell a request that could not
            // be sent from a server reply.
            listener.onFailure(600, "网络连接失败");
            LogUtils.log(Constant.TAG, e);
        } catch (JSONException e) {
            // JSON, key and other exceptions are logged, and the listener gets the same 600.
            e.printStackTrace();
            listener.onFailure(600, "网络连接失败");
            LogUtils.log(Constant.TAG, e);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            listener.onFailure(600, "网络连接失败");
            LogUtils.log(Constant.TAG, e);
        } catch (KeyManagementException e) {
            e.printStackTrace();
            listener.onFailure(600, "网络连接失败");
            LogUtils.log(Constant.TAG, e);
        }catch (Exception e){
            e.printStackTrace();
            listener.onFailure(600, "网络连接失败");
        }
    }


}
