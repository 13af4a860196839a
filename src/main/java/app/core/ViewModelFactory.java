/*
 * Generic factory contract: build a view model of type T, bounded by MainViewModel, from a
 * component model and its node bundle.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public interface ViewModelFactory<T extends MainViewModel> {
    T create(ComponentModel model, NodeBundle viewContext);
}
