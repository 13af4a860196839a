/*
 * Shows a cart row for invalid items: a title with the invalid item count plus two buttons, one to
 * clear invalid goods and one to add to favourites. Both buttons share one click listener that
 * gets a list from CartListBuilder.selectCheckedItems for the engine's cart source. It posts that
 * list as either a clear-invalid or an add-favourite event. Binding a null component hides the
 * whole row.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.List;

import app.media.CornerDrawables;
import app.media.CartEvents;
import app.media.CartListBuilder;
import app.media.StatusComponent;

public class ClearInvalidViewHolder extends CartViewHolder<View, StatusComponent> {

    public static final String TAG = "ClearInvalidViewHolder";

    /**
     * The factory passes StatusComponent.class as the engineClass constructor argument.
     */
    public static final ViewFactory<View,StatusComponent,ClearInvalidViewHolder> FACTORY = new ViewFactory<View, StatusComponent, ClearInvalidViewHolder>() {
        @Override
        public ClearInvalidViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new ClearInvalidViewHolder(context,engine,StatusComponent.class);
        }
    };
    public TextView invalidNumView;

    private final View.OnClickListener clickListener= new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // If this returns null, the handler stops before checking which button was tapped, so
            // neither event is posted; an empty list is still posted.
            List<Component> items= CartListBuilder.selectCheckedItems(mEngine.getCartFrom());
            if(items==null) {
                return;
            }
            // Views with any other id fall through both branches and post nothing.
            if(v.getId()==R.id.textview_clearinvalid_goods) {
                mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CLEAR_INVALID, mEngine).setParam(items).build());
                LogFacade.logInfo(TAG,"onClick:textview_clearinvalid_goods");
            } else if(v.getId()==R.id.textview_favorite){
                LogFacade.logInfo(TAG,"onClick:textview_favorite");
                mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_ADD_FAVOURITE, mEngine).setParam(items).build());
            }
        }
    };

    public ClearInvalidViewHolder(@NonNull Context context, AbsCartEngine engine,Class engineClass) {
        // Unlike FoldingBarViewHolder, this also passes its own class as a fourth argument to the
        // base constructor.
        super(context,engine,engineClass,ClearInvalidViewHolder.class);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // attachToRoot is false, so the parent only supplies layout params and may be null.
        View itemView = mLayoutInflater.inflate(R.layout.ack_listview_item_clearinvalid, parent, false);
        return itemView;
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        mRootView.findViewById(R.id.textview_clearinvalid_goods).setOnClickListener(clickListener);
        mRootView.findViewById(R.id.textview_favorite).setOnClickListener(clickListener);
        // invalidNumView is only assigned here, so bindComponent depends on onViewCreated having
        // run first.
        invalidNumView = (TextView) mRootView.findViewById(R.id.textview_invalid_num);
    }

    @Override
    public void onBind(StatusComponent data) {
        bindComponent(data);
    }

    public void bindComponent(StatusComponent data) {
        if(data==null) {
            // Hiding the root collapses the row when there is nothing to show.
            mRootView.setVisibility(View.GONE);
        } else {
            // Only a TOP corner type gets the white rounded background; other types leave whatever
            // background the view already has.
            if(data.getCornerType()== Component.CornerType.TOP) {
                CornerDrawables.applyCornerBackground(mRootView, Color.WHITE, Component.CornerType.TOP, CornerDrawables.getCornerRadius(mEngine.getCartFrom()));
            }
            int count= data.getCount();
            // The string resource is a format pattern with the count as its only argument; a count
            // of 3 fills the placeholder with 3.
            invalidNumView.setText(String.format(mContext.getResources().getString(R.string.ack_clear_invalid_title),count));
            // Visibility is set back on every non-null bind so a row hidden by an earlier null
            // bind reappears.
            mRootView.setVisibility(View.VISIBLE);
        }
    }

}
