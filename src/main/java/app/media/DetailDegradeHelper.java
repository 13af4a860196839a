/*
 * Implements DetailNodeProcessor for the item detail page. When the remote Orange flag
 * "detailDegrade" in group "trade_degrade" is "true", it switches the page to an H5 detail URL
 * picked from the item's BC_type. It builds a widget container only for components whose type is
 * "detailInfo". processComponents and createComponent return null on every path, so this processor
 * supplies no component list or component of its own.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.widget.container.DetailWidgetContainer;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.orange.OrangeConfig;

import java.util.List;

/**
 * 根据配置将商品详情降级为H5详情
 */
public class DetailDegradeHelper implements DetailNodeProcessor {

    /**
     * Supplies the item id and the object on which the H5 load is triggered; set once in the
     * constructor.
     */
    private DetailCoreActivity activity;

    public DetailDegradeHelper(DetailCoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public List<ComponentBaseViewModel> processComponents(List<ComponentBaseViewModel> componentViewModelList) {
        final String DETAIL_DEGRADE_KEY = "detailDegrade";
        // Only the first component's data context is read; a null or empty list, or a missing
        // first element or context, skips the degrade check.
        if(null != componentViewModelList && !componentViewModelList.isEmpty() && null != componentViewModelList.get(0) &&  null != componentViewModelList.get(0).dataContext) {
            DataContext dataContext = componentViewModelList.get(0).dataContext;
            //判断是否降级，并传值
            String isDegrade = OrangeConfig.getInstance().getConfig("trade_degrade", DETAIL_DEGRADE_KEY, "false");
            // The config falls back to "false", so degrading happens only when the remote value is
            // exactly the lowercase string "true".
            if("true".equals(isDegrade)){
                String bc_type = (String)dataContext.getExtras().get("BC_type");

                final String DETAIL_URL_TEMPLATE = "http://h5.m.shop.example/awp/core/detail.htm?id=" + activity.a.itemId + "&hybrid=true";

                // The H5 page is the default; a BC_type of "b" in any case, e.g. "B" lowercased to
                // "b", switches to the mall URL, while null or any other value keeps the default.
                String detailUrl = DETAIL_URL_TEMPLATE;
                //如果bc_type字段为空，商品默认为C
                if (bc_type != null && "b".equals(bc_type.toLowerCase())) {
                    final String DETAIL_TMALL_URL_TEMPLATE = "http://detail.m.mall.example/item.htm?id=" + activity.a.itemId + "&hybrid=true";
                    detailUrl = DETAIL_TMALL_URL_TEMPLATE;
                }

                activity.k().loadH5Detail(activity.a.itemId, detailUrl);
            }
        }
        return null;
    }

    @Override
    public DetailComponent createComponent(DetailCoreActivity activity, ComponentBaseViewModel componentViewModel) {
        return null;
    }

    @Override
    public DetailWidgetContainer createWidgetContainer(DetailCoreActivity activity, ComponentBaseViewModel componentViewModel) {

        // The attached component's tag wins over the model key; if neither exists, type stays null
        // and no container is built.
        String type = null;

        if (componentViewModel.component != null) {

            type = componentViewModel.component.getTag();

        } else if (componentViewModel.componentModel != null) {

            type = componentViewModel.componentModel.key;

        }

        if (TextUtils.isEmpty(type)) {
            return null;
        }

        // Only "detailInfo" yields a container; "detailDesc", "descRecmd" and every other type
        // fall through to null.
        switch (type) {
            case "detailInfo"://基本信息
                return new DetailInfoComponent(activity);
            case "detailDesc":
            case "descRecmd":
            default:
                return null;
        }

    }
}
