/*
 * Container view model that turns a component's children into child view models, with one builder
 * per component model. buildChildrenFromComponent walks IDMComponent children through the
 * component factory manager of the scoped state for the data context's scope key. buildChildren
 * walks ComponentModel children through that state's datasdk factory manager. Both replace
 * children with a new list, skip any child whose build throws or returns null, and leave children
 * untouched when there are no source children.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.ArrayList;
import java.util.List;

public class ContainerComponent extends ComponentBaseViewModel {

    public transient volatile static IpChange $ipChange;
    /**
     * Null until a build method runs over a component that has children; after that it holds only
     * the children that built successfully, in source order.
     */
    public List<ComponentBaseViewModel> children;

    public ContainerComponent(ComponentModel component, DataContext context) {
        super(component, context);
    }

    public ContainerComponent(IDMComponent component, DataContext context) {
        super(component, context);
    }

    @Override
    public void buildChildrenFromComponent() {
        // Forwards to an installed IpChange and skips the local build when one is present.
        IpChange change = $ipChange;
        if ((change != null) && (change instanceof IpChange)) {
            change.ipc$dispatch("o_.()V", new Object[]{this});
            return;
        }
        if (component != null && component.getChildren() != null) {
            children = new ArrayList<>();
            // The factory is resolved once per call from the scope of this container's data
            // context, so every child is built in that same scope.
            ComponentFactoryManager componentFactory = ScopedStateRegistry.getOrCreate(this.dataContext.getScopeKey()).getState().getComponentFactoryManager();
            for (IDMComponent child : component.getChildren()) {
                ComponentBaseViewModel componentBaseViewModel = null;
                try {
                    // 带 tag 且有子节点时，取第一个子节点构建
                    if (!TextUtils.isEmpty(child.getTag()) && child.getChildren() != null && child.getChildren().size() > 0) {
                        componentBaseViewModel = componentFactory.buildHolder(child.getChildren().get(0), this.dataContext);
                    } else {
                        componentBaseViewModel = componentFactory.buildHolder(child, this.dataContext);
                    }
                } catch (Exception e) {
                    // ignore
                }
                if (componentBaseViewModel != null) {
                    children.add(componentBaseViewModel);
                }
            }
        }
    }

    @Override
    public void buildChildren() {
        IpChange change = $ipChange;
        if ((change != null) && (change instanceof IpChange)) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // This builder reads componentModel rather than component, and uses the datasdk factory
        // manager's buildData instead of buildHolder.
        if (componentModel != null && componentModel.children != null) {
            children = new ArrayList<>();
            com.taobao.android.detail.datasdk.factory.manager.ComponentFactoryManager factoryManager = ScopedStateRegistry.getOrCreate(this.dataContext.getScopeKey()).getState().getFactoryManager();
            for (ComponentModel child : componentModel.children) {
                ComponentBaseViewModel componentBaseViewModel = null;
                try {
                    componentBaseViewModel = factoryManager.buildData(child, this.dataContext);
                } catch (Exception e) {
                    // ignore
                }
                if (componentBaseViewModel != null) {
                    children.add(componentBaseViewModel);
                }
            }
        }
    }

    /**
     * Has no cases, so any forwarded super call ends in an InstantReloadException that reports the
     * method name and its hash code.
     */
    public static Object ipc$super(ContainerComponent self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bvp"));
    }
}
