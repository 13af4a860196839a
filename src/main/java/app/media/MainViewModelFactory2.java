/*
 * Picks a custom main view model for a component by its type string. As the switch stands, every
 * path returns null, so callers get no custom model for any component.
 */
package app.media;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class MainViewModelFactory2 implements MainIdmFactory {
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "";


    @Override
    public ComponentViewModel create(IDMComponent idmc, DataContext dataContext) {
        // When a $ipChange object is installed, the call and both arguments go to its ipc$dispatch
        // and its result is returned in place of the body below.
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ComponentViewModel) change.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;",
                    new Object[]{this, idmc, dataContext});
        }

        // A null component, a null or empty type, and any type that reaches the switch all produce
        // null.
        if (idmc == null) {
            return null;
        }
        final String ct = ComponentUtils.getComponentType(idmc);
        String text = "可自定义生成MainViewModel ： " + ct;

        if (TextUtils.isEmpty(ct)) {
            return null;
        }
        switch (ct) {
            default:
                return null;
        }
    }
}
