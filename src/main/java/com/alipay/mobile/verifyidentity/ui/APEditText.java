package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The verify SDK's text field (the content of APInputBox).
 */
public class APEditText extends EditText implements APViewInterface {

    public APEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
