package app.core;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;

/**
 * Builds the description-area DescViewHolder that matches a DescViewModel.
 */
public interface DescHolderFactory extends HolderFactory<DescViewModel, DescViewHolder<? extends DescViewModel>> {
}
