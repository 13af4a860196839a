/*
 * Creates the main-area view holder for the "pic_gallery" component key. An activity and a view
 * model with that key yield a MultiMediaViewHolder backed by a new GalleryViewModel for the
 * activity. Other keys, or a null activity or view model, yield null. When the static $ipChange
 * field holds an IpChange, the call is passed to it.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.trade.detail.gallery.MultiMediaViewHolder;
import com.taobao.homeai.trade.detail.gallery.GalleryViewModel;

public class GalleryHolderFactory implements MainHolderFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder<? extends com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel> createHolder(Activity activity, com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel componentViewModel) {
        IpChange ipChange = $ipChange;
        com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder<? extends com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel> holder = null;
        if (ipChange instanceof IpChange) {
            return (com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, componentViewModel});
        } else if (activity == null || componentViewModel == null) {
            return null;
        } else {
            // 65535, the char form of -1, marks no match until the key check sets it to 0.
            char c = 65535;
            String key = componentViewModel.getKey();
            // The hash comparison only filters; equals makes the decision, so a key whose hash
            // matches but whose text differs still gives null. A null key throws a
            // NullPointerException here.
            if (key.hashCode() == 763405725 && key.equals("pic_gallery")) {
                c = 0;
            }
            if (c == 0) {
                // A new GalleryViewModel is created on every call, so holders never share one.
                return new MultiMediaViewHolder(activity, new GalleryViewModel(activity));
            }
            return holder;
        }
    }
}
