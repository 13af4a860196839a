/*
 * Builds the logic view model for a bottom-bar component from its type string. The same two type
 * strings that BottomBarFactory maps to holders yield an IconComponent or a ToggleComponent here.
 * create only forwards to createWidget, which returns null for a null component, a null or empty
 * type, or any other type.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.homeai.trade.detail.bottombar.IconComponent;
import com.taobao.homeai.trade.detail.bottombar.ToggleComponent;

public class WidgetViewModelFactory2 implements LogicIdmFactory {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "";

    @Override
    public LogicViewModel create(IDMComponent idmComponent, DataContext dataContext) {
        // When a $ipChange object is installed, the call and both arguments go to its
        // ipc$dispatch, and its result is returned instead of delegating.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (LogicViewModel) change.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{this, idmComponent, dataContext});
        }
        // create adds only its own $ipChange check before delegating, and createWidget makes a
        // separate check of its own.
        return createWidget(idmComponent, dataContext);
    }

    public LogicViewModel createWidget(IDMComponent idmComponent, DataContext dataContext) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (LogicViewModel) change.ipc$dispatch("a.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Ltb/bzl;",
                    new Object[]{this, idmComponent, dataContext});
        }

        if (idmComponent == null) {
            return null;
        }

        // The type is read once and checked for emptiness before the switch, so a null or empty
        // type returns null without reaching any case.
        final String ct = ComponentUtils.getComponentType(idmComponent);
        String text = "可自定义生成WidgetViewModel ： " + ct;

        if (TextUtils.isEmpty(ct)) {
            return null;
        }

        // Each case passes the component and data context unchanged to the new model. For example,
        // type bottom_bar_icon gives an IconComponent and ihome_bottom_bar_fav gives a
        // ToggleComponent.
        switch (ct) {
            //底部icon样式
            case "bottom_bar_icon":
                return new IconComponent(idmComponent, dataContext);
            //底部收藏样式
            case "ihome_bottom_bar_fav":
                return new ToggleComponent(idmComponent, dataContext);
            default:
                return null;
        }
    }

}
