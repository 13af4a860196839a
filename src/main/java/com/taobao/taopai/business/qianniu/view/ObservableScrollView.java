/*
 * ScrollView subclass that keeps a settable ScrollCallback2 reference and otherwise scrolls
 * exactly like its parent, because onScrollChanged only forwards to the superclass. Each method
 * first checks the static $ipChange hook. When the hook is set, the call and its arguments go to
 * it instead of the body. ipc$super and super$onScrollChanged give the hook a route back to the
 * ScrollView implementation.
 */
package com.taobao.taopai.business.qianniu.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class ObservableScrollView extends ScrollView {

    public static transient volatile IpChange $ipChange;
    public interface ScrollCallback2 {
    }



    public ScrollCallback2 callback;

    public ObservableScrollView(Context context) {
        super(context);
    }

    public ObservableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private static final String TAG = "TPPlayer";
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // With the hook set, the superclass is not called here. The hook has to reach it through
        // ipc$super if the parent's handling is wanted.
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("onScrollChanged.(IIII)V",
                    new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
        } else {
            super.onScrollChanged(l, t, oldl, oldt);
        }
    }

    public void setCallback(ScrollCallback2 callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCallback.(Lcom/taobao/taopai/business/qianniu/view/ObservableScrollView$a;)V",
                    new Object[]{this, callback});
        } else {
            this.callback = callback;
        }
    }

    /**
     * Receives a method key and boxed arguments from the hook. The one key it matches by hash code
     * runs the ScrollView onScrollChanged with the four values unboxed in order. Any other key
     * throws InstantReloadException naming the key and this class.
     */
    public static Object ipc$super(ObservableScrollView view, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 1004220751:
                view.super$onScrollChanged(((Number) os[0]).intValue(), ((Number) os[1]).intValue(),
                        ((Number) os[2]).intValue(), ((Number) os[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/taopai/business/qianniu/view/ObservableScrollView"));
        }
    }

    /**
     * Private bridge that lets ipc$super, a static method, reach the superclass onScrollChanged.
     */
    private void super$onScrollChanged(int p0, int p1, int p2, int p3) {
        super.onScrollChanged(p0, p1, p2, p3);
    }
}
