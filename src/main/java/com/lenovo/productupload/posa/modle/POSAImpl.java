/*
 * Model that posts JSON requests through the string-returning API service and maps each raw reply
 * into the value the presenter expects. Both methods build a JSON body and send it. They convert
 * the reply in a map step, pass the stream through CommenUtils.commSub and subscribe the caller's
 * CommSubscriber.
 */
package com.lenovo.productupload.posa.modle;

import com.google.gson.JsonObject;
import com.lenovo.productupload.posa.bean.BalancePayResult;
import com.lenovo.productupload.posa.contract.IPosa;
import com.lenovo.productupload.rest.ServiceGenerator;
import com.lenovo.productupload.utils.CommenUtils;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rx.functions.Func1;

public class POSAImpl implements IPosa{

    @Override
    public void getOrderInfo(String orderId, CommSubscriber subscriber) {
        JsonObject request=new JsonObject();
        request.addProperty("OrderNo",orderId);
        // The request is sent as a JSON body built from the Gson object's string form.
        RequestBody body= RequestBody.create(MediaType.parse("application/json"),request.toString());
        CommenUtils.commSub(ServiceGenerator.getApiServiceForString().aliPay(body).map(new Func1<String, String>() {
            @Override
            public String call(String reply) {
                // Failure is signalled by returning an empty string rather than throwing. A
                // non-200 status, a missing data object or payData field, and malformed JSON all
                // produce the empty value.
                String data = "";
                try {
                    JSONObject object=new JSONObject(reply);
                    int code=object.getInt("status");
                    if(code==200){
                        data=object.getJSONObject("data").getString("payData");
                    }
                } catch (JSONException e) {
                }
                return data;
            }
        })).subscribe(subscriber);
    }

    @Override
    public void payByBalance(String orderNo, String shopId, CommSubscriber subscriber) {
        JsonObject request=new JsonObject();
        request.addProperty("OrderNo",orderNo);
        // The shop id is sent under the LoginID key.
        request.addProperty("LoginID",shopId);
        RequestBody body= RequestBody.create(MediaType.parse("application/json"),request.toString());
        CommenUtils.commSub(ServiceGenerator.getApiServiceForString().submitPay(body).map(new Func1<String, BalancePayResult>() {
            @Override
            public BalancePayResult call(String reply) {
                BalancePayResult result=new BalancePayResult();
                try {
                    JSONObject object=new JSONObject(reply);
                    //兼容后台提供的多种接口返回值
                    if(object.has("status")){
                        result.setMessage(object.getString("message"));
                        result.setCode(object.getInt("status"));
                    }else{
                        result.setCode(object.getInt("Code"));
                        result.setMessage(object.getString("Message"));
                    }
                } catch (JSONException e) {
                    // A parse failure becomes code -1 with the parser's message. The presenter
                    // then reports it as a payment error instead of the stream failing.
                    result.setCode(-1);
                    result.setMessage(e.getMessage());
                }
                return result;
            }
        })).subscribe(subscriber);
    }
}
