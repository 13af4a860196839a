// Stand-in for the detail SDK's countdown label (com.taobao.android.detail.core.detail.ext.view.widget.main.CountdownView): a text view that shows a text, or the time left until a promotion's end.
package com.taobao.android.detail.core.detail.ext.view.widget.main;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.util.Locale;

public class CountdownView extends TextView {

    public CountdownView(Context context) {
        super(context);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the time left from now until end (both in milliseconds), 00:00:00 once it has passed. */
    public void setCountdown(Long start, Long end) {
        long left = Math.max(0L, end - System.currentTimeMillis()) / 1000L;
        setText(String.format(Locale.ROOT, "%02d:%02d:%02d", left / 3600, left / 60 % 60, left % 60));
    }
}
