/*
 * Mutable holder that pairs a string key with an IDMComponent and an enabled flag; each field is
 * set and read only through plain getters and setters.
 */
package com.taobao.android.ultron.common;

import com.taobao.android.ultron.common.model.IDMComponent;

public class ComponentHolder {
    private String       key;
    private IDMComponent component;
    /**
     * Starts true, so a new holder counts as enabled until setEnabled(false) is called.
     */
    private boolean      enabled = true;

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public boolean getEnabled() {
        return  enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public IDMComponent getComponent() {
        return component;
    }

    public void setComponent(IDMComponent component) {
        this.component = component;
    }
}
