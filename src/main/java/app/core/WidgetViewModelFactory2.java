/*
 * Builds view models for the widget area. create delegates to createWidget, which rejects a null
 * component or empty key, maps component.key to an id with ComponentTypes.getTypeId and constructs
 * the matching WidgetViewModel. Any other id gives null. Because create returns createWidget's
 * result, callers using the factory interface get the same object, typed as MainViewModel.
 */
package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;
import com.taobao.android.detail.sdk.vmodel.main.RacingRaceViewModel;
import com.taobao.android.detail.sdk.vmodel.main.UnionPromotionViewModel;
import com.taobao.android.detail.sdk.vmodel.widget.WidgetViewModel;

/**
 * 挂件区的视图模型工厂
 */
public class WidgetViewModelFactory2 implements WidgetViewModelFactory {
    public static transient volatile IpChange $ipChange;

    /**
     * This method has no hook check of its own; the $ipChange dispatch happens inside
     * createWidget, so the hook covers both entry points.
     */
    @Override
    public MainViewModel create(ComponentModel component, NodeBundle nodeBundle) {
        return createWidget(component, nodeBundle);
    }

    public WidgetViewModel createWidget(ComponentModel component, NodeBundle nodeBundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The hook receives this plus both arguments, and its result is cast to
            // WidgetViewModel. Reading the volatile field once into a local keeps the check and
            // the call on the same object.
            return (WidgetViewModel)ipChange.ipc$dispatch("b.(Lcom/taobao/android/detail/sdk/model/template/ComponentModel;Lcom/taobao/android/detail/sdk/model/node/NodeBundle;)Lcom/taobao/android/detail/sdk/vmodel/widget/WidgetViewModel;", new Object[]{this, component, nodeBundle});
        }
        if (null == component) {
            return null;
        }
        final String typeName = component.key;
        if (TextUtils.isEmpty(typeName)) {
            return null;
        }
        WidgetViewModel widgetViewModel = null;
        switch (ComponentTypes.getTypeId(typeName)) {
            case 10001: {
                widgetViewModel = new RacingRaceViewModel(component, nodeBundle);
                break;
            }
            case 20003: {
                widgetViewModel = new PcaViewModel(component, nodeBundle);
                break;
            }
            case 20004: {
                widgetViewModel = new NaviItemViewModel(component, nodeBundle);
                break;
            }
            case 20008: {
                widgetViewModel = new ImageCarouselViewModel(component, nodeBundle);
                break;
            }
            case 20013: {
                widgetViewModel = new VideoCarouselViewModel(component, nodeBundle);
                break;
            }
            case 20015: {
                widgetViewModel = new GridViewModel(component, nodeBundle);
                break;
            }
            case 20016: {
                widgetViewModel = new ImageCropViewModel(component, nodeBundle);
                break;
            }
            // Two ids share one case through fall-through, so both produce IconWidgetViewModel.
            // This is the only grouped case in either factory.
            case 20017:
            case 20020: {
                widgetViewModel = new IconWidgetViewModel(component, nodeBundle);
                break;
            }
            case 20018: {
                widgetViewModel = new TextViewModel(component, nodeBundle);
                break;
            }
            case 48001: {
                widgetViewModel = new UnionPromotionViewModel(component, nodeBundle);
                break;
            }
            // Any other id, including main-area ids such as 30001, leaves the result null.
            default: {
                break;
            }
        }
        return widgetViewModel;
    }

}
