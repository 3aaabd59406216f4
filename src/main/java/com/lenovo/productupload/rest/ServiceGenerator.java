/*
 * Builds Retrofit service proxies against one fixed base URL. Two cached Retrofit instances are
 * created lazily, each on an OkHttp client from HTTPSUtils. One converts bodies with Gson, and the
 * other uses StringConverterFactory so callers receive the raw reply text. createService builds a
 * fresh, uncached Retrofit with a default OkHttp client on every call.
 */
package com.lenovo.productupload.rest;

import android.util.Log;

import com.lenovo.productupload.rest.https.HTTPSUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ServiceGenerator {

    private ServiceGenerator() {
    }




    private static Retrofit retrofit = null;

    public static ApiService getApiService() {
        if (retrofit == null) {
            HTTPSUtils httpsUtils=new HTTPSUtils();
            retrofit = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpsUtils.getInstance())
                    .build();
        }
        // Only the Retrofit instance is cached; a new service proxy is created on every call.
        return retrofit.create(ApiService.class);
    }

    private static Retrofit retrofitForString = null;

    public static ApiService getApiServiceForString() {

        if (retrofitForString == null) {
            HTTPSUtils httpsUtils=new HTTPSUtils();
            OkHttpClient httpClient=httpsUtils.getInstance();
            retrofitForString = new Retrofit.Builder()
                    .baseUrl(getUrl())
                    .addConverterFactory(StringConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpClient)
                    .build();
            Log.e("http",httpClient.toString());
        }
        return retrofitForString.create(ApiService.class);
    }


    public static <T> T createService(Class<T> serviceClass, String baseUrl) {
        // This client comes from a default OkHttpClient builder, without the HTTPSUtils setup used
        // by the cached instances.
        OkHttpClient.Builder builder = new OkHttpClient()
                .newBuilder();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl == null ? getUrl() : baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                .client(builder.build())
                .build();
        return retrofit.create(serviceClass);
    }

    public static String getUrl() {
        return "https://reportsys.example/index.php/Reportsystem/";
    }
}
