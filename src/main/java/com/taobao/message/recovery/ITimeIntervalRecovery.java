/*
 * Base for config-gated recoveries. recovery calls realRecovery only when isForceRequest returns
 * true and more than the configured interval has passed since the last run. The interval is read
 * from recovery_data_request_interval at construction and stays at 60 seconds if that lookup
 * throws.
 */
package com.taobao.message.recovery;

import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TimeStamp;

/**
 * 存在对应的config 需要配置方式的recovery 继承这个接口实现恢复逻辑
 */
public abstract class ITimeIntervalRecovery implements IRecovery{
    public static final String TAG = "ITimeIntervalRecovery";
    private static long DEFAULT_INTERVAL = 60 * 1000;
    private long requestInterval = DEFAULT_INTERVAL;
    private long pastReqeustTime = 0;


    public ITimeIntervalRecovery() {
        super();
        try {
            requestInterval = ConfigManager.getInstance().getConfigurableInfoProvider().getConfig("mpm_data_switch", "recovery_data_request_interval", DEFAULT_INTERVAL);
        } catch (Exception e) {
        }

    }

    @Override
    public void recovery(String identifier){
        if(isForceRequest()) {
            MessageLog.e(TAG, "needForce recovery");
            long now = TimeStamp.getCurrentTimeStamp();
            // Zero means never run. With interval 60000 and a last run at 1000, a call at 61000 is
            // skipped because the difference is not greater than the interval, while a call at
            // 61001 runs.
            if (pastReqeustTime == 0 || now - pastReqeustTime > requestInterval) {
                pastReqeustTime = now;
                realRecovery(identifier);
            }
        }
    }

    public abstract boolean isForceRequest();

    public abstract void realRecovery(String identifier);
}
