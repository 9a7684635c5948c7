/*
 * Checks the phone number, ID card and name validators against valid and invalid samples,
 * including a null phone number.
 */
package com.obrara.commoncore.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class InputCheckUtilTest {

    @Test
    public void phoneNumbers() {
        assertTrue(InputCheckUtil.checkPhoneNum("13812345678"));
        // A second digit of 2 is rejected; the next two samples have 10 and 12 digits.
        assertFalse(InputCheckUtil.checkPhoneNum("12812345678"));
        assertFalse(InputCheckUtil.checkPhoneNum("1381234567"));
        assertFalse(InputCheckUtil.checkPhoneNum("138123456789"));
        assertFalse(InputCheckUtil.checkPhoneNum(null));
    }

    @Test
    public void idCardsNeedTheirCheckCharacterAndADate() {
        assertTrue(InputCheckUtil.checkIdCard("440304199003071248"));
        // A lowercase x is accepted as the check character.
        assertTrue(InputCheckUtil.checkIdCard("11010519491231002x"));
        // The first valid number with only its last character changed fails the check.
        assertFalse(InputCheckUtil.checkIdCard("440304199003071247"));
        // A birth month of 13 makes the number invalid.
        assertFalse(InputCheckUtil.checkIdCard("440304199013071240"));
        assertFalse(InputCheckUtil.checkIdCard("44030419900307124"));
    }

    @Test
    public void namesAreTwoOrMoreChineseCharacters() {
        assertTrue(InputCheckUtil.isLegalName("张三"));
        // A middle dot between name parts is accepted.
        assertTrue(InputCheckUtil.isLegalName("买买提·艾力"));
        assertFalse(InputCheckUtil.isLegalName("张"));
        assertFalse(InputCheckUtil.isLegalName("Zhang San"));
        assertFalse(InputCheckUtil.isLegalName("张3"));
    }
}
