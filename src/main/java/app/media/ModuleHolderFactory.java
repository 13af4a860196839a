package app.media;

import com.taobao.android.detail.core.detail.kit.view.holder.DataHandler;

/**
 * Fixes HolderFactory to map a ModuleViewModel to a DataHandler holder.
 */
public interface ModuleHolderFactory extends HolderFactory<ModuleViewModel, DataHandler<? extends ModuleViewModel>> {
}
