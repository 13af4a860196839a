/*
 * Builds a view model that adds a title and a logo string, read from the component's mapping, to
 * what MainViewModel sets up from the component and node bundle. getViewModelType reports a fixed
 * type code unless $ipChange is installed, in which case the dispatcher's number is returned.
 * ipc$super resolves no method names.
 */
package com.taobao.android.detail.sdk.vmodel.main;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class TitleLogoViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    public String title;
    public String logo;


    public TitleLogoViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // With no mapping, title and logo stay null; componentModel itself must be non-null, since
        // its mapping is read directly.
        if (componentModel.mapping != null) {
            title = componentModel.mapping.getString("title");
            logo = componentModel.mapping.getString("logo");
        }
    }

    // Hot-patch hook for super calls; no super methods are exposed.
    public static Object ipc$super(TitleLogoViewModel self, String methodName, Object... args) throws InstantReloadException {
        // No name is matched, so every call ends in the exception, whose message gives the name
        // and its hash code.
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/android/detail/sdk/vmodel/main/s"));
    }

    @Override
    public int getViewModelType() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // Fixed code returned when no $ipChange is set.
        return 30031;
    }
}
