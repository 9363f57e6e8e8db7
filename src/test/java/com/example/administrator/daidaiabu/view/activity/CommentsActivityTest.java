/*
 * Opens CommentsActivity for the strategy id passed in the ID extra. It checks the comment list,
 * sending a comment, and refusals for empty text and for a rejected token, all against the server.
 */
package com.example.administrator.daidaiabu.view.activity;

import android.content.Intent;
import android.widget.EditText;

import com.example.administrator.daidaiabu.AppTestBase;
import com.example.administrator.daidaiabu.R;
import com.example.administrator.daidaiabu.common.SpUtils;
import com.example.administrator.daidaiabu.model.result.LoginResultMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import static org.junit.Assert.assertEquals;

/** 8. 评论：显示评论列表，发送后新评论出现，空评论提示 */
public class CommentsActivityTest extends AppTestBase {

    @Test
    public void listsCommentsSendsNewOneAndRefusesEmpty() throws Exception {
        LoginResultMessage.LoginResultMessageData user = loginAs("13900020101");
        // A comment is posted first by direct request, so the list has an entry to show. Its
        // content is URL-encoded in the query.
        call("/strategy/i/discuss?uid=" + user.getId() + "&id=8&token=" + user.getToken() + "&content=%E5%B7%B2%E6%9C%89%E8%AF%84%E8%AE%BA");
        CommentsActivity activity = open(8);
        waitFor(() -> shows(activity.findViewById(R.id.comments_list), "已有评论"));

        EditText text = activity.findViewById(R.id.comments_txt);
        // The +, & and # characters would break an unencoded query, so they check that the text is
        // sent intact.
        text.setText("米粉+奶粉&辅食一起吃#1");
        activity.findViewById(R.id.send_comments).performClick();
        waitFor(() -> shows(activity.findViewById(R.id.comments_list), "米粉+奶粉&辅食一起吃#1"));
        // A sent comment clears the input, so the next tap finds the field empty.
        assertEquals("", text.getText().toString());

        activity.findViewById(R.id.send_comments).performClick();
        assertEquals("请输入评论内容！", lastToast());
    }

    /** 只有空格也算空；服务器拒绝（登录失效）时提示评论失败并留着输入 */
    @Test
    public void blankIsEmptyAndRefusedCommentKeepsText() throws Exception {
        loginAs("13900020102");
        // After login, the stored token is replaced with one the server does not accept.
        SpUtils.getInstance(context()).putToken("stale");
        CommentsActivity activity = open(9);
        EditText text = activity.findViewById(R.id.comments_txt);
        text.setText("   ");
        activity.findViewById(R.id.send_comments).performClick();
        assertEquals("请输入评论内容！", lastToast());

        text.setText("退烧贴有用吗");
        activity.findViewById(R.id.send_comments).performClick();
        waitFor(() -> "评论失败！".equals(lastToast()));
        // The refused send leaves the typed text in place.
        assertEquals("退烧贴有用吗", text.getText().toString());
    }

    private static CommentsActivity open(int id) {
        Intent intent = new Intent(context(), CommentsActivity.class);
        // The id is passed as a string.
        intent.putExtra("ID", id + "");
        return Robolectric.buildActivity(CommentsActivity.class, intent).setup().get();
    }
}
