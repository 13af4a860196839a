/*
 * Plugin contract for a broadcast channel: it names its action, registers and unregisters
 * receivers, accepts Listener callbacks, and reports whether it is active and enabled.
 */
package app.core;

import android.content.BroadcastReceiver;

/**
 * 基础插件
 */

public interface BroadcastService extends BifrostPlugin {

    String getAction();

    void registerReceiver(BroadcastReceiver receiver);

    void addListener(Listener listener);

    void unregisterReceiver(BroadcastReceiver receiver);

    boolean isActive();

    boolean isEnabled();

}
