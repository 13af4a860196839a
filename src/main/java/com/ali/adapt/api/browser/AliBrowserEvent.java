package com.ali.adapt.api.browser;

/**
 * An event the browser hands the adapter layer: its action and parameter.
 */
public interface AliBrowserEvent {
    String getAction();

    String getParam();
}
