/*
 * Holds the business type, engine config and optional binding for one engine, with bizType copied
 * from the chosen config at construction. The getters return the stored fields unless the static
 * $ipChange hook is set, in which case the call goes through ipc$dispatch instead.
 */
package com.taobao.android.dinamicx;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

public class BizEngineContext {
    public String bizType;
    public DXEngineConfig config;
    public EngineBinding binding;
    public static transient volatile IpChange $ipChange;

    public BizEngineContext(@NonNull DXEngineConfig config) {
        // Despite @NonNull, a null config is handled by creating a DXEngineConfig with bizType
        // "default_bizType", so this constructor never leaves config null.
        if (config == null) {
            this.config = new DXEngineConfig("default_bizType");
            this.bizType = this.config.bizType;
        } else {
            this.config = config;
            this.bizType = config.bizType;
        }
    }

    public BizEngineContext(@NonNull EngineBinding binding) {
        // A null binding gets a default config and a fresh EngineBinding around it. Otherwise
        // config and bizType are taken from the given binding.
        if (binding == null) {
            this.config = new DXEngineConfig("default_bizType");
            this.bizType = this.config.bizType;
            this.binding = new EngineBinding(this.config);
        } else {
            this.binding = binding;
            this.config = binding.config;
            this.bizType = this.config.bizType;
        }
    }

    public String getBizType() {
        IpChange ipChange = BizEngineContext.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("a.()Ljava/lang/String;", new Object[] { this });
        }
        return this.bizType;
    }

    public DXEngineConfig getConfig() {
        IpChange ipChange = BizEngineContext.$ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (DXEngineConfig)ipChange.ipc$dispatch("b.()Lcom/taobao/android/dinamicx/DXEngineConfig;", new Object[] { this });
        }

        return this.config;
    }


}
