/*
 * Retrofit callback for endpoints that return a JSON envelope with status, message and optional
 * data. When the envelope reports success, Gson converts the data into the subclass's type
 * argument and passes it to onResult. A non-success status, an HTTP error body, a parse failure or
 * a transport failure shows a toast and calls onError. Subclasses must fix the type argument to a
 * concrete class, because it is read from the generic superclass at runtime.
 */
package com.lenovo.productupload.rest;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.lenovo.productupload.constants.ErrorCode;
import com.lenovo.productupload.utils.ToastUtil;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class CallBackN<T> implements Callback<JsonObject> {
    /**
     * A single Gson instance is shared by all callbacks for decoding data.
     */
    public static Gson gson = new Gson();

    @Override
    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        try {
            JsonObject jsonObject = response.body();
            // Retrofit leaves body null for non-2xx responses, so the error body is read as text
            // instead.
            if (jsonObject == null) {
                ResponseBody body = response.errorBody();
                byte[] bytes = body.bytes();
                String errorText=new String(bytes);
                Log.e("http",errorText);
                try {
                    JSONObject errorJson=new JSONObject(errorText);
                   // Reading status here only checks that the key exists. If status or message is
                   // missing, the generic server-error toast is shown instead.
                   errorJson.getString("status");
                    String msg=errorJson.getString("message");
                    ToastUtil.showToast(msg);
                }catch (Exception e){
                    ToastUtil.showToast("服务器出错！");
                    e.printStackTrace();
                }finally {
                    // The finally block makes onError fire with an empty message, whichever toast
                    // was shown.
                    onError("");
                }
                return;
            } else {
                Log.e("http ",jsonObject.toString() );
                NResponse<T> nResponse = new NResponse<T>();
                // A missing status or message key makes getAsJsonPrimitive return null. The
                // exception that follows falls to the outer catch, which shows the parse-error
                // toast and calls onError.
                JsonPrimitive jcode = jsonObject.getAsJsonPrimitive("status");
                nResponse.status = jcode.getAsInt();
                JsonPrimitive jmsg = jsonObject.getAsJsonPrimitive("message");
                nResponse.message = jmsg.getAsString();
                if (ErrorCode.CODE_SUCCESS == nResponse.status) {
                    T data;
                    if (jsonObject.has("data")) {
                        // When data is an array, the whole envelope is decoded instead of the data
                        // element. T must therefore be a class whose fields mirror the envelope,
                        // for example one with a data list field.
                        if (jsonObject.get("data") instanceof JsonArray) {
                            data = gson.fromJson(jsonObject, getGenericClass());
                            onResult(data);
                        }else {
                            JsonElement jobjData = jsonObject.get("data");
                            data = gson.fromJson(jobjData, getGenericClass());
                            onResult(data);
                        }
                    } else {
                        // A success envelope with no data still counts as success, so onResult
                        // receives null and subclasses must handle it.
                        onResult(null);
                    }
                } else {
                    // The code-specific toast is shown first. onError then receives the server's
                    // message, not the toast text.
                    showErrorCodeToast(nResponse.status, nResponse.message);
                    onError(nResponse.message);
                }
            }
        } catch (Exception e) {
            ToastUtil.showToast ("数据解析异常");
            onError("");
            e.printStackTrace();

        }
    }

    private Class<T> getGenericClass() {
        Type type = getClass().getGenericSuperclass();
        // For an anonymous subclass new CallBackN<User>(){...}, the generic superclass is
        // CallBackN<User> and this returns User.class. A cast exception here is caught by
        // onResponse's outer handler.
        return (Class) ((ParameterizedType) type).getActualTypeArguments()[0];
    }

    public abstract void onError(String msg);

    public abstract void onResult(T data);

    /**
     * Known ErrorCode values map to fixed Chinese messages, and any other code shows the server's
     * msg unchanged. Subclasses may override this to change what is shown.
     */
    public void showErrorCodeToast(int errorCode,String msg){
        switch (errorCode){
            case ErrorCode.CODE_LACK_PARAM:
                ToastUtil.showToast("缺少参数");
                break;
            case ErrorCode.CODE_ACCOUNT_ERROR:
                ToastUtil.showToast("账号密码有误");
                break;
            case ErrorCode.CODE_UNMATCH_DEVICE:
                ToastUtil.showToast("用户使用的设备与绑定的设备不一致");
                break;
            case ErrorCode.CODE_PASSRESET_FAIL:
                ToastUtil.showToast("重置密码失败");
                break;
            case ErrorCode.CODE_DEVICE_ALREADY_LOCKED:
                ToastUtil.showToast("已经绑定过设备");
                break;
            case ErrorCode.CODE_UNLOCKING:
                ToastUtil.showToast("解除绑定审核中");
                break;
            case ErrorCode.CODE_LOCKDEVICE_FAIL:
                ToastUtil.showToast("锁定设备失败");
                break;
            case ErrorCode.CODE_NOTBIND_DEVICE:
                ToastUtil.showToast("用户未绑定设备");
                break;
            case ErrorCode.CODE_NEW_ORIGNAL_PASSSAME:
                ToastUtil.showToast("用户密码与初始密码一致");
                break;
            case ErrorCode.CODE_PRODUCT_UNFIND:
                ToastUtil.showToast("产品信息未查到");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOAED:
                ToastUtil.showToast("产品已被上报");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADFAIL:
                ToastUtil.showToast("产品上报失败");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADAGAIN_FAIL_LACK:
                ToastUtil.showToast("再次上报条件不满足");
                break;
            case ErrorCode.CODE_PRODUCT_UPLOADAGAIN_FAIL:
                ToastUtil.showToast("再次上报失败");
                break;
            case ErrorCode.CODE_PROMOCODE_UNEXST:
                ToastUtil.showToast("优惠码不存在");
                break;
            case ErrorCode.CODE_PROMOCODE_UPLOADFIAL:
                ToastUtil.showToast("优惠码上报失败");
                break;
            case ErrorCode.CODE_SHOP_UNEXIST:
                ToastUtil.showToast("门店不存在");
                break;
            case ErrorCode.CODE_APPLY_UNLOCKFAIL:
                ToastUtil.showToast("没有上报过门店");
                break;
            case ErrorCode.CODE_NOTUPLOAD_SHOP:
                ToastUtil.showToast("没有上报过门店");
                break;
            case ErrorCode.CODE_SNNOTBIND_BYUSER:
                ToastUtil.showToast("用户未绑定sn");
                break;
            case ErrorCode.CODE_UPDATESHOPINFO_FAIL:
                ToastUtil.showToast("更新门店上传信息失败");
                break;
            case ErrorCode.CODE_COUPON_NOTINDATE:
                ToastUtil.showToast("超过活动有效期");
                break;
            case ErrorCode.CODE_COUPON_NOTUSEFULSHOP:
                ToastUtil.showToast("您所在门店不参与该优惠券活动");
                break;
            case ErrorCode.CODE_COUPON_NOACTIVITY:
                ToastUtil.showToast("机型不参与活动");
                break;
            case ErrorCode.CODE_COUPON_NOEXIST:
                ToastUtil.showToast("机型不存在");
                break;
                // Unlisted codes fall through to the server's own message.
                default:
                    ToastUtil.showToast(msg);
        }
    }

    @Override
    public void onFailure(Call<JsonObject> call, Throwable t) {
        try {
            // onError runs before the toast. Any exception from either is only printed, never
            // passed on.
            onError("网络异常！");
            ToastUtil.showToast("网络异常:"+t.getMessage());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
