/*
 * Builds a container view model whose children list holds one view model per child component
 * model, each created through the shared ComponentFactoryManager with this component's node
 * bundle. Every method first reads the static $ipChange field. When it is set, the call goes to
 * its ipc$dispatch with a signature string and the local body is skipped.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;

import java.util.ArrayList;
import java.util.List;

public class ContainerComponent2 extends DetailMainViewModel {
    public static transient volatile IpChange $ipChange;
    public List<DetailMainViewModel> children;

    public ContainerComponent2(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    /**
     * Always throws InstantReloadException with a message naming the requested method and its hash
     * code, so any call routed here fails.
     */
    public static Object ipc$super(ContainerComponent2 component, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/cdd"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // Fixed type code returned only when no dispatcher is set.
        return 21010;
    }

    @Override
    public void buildChildren() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("buildChildren.()V", new Object[]{this});
        } else if (this.component != null && this.component.children != null) {
            this.children = new ArrayList<>();
            for (ComponentModel componentModel : this.component.children) {
                DetailMainViewModel detailMainViewModel = null;
                // A child is dropped if its creation throws or the factory returns null, and the
                // rest keep their source order. For example, three child models with one failure
                // leave two entries.
                try {
                    detailMainViewModel = ComponentFactoryManager.getInstance().createExtraModel(componentModel, this.mNodeBundle);
                } catch (Exception ignored) {
                }
                if (detailMainViewModel != null) {
                    this.children.add(detailMainViewModel);
                }
            }
        }
    }
}
