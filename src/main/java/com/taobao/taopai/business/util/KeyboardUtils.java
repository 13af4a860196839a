/*
 * Shows or hides the soft keyboard for an EditText through the InputMethodManager and does nothing
 * when either argument is null. When $ipChange holds an IpChange, the call goes to ipc$dispatch
 * instead.
 */
package com.taobao.taopai.business.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;

public class KeyboardUtils {

    public static volatile transient IpChange $ipChange;

    public static void showKeyboard(EditText editText, Context context) {
        IpChange $ipChange = KeyboardUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Landroid/widget/EditText;Landroid/content/Context;)V", new Object[]{editText, context});
        } else if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // showSoftInput only takes effect for the focused input target, so toggleSoftInput
            // follows as a second, forced request that is not tied to the view.
            imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }


    public static void hideKeyboard(EditText editText, Context context) {
        IpChange $ipChange = KeyboardUtils.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(Landroid/widget/EditText;Landroid/content/Context;)V", new Object[]{editText, context});
        } else if (editText != null && context != null) {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding goes through the field's window token, so it closes the keyboard for the
            // window holding the field; flag 0 adds no extra hide conditions.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
