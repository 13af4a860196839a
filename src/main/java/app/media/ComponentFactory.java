/*
 * Generic factory contract that builds a view model from a template ComponentModel and its
 * DataContext; the type parameter fixes the returned view-model type.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public interface ComponentFactory<T extends ComponentViewModel> {

    public T create(ComponentModel component, DataContext nodeBundle);

}
