/*
 * Answers the debug question from the application's debuggable flag, through DebugUtil's cached
 * check.
 */
package com.ali.adapt.impl.content;

import com.ali.adapt.api.content.AliAppConfigService;

public class AliAppConfigServiceImpl implements AliAppConfigService {
    @Override
    public boolean isDebug() {
        return DebugUtil.isDebuggable();
    }
}
