/*
 * Makes the tab bar tell the "hc" module which tab was picked, and show or hide the web view that
 * belongs to each tab. Selecting a tab sends its position through the Weex bridge. Updating a
 * tab's state looks up, in the owning BundleInstance, the HCWXWVWeb registered under that tab
 * item's id, and sets it to visible or hidden. Each override first reads the static $ipChange.
 * When it is set, the call is handed to it and the normal body is skipped.
 */
package com.alibaba.aliweex.hc.component;

import com.alibaba.aliweex.adapter.component.TabLayout;
import com.alibaba.aliweex.adapter.component.WXTabbar;
import com.alibaba.aliweex.adapter.component.WXWVWeb;
import com.alibaba.aliweex.hc.BundleInstance;
import com.alibaba.fastjson.JSONArray;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.bridge.WXBridgeManager;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXVContainer;

public class HCWXTabbar extends WXTabbar {
    public static transient volatile IpChange $ipChange;

    public HCWXTabbar(WXSDKInstance instance, WXVContainer parent, BasicComponentData basicComponentData) {
        super(instance, parent, basicComponentData);
    }


    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onTabSelected.(Lcom/alibaba/aliweex/adapter/component/TabLayout$b;)V", new Object[]{this, tab});
        } else {
            super.onTabSelected(tab);
            // The bridge takes its arguments as a list, so the position is wrapped in a
            // one-element JSONArray. For example, position 2 sends [2] to hc.setTabIndex for this
            // instance id.
            JSONArray jsonArray = new JSONArray();
            jsonArray.add(tab.getPosition());
            WXBridgeManager.getInstance().callModuleMethod(getInstance().getInstanceId(), "hc", "setTabIndex", jsonArray);
        }
    }

    @Override
    public void updateTabState(int position, boolean isSelected) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateTabState.(IZ)V", new Object[]{this, new Integer(position), new Boolean(isSelected)});
        } else {
            super.updateTabState(position, isSelected);
            // The item is looked up at the same position the superclass just updated, so its item
            // id matches the tab whose state changed.
            TabItem tabItem = mItems.get(position);
            // Only a BundleInstance keeps the id-to-web registry, so any other instance type skips
            // the visibility change.
            if (getInstance() instanceof BundleInstance) {
                BundleInstance bundleInstance = (BundleInstance) getInstance();
                if (bundleInstance != null) {
                    WXWVWeb wvWeb = bundleInstance.getWeb(tabItem.getItemId());
                    // The result is null when no web was registered under this item id, for
                    // example one created without an itemId attribute; then the tab changes with
                    // no web to toggle.
                    if (wvWeb != null) {
                        wvWeb.setVisibility(isSelected ? "visible" : "hidden");
                    }
                }
            }
        }
    }

    // Lets hot patches invoke the superclass implementations.
    public static Object ipc$super(HCWXTabbar target, String methodName, Object... args) throws InstantReloadException {
        // The method name is matched by its hash code, and each case calls a private super$ helper
        // with its arguments unboxed. Any other name throws InstantReloadException naming the
        // method, its hash and this class.
        switch (methodName.hashCode()) {
            case -1447076593:
                target.super$onTabSelected((TabLayout.Tab) args[0]);
                break;
            case -1342198499:
                target.super$updateTabState(((Number) args[0]).intValue(), (Boolean) args[1]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        methodName, Integer.valueOf(methodName.hashCode()), "com/alibaba/aliweex/hc/component/HCWXTabbar"));
        }
        // Both targets are void, so null is the only result.
        return null;
    }

    /**
     * A static method cannot call super on another object, so these private helpers expose the
     * superclass bodies to ipc$super.
     */
    private void super$onTabSelected(TabLayout.Tab tab) {
        super.onTabSelected(tab);
    }

    private void super$updateTabState(int position, boolean isSelected) {
        super.updateTabState(position, isSelected);
    }
}
