/*
 * Holds one linkage step: an action that stays REFRESH unless the two-argument constructor sets
 * another, paired with a component and an enabled flag that starts false.
 */
package com.taobao.wireless.trade.mcart.sdk.engine;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

public class LinkageStep {
    /** action */
    private LinkageAction action = LinkageAction.REFRESH;

    /** component */
    private Component     component;

    private boolean       enabled;

    public LinkageStep() {
        super();
    }

    /**
     * Replaces the REFRESH default with whatever action is passed, including null.
     */
    public LinkageStep(LinkageAction action, Component component) {
        super();
        this.action = action;
        this.component = component;
    }

    public Component getComponent() {
        return this.component;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

}
