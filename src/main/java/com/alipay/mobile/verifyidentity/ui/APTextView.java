package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * The verify SDK's text view (the name of an APInputBox).
 */
public class APTextView extends TextView implements APViewInterface {

    public APTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
