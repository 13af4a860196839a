/*
 * Builds a new main-section view holder for a component view model by matching its key, after
 * handing the call to the static dispatch field when it is set. Null input or an unrecognised key
 * yields null.
 */
package app.core;

import android.app.Activity;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

public class MainHolderFactoryImpl implements MainHolderFactory {
    public static transient volatile IpChange $ipChange;

    @Override
    public BaseViewHolder<? extends ComponentViewModel> createHolder(Activity activity, ComponentViewModel model) {
        BaseViewHolder viewHolder = null;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the hook is set, its result is returned as is, before the null checks below
            // run.
            return (BaseViewHolder<? extends ComponentViewModel>) ipChange.ipc$dispatch("a.(Landroid/app/Activity;Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;)Lcom/taobao/android/detail/core/detail/kit/view/holder/b;", new Object[]{this, activity, model});

        }

        // Unlike the description factory, null arguments return null here, but a model whose key
        // is null still throws NullPointerException at the switch.
        if (activity == null || model == null) {
            return null;
        }


        String title = model.getKey();
        // Exact match, so "dinamic" yields a DynamicHolder while "dynamic" falls to default and
        // returns null.
        switch (title) {
            case "uniform_price":
                viewHolder = new UniformPriceHolder(activity);
                break;
            case "title_share":
                viewHolder = new TitleHolder(activity);
                break;
            case "xsku":
                viewHolder = new XSkuHolder(activity);
                break;
            case "price":
                viewHolder = new MainPriceHolder(activity);
                break;
            case "division":
                viewHolder = new ProductDivisionHolder(activity);
                break;
            case "tip":
                viewHolder = new TipHolder(activity);
                break;
            case "dinamic":
                viewHolder = new DynamicHolder(activity);
                break;
            case "price_jhs":
                viewHolder = new PriceJhsHolder(activity);
                break;
            default:
                break;
        }

        return viewHolder;
    }
}
