/*
 * Supplies the current timestamp by delegating to the AmpTimeStampManager singleton.
 */
package com.taobao.message.init.provider;

import com.taobao.message.kit.provider.TimeProvider;
import com.taobao.message.time.server_time.AmpTimeStampManager;

public class TaoTimeProvider implements TimeProvider {


    @Override
    public long getCurrentTimeStamp() {
        return AmpTimeStampManager.instance().getCurrentTimeStamp();
    }
}
