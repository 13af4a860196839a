/*
 * Builds a Config of playback tweaks for the current device. By default the flag is off, the time
 * is 0 and the handler is a DefaultStreamRedirectHandler. For one device, matched on Build brand,
 * board and model, it turns the flag on and sets the time to 1350. Config is an inner class, so
 * instances come from build() on a builder.
 */
package com.taobao.message.uikit.media.audio.impl;

import android.os.Build;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 音频配置
 */
public class AudioConfigBuilder {

    public static transient volatile IpChange $ipChange;

    /**
     * Compares two build strings ignoring surrounding spaces and case: two nulls match, one null
     * does not, and " 2014501 " equals "2014501".
     */
    private boolean equalsBuildString(String org,String target){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (boolean)ipChange.ipc$dispatch("equalsBuildString.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{this, org, target});
        }

        if(org == null && target == null){
            return true;
        }
        if(org != null && target != null){
            return  org.trim().toLowerCase().equals(target.trim().toLowerCase());
        }else{
            return  false;
        }
    }

    /**
     * 配置
     */
    public Config build(){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Config)ipChange.ipc$dispatch("build.()Lcom/taobao/message/uikit/media/audio/impl/AudioConfigBuilder$Config;", new Object[]{this});
        }

        Config config = new Config();
        int playTime = 0;
        boolean onChangedFlag = false;
        // Defaults are written first, so every non-matching device gets flag false and time 0.
        config.laterPlayOnChangedFlag = onChangedFlag;
        config.laterPlayTime = playTime;
        config.streamRedirectHandler =  new DefaultStreamRedirectHandler();
        // All three fields must match; a null Build value cannot match because each literal is
        // non-null.
        if( equalsBuildString("Xiaomi",Build.BRAND)
                && equalsBuildString("2014501",Build.BOARD)
                && equalsBuildString("2014501",Build.MODEL)
                ){
            onChangedFlag = true;
            playTime = 1350;
            config.laterPlayOnChangedFlag = onChangedFlag;
            config.laterPlayTime = playTime;
        }
        return config;
    }

    /**
     * 重定向 底部扬声器、听筒情况
     */
    public class Config{
        public static transient volatile IpChange $ipChange;
        public boolean laterPlayOnChangedFlag;
        public int laterPlayTime;
        public StreamRedirectHandler streamRedirectHandler;
        public Config(){

        }
    }
}
