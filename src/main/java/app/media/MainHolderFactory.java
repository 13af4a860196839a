package app.media;

import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * Fixes HolderFactory to map a ComponentViewModel to its DataHandler holder.
 */
public interface MainHolderFactory extends HolderFactory<ComponentViewModel,DataHandler<? extends ComponentViewModel>>{


}
