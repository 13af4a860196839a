/*
 * Abstract base that passes both constructor forms straight to MainViewModel and adds no members
 * of its own beyond $ipChange.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public abstract class MainViewModelBase extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    public MainViewModelBase() {
        // The cast selects the super constructor taking one ComponentModel, so no NodeBundle is
        // passed.
        super((ComponentModel) null);
    }

    public MainViewModelBase(ComponentModel componentModel, NodeBundle bundle) {
        super(componentModel, bundle);
    }
}
