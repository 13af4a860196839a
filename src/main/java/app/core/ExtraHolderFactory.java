/*
 * Specialises the holder factory for BaseComponent2 models and matching base view holders.
 */
package app.core;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;

public interface ExtraHolderFactory extends HolderFactory<BaseComponent2, BaseViewHolder<? extends BaseComponent2>> {
}
