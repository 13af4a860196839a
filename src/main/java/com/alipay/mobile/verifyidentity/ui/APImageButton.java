/*
 * ImageButton subclass that adds no behaviour of its own. Its three constructors pass the context,
 * attributes and default style straight to ImageButton, and it declares APViewInterface without
 * adding any methods.
 */
package com.alipay.mobile.verifyidentity.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

import com.alipay.android.hackbyte.ClassVerifier;
import com.android.alibaba.ip.runtime.IpChange;

public class APImageButton extends ImageButton implements APViewInterface {
    public static transient volatile IpChange $ipChange;

    public APImageButton(Context context) {
        super(context);
        if (Boolean.FALSE) {
            ClassVerifier.class.toString();
        }
    }

    /**
     * Layout inflation uses this two-argument form, so XML attributes reach ImageButton unchanged.
     */
    public APImageButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public APImageButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
