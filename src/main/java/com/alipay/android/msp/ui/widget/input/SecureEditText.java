/*
 * An EditText whose two accessibility-event send methods never reach the EditText implementations:
 * with $ipChange null they return at once, and otherwise they only pass the call, as a
 * method-signature string plus arguments, to $ipChange.ipc$dispatch.
 */
package com.alipay.android.msp.ui.widget.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.accessibility.AccessibilityEvent;
import android.widget.EditText;

import com.android.alibaba.ip.runtime.IpChange;

public class SecureEditText extends EditText {
    /**
     * Static and shared by every instance; when non-null, both send methods forward to it instead
     * of doing nothing.
     */
    public static transient volatile IpChange $ipChange;

    public SecureEditText(Context context) {
        super(context);
    }

    public SecureEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SecureEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    // Accessibility events are swallowed so the input content is not exposed.
    public void sendAccessibilityEventUnchecked(AccessibilityEvent event) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendAccessibilityEventUnchecked.(Landroid/view/accessibility/AccessibilityEvent;)V", new Object[]{this, event});
        }
    }

    public void sendAccessibilityEvent(int eventType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("sendAccessibilityEvent.(I)V", new Object[]{this, new Integer(eventType)});
        }
    }
}
