/*
 * Robolectric tests of the complaint screen's submit button: empty and whitespace-only text are
 * refused with a toast, and a successful submit empties the input.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 23. 吐槽：空内容提示，提交后清空输入 */
public class TeasingActivityTest extends AppTestBase {

    @Test
    public void emptyIsRefusedAndSubmitClearsText() {
        TeasingActivity activity = Robolectric.buildActivity(TeasingActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.teasing_activity_edittext);
        activity.findViewById(R.id.teasing_activity_btn).performClick();
        assertEquals("请输入内容！", lastToast());

        text.setText("希望多一些早教内容");
        activity.findViewById(R.id.teasing_activity_btn).performClick();
        assertEquals("吐槽成功！", lastToast());
        // The input is cleared only after a successful submit. After a refusal, the test below
        // expects the text to stay as typed.
        assertEquals("", text.getText().toString());
    }

    /** 只有空白也算空，输入留着 */
    @Test
    public void blankIsEmpty() {
        TeasingActivity activity = Robolectric.buildActivity(TeasingActivity.class).setup().get();
        EditText text = activity.findViewById(R.id.teasing_activity_edittext);
        text.setText(" \n ");
        activity.findViewById(R.id.teasing_activity_btn).performClick();
        assertEquals("请输入内容！", lastToast());
        assertEquals(" \n ", text.getText().toString());
    }
}
