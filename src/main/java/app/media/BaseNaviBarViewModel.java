/*
 * Abstract base for navigation-bar view models that hands construction to MainViewModel, either
 * with a component and node bundle or with a single null argument; ipc$super never returns
 * normally.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public abstract class BaseNaviBarViewModel extends MainViewModel {

    public static transient volatile IpChange $ipChange;

    public BaseNaviBarViewModel(ComponentModel component, NodeBundle coreBundle) {
        super(component, coreBundle);
    }

    public BaseNaviBarViewModel() {
        super(null);
    }

    /**
     * Always throws InstantReloadException naming methodKey and its hash code; a null methodKey
     * throws NullPointerException at the first hashCode call instead.
     */
    public static Object ipc$super(BaseNaviBarViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/ccp"));
    }
}
