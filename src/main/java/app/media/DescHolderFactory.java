package app.media;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;

/**
 * 根据文本描述，生成相应的 Holder
 */
public interface DescHolderFactory extends HolderFactory<DescModel2, DescViewHolder<? extends DescModel2>>{

}
