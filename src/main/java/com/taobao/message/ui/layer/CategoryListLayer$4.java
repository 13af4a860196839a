/*
 * Maps PageLifecycle ordinals to case numbers, so a switch on a lifecycle value can branch on
 * PAGE_RESUME (case 1); every other stage reads 0.
 */
package com.taobao.message.ui.layer;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.container.common.custom.lifecycle.PageLifecycle;

public class CategoryListLayer$4 {
    public static transient volatile IpChange $ipChange;
    // Switch table over PageLifecycle ordinals.
    public static final int[] $SwitchMap$com$taobao$message$container$common$custom$lifecycle$PageLifecycle = new int[PageLifecycle.values().length];

    static {
        try {
            // If PAGE_RESUME is absent at run time, the NoSuchFieldError is swallowed and that
            // slot stays 0.
            $SwitchMap$com$taobao$message$container$common$custom$lifecycle$PageLifecycle[PageLifecycle.PAGE_RESUME.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
    }
}
