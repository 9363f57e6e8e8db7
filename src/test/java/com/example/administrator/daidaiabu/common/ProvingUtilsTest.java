/*
 * Checks which strings ProvingUtils.IsMobilephone accepts as a phone number.
 */
package com.example.administrator.daidaiabu.common;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 手机号码规则：1开头、第二位3-9、共11位数字 */
public class ProvingUtilsTest {

    @Test
    public void acceptsOnlyElevenDigitMainlandNumbers() {
        assertTrue(ProvingUtils.IsMobilephone("13800138000"));
        assertTrue(ProvingUtils.IsMobilephone("19912345678"));
        // These are rejected in turn: second digit 2, first digit 2, ten digits, twelve digits, a
        // letter, a leading space, the empty string and null.
        for (String bad : new String[]{"12800138000", "23800138000", "1380013800", "138001380000",
                "1380013800a", " 13800138000", "", null}) {
            assertFalse(bad, ProvingUtils.IsMobilephone(bad));
        }
    }
}
