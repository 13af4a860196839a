package app.media;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * Fixes HolderFactory to map a ComponentViewModel to its holder.
 */
public interface MainHolderFactory extends HolderFactory<ComponentViewModel,BaseViewHolder<? extends ComponentViewModel>>{


}
