// Stand-in for the cashier's event action (com.alipay.android.msp.drivers.actions.EventAction): an action named by a scheme link's type and method, with its parameters.
package com.alipay.android.msp.drivers.actions;

public class EventAction {
    private String type;
    private String method;
    private String params;
    private boolean fromLocalEvent;

    public void setMspActionFromScheme(String type, String method, String params) {
        this.type = type;
        this.method = method;
        this.params = params;
    }

    public void setFromLocalEvent(boolean fromLocalEvent) {
        this.fromLocalEvent = fromLocalEvent;
    }

    public String getType() {
        return type;
    }

    public String getMethod() {
        return method;
    }

    public String getParams() {
        return params;
    }

    public boolean isFromLocalEvent() {
        return fromLocalEvent;
    }
}
