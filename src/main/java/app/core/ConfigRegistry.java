/*
 * A static facade keyed by tag, which is named appId here. isTagEnabled, getApplier and refresh
 * each call the method of the same name on the ConfigStore2 singleton, unless the $ipChange hook
 * is set.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ConfigRegistry {
public transient static volatile IpChange $ipChange;

 
    /**
     * appID是否启用
     *
     * @param appId String
     * @return boolean 是否启用
     */
    public static boolean isTagEnabled(String appId) {
       if(ConfigRegistry.$ipChange != null)
            return (boolean)ConfigRegistry.$ipChange.ipc$dispatch("b.(Ljava/lang/String;)Z",new Object[]{appId});
       else
        return ConfigStore2.getInstance().isTagEnabled(appId);
    }// end method

    /**
     * 获取appId的配置文件应用器
     *
     * @param appId String
     * @return ConfigApplier
     */
    public static ConfigApplier getApplier (String appId) {
       if(ConfigRegistry.$ipChange != null)
            return (ConfigApplier)ConfigRegistry.$ipChange.ipc$dispatch("a.(Ljava/lang/String;)Ltb/akb;",new Object[]{appId});
       else
        return ConfigStore2.getInstance().getApplier(appId);
    }// end method

    /**
     * Builder.create() calls this right after registering its entry under "_default_config_tag".
     */
    public static void refresh (String appId){
       if(ConfigRegistry.$ipChange != null)
            ConfigRegistry.$ipChange.ipc$dispatch("c.(Ljava/lang/String;)V",new Object[]{appId});
       else
        ConfigStore2.getInstance().refresh(appId);
    }// end method
}  // end class
