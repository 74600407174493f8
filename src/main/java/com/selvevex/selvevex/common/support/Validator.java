/*
 * Static string checks for length, passwords and phone numbers, plus masking. Each check returns
 * false for null or empty input, and maskPhoneNumber returns "".
 */
package com.selvevex.selvevex.common.support;

import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

/**
 *************************************************************************************************************
 * @描述： 字符串判断，处理类
 **************************************************************************************************************
 */

public class Validator {

    public Validator() {

    }

    /**
     * 判断一个字符串的长度是否在指定范围内
     */
    public static boolean isLengthInRange(String input, int minLength, int maxLength) {
        // The range must be valid (0 ≤ min ≤ max), and an empty string never passes even when min
        // is 0.
        return !TextUtils.isEmpty(input) && minLength >= 0 && minLength <= maxLength && input.length() >= minLength && input.length() <= maxLength;
    }
    
    /**
     * 判断密码是否合法，字母和数字组合，6-12位
     */
    public static boolean isValidPassword(String password) {
        // The password must be letters or digits only and 6 to 12 characters, so "abc123" passes
        // and "abc12" fails.
        return isAlphanumeric(password) && isLengthInRange(password, 6, 12);
    }

    /**
     * 判断一个字符串是否为字母数字组合
     */
    public static boolean isAlphanumeric(String input) {
        try {
            // Anchored ASCII letters and digits only, so "ab1" passes and "ab_1" fails.
            return !TextUtils.isEmpty(input) && Pattern.compile("^[A-Za-z0-9]+$").matcher(input).matches();
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * 判断是否是虚拟手机号 170
     * @param vNmber
     * @return
     */
    public static boolean isVirtualPhoneNumber(String vNmber) {
        if (vNmber == null) return false;
        if (TextUtils.isEmpty(vNmber)) return false;
        // Needs "170" followed by exactly eight digits, as in "17012345678".
        String mobileRegex = "^(170)\\d{8}$";
        Pattern p = Pattern.compile(mobileRegex);
        Matcher m = p.matcher(vNmber);
        return m.matches();
    }

    /**
     * 判断是否为手机号
     */
    public static boolean isPhoneNumber(String inputText) {
        if (TextUtils.isEmpty(inputText)) return false;
        // String.matches requires the whole input to match: 11 digits, starting with 1, second
        // digit 3 to 9.
        String mobileRegex = "[1][3456789]\\d{9}";
        return inputText.matches(mobileRegex);
    }

    public static String maskPhoneNumber(String phone) {
        // 展示手机号中间4位变为*号
        if (StringUtils.isNotEmpty(phone)) {
            // "13812345678" becomes "138****5678". Input with no 11-digit run comes back
            // unchanged, and every such run in a longer string is masked.
            Pattern pattern = Pattern.compile("(\\d{3})\\d{4}(\\d{4})");
            Matcher matcher = pattern.matcher(phone);
            return matcher.replaceAll("$1****$2");
        }
        return "";
    }
}
