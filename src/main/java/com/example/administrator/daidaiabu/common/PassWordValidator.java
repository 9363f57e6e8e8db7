/*
 * Validates a password and its confirmation, showing a toast for the first rule that fails. In one
 * flow, setData stores both texts and checkOK then checks for empty input, then the six-character
 * minimum, then equality, in that order. The four-argument constructor serves a second flow:
 * checkPassWord uses the caller's messages and reads the confirmation from the EditText at the
 * moment of the call.
 */
package com.example.administrator.daidaiabu.common;

import android.content.Context;
import android.text.Editable;
import android.widget.EditText;

/**
 * 函数功能说明:密码验证
 */
public class PassWordValidator {


    private String pwd;
    private String ensure;
    private Context mContext;
    /**
     * Applies to both fields, so a five-character entry such as "abcde" fails with the length
     * message.
     */
    private final int minLength = 6; // 密码最小长度
    // 以下信息提示语意，可替换为string.xml
    private String diffMsg = "两次密码输入不一致，请重新输入";
    private String pwdNullMsg = "密码不能为空";
    private String ansurepwdNullMsg="确认密码不能为空";
    private String pwdLessMsg = "密码长度不能小于6个字符";
    private String ensurepwdLessMsg = "确认密码长度不能小于6个字符";
    private EditText ensurePwd;
    private String nullMsg;
    private String lessMsg;

    public PassWordValidator(Context context) {
        mContext = context;
    }

    public PassWordValidator(String nullMsg, String lessMsg, EditText ensurePwd, Context context) {
        this.nullMsg = nullMsg;
        this.lessMsg = lessMsg;
        this.ensurePwd = ensurePwd;
        this.mContext = context;
    }

    /**
     * Copies the current text once; later edits in the fields are not seen by checkOK until this
     * is called again.
     */
    public void setData(EditText pwd, EditText ensure) {
        this.pwd = pwd.getText().toString();
        this.ensure = ensure.getText().toString();
    }

    public boolean checkOK() {
        // Stays false unless every check passes, and only the first failing check shows a message:
        // an empty confirmation with a three-character password shows only the confirmation-empty
        // message.
        boolean result = false;
        // 先判断是否为空
        if (pwd == null
                || pwd.equals("")) {
            show(pwdNullMsg);
        } else if (ensure == null
                || ensure.equals("")) {
            show(ansurepwdNullMsg);
        } else {
            if (pwd.length() < minLength) {
                show(pwdLessMsg);
            } else if (ensure.length() < minLength) {
                show(ensurepwdLessMsg);
            } else {
                if (!pwd.equals(ensure)) {
                    show(diffMsg);
                } else {
                    result = true;
                }
            }
        }
        return result;
    }

    /**
     * 校验输入的密码并与确认密码比较
     */
    public synchronized boolean checkPassWord(Editable str) {
        boolean result = false;
        String pwd = str.toString();
        if (pwd == null || pwd.equals("")) {
            show(mContext, nullMsg);
        } else {
            if (pwd.length() < minLength) {
                show(mContext, lessMsg);
            } else {
                // A mismatch with the confirmation returns false without showing any toast, unlike
                // checkOK.
                String ansureStr = ensurePwd.getText().toString();
                if (ansureStr.equals(pwd)) {
                    result = true;
                }
            }
        }
        return result;
    }

    private void show(Context context, String msg) {
        ToastUtils.show(context, msg);
    }

    private void show(String msg) {
        show(mContext, msg);
    }
}
