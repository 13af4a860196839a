/*
 * Three color scheme values; DEFAULT is the first constant, with ordinal 0.
 */
package com.alibaba.ariver.app.api.ui.darkmode;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum ColorSchemeType {
    DEFAULT,
    LIGHT,
    DARK;
    public static transient volatile IpChange $ipChange;

    /**
     * Matches no name, so it always throws InstantReloadException.
     */
    public static Object ipc$super(ColorSchemeType type, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", new Object[]{name, Integer.valueOf(name.hashCode()), "com/alibaba/ariver/app/api/ui/darkmode/ColorSchemeType"}));
    }
}
