/*
 * Returns the current language reported by ConfigManager's multi-language provider, or the
 * ipc$dispatch result when $ipChange is set; with no null check, a provider must be registered
 * first.
 */
package com.taobao.message.kit.util;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.Language;

/**
 * Util class for I18N apis.
 *
 */
public class I18NUtil {

    public static transient volatile IpChange $ipChange;

    public static Language getCurrentLanguage() {
        if (null != $ipChange) {
            return (Language) $ipChange.ipc$dispatch("getCurrentLanguage.()Lcom/taobao/message/kit/provider/Language;", new Object[0]);
        }
        return ConfigManager.getInstance().getMultiLanguageProvider().getCurrentLanguage();
    }
}
