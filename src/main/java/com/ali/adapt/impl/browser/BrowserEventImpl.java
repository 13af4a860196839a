/*
 * Mutable holder for the action name and parameter string of one bridge call, filled through the
 * setters before being passed to a plugin, which reads them through the interface getters.
 */
package com.ali.adapt.impl.browser;

import com.ali.adapt.api.browser.AliBrowserEvent;

public class BrowserEventImpl implements AliBrowserEvent {

    public String action;
    public String param;

    public void setAction(String action) {
        this.action = action;
    }

    public void setParam(String param) {
        this.param = param;
    }

    @Override
    public String getAction() {
        return action;
    }

    @Override
    public String getParam() {
        return param;
    }
}
