/*
 * Runs PassWordValidator over a table of password and confirmation pairs, checking both what
 * checkOK returns and which toast it shows.
 */
package com.example.administrator.daidaiabu.common;

import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;

/** 修改密码的校验：两项都不能为空、都至少6位、两次一致才通过，按顺序提示第一个不满足的规则 */
public class PassWordValidatorTest extends AppTestBase {

    @Test
    public void passesOnlyTwoEqualPasswordsOfSixOrMore() {
        // Each row holds the password, the confirmation and the expected toast. A null toast means
        // checkOK must pass and show nothing.
        String empty = "密码不能为空", ensureEmpty = "确认密码不能为空", less = "密码长度不能小于6个字符",
                ensureLess = "确认密码长度不能小于6个字符", diff = "两次密码输入不一致，请重新输入";
        // 按检查顺序：先空、再确认为空、再长度、再确认长度、最后是否一致
        String[][] cases = {
                {"", "", empty}, {"123456", "", ensureEmpty}, {"", "123456", empty},
                {"12345", "12345", less}, {"123456", "12345", ensureLess}, {"12345", "123456", less},
                {"123456", "123457", diff}, {"1234567", "123456", diff},
                {"123456", "123456", null}, {"abcdefgh", "abcdefgh", null}};
        PassWordValidator validator = new PassWordValidator(context());
        EditText pwd = new EditText(context());
        EditText ensure = new EditText(context());
        for (String[] c : cases) {
            pwd.setText(c[0]);
            ensure.setText(c[1]);
            validator.setData(pwd, ensure);
            // Toasts are cleared just before checkOK, so lastToast sees only this check's message,
            // or null when there is none.
            ShadowToast.reset();
            // The failure message names the pair. For example, 12345/123456 expects the password
            // length message, because the first field is checked before the confirmation.
            assertEquals(c[0] + "/" + c[1], c[2] == null, validator.checkOK());
            assertEquals(c[2], lastToast());
        }
    }
}
