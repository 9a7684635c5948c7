package com.obrara.commoncore.utils;

public class InputCheckUtil {
    private static final int[] ID_WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String ID_CHECK_CODES = "10X98765432";

    /** A mainland mobile number: 11 digits, 1 then 3-9. */
    public static boolean checkPhoneNum(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    /** An 18-character resident id: 17 digits, a valid birth date part, and its check character. */
    public static boolean checkIdCard(String idCard) {
        if (idCard == null || !idCard.matches("\\d{17}[\\dXx]")
                || !idCard.substring(6, 14).matches("(18|19|20)\\d{2}(0[1-9]|1[0-2])(0[1-9]|[12]\\d|3[01])")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idCard.charAt(i) - '0') * ID_WEIGHTS[i];
        }
        return Character.toUpperCase(idCard.charAt(17)) == ID_CHECK_CODES.charAt(sum % 11);
    }

    /** A real name: 2 to 15 Chinese characters, parts joined by a middle dot allowed. */
    public static boolean isLegalName(String name) {
        return name != null && name.length() >= 2 && name.length() <= 15
                && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }
}
