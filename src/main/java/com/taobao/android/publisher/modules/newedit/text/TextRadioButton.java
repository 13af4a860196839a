/*
 * Subclasses AppCompatRadioButton and adds no behavior. Its three constructors pass the context,
 * the attributes and the default style attribute straight to the parent, so it can be created in
 * code or inflated from XML like the parent.
 */
package com.taobao.android.publisher.modules.newedit.text;

import android.content.Context;
import android.support.v7.widget.AppCompatRadioButton;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class TextRadioButton extends AppCompatRadioButton {
    public static transient volatile IpChange $ipChange;

    public TextRadioButton(Context context) {
        super(context);
    }

    public TextRadioButton(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public TextRadioButton(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
    }

    /**
     * No superclass method is routed, so every method name throws InstantReloadException with its
     * hash.
     */
    public static Object ipc$super(TextRadioButton button, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/publisher/modules/newedit/text/TextRadioButton"));
    }
}
