/*
 * Placeholder view model that adds no state or children of its own. Its only behavior is reporting
 * the fixed type code 21006 from getViewModelType, unless $ipChange is set, in which case it
 * returns the Number that ipc$dispatch yields.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class PlaceholderComponent2 extends DetailMainViewModel {
    public static transient volatile IpChange $ipChange;

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 21006;
    }

    public PlaceholderComponent2(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
    }

    /**
     * Always throws InstantReloadException carrying the method name and its hash code.
     */
    public static Object ipc$super(PlaceholderComponent2 component, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/cde"));
    }
}
