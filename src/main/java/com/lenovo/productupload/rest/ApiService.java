/*
 * Retrofit interface for three POSA endpoints. Each takes a ready-made request body and returns an
 * rx Observable of the raw reply text.
 */
package com.lenovo.productupload.rest;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.PUT;

import rx.Observable;

/** POSA calls under ServiceGenerator.getUrl(); replies are read as raw text. */
public interface ApiService {
    /**
     * This call uses PUT, while the other two use POST.
     */
    @PUT("ApiPOSA/checkSignType")
    Observable<String> checkSignType(@Body RequestBody body);

    @POST("ApiPOSA/aliPay")
    Observable<String> aliPay(@Body RequestBody body);

    @POST("ApiPOSA/submitPay")
    Observable<String> submitPay(@Body RequestBody body);
}
