/*
 * Reports whether certain options are on in the configuration held by ImageConfigManager, reading
 * the current config afresh on each call. The three checks are nested: isMinimalFlagSet tests
 * forced orientation or a hidden toolbar, isSomeFlagSet adds cropping, and isAnyFlagSet also adds
 * filter and edit, so a true from a narrower check means the wider ones are true as well.
 */
package com.taobao.taopai.business.image.external;

import com.android.alibaba.ip.runtime.IpChange;

import app.core.ImageConfigManager;

public class ImageFeatureFlags {

    public static transient volatile IpChange $ipChange;

    public ImageFeatureFlags() {
    }

    public static boolean isAnyFlagSet() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("a.()Z", new Object[0])).booleanValue();
        } else {
            Config config = ImageConfigManager.getInstance().getConfig();
            // Short-circuits at the first option that is on.
            return config.isCropEnabled() || config.isFilterEnabled() || config.isEditEnabled() || config.isHideToolbar() || config.isForceOrientation();
        }
    }

    public static boolean isSomeFlagSet() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("b.()Z", new Object[0])).booleanValue();
        } else {
            Config config = ImageConfigManager.getInstance().getConfig();
            return config.isCropEnabled() || config.isForceOrientation() || config.isHideToolbar();
        }
    }

    public static boolean isMinimalFlagSet() {
        IpChange change = $ipChange;
        if(change != null && change instanceof IpChange) {
            return ((Boolean)change.ipc$dispatch("c.()Z", new Object[0])).booleanValue();
        } else {
            Config config = ImageConfigManager.getInstance().getConfig();
            return config.isForceOrientation() || config.isHideToolbar();
        }
    }
}
