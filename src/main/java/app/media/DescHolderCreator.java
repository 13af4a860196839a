/*
 * Returns no desc view holder in every case: null inputs return early, and the switch on the
 * model's key has only a default branch that returns null.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;

/**
 * 封装DescHolder的创建。
 */
public class DescHolderCreator implements DescHolderFactory {
    @Override
    public DescViewHolder<? extends DescModel2> createHolder(Activity activity, DescModel2 desc) {
        if (activity == null || desc == null) {
            return null;
        }

        String dataType = desc.getKey();

        // 所有类型均不提供自定义holder
        switch (dataType) {
            default:
                return null;
        }
    }
}
