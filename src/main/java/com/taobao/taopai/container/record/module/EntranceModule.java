/*
 * Record module with two separately cached fragments, an entrance and a panel. Each is built on
 * first request by its own create hook and bound to this module. Both getters push the current
 * arguments to their fragment on every call, so a Bundle set later, through setArguments or the
 * public field, reaches the fragment the next time it is fetched.
 */
package com.taobao.taopai.container.record.module;

import android.os.Bundle;

/**
 * 入口类型Module
 *
 */
public abstract class EntranceModule extends RecordModule {

    public static final String ACTION_SHOW_ENTRANCE = "action_show_entrance";
    public static final String ACTION_HIDE_ENTRANCE = "action_hide_entrance";

    /**
     * 外部可能设置
     */
    public Bundle arguments;

    private MediaCaptureToolFragment entranceFragment;
    private MediaCaptureToolFragment panelFragment;

    public void setArguments(Bundle arguments) {
        this.arguments = arguments;
    }

    public final MediaCaptureToolFragment getEntranceFragment() {
        if (entranceFragment == null) {
            this.entranceFragment = createEntranceFragment();

            if (entranceFragment != null) {
                entranceFragment.setModule(this);
            }
        }

        // Arguments are applied again even to a cached fragment, and a null Bundle is passed
        // through as it is.
        if (entranceFragment != null) {
            entranceFragment.setArguments(arguments);
        }

        return entranceFragment;
    }

    /** Laid over the screen, as the module host lays the entrance above the hub. */
    @Override
    public MediaCaptureToolFragment getPrimaryFragment() {
        return getEntranceFragment();
    }

    /** Under the hub, where the module host puts the panel. */
    @Override
    public MediaCaptureToolFragment getSecondaryFragment() {
        return getPanelFragment();
    }

    public MediaCaptureToolFragment createEntranceFragment() {
        return null;
    }

    public final MediaCaptureToolFragment getPanelFragment() {
        if (panelFragment == null) {
            this.panelFragment = createPanelFragment();

            if (panelFragment != null) {
                panelFragment.setModule(this);
            }
        }

        if (panelFragment != null) {
            panelFragment.setArguments(arguments);
        }

        return panelFragment;
    }

    /**
     * Returning null, the default, leaves the panel absent and makes getPanelFragment retry this
     * hook on each call.
     */
    public MediaCaptureToolFragment createPanelFragment() {
        return null;
    }

}
