package com.taobao.tao.sku.entity.dto;

/**
 * An action an SKU input component asks its host to run (its action name, which the detail page
 * maps to an event id, and the version of the data it was made from).
 */
public class NotifyActionModel {
    public String action;
    public String version;

    public NotifyActionModel() {
    }

    /** An action of an input component and the value it goes with (read back as {@code version}). */
    public NotifyActionModel(String action, String version) {
        this.action = action;
        this.version = version;
    }
}
