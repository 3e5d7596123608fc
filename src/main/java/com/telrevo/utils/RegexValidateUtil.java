/*
 * Whole-string regex checks for the sign-in and registration inputs; each method returns true only
 * if the entire input matches, and a null input throws.
 */
package com.telrevo.utils;

import java.util.regex.Pattern;

/**
 * 输入校验
 */
public class RegexValidateUtil {

    private RegexValidateUtil() {
    }

    /**
     * 用户名：6-20位字母、数字或下划线
     */
    public static boolean isUserName(String userName) {
        return Pattern.matches("^[a-zA-Z0-9_]{6,20}$", userName);
    }

    /**
     * 大陆手机号
     */
    public static boolean isChinaPhoneLegal(String phone) {
        // The pattern wants 11 digits in total, starting with 1 and then 3-9. "13912345678"
        // passes, while "12345678901" fails on its second digit.
        return Pattern.matches("^1[3-9]\\d{9}$", phone);
    }

    /**
     * 密码：6-32位可见字符，保存的32位MD5也可通过
     */
    public static boolean isPassword(String password) {
        // The range \x21-\x7E is printable ASCII without the space, so "a b" fails. A 32-character
        // hex hash fits the upper bound.
        return Pattern.matches("^[\\x21-\\x7E]{6,32}$", password);
    }

    /**
     * 身份证号：15位数字，或17位数字加数字/X
     */
    public static boolean isIdCard(String idCard) {
        // "11010119900307" has 14 digits and fails. "110101199003077777" is 17 digits plus a
        // digit, so it passes.
        return Pattern.matches("^(\\d{15}|\\d{17}[\\dXx])$", idCard);
    }
}
