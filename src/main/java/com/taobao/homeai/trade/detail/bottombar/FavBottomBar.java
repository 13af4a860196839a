package com.taobao.homeai.trade.detail.bottombar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.android.detail.core.detail.activity.DetailCoreActivity;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.homeai.R;

/**
 * The bottom bar's favourite button (ihome_bottom_bar_fav): the item's favourite state, which a
 * tap turns on or off through the page's favourite subscriber.
 */
public class FavBottomBar extends BaseViewHolder<ComponentViewModel> {
    private ItemFavouriteView favouriteView;

    public FavBottomBar(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.x_detail_bottombar_fav, parent, false);
        favouriteView = new ItemFavouriteView(context, view, (WaitingView) view.findViewById(R.id.fav_waiting));
        return view;
    }

    @Override
    public void bindData(ComponentViewModel model) {
        String itemId = null;
        if (context instanceof DetailCoreActivity && ((DetailCoreActivity) context).k().r != null) {
            itemId = ((DetailCoreActivity) context).k().r.f();
        }
        favouriteView.bind(itemId, null, ((ToggleComponent) model).selected);
    }
}
