/*
 * Holds three component lists, each created empty and never replaced, so a getter always returns
 * the same live list, and callers fill or clear a group by changing the list they receive.
 */
package com.taobao.wireless.trade.mcart.sdk.co.biz;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

import java.util.ArrayList;
import java.util.List;

public class ComponentGroups {

    private List<Component> primaryComponents = new ArrayList<Component>();
    private List<Component> secondaryComponents = new ArrayList<Component>();
    private List<Component> tertiaryComponents = new ArrayList<Component>();

    public List<Component> getPrimaryComponents() {
        return primaryComponents;
    }

    public List<Component> getSecondaryComponents() {
        return secondaryComponents;
    }

    public List<Component> getTertiaryComponents() {
        return tertiaryComponents;
    }

}
