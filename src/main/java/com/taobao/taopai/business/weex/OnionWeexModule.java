/*
 * Gives Weex scripts two calls on the floating panel that hosts the current Weex instance: closing
 * it and handing it the user's selected items. Each method checks whether the instance is a
 * FloatWeexFragment.FragmentWeexInstance or a FloatWeexContainerV2.WeexInstance with a live host,
 * and forwards the call to that host; for any other instance, or a null host, nothing happens.
 * When the static $ipChange hook is set, it takes the call and the body is skipped.
 */
package com.taobao.taopai.business.weex;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.fragment.FloatWeexContainerV2;
import com.taobao.taopai.business.fragment.FloatWeexFragment;
import com.taobao.weex.annotation.JSMethod;

import java.util.ArrayList;
import java.util.Map;

public class OnionWeexModule extends TaopaiWeexModule {

    /**
     * Static hook checked at the start of each method; when non-null it receives the method
     * descriptor and arguments instead of the body running.
     */
    public static transient volatile IpChange $ipChange;


    /**
     * Weex runs this on the UI thread, as dismissing a dialog or container view requires.
     */
    @JSMethod(uiThread = true)
    public void closeFloat() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closeFloat.()V", new Object[]{this});
            return;
        }

        // The fragment host is tried first; the container host is only reached when the instance
        // is not a fragment instance or its fragment is null.
        if (mWXSDKInstance != null && mWXSDKInstance instanceof FloatWeexFragment.FragmentWeexInstance
                && ((FloatWeexFragment.FragmentWeexInstance) mWXSDKInstance).getFragment() != null) {
            ((FloatWeexFragment.FragmentWeexInstance) mWXSDKInstance).getFragment().dismiss();
        } else if (mWXSDKInstance != null && mWXSDKInstance instanceof FloatWeexContainerV2.WeexInstance
                && ((FloatWeexContainerV2.WeexInstance) mWXSDKInstance).getContainer() != null) {
            ((FloatWeexContainerV2.WeexInstance) mWXSDKInstance).getContainer().dismiss();
        }
    }
    
    /**
     * Runs off the UI thread; the list is passed through unchanged to whichever host type matches,
     * in the same order of checks as closeFloat.
     */
    @JSMethod(uiThread = false)
    public void setSelectedItems(ArrayList<Map<String, String>> selectedItems) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setSelectedItems.(Ljava/util/ArrayList;)V", new Object[]{this, selectedItems});
            return;
        }

        if (mWXSDKInstance != null && mWXSDKInstance instanceof FloatWeexFragment.FragmentWeexInstance
                && ((FloatWeexFragment.FragmentWeexInstance) mWXSDKInstance).getFragment() != null) {
            ((FloatWeexFragment.FragmentWeexInstance) mWXSDKInstance).getFragment().setSelectedItems(selectedItems);
        } else if (mWXSDKInstance != null && mWXSDKInstance instanceof FloatWeexContainerV2.WeexInstance
                && ((FloatWeexContainerV2.WeexInstance) mWXSDKInstance).getContainer() != null) {
            ((FloatWeexContainerV2.WeexInstance) mWXSDKInstance).getContainer().setSelectedItems(selectedItems);
        }
    }
}
