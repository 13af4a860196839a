/*
 * Factory contract that builds a typed view model from an IDMComponent and a DataContext;
 * ComponentFactoryManager treats a null return as unhandled and tries the next factory.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public interface IdmComponentFactory<T extends ComponentViewModel> {

    public T create(IDMComponent idmComponent, DataContext nodeBundle);

}
