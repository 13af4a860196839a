/*
 * Makes the Weex location module's reload and replace act on a nested container when the current
 * page is in a WeexPageFragment that holds one for this instance, and falls back to the superclass
 * behaviour otherwise. Both methods hand the call to the static $ipChange hook and stop if the
 * hook is set. Both also do nothing when mWXSDKInstance.J() returns null. ipc$super exposes the
 * two superclass methods to the hook.
 */
package com.alibaba.aliweex.adapter.module;

import android.text.TextUtils;

import com.alibaba.aliweex.bundle.WeexPageFragment;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.ui.component.NestedContainer;

public class AliWXLocationModule extends WXLocationModule {

    /**
     * $ipChange
     *
     * @see com.android.alibaba.ip.runtime.IpChange
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Reloads the current url.
     */
    @JSMethod()
    @Override
    public void reload(Boolean bFromCache) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reload.(Ljava/lang/Boolean;)V", new Object[]{this, bFromCache});
            return;
        }
        if (mWXSDKInstance.J() == null) {
            return;
        }
        // Stays null unless a fragment was found and it returned a container, and that null is
        // what selects the fallback below.
        NestedContainer nestedContainer = null;
        WeexPageFragment fragment = findWeexPageFragment();
        if (fragment != null) {
            nestedContainer = fragment.getNestedContainer(mWXSDKInstance);
            if (nestedContainer != null) {
                nestedContainer.reload();
            }
        }
        if (nestedContainer == null) {
            // Reached both when no fragment is found and when the fragment has no container for
            // mWXSDKInstance.
            super.reload(bFromCache);
        }
    }

    /**
     * Load a new page excluding the current url.
     *
     * @param url the new page's url.
     */
    @JSMethod()
    @Override
    public void replace(String url) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("replace.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // TextUtils.isEmpty is true for both null and the empty string, so neither one causes
        // navigation.
        if (TextUtils.isEmpty(url) || mWXSDKInstance.J() == null) {
            return;
        }
        NestedContainer nestedContainer = null;
        WeexPageFragment fragment = findWeexPageFragment();
        if (fragment != null) {
            nestedContainer = fragment.getNestedContainer(mWXSDKInstance);
            if (nestedContainer != null) {
                // The nested container renders the new url itself, so super.replace is skipped.
                nestedContainer.renderNewURL(url);
            }
        }
        if (nestedContainer == null) {
            super.replace(url);
        }
    }

    public static Object ipc$super(AliWXLocationModule module, String s, Object... os) throws InstantReloadException {
        // Two descriptor hashes are recognised, and each is routed to its private super$ wrapper.
        // Both return null, and any other string throws.
        switch (s.hashCode()) {
            case -360305083:
                module.super$replace((String) os[0]);
                break;
            case 674142637:
                module.super$reload((Boolean) os[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/alibaba/aliweex/adapter/module/AliWXLocationModule"));
        }
        return null;
    }

    private void super$replace(String p0) {
        super.replace(p0);
    }

    private void super$reload(Boolean p0) {
        super.reload(p0);
    }
}
