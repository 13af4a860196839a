package app.core;

import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;

/**
 * Desc: 实现具体的button构建
 */
public interface DetailHolderFactory extends HolderFactory<BaseButtonViewModel, BaseViewHolder<? extends BaseButtonViewModel>> {
}
