/*
 * Binds a CartLabelComponent to the row shown when the cart list has no items. A null bind hides
 * the row. Otherwise the row shows two tip texts and a homepage button. The tip strings switch to
 * the "extra" set when the engine's cart source is REMOTE, REMOTE_TEST or LOCAL. The button
 * appears only when the component's label is non-empty, and that label is used as the URL a click
 * opens and reports to tracking. onViewCreated must run before bindData because it looks up
 * noDataView.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;

import app.media.CartLabelComponent;

public class EmptyListHolder extends CartViewHolder<View, CartLabelComponent> implements View.OnClickListener {
    // views
    private View noDataView;

    private String homepageUrl;

    public EmptyListHolder(@NonNull Context context,
                           AbsCartEngine cartEngine,
                           Class tClass) {
        super(context, cartEngine, tClass, EmptyListHolder.class);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // Passing parent with attachToRoot false gives the row layout params from the parent
        // without adding it; parent may be null.
        return mLayoutInflater.inflate(R.layout.ack_list_item_empty, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        noDataView = mRootView.findViewById(R.id.layout_cart_list_no_data);
    }

    @Override
    public void onBind(CartLabelComponent data) {
        bindData(data);
    }

    public void bindData(CartLabelComponent data) {
        // 数据缺失,不展示该UI
        if (data == null) {
            // Hides the whole root. A non-null bind below shows the root and noDataView again.
            mRootView.setVisibility(View.GONE);
            return;
        }
        mRootView.setVisibility(View.VISIBLE);
        noDataView.setVisibility(View.VISIBLE);
        String mainLabel = mContext.getString(R.string.ack_list_no_data_tips);
        String subLabel = mContext.getString(R.string.ack_list_no_data_sub_tips);
        // The default strings stay for any other cart source. For example, REMOTE_TEST replaces
        // both texts with the extra tips and extra sub tips.
        switch (mEngine.getCartFrom()) {
            case REMOTE:
            case REMOTE_TEST:
            case LOCAL:
                mainLabel = mContext.getString(R.string.ack_list_no_data_extra_tips);
                subLabel = mContext.getString(R.string.ack_list_no_data_extra_sub_tips);
                break;
            default:
                break;
        }
        Button gotoHomePage = (Button) mRootView.findViewById(R.id.button_goto_homepage);

        // The label is kept in a field for onClick. It is overwritten on every bind, so a rebind
        // with an empty label also clears the URL a recycled view would otherwise open.
        homepageUrl = data.getLabel();
        if (!TextUtils.isEmpty(homepageUrl)) {
            gotoHomePage.setVisibility(View.VISIBLE);
            gotoHomePage.setOnClickListener(this);
        } else {
            gotoHomePage.setVisibility(View.GONE);
            // Removing the listener keeps a reused row from reacting to a hidden button.
            gotoHomePage.setOnClickListener(null);
        }

        TextView tipsTv = (TextView) mRootView.findViewById(R.id.textview_cart_no_data_tips);
        TextView subTipsTv = (TextView) mRootView.findViewById(R.id.textview_cart_no_data_sub_tips);
        // 显示购物车无数据
        tipsTv.setText(mainLabel);
        subTipsTv.setText(subLabel);
    }

    @Override
    public void onClick(View v) {
        // Checks the URL again, because the field can change between binding and the click.
        if (v.getId() == R.id.button_goto_homepage && !TextUtils.isEmpty(homepageUrl)) {
            ACKNavigatorFacade.openUrl(mContext, homepageUrl, null);
            // Tracking runs after navigation starts, with the opened URL under the key "url".
            UserTrackManager.dispatch(UserTrackEvent.Builder
                    .of(mEngine, UserTrackKey.UT_GOTO_HOME_PAGE)
                    .withParamEntry("url", homepageUrl)
                    .build());
        }
    }

    /**
     * Shared factory the kit uses to create this holder with CartLabelComponent as its data class.
     */
    public static final ViewFactory<View, CartLabelComponent, EmptyListHolder> FACTORY = new ViewFactory<View, CartLabelComponent, EmptyListHolder>() {
        @Override
        public EmptyListHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> cartEngine) {
            return new EmptyListHolder(context, cartEngine, CartLabelComponent.class);
        }
    };
}
