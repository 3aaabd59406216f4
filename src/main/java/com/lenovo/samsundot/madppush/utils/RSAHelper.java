/*
 * Parses the embedded X.509 public key on every call, encrypts the UTF-8 bytes in one RSA block
 * and Base64-encodes the result without line breaks; failures are logged.
 */
package com.lenovo.samsundot.madppush.utils;

import android.util.Base64;

import com.lenovo.samsundot.madppush.overall.Constant;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/** RSA (PKCS#1 v1.5) encryption with the push service's public key, Base64 output. */
public class RSAHelper {
    private static final String PUBLIC_KEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQCp8zaUROhY1SlPx/mgv/tbL6G7N6k9cEf4AcTbSUSnNChwP6OO1Pmrxf11Z58SCdj3LQ6tWHzVkkE1c/T5aYoLkhwFVFiorzySd1uiUA71EWWmL6GiL9kUfiu9GghyEQR4mOni5L8dah0xgm3bPnWvSou+OqItrGRG1lVF4FGxtwIDAQAB";

    public static String encrypt(String plain) {
        try {
            PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
                    new X509EncodedKeySpec(Base64.decode(PUBLIC_KEY, Base64.NO_WRAP)));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return Base64.encodeToString(cipher.doFinal(plain.getBytes("UTF-8")), Base64.NO_WRAP);
        } catch (Exception e) {
            // Input too long for one block, a null input or a key that fails to parse all end
            // here, so callers must treat "" as failure.
            LogUtils.log(Constant.TAG, e);
            return "";
        }
    }
}
