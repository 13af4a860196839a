/*
 * A two-constant enum, MIN_VIDEO or DESC, with no methods of its own.
 */
package com.taobao.android.detail.core.detail.fragment.desc.video.view;

import com.android.alibaba.ip.runtime.IpChange;

public enum PopDialogSource {
    MIN_VIDEO,
    DESC;

    public static transient volatile IpChange $ipChange;
}
