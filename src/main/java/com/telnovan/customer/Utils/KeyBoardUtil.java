/*
 * Shows or hides the soft keyboard for a given view through InputMethodManager. A null view makes
 * either call do nothing, and any failure is logged under the tag "tmessages" rather than thrown.
 */
package com.telnovan.customer.Utils;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 键盘
 */
public class KeyBoardUtil {
    /**
     * 打开键盘
     *
     * @param mEditText 输入框
     * @param mContext     上下文
     */
    public static void openKeybord(EditText mEditText, Context mContext) {
        if(mEditText==null || mContext==null){
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.
                    INPUT_METHOD_SERVICE);
            // showSoftInput targets this field; only if that request is not accepted does the
            // toggle call act on the input method as a whole.
            if (!imm.showSoftInput(mEditText, InputMethodManager.SHOW_FORCED)) {
                imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        } catch (Exception e) {
            Log.e("tmessages", e.getMessage());
        }
    }


    /**
     * 关闭键盘
     * @param mEditText 输入框
     * @param mContext     上下文
     */
    public static void closeKeybord(View mEditText, Context mContext) {
        if (mEditText == null) return;
        try {
            // The manager comes from the view's own context, so the view alone is enough to hide
            // the keyboard.
            InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            // When no input method is active there is nothing to hide, so the method returns
            // early.
            if (!imm.isActive()) return;
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("tmessages", e.getMessage());
        }

    }

    public static void closeKeybord(View mEditText) {
        if (mEditText == null) return;
        try {
            InputMethodManager imm = (InputMethodManager) mEditText.getContext()
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (!imm.isActive()) return;
            // The window token ties the request to the window that holds the view.
            imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
        } catch (Exception e) {
            Log.e("tmessages", e.getMessage());
        }

    }

}
