package com.taobao.message.category.headbar;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.AttributeSet;

/**
 * The message center's title bar (return icon, title and the "more" icon), as EmptyHeadTitleBar
 * draws it. preloadSet builds one ahead of the page (fast mode), which the head bar then takes.
 */
public class HeadTitleBar extends EmptyHeadTitleBar {

    private static HeadTitleBar sPreloaded;

    /** Set by MessageInitializer when the container config turns fast mode on. */
    public static volatile boolean sFastMode = false;

    public HeadTitleBar(@NonNull Context context) {
        super(context);
    }

    public HeadTitleBar(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static synchronized void preloadSet(Context context) {
        if (context != null && sPreloaded == null) {
            sPreloaded = new HeadTitleBar(context);
        }
    }

    /** The bar built ahead for this screen, or a new one. */
    public static synchronized HeadTitleBar obtain(Context context) {
        HeadTitleBar bar = sPreloaded;
        sPreloaded = null;
        if (bar != null && bar.getContext() == context) {
            return bar;
        }
        return new HeadTitleBar(context);
    }
}
