package com.taobao.taopai.container.record;

import android.content.Intent;
import android.support.v4.app.FragmentManager;

import com.taobao.taopai.custom.api.record.RecordCustomizer;

import app.core.MediaJoinBuilder;

/**
 * The older recording screen's host of its customizer's modules: the module shown by name gets
 * the screen's states, page results and the clips to join. Without a record customizer there is
 * no module and every call does nothing.
 */
public class RecordFragmentHost {

    private final RecordCustomizer customizer;

    public RecordFragmentHost(RecordCustomizer customizer, FragmentManager fragmentManager) {
        this.customizer = customizer;
    }

    public void showCustomModule(String name) {
        if (customizer != null) {
            customizer.bindModule(customizer.getModule(name));
        }
    }

    public void closeCustomModule(String name) {
        if (customizer != null) {
            customizer.releaseModule(name);
        }
    }

    public void updateState(String state, Object value) {
        if (customizer != null) {
            customizer.dispatchState(state, value);
        }
    }

    public void setJoiner(MediaJoinBuilder joiner) {
        if (customizer != null) {
            customizer.dispatchComplete(joiner);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (customizer != null) {
            customizer.forwardActivityResult(requestCode, resultCode, data);
        }
    }
}
