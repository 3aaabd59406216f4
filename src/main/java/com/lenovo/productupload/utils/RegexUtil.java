/*
 * Validates user-entered name, phone and password text and formats a phone number for display.
 * Each validator shows a toast with the reason whenever it rejects the input.
 */
package com.lenovo.productupload.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RegexUtil
{
    /**
     * 姓名
     * 姓名汉字和字母，最多10个汉字或20个字母
     * 
     * @param name 姓名
     */
    public static boolean regexName(String name)
    {
        // Letters and Chinese characters cannot be mixed: "Tom" passes, a name of up to 10 Chinese
        // characters passes, and a mix of both fails.
        Pattern p = Pattern.compile("^[A-z]{1,20}$|^[\\u4E00-\\u9FA5]{1,10}$");
        Matcher m = p.matcher(name);
        if (!m.matches())
            ToastUtil.showToast("姓名最多10个中文或20个英文");
        return m.matches();
    }
    
    public static boolean regexPhone(String phone)
    {
     	// Accepts exactly eleven digits starting with 1, e.g. "13812345678".
     	Pattern p = Pattern.compile("^[1][0-9]{10}$");
        Matcher m = p.matcher(phone);
        if (!m.matches())
        	ToastUtil.showToast("输入的手机号格式错误");
        return m.matches();
    }
    public static boolean regexPsw(String psw)
    {
    	boolean flag = true;
    	Pattern p2 = Pattern.compile("^\\d{8,20}$");
        Matcher m2 = p2.matcher(psw);
        // Length is checked first, so "abc" gets the length message, while "12345678" passes the
        // length check and fails as all digits.
        if(psw.length()<8||psw.length()>20){
        	flag=false;
        	ToastUtil.showToast("密码长度应在8-20位之间");
        }else if (m2.matches()){
        	flag=false;
        	ToastUtil.showToast("密码不能全是数字");
        }
        return flag;
    }
    public static String regexShow(String phone){
    	 // The input needs at least 7 characters. "13812345678" becomes " 138 1234 5678 ", with a
    	 // space at each end.
    	 String head = phone.substring(0, 3) + " ";
         String neck = phone.substring(3, 7) + " ";
         String bottom = phone.substring(7, phone.length());
         return " "+head+neck+bottom+" ";
    }
}
