/*
 * Input checks: a mobile-number pattern, whether text parses with Gson as a JSON array or object,
 * and a password strength rule.
 */
package com.lenovo.smart.retailer.utils;

import android.text.TextUtils;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtils {
    /**手机号码验证
     * @param mobile
     * @return
     */
    public static boolean isMobile(String mobile) {

        // Accepts exactly 11 digits starting with 1. "13812345678" matches; "12812345678" does
        // not, because 2 is not in the second-digit set.
        Pattern p =  Pattern.compile("^[1][3,4,5,7,8][0-9]{9}$"); // 验证手机号

        Matcher m = p.matcher(mobile);

        return m.matches();
    }

    public static boolean isJsonArray(String json){
        // Null or empty input gives false, as in isJsonObject. Text Gson cannot parse throws
        // Gson's parse exception instead of returning false.
        if(TextUtils.isEmpty(json)){
            return  false;
        }else {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
            return jsonElement.isJsonArray();
        }
    }

    public static boolean isJsonObject(String json){
        if(TextUtils.isEmpty(json)){
            return  false;
        }else {
            JsonParser jsonParser = new JsonParser();
            JsonElement jsonElement = jsonParser.parse(json);
            return jsonElement.isJsonObject();
        }
    }


    /**
     * A password passes with at least two of digit, lowercase and uppercase, and a length of 6 to
     * 16. "abc123" passes with two classes; "abcdefg" fails with one. Other characters count
     * toward length only.
     */
    public static boolean checkPSW(String psw ){
        int numasc=0;
        int lowe_capitarasc=0;
        int upcas_capitarasc=0;
        int length_cap=0;

        Pattern p =  Pattern.compile("\\d");
        Matcher m = p.matcher( psw);
        if(m.find()){
            numasc=1;
        }

        p =   Pattern.compile("[a-z]");
         m = p.matcher( psw);
        if(m.find()){
            lowe_capitarasc=1;
        }

        p =   Pattern.compile("[A-Z]");
         m = p.matcher( psw);
        if(m.find()){
            upcas_capitarasc=1;
        }

        int len = numasc+lowe_capitarasc+upcas_capitarasc + length_cap;
        if(len>=2&&psw.length()>=6&&psw.length()<=16){
            return  true;
        }

        return false;
    }
}
