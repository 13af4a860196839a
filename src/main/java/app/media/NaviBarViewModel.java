/*
 * Builds the navigation bar's view model. The component constructor copies the sale promotion's
 * icon, background picture and background color, then initWidgets turns each child component into
 * a widget and files it under left, center, custom or right. The no-argument constructor skips all
 * of that and sets only left and right widgets with fixed icons and ratio 0.375.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.factory.manager.ComponentFactoryManager;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.sdk.model.template.ComponentModel;
import com.taobao.android.detail.sdk.utils.ColorParser;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

public class NaviBarViewModel extends MainViewModel {

    public static transient volatile IpChange $ipChange;

    /**
     * A slot that no child names stays null, except that the no-argument constructor pre-fills
     * left and right.
     */
    public NaviWidgetViewModel leftWidget, centerWidget, customWidget, rightWidget;

    public String iconUrl;
    public String bgPicUrl;
    public boolean hasBgColor = false;
    /**
     * Meaningful only when hasBgColor is true.
     */
    public int bgColor;

    /**
     * initWidgets is not called here, so centerWidget, customWidget, iconUrl and bgPicUrl stay
     * null.
     */
    public NaviBarViewModel() {
        super(null, null);
        leftWidget = new NaviWidgetViewModel(null, null);
        leftWidget.icon = "\ua07a";
        leftWidget.ratio = 0.375;

        rightWidget = new NaviWidgetViewModel(null, null);
        rightWidget.icon = "\ua06a";
        rightWidget.ratio = 0.375;
    }

    public NaviBarViewModel(ComponentModel component, NodeBundle coreBundle) {
        super(component, coreBundle);
        // Each link is checked in turn, so a bundle without a resource node or sale promotion
        // leaves the appearance fields at their defaults.
        if (null != coreBundle && null != coreBundle.resourceNode && null != coreBundle.resourceNode.salePromotion) {
            this.iconUrl = coreBundle.resourceNode.salePromotion.naviIconUrl;
            this.bgPicUrl = coreBundle.resourceNode.salePromotion.navBgPic;
            // hasBgColor is set after parsing. A color that fails to parse therefore leaves
            // hasBgColor false with bgColor 0.
            if (!TextUtils.isEmpty(coreBundle.resourceNode.salePromotion.navBgColor)) {
                try {
                    this.bgColor = ColorParser.parseColor(coreBundle.resourceNode.salePromotion.navBgColor);
                    this.hasBgColor = true;
                } catch (Exception e) {
                    this.bgColor = 0;
                }
            }
        }
        initWidgets();
    }

    // Assigns child widgets to their slots by position
    public void initWidgets() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        ComponentFactoryManager factory = ComponentFactoryManager.getInstance();
        // Children are handled in order, so when two name the same position the later one wins. A
        // child whose position matches none of the four, or whose widget is not a
        // NaviWidgetViewModel, is skipped.
        for (ComponentModel child : component.children) {
            // An exception while building one child drops only that child; the loop continues with
            // the rest.
            try {
                WidgetViewModel widget = factory.createWidgetViewModel(child, mNodeBundle);
                if (widget instanceof NaviWidgetViewModel) {
                    NaviWidgetViewModel w = (NaviWidgetViewModel) widget;
                    if ("left".equals(w.position)) {
                        leftWidget = w;
                    } else if ("center".equals(w.position)) {
                        centerWidget = w;
                    } else if ("custom".equals(w.position)) {
                        customWidget = w;
                    } else if ("right".equals(w.position)) {
                        rightWidget = w;
                    }
                }
            } catch (Exception ignore) {
            }
        }
    }

    public static Object ipc$super(NaviBarViewModel viewModel, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "tb/cco"));
    }

    @Override
    public int getViewModelType() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewModelType.()I", new Object[]{this})).intValue();
        }
        // 20001, the same id getTypeId gives for "navi_bar".
        return ModuleTypes.T_NAVI_BAR;
    }
}
