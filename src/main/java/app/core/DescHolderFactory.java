/*
 * Narrows the generic holder factory to description models and the description view holders built
 * for them.
 */
package app.core;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;

import app.media.DescModel2;

public interface DescHolderFactory extends HolderFactory<DescModel2, DescViewHolder<? extends DescModel2>> {
}
