/*
 * Model that asks the server whether a shop is signed. It sends the shop id as LoginID and maps
 * the reply into a SignType. Its own commSub helper runs the request on the IO scheduler and
 * delivers results on the Android main thread.
 */
package com.lenovo.productupload.posa.modle;

import com.google.gson.JsonObject;
import com.lenovo.productupload.posa.bean.SignType;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.orhanobut.logger.Logger;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class UploadProductImpl implements IUploadProduct {

    /**
     * Subscribing on Schedulers.io keeps the network call off the UI thread. observeOn then hands
     * the mapped result to the main thread so subscribers can update views directly.
     */
    public static <T> Observable<T> commSub(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    @Override
    public void checkSignType(String shopid, CommSubscriber subscriber) {
        JsonObject request=new JsonObject();
        request.addProperty("LoginID",shopid);
        Logger.i("body:"+request.toString());
        RequestBody body= RequestBody.create(MediaType.parse("application/json"),request.toString());
        commSub(ServiceGenerator.getApiServiceForString().checkSignType(body).map(new Func1<String, SignType>() {
            @Override
            public SignType call(String reply) {
                SignType type=new SignType();
                try {
                    JSONObject object=new JSONObject(reply);
                    //兼容后台提供的多种接口返回值
                    if(object.has("status")){
                        type.setCode(object.getInt("status"));
                        type.setSign(1);
                        type.setMessage(object.getString("message"));
                    }else{
                        int code=object.getInt("Code");
                        type.setCode(code);
                        // Sign becomes 0 only when Code is 200 and Data.SignType equals the exact
                        // string 签约. Every other path, including non-200 codes, leaves sign as 1.
                        if(code==200){
                            JSONObject data=object.getJSONObject("Data");
                            String sign=data.getString("SignType");
                            if(sign.equals("签约"))
                                type.setSign(0);
                            else
                                type.setSign(1);
                        }else{
                            type.setSign(1);
                        }
                        type.setMessage(object.getString("Message"));
                    }
                } catch (JSONException e) {
                    // On a parse error only the message and sign are set, so the code is left as
                    // SignType's initial value.
                    type.setMessage(e.getMessage());
                    type.setSign(1);
                }
                return type;
            }
        })).subscribe(subscriber);
    }

}
