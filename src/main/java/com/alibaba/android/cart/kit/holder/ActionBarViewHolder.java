/*
 * Builds and binds the cart page's top bar: a back button, a title and an edit/done toggle.
 * FACTORY creates one holder per engine; onCreateView inflates the bar layout, onViewCreated looks
 * up the three text views and wires their clicks, and onBind relabels them from an
 * EditableComponent. A back click finishes the hosting Activity. An edit click records a tracking
 * event and posts an edit-all event through the event center, so the holder itself never switches
 * the edit mode; the new label appears only when onBind runs again with the updated component.
 */
package com.alibaba.android.cart.kit.holder;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.media.CartEvents;
import app.media.EditableComponent;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.LayerState;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * Display actionbar in cart page.
 *
 */
public class ActionBarViewHolder extends CartViewHolder<View, EditableComponent> implements View.OnClickListener {

    public static final String TAG = "ActionBarViewHolder";

    public TextView backButton;

    public TextView titleView;

    public TextView editButton;

    /**
     * Copied from the engine once in the constructor and not refreshed afterwards.
     */
    public CartFrom cartFrom;

    public static final ViewFactory<View, EditableComponent, ActionBarViewHolder> FACTORY = new ViewFactory<View, EditableComponent, ActionBarViewHolder>() {

        @Override
        public ActionBarViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new ActionBarViewHolder(context, engine, EditableComponent.class);
        }
    };

    public ActionBarViewHolder(Context context, AbsCartEngine engine, Class dataClass) {
        super(context, engine, dataClass, ActionBarViewHolder.class);
        cartFrom = engine.getCartFrom();
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_header_actionbar_view, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        backButton = (TextView) view.findViewById(R.id.button_back);
        // The back button is shown and clickable only when the engine reports isTsmNative;
        // otherwise it is hidden and its listener is cleared, so a hidden button cannot react.
        if (mEngine.isTsmNative()) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
        } else {
            backButton.setVisibility(View.GONE);
            backButton.setOnClickListener(null);
        }
        titleView = (TextView) view.findViewById(R.id.textview_title);
        editButton = (TextView) view.findViewById(R.id.button_edit);
        editButton.setOnClickListener(this);
    }

    @Override
    public void onBind(EditableComponent data) {
        // EditMode.NON means the cart is not being edited, so the button offers "edit"; every
        // other mode shows "done".
        if (data.getEditMode() == EditMode.NON) {
            editButton.setText(R.string.ack_text_edit);
        } else {
            editButton.setText(R.string.ack_text_done);
        }
        // A quantity of zero or less, for example an empty cart, leaves nothing to edit, so the
        // button is hidden.
        editButton.setVisibility(data.getQuantity() <= 0 ? View.GONE : View.VISIBLE);

        // The title is overwritten only when tag2 has text; otherwise whatever the view already
        // shows is kept.
        if (!TextUtils.isEmpty(data.getTag2())) {
            titleView.setText(data.getTag2());
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            LogFacade.logInfo(TAG, "onClick:button_back");
            // Finishing needs an Activity context; with any other context the click is only
            // logged.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
                return;
            }
        } else if (v.getId() == R.id.button_edit) {
            LogFacade.logInfo(TAG, "onClick:button_edit");
            if (mEngine != null) {
                // The tracking key follows the LayerState resolved flag: resolved sends the
                // all-uncheck key, unresolved sends the all-checked key.
                if (mEngine.getService(LayerState.class).resolved) {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_UNCHECK)
                            .build());
                } else {
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_CHECKED)
                            .build());
                }
            }
            // The edit-all event is posted after the tracking step.
            CartEvent event = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_EDIT_ALL_GOODS, mEngine)
                    .build();
            mEventCenter.post(event);
        }
    }
}
