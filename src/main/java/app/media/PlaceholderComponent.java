/*
 * Placeholder view model that adds no data of its own: both constructors pass the component and
 * data context straight to ComponentBaseViewModel, so it carries only what the base class keeps.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * 占位组件
 */
public class PlaceholderComponent extends ComponentBaseViewModel {

    public transient volatile static IpChange $ipChange;


    public PlaceholderComponent(ComponentModel component, DataContext context) {
        super(component, context);
    }

    public PlaceholderComponent(IDMComponent component, DataContext context) {
        super(component, context);
    }

    /**
     * Has no cases, so every method name passed in ends in an InstantReloadException.
     */
    public static Object ipc$super(PlaceholderComponent self, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/bvq"));
    }
}
