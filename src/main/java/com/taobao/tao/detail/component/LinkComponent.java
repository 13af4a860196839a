/*
 * Component type that adds a public url field to BaseComponent; the field is set and read
 * directly, since no accessor is defined here. The static $ipChange field and ipc$super follow the
 * same pattern as the other classes in this package.
 */
package com.taobao.tao.detail.component;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.detail.domain.component.BaseComponent;

public class LinkComponent extends BaseComponent {
    public transient static volatile IpChange $ipChange;
    /**
     * Null until assigned; nothing here checks its format.
     */
    public String url;

    // Instant-run hook for patched super calls; no super method is handled here.
    public static Object ipc$super(LinkComponent component, String s, Object... os) throws InstantReloadException {
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()), "com/taobao/tao/detail/component/LinkComponent"));
    }
}
