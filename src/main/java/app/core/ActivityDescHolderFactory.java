/*
 * Factory hook for description view holders. It returns null when the activity or model is null,
 * and also returns null when both are present. When the static $ipChange field holds an IpChange,
 * the call and its result go through that object instead.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.desc.DescViewHolder;

import app.media.DescModel2;

public class ActivityDescHolderFactory implements DescHolderFactory {

    public static transient volatile IpChange $ipChange;

    @Override
    public DescViewHolder<? extends DescModel2> createHolder(Activity activity, DescModel2 descViewModel) {
        IpChange ipChange = $ipChange;
        // Never assigned again, so the main path returns null.
        DescViewHolder<? extends DescModel2> holder = null;
        if (ipChange instanceof IpChange) {
            return (DescViewHolder) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Ltb/bfj;)Lcom/taobao/android/detail/core/detail/kit/view/holder/desc/b;", new Object[]{this, activity, descViewModel});
        } else if (activity == null || descViewModel == null) {
            return null;
        } else {
            // no custom description holder is provided for any key
            descViewModel.getKey().hashCode();
            return holder;
        }
    }
}
