/*
 * Creates Config objects through a nested Builder that takes no settings; Builder.build returns a
 * new, empty Config unless $ipChange is set.
 */
package com.alibaba.marvel;

import android.support.annotation.Keep;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 初始化模块配置
 */
@Keep
public class Config {

    public static transient volatile IpChange $ipChange;

    @Keep
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        public Builder(){

        }

        /**
         * When $ipChange is set, the call is forwarded with this builder as the only array
         * element.
         */
        public Config build() {
            final IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                return (Config)change.ipc$dispatch("build.()Lcom/alibaba/marvel/Config;", new Object[]{this});
            }
            return new Config();
        }
    }
}
