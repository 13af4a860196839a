/*
 * Provides one shared ActionHandlerContainer, built on first request through a nested holder
 * class, unless $ipChange is set, in which case getInstance hands the call to ipc$dispatch and
 * returns its result instead.
 */
package com.alibaba.mobileim.common;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.BaseContainer;

public class ActionHandlerContainer extends BaseContainer {

    public static transient volatile IpChange $ipChange;

    // Lazily created singleton holder
    public static class ActionHandlerContainerHolder {
        public static transient volatile IpChange $ipChange;
        /**
         * Created when the holder class is first initialized, which happens on the first read in
         * getInstance, so the constructor runs once per class loader.
         */
        public static ActionHandlerContainer instance = new ActionHandlerContainer();

        private ActionHandlerContainerHolder() {
        }
    }

    private ActionHandlerContainer() {
        costlyIdempotentOperation();
    }

    public static ActionHandlerContainer getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ActionHandlerContainer) ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/common/ActionHandlerContainer;", new Object[0]);
        }
        return ActionHandlerContainerHolder.instance;
    }
}
