/*
 * Sends legacy apply calls to the ConfigApplier registered under the default tag, and reports
 * whether that tag is enabled; both go through ConfigRegistry.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

public abstract class ConfigDispatcher {
public transient static volatile IpChange $ipChange;

            private static synchronized ConfigApplier getDefaultApplier (){
           if(ConfigDispatcher.$ipChange != null)
            return (ConfigApplier)ConfigDispatcher.$ipChange.ipc$dispatch("b.()Ltb/akb;",new Object[0]);
           else
            {
                // The applier is looked up once and cached under the class lock. A null result is
                // not cached, so the lookup repeats on the next call.
                if (applier == null ) {
                    applier = ConfigRegistry.getApplier("_default_config_tag");
                }
                return  applier ;
            }
        }

        
        @Deprecated
        public static void applyDefaultConfig (Context context,String appId,String data){
           if(ConfigDispatcher.$ipChange != null)
            ConfigDispatcher.$ipChange.ipc$dispatch("a.(Landroid/content/Context;Ljava/lang/String;Ljava/lang/String;)V",new Object[]{context,appId,data});
           else
            {
            // getDefaultApplier() fills the static field, which is then read directly. With no
            // applier registered, the call does nothing.
            if (getDefaultApplier() != null) {
                applier.applyConfig(context, appId, data);
            }
            }
        }

        
       public static boolean isDefaultTagEnabled (){
           if(ConfigDispatcher.$ipChange != null)
            return (boolean)ConfigDispatcher.$ipChange.ipc$dispatch("a.()Z",new Object[0]);
           else
            {
            return ConfigRegistry.isTagEnabled("_default_config_tag");
            }
        }
         private static ConfigApplier applier  = null;
}  // end class
