/*
 * A text view that adds only a context-only constructor to the compat text view, plus an
 * instant-reload hook.
 */
package com.taobao.android.cmykit.componentNew;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class CommentTextView extends AppCompatTextView {
    public static transient volatile IpChange $ipChange;

    public CommentTextView(Context context) {
        super(context);
    }

    /**
     * This hook has no super-method cases, so any name passed in ends in an InstantReloadException
     * that names the string, its hash and this class.
     */
    public static Object ipc$super(CommentTextView view, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/android/cmykit/componentNew/CommentTextView"));
    }
}
