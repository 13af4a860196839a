// Stand-in for com.taobao.message.ui.launcher.init.MessageUIInitManager, a class that the first commit uses and holds in no file of its package, written from its callers: Hands the message UI its UIConfig: the config is kept in GlobalContainer, where the UI looks its services up.
package com.taobao.message.ui.launcher.init;

import com.taobao.message.kit.core.GlobalContainer;

/**
 * Hands the message UI its UIConfig: the config is kept in GlobalContainer, where the UI looks
 * its services up.
 */
public class MessageUIInitManager {
    private static final MessageUIInitManager INSTANCE = new MessageUIInitManager();

    public static MessageUIInitManager getInstance() {
        return INSTANCE;
    }

    public void injectDependency(UIConfig config) {
        GlobalContainer.getInstance().register(UIConfig.class, config);
    }
}
