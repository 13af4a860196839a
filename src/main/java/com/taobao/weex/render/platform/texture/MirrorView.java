/*
 * A FrameLayout that adds no behaviour of its own: each of its four constructors passes its
 * arguments straight to the matching FrameLayout constructor.
 */
package com.taobao.weex.render.platform.texture;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class MirrorView extends FrameLayout {
    /* IPatchChange */
    public static transient volatile IpChange $ipChange;

    public MirrorView(Context context) {
        super(context);
    }

    public MirrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public MirrorView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    /**
     * No parent method is reachable through this class, so any key a patch passes ends in
     * InstantReloadException carrying the key, its hash code and the class path.
     */
    public static Object ipc$super(MirrorView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/weex/render/platform/texture/MirrorView"));
    }
}
