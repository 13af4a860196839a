package com.taobao.windmill.bridge;

/**
 * The mini-app engine's bridge when no debug server gives one (WMLBridgeManager): it keeps the
 * flag the manager was set up with.
 */
public class DefaultWMLBridge implements WMLBridge {
    private final boolean defaultBridge;

    public DefaultWMLBridge(boolean defaultBridge) {
        this.defaultBridge = defaultBridge;
    }

    public boolean isDefaultBridge() {
        return defaultBridge;
    }
}
