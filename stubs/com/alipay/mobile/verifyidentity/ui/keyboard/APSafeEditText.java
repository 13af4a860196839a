// Stand-in for the verify SDK's safe-keyboard field (com.alipay.mobile.verifyidentity.ui.keyboard.APSafeEditText): a plain field, since the secure keyboard (a device input method) is in no file.
package com.alipay.mobile.verifyidentity.ui.keyboard;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;

import com.alipay.mobile.verifyidentity.ui.APEditText;

public class APSafeEditText extends APEditText {

    public APSafeEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSupportEmoji(boolean supportEmoji) {
    }

    public void setEmojiSize(int emojiSize) {
    }

    public boolean isPasswordType() {
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        return variation == InputType.TYPE_TEXT_VARIATION_PASSWORD || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
    }

    public CharSequence getSafeText() {
        return getText();
    }

    public void setOnShowEnableOk(boolean enableOk) {
    }

    /** The secure keyboard is in no file: the system keyboard serves. */
    public void showSafeKeyboard() {
    }
}
