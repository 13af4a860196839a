/*
 * View model that reads a url string from its component model's mapping at construction. It
 * reports the type code 35034 unless $ipChange redirects getViewModelType.
 */
package app.media;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class UrlComponent extends DetailMainViewModel {
    public static transient volatile IpChange $ipChange;
    public String url;

    public UrlComponent(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel, nodeBundle);
        // If the model or its mapping is null, url stays null. url is read only here, so later
        // changes to the mapping never reach it.
        if (!(componentModel == null || componentModel.mapping == null)) {
            this.url = componentModel.mapping.getString("url");
        }
    }

    /**
     * Always throws InstantReloadException naming the method and its hash code.
     */
    public static Object ipc$super(UrlComponent component, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "tb/cdf"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        return 35034;
    }
}
