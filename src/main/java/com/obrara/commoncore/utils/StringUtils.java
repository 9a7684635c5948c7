package com.obrara.commoncore.utils;

public class StringUtils {

    /** True for null, "" and blanks. */
    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }
}
