/*
 * View model that copies four string identifiers out of the component's mapping when it is built
 * and reports a fixed view-model type.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;

public class ItemParamsComponent extends DetailMainViewModel {

    public String itemId;
    public String userId;
    public String sourceFrom;
    public String shopId;

    public ItemParamsComponent(ComponentModel componentModel, NodeBundle bundle) {
        super(componentModel, bundle);
        // Without a model or mapping, all four fields stay null.
        if(componentModel != null && componentModel.mapping != null){
            this.itemId = componentModel.mapping.getString("itemId");
            this.userId = componentModel.mapping.getString("userId");
            // The mapping key is "from", not "sourceFrom".
            this.sourceFrom = componentModel.mapping.getString("from");
            this.shopId = componentModel.mapping.getString("shopId");
        }
    }

    @Override
    public int getViewModelType() {
        return 21009;
    }
}
