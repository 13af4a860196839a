// Stand-in for com.taobao.message.ui.launcher.init.UIConfig, a class that the first commit uses and holds in no file of its package, written from its callers: What the message UI is given at start: the file provider authority suffix for shared images, the in-app notification settings (none leaves in-app push off) and whether the chat shows its own long-press menu.
package com.taobao.message.ui.launcher.init;

import com.taobao.message.chat.notification.INotificationConfigProvider;

/**
 * What the message UI is given at start: the file provider authority suffix for shared images,
 * the in-app notification settings (none leaves in-app push off) and whether the chat shows its
 * own long-press menu.
 */
public class UIConfig {
    private String fileProviderAuthorityName;
    private INotificationConfigProvider notificationConfig;
    private boolean selfMenuEnabled = true;

    private UIConfig() {
    }

    public static class Builder {
        private final UIConfig config = new UIConfig();

        public Builder setFileProviderAuthorityName(String name) {
            config.fileProviderAuthorityName = name;
            return this;
        }

        public Builder setNotificationConfig(INotificationConfigProvider provider) {
            config.notificationConfig = provider;
            return this;
        }

        public Builder enableSelfMenu(boolean enabled) {
            config.selfMenuEnabled = enabled;
            return this;
        }

        public UIConfig build() {
            return config;
        }
    }
}
