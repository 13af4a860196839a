package app.core;

import android.content.Context;

/**
 * 配置应用接口
 */
public interface ConfigApplier {
    
    /**
     * 应用配置
     *
     */
    @Deprecated
    void applyConfig(Context context, String appId, String data);
}
