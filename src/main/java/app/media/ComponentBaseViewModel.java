/*
 * Abstract base view model that hands either a component model or a component-tree node, with an
 * optional data context, straight to ComponentViewModel. It also carries the static hook slot used
 * for runtime patching.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public abstract class ComponentBaseViewModel extends ComponentViewModel {
    /**
     * Static patch hook slot; none of the constructors here read it.
     */
    public static transient volatile IpChange $ipChange;

    public ComponentBaseViewModel(ComponentModel componentModel) {
        // Chains with a null data context, so subclasses built through this overload start without
        // one.
        this(componentModel, null);
    }

    public ComponentBaseViewModel(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
    }

    public ComponentBaseViewModel(IDMComponent iDMComponent, DataContext dataContext) {
        super(iDMComponent, dataContext);
    }

    // Super-call bridge for instant patching; no super methods are routed here.
    public static Object ipc$super(ComponentBaseViewModel viewModel, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        // No method names are matched, so every call ends in an InstantReloadException that
        // carries the requested name and its hash code.
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bzh"));
    }
}
