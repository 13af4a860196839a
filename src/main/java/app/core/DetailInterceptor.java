/*
 * Hooks into the item detail page: it leaves the action bar handler to the default, sends a
 * degraded page to a hybrid H5 item URL when a remote switch is on, and supplies a custom
 * container only for detailInfo components. The activity given to the constructor supplies the
 * item id and the controller that loads that URL.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.container.DetailContainer;
import com.taobao.android.detail.datasdk.model.datamodel.node.DetailNodeModel;
import com.taobao.orange.OrangeConfig;

import java.util.List;

public class DetailInterceptor implements DetailHook{

    private DetailCoreActivity activity;
    public DetailInterceptor(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public ActionBarView resolveHandler(DetailCoreActivity detailCoreActivity, ComponentPresenter componentPresenter) {
        return null;
    }

    //定制降级链接类型完全降级到H5，默认HTTP
    @Override
    public List<ComponentPresenter> redirectDegradedDetail(List<ComponentPresenter> modules) {
        //降级场景
        if(modules != null && !modules.isEmpty() && modules.get(0) != null && modules.get(0).nodeModel != null){
            DetailNodeModel detailNodeModel = modules.get(0).nodeModel;
            // The switch is read as a string, so only the exact value "true" turns degrading on,
            // and a missing key falls back to "false".
            String detailDegrade = OrangeConfig.getInstance().getConfig("trade_degrade", "detailDegrade", "false");
            if ("true".equals(detailDegrade)){
                String type = (String) detailNodeModel.getExtras().get("BC_type");
                String degradeItemUrl = "http://h5.m.shop.example/awp/core/detail.htm?id=" + this.activity.itemInfo.itemId + "&hybrid=true";
                // A BC_type of b in either case picks the second host, while a missing type or any
                // other value keeps the first URL.
                if (type != null && "b".equals(type.toLowerCase())){
                    degradeItemUrl = "http://detail.m.mall.example/item.htm?id=" + this.activity.itemInfo.itemId + "&hybrid=true";
                }
                activity.getController().loadDegradeUrl(this.activity.itemInfo.itemId, degradeItemUrl);  //跳转到H5商详
            }
        }
        // Returns null on every path, whether or not a redirect was started.
        return null;
    }


    //添加新模块container
    @Override
    public DetailContainer createContainer(DetailCoreActivity detailCoreActivity, ComponentPresenter componentPresenter) {
        String type = null;

        // The component's type wins, the node's type is read only when there is no component, and
        // type stays null if neither exists.
        if (componentPresenter.component != null) {
            type = componentPresenter.component.type;
        } else if (componentPresenter.componentNode != null){
            type = componentPresenter.componentNode.getType();
        }

        // This check also keeps a null type out of the string switch, which would throw on null.
        if (!TextUtils.isEmpty(type)){
            switch (type) {
                case "detailInfo":
                    return new DetailInfoContainer(detailCoreActivity);

                //其余类型不创建容器
                case "detailDesc":
                case "descRecmd":
                default:
            }
        }
        return null;
    }


}
