package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The verify SDK's relative layout (the base of APInputBox).
 */
public class APRelativeLayout extends RelativeLayout implements APViewInterface {

    public APRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
