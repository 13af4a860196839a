/*
 * Holds the data for a navigation bar with left, center, right and custom item slots. The
 * two-argument constructor copies the icon URL, background picture and background color from the
 * bundle's sale promotion data, then bindChildren turns each child component into a widget view
 * model through the shared ComponentFactoryManager and files NaviItemViewModel results into slots
 * by their initStatusByIdentifier. getViewModelType reports T_NAVI_BAR, 20001, unless $ipChange
 * takes the call.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.ColorUtils2;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

public class NaviBarViewModel extends MainViewModel {
    public static transient volatile IpChange $ipChange;

    /**
     * v1 structure
     */
    public NaviItemViewModel leftItem;

    public NaviItemViewModel centerItem;

    public NaviItemViewModel rightItem;

    /**
     * custom item
     * */
    public NaviItemViewModel customItem;

    public int navBgColor;

    public String naviIconUrl;

    public String navBgPic;

    public boolean hasNavBgColor = false;

    public NaviBarViewModel() {
        super(null, null);

        leftItem = new NaviItemViewModel(null, null);
        // The default left and right items get fixed icon text and a ratio of 0.375; no center or
        // custom item is made and bindChildren is not called.
        leftItem.iconText = "\ua07a";
        leftItem.ratio = 0.375;

        rightItem = new NaviItemViewModel(null, null);
        rightItem.iconText = "\ua06a";
        rightItem.ratio = 0.375;
    }

    public NaviBarViewModel(ComponentModel componentModel, NodeBundle bundle) {
        super(componentModel, bundle);

        // Each link of the chain is null-checked, so a bundle without sale promotion data leaves
        // the two strings null, navBgColor 0 and hasNavBgColor false.
        if (bundle != null && bundle.resourceNode != null && bundle.resourceNode.salePromotion != null) {
            naviIconUrl = bundle.resourceNode.salePromotion.naviIconUrl;
            navBgPic = bundle.resourceNode.salePromotion.navBgPic;

            // hasNavBgColor records that a color string was given and parsed. An unparsable
            // string leaves hasNavBgColor false and navBgColor at 0.
            if (!TextUtils.isEmpty(bundle.resourceNode.salePromotion.navBgColor)) {
                try {
                    navBgColor = ColorUtils2.parseColor(bundle.resourceNode.salePromotion.navBgColor);
                    hasNavBgColor = true;
                } catch (Exception e) {
                    navBgColor = 0;
                }
            }
        }
        // Runs after the promotion fields are set; unlike the no-argument constructor, no default
        // left or right item exists here, so a slot with no matching child stays null.
        bindChildren();
    }

    public void bindChildren() {
        IpChange $ipChange = NaviBarViewModel.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        ComponentFactoryManager factoryManager = ComponentFactoryManager.getInstance();
        WidgetViewModel widgetViewModel;
        // A child whose identifier is none of the four is dropped, and a later child with the same
        // identifier replaces an earlier one.
        for (ComponentModel model : component.children) {
            // The try wraps each child on its own, so a child whose creation throws is skipped and
            // the loop goes on with the rest.
            try {
                widgetViewModel = factoryManager.createWidgetViewModel(model, mNodeBundle);
                if (widgetViewModel != null && widgetViewModel instanceof NaviItemViewModel) {
                    NaviItemViewModel itemViewModel = (NaviItemViewModel) widgetViewModel;
                    if ("left".equals(itemViewModel.initStatusByIdentifier)) {
                        leftItem = itemViewModel;
                    } else if ("center".equals(itemViewModel.initStatusByIdentifier)) {
                        centerItem = itemViewModel;
                    } else if ("custom".equals(itemViewModel.initStatusByIdentifier)) {
                        customItem = itemViewModel;
                    } else if ("right".equals(itemViewModel.initStatusByIdentifier)) {
                        rightItem = itemViewModel;
                    }
                }

            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getViewModelType() {
        IpChange $ipChange = NaviBarViewModel.$ipChange;
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }

        return ComponentTypes.T_NAVI_BAR;
    }

}
