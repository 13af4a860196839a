/*
 * Specialises the holder factory for main component view models, returning base view holders typed
 * on those models.
 */
package app.core;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public interface MainHolderFactory extends HolderFactory<ComponentViewModel, BaseViewHolder<? extends ComponentViewModel>> {
}
