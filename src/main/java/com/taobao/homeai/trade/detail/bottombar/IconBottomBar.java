package com.taobao.homeai.trade.detail.bottombar;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.android.detail.core.detail.kit.utils.DetailEventUtils;
import app.media.ImageLoader2;
import com.taobao.android.detail.core.detail.kit.view.holder.BaseViewHolder;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.homeai.R;

/** The bottom bar's icon button (bottom_bar_icon): its icon and text; a tap posts its events. */
public class IconBottomBar extends BaseViewHolder<ComponentViewModel> {

    public IconBottomBar(Activity activity) {
        super(activity);
    }

    @Override
    public View createView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.x_detail_bottombar_icon, parent, false);
    }

    @Override
    public void bindData(ComponentViewModel model) {
        IconComponent icon = (IconComponent) model;
        ImageLoader2.load(icon.icon, (ImageView) view.findViewById(R.id.detail_bottombar_icon));
        ((TextView) view.findViewById(R.id.detail_bottombar_text)).setText(icon.text);
        view.setEnabled(!icon.disabled);
        DetailEventUtils.bindEvents((Activity) context, view, icon.events);
    }
}
