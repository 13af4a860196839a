/*
 * Provides one process-wide ModuleManager, created in a nested holder class and returned through
 * the container's getLazy call. When $ipChange is set, getInstance forwards to it and skips both
 * of these.
 */
package com.taobao.message.tree;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.tree.util.BaseContainer;

public class ModuleManager extends BaseContainer {

    /**
     * When non-null, each method passes its name and arguments to this hook and returns the hook's
     * result instead of running its own body.
     */
    public static volatile transient IpChange $ipChange;


    public static ModuleManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ModuleManager) ipChange.ipc$dispatch("getInstance.()Lcom/taobao/message/tree/ModuleManager;", new Object[0]);
        }
        // Reading the holder's static field runs the holder's class initializer, so the instance
        // is created on the first call that reaches this line.
        return (ModuleManager) SingletonHolder.instance.getLazy();
    }

    public static class SingletonHolder {

        public static volatile transient IpChange $ipChange;
        private static ModuleManager instance = new ModuleManager();

        private SingletonHolder() {}
    }
}
