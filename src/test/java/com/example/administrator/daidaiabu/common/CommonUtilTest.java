/*
 * Checks CommonUtil.notEmpty against each kind of input it may get: null, strings, collections,
 * maps and other objects.
 */
package com.example.administrator.daidaiabu.common;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** 判空规则：null、空串、空集合、空Map为空；空格不去掉（调用处自己trim）；其他对象不为空 */
public class CommonUtilTest {

    @Test
    public void emptyOnlyForNullAndZeroLength() {
        assertFalse(CommonUtil.notEmpty(null));
        assertFalse(CommonUtil.notEmpty(""));
        assertFalse(CommonUtil.notEmpty(new ArrayList<String>()));
        assertFalse(CommonUtil.notEmpty(new HashMap<String, String>()));
        // A single space counts as not empty, so callers that want to ignore blanks must trim
        // first.
        assertTrue(CommonUtil.notEmpty(" "));
        assertTrue(CommonUtil.notEmpty("a"));
        assertTrue(CommonUtil.notEmpty(Collections.singletonList("a")));
        assertTrue(CommonUtil.notEmpty(Collections.singletonMap("k", "v")));
        // Zero is treated as an ordinary object here, not as an empty value.
        assertTrue(CommonUtil.notEmpty(0));
        assertTrue(CommonUtil.notEmpty(new Object()));
    }
}
