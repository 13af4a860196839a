/*
 * Shows the empty-cart placeholder row, with tip texts and an optional button that opens a URL.
 * onViewCreated caches the placeholder view. Each bind either hides the whole row on null input or
 * shows it, picks the normal or cross-store tip strings from the engine's cart origin, and shows
 * the button only when the component's title, used here as a URL, is non-empty. onClick opens that
 * URL and records a tracking event.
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
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.protocol.navi.ACKNavigatorFacade;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.homeai.R;

import app.core.TitleComponent2;

public class EmptyDataHolder extends CartViewHolder<View, TitleComponent2> implements View.OnClickListener {
        /**
         * Factory the cart engine uses to build these rows; create delegates to newHolder, typed
         * to TitleComponent2.
         */
        public static final ViewFactory<View, TitleComponent2, EmptyDataHolder> FACTORY =
                    new ViewFactory<View, TitleComponent2, EmptyDataHolder>() {

                        @Override
                        public CartViewHolder create(Context context, AbsCartEngine engine) {
                            return newHolder(context, engine);
                        }

                        public EmptyDataHolder newHolder(Context context, AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
                            return new EmptyDataHolder(context, engine, TitleComponent2.class);
                        }
                    };
        /**
         * URL read from the component's title on each non-null bind; onClick reads it at tap time.
         */
        private String targetUrl;
        private View emptyView;

        public EmptyDataHolder(@NonNull Context context, AbsCartEngine engine, Class componentType) {
            super(context, engine, componentType, EmptyDataHolder.class);
        }

        @Override
        public View onCreateView(@Nullable
                ViewGroup parent) {
            return mLayoutInflater.inflate(R.layout.ack_list_item_empty, parent, false);
        }

        @Override
        public void onViewCreated(@NonNull
                View view) {
            // The placeholder view is looked up once on the root view; bindData makes it visible
            // on every non-null bind.
            emptyView = mRootView.findViewById(R.id.layout_cart_list_no_data);
        }

        @Override
        public void onBind(Object data) {
            bindData((TitleComponent2) data);
        }

        public void bindData(TitleComponent2 data) {
            // A null bind hides the whole row but leaves targetUrl and the button listener from
            // any earlier bind as they were.
            if (data == null) {
                // hide self
                mRootView.setVisibility(View.GONE);
                return;
            } else {
                // show self and emptyView
                mRootView.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.VISIBLE);
            }

            String extraTitle = mContext.getString(R.string.ack_list_no_data_tips);
            String extraSubTitle = mContext.getString(R.string.ack_list_no_data_sub_tips);
            // The three cross-store cart origins swap in the extra tip strings; every other origin
            // keeps the default ones.
            switch (mEngine.getCartFrom()) {
                case DEFAULT_CLIENT_CROSS_STORE:
                case TAOBAO_CLIENT_CROSS_STORE:
                case TSM_NATIVE_TAOBAO_CROSS_STORE:
                    extraTitle = mContext.getString(R.string.ack_list_no_data_extra_tips);
                    extraSubTitle = mContext.getString(R.string.ack_list_no_data_extra_sub_tips);
                    break;
                default:
                    break;
            }

            // The button and text views are found again on every bind rather than cached like the
            // placeholder view.
            Button btn = (Button) mRootView.findViewById(R.id.button_goto_homepage);
            targetUrl = data.getTitle();
            // The listener is cleared when there is no URL, so a reused row cannot open a target
            // left over from an earlier bind.
            if (!TextUtils.isEmpty(targetUrl)) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(this);
            } else {
                btn.setVisibility(View.GONE);
                btn.setOnClickListener(null);
            }

            TextView emptyTitle = (TextView) mRootView.findViewById(R.id.textview_cart_no_data_tips);
            TextView emptySubTitle =
                        (TextView) mRootView.findViewById(R.id.textview_cart_no_data_sub_tips);
            emptyTitle.setText(extraTitle);
            emptySubTitle.setText(extraSubTitle);
        }

        @Override
        public void onClick(View v) {
            // Only the homepage button is handled. Navigation happens before tracking, and the
            // tracking event carries the URL as its url extra.
            if (v.getId() == R.id.button_goto_homepage) {
                if (!TextUtils.isEmpty(targetUrl)) {
                    ACKNavigatorFacade.openUrl(mContext, targetUrl, null);
                    CartTrackManager.track(TrackEvent.EventBuilder
                                .create(mEngine, UserTrackKey.UT_GOTO_HOME_PAGE)
                                .putExtra("url", targetUrl)
                                .build());
                }
            }
        }
    }
