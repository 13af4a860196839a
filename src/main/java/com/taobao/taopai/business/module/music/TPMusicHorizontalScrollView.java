/*
 * Horizontal scroll view whose scroll callback and listener setter each first check a static
 * IpChange hook; when one is set, the call goes to it with the method signature and boxed
 * arguments, and the normal body is skipped. ipc$super and super$onScrollChanged let the hook
 * reach the HorizontalScrollView implementation by the signature's hash.
 */
package com.taobao.taopai.business.module.music;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

/**
 * 可设置滚动监听的横向ScrollView
 */
public class TPMusicHorizontalScrollView extends HorizontalScrollView {
    /**
     * Static and volatile, so one assignment redirects every instance and each call sees the
     * latest value.
     */
    public static  transient  volatile IpChange $ipChange;
    private ScrollViewListener scrollViewListener = null;

    public interface ScrollViewListener {
    }

    public TPMusicHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TPMusicHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public TPMusicHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TPMusicHorizontalScrollView(Context context) {
        super(context);
    }



    /**
     * 存在热修复补丁时交由补丁处理，否则执行默认的滚动处理
     */
    @Override
    public void onScrollChanged(int l, int t, int oldl, int oldt) {
        // Read once into a local so the null check and the dispatch use the same hook even if the
        // field changes in between.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The view goes first in the array; the default handling runs only if the hook calls
            // back through ipc$super.
            ipChange.ipc$dispatch("onScrollChanged.(IIII)V", new Object[]{this, new Integer(l), new Integer(t), new Integer(oldl), new Integer(oldt)});
            return;
        }
        super.onScrollChanged(l, t, oldl, oldt);
    }

    /**
     * 设置滚动监听
     */
    public void setScrollViewListener(ScrollViewListener scrollViewListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With a hook present the field is left unchanged unless the hook stores the listener
            // itself.
            ipChange.ipc$dispatch("setScrollViewListener.(Lcom/taobao/taopai/business/module/music/TPMusicHorizontalScrollView$a;)V", new Object[]{this, scrollViewListener});
        } else {
            this.scrollViewListener = scrollViewListener;
        }
    }

    /**
     * 热修复补丁调用父类方法的入口，按方法签名的哈希值分发
     */
    public static Object ipc$super(TPMusicHorizontalScrollView view, String signature, Object... args)
            throws InstantReloadException {
        // Matches on hashCode alone; an unmatched hash throws InstantReloadException naming the
        // signature, hash and class.
        switch (signature.hashCode()) {
            case 1004220751:
                // Each argument is cast to Number, so a null or non-numeric argument throws.
                view.super$onScrollChanged(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        ((Number) args[2]).intValue(), ((Number) args[3]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        signature, Integer.valueOf(signature.hashCode()),
                        "com/taobao/taopai/business/module/music/TPMusicHorizontalScrollView"));
        }
    }

    /**
     * Lets the static ipc$super reach the superclass implementation, which it cannot call through
     * super itself.
     */
    private void super$onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
    }

}
