/*
 * Encrypts text with DES in ECB mode with PKCS5 padding and returns the ciphertext as single-line
 * Base64.
 */
package com.lenovo.smart.retailer.utils;

import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

public class DES {

    /** 积分商城单点登录密钥 */
    public static String POINT_SHOP_DES_KEY = "pShop#26";

    /** DES/ECB/PKCS5Padding 加密，结果Base64；失败返回"" */
    public static String encryptDES(String data, String key) {
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE,
                    SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(key.getBytes("UTF-8"))));
            return Base64.encodeToString(cipher.doFinal(data.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
