/*
 * A Weex list component whose key is "tools"; ShareToolViewCreator builds it for the Weex
 * framework. Building it copies its customCopy into the static TaoPasswordConstants.customCopy and
 * registers it as a listener on the inherited mDataBinder. createInstance and getComponentKey
 * first check the static $ipChange and, if it is set, hand the call to it through ipc$dispatch.
 */
package com.taobao.tao.sharepanel.weex.component;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.share.taopassword.constants.TaoPasswordConstants;
import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.ui.ComponentCreator;
import com.taobao.weex.ui.action.BasicComponentData;
import com.taobao.weex.ui.component.WXComponent;
import com.taobao.weex.ui.component.WXVContainer;

import app.media.ShareDataBinder;

public class ShareToolView extends AbsListComponent implements ShareDataBinder.DataListener {

    /**
     * Null unless a patch is installed; while it is non-null, the dispatching methods forward to
     * it with a signature string and an argument array that has the receiver first.
     */
    public static transient volatile IpChange $ipChange;

    public static class ShareToolViewCreator implements ComponentCreator {

        public static transient volatile IpChange $ipChange;

        @Override
        public WXComponent createInstance(WXSDKInstance wXSDKInstance, WXVContainer wXVContainer, BasicComponentData basicComponentData) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                return new ShareToolView(wXSDKInstance, wXVContainer, basicComponentData);
            }
            return (WXComponent) ipChange.ipc$dispatch("createInstance.(Lcom/taobao/weex/m;Lcom/taobao/weex/ui/component/WXVContainer;Lcom/taobao/weex/ui/action/BasicComponentData;)Lcom/taobao/weex/ui/component/WXComponent;", new Object[]{this, wXSDKInstance, wXVContainer, basicComponentData});
        }
    }

    public ShareToolView(WXSDKInstance wXSDKInstance, WXVContainer wXVContainer, BasicComponentData basicComponentData) {
        super(wXSDKInstance, wXVContainer, basicComponentData);
        // The target is static and shared, so each new ShareToolView overwrites it, and the last
        // one built wins for every reader.
        TaoPasswordConstants.customCopy = this.customCopy;
        // This runs after super(...) returns because mDataBinder is inherited; from then on this
        // instance gets DataListener callbacks.
        this.mDataBinder.register(this);
    }

    public static Object ipc$super(ShareToolView view, String name, Object... args) throws InstantReloadException {
        // It always throws, whatever name is passed, so no superclass method can be reached this
        // way.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/tao/sharepanel/weex/component/ShareToolView"));
    }

    @Override
    public String getComponentKey() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return "tools";
        }
        return (String) ipChange.ipc$dispatch("getComponentKey.()Ljava/lang/String;", new Object[]{this});
    }
}
