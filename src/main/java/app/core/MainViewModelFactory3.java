/*
 * Converter hook from an Ultron component and node context to a main-area ComponentViewModel. It
 * resolves the component's type through ComponentUtils but returns null for every input, including
 * a null component. When the static $ipChange field holds an IpChange, the conversion is passed to
 * it and its result is returned.
 */
package app.core;

import app.media.ComponentUtils;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.ultron.common.model.IDMComponent;

public class MainViewModelFactory3 implements MainNodeConverter {

    public static transient volatile IpChange $ipChange;

    private static final String TAG = MainViewModelFactory3.class.getSimpleName();

    @Override
    public com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel convert(IDMComponent component, com.taobao.android.detail.datasdk.model.datamodel.node.DataContext nodeModel) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel) ipChange.ipc$dispatch("b.(Lcom/taobao/android/ultron/common/model/IDMComponent;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;)Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;", new Object[]{this, component, nodeModel});
        } else if (component == null) {
            return null;
        } else {
            String resolveType = ComponentUtils.getComponentType(component);
            String message = "可自定义生成MainViewModel ： " + resolveType;
            // The resolved type may be null or empty; TextUtils.isEmpty keeps the hashCode call
            // below from running on null.
            if (!TextUtils.isEmpty(resolveType)) {
                // no custom main view model is created for any type
                resolveType.hashCode();
            }
            // Reached for every non-null component, whatever its type.
            return null;
        }
    }
}
