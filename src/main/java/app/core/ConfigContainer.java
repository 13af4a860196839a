/*
 * Holds one ConfigData value and returns it from getConfig(), which goes through the $ipChange
 * hook when that hook is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * 存放config数据的容器
 */
public class ConfigContainer {
public transient static volatile IpChange $ipChange;

    private ConfigData config;


    public ConfigData getConfig (){
           if(ConfigContainer.$ipChange != null)
            return (ConfigData)ConfigContainer.$ipChange.ipc$dispatch("a.()Ltb/ahy;",new Object[]{this});
        else
        return this.config;
    }// end method
}  // end class
