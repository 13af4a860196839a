/*
 * Shows a foldable title bar in the cart: a title, an optional "next title" line, and a tappable
 * unfold area. bindComponent fills the text views and saves the component in a field that the
 * click handler later sends. A tap on the unfold area counts only while the bar is visible and
 * mData reports folded. Such a tap first dispatches a tracking event, which carries a Source value
 * on cross-shop carts. It then posts an unfold event carrying the saved component.
 */
package com.alibaba.android.cart.kit.holder;

import android.content.Context;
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
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.taobao.homeai.R;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FoldableTitleComponent;
import com.taobao.wireless.trade.mcart.sdk.utils.StringUtil2;

import java.util.HashMap;
import java.util.Map;

import app.media.CartEvents;
import app.core.CrossShopParamsProvider;

public class FoldingBarViewHolder extends CartViewHolder<View, FoldableTitleComponent> {

    public static final ViewFactory<View,FoldableTitleComponent,FoldingBarViewHolder> FACTORY = new ViewFactory<View,FoldableTitleComponent,FoldingBarViewHolder>() {
        @Override
        public FoldingBarViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            return new FoldingBarViewHolder(context,engine, FoldableTitleComponent.class);
        }
    };
    public TextView moreTextView;
    public TextView nextTitleView;
    public View unfoldView;
    /**
     * Set only by a non-null bind; a null bind leaves the previous component in place.
     */
    public FoldableTitleComponent component;
    public View unfoldTextContainer;

    private final View.OnClickListener clickListener=new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Clicks are ignored while the bar is hidden, for example after a null bind.
            if(getView().getVisibility()==View.VISIBLE){
                // The fold check reads mData, but the tracking and the posted event use the
                // component field.
                if(v.getId()==R.id.ll_unfold_view && mData!=null && mData.isFolded()){
                    // This map stays empty unless the engine provides a cross-cart params
                    // provider, so ordinary carts send no Source.
                    Map<String, String> sourceMap = new HashMap<>();
                    CrossShopParamsProvider cartParamsHelper = mEngine.getService(CrossShopParamsProvider.class);
                    if(cartParamsHelper != null && cartParamsHelper.isCrossCart()){
                        Map<String,String> map = cartParamsHelper.getActivityParams(mEngine.getActivity());
                        // A single space is the fallback when the activity params are missing or
                        // lack promotionBusinessId.
                        String promotionBusinessId = " ";
                        if(map != null && map.get("promotionBusinessId") != null){
                            promotionBusinessId = map.get("promotionBusinessId");
                        }

                        sourceMap.put("Source",promotionBusinessId);
                    }
                    // Tracking is dispatched before the unfold event is posted, so it records the
                    // component state before any unfold handling.
                    UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,UserTrackKey.UC_CROSS_SHOP_UNFOLD_BAR)
                            .withParam(component).withParams(sourceMap).build());
                    mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CROSS_SHOP_UNFOLD, mEngine)
                            .setParam(component).build());
                }
            }

        }
    };

    public FoldingBarViewHolder(@NonNull Context context, AbsCartEngine engine, Class engineClass) {
        super(context,engine,engineClass);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        return mLayoutInflater.inflate(R.layout.ack_list_item_folding_bar,parent,false);
    }

    @Override
    public void onViewCreated(@NonNull View view) {
        // These lookups must run before any bind, because bindComponent writes through these
        // fields without null checks.
        unfoldView = getView().findViewById(R.id.ll_unfold_view);
        moreTextView = (TextView) getView().findViewById(R.id.text_view_more);
        nextTitleView = (TextView) getView().findViewById(R.id.tv_next_title);
        unfoldTextContainer = getView().findViewById(R.id.ll_unfold_text_container);
        // Only the unfold area gets the listener; the title views themselves are not clickable
        // through it.
        unfoldView.setOnClickListener(clickListener);
    }

    @Override
    public void onBind(FoldableTitleComponent data) {
        bindComponent(data);
    }

    public void bindComponent(FoldableTitleComponent data) {
        if(data==null) {
            // A null component hides the bar but keeps the previous texts and component.
            getView().setVisibility(View.GONE);
        } else {
            component = data;
            String text = data.getTitle();
            // When StringUtil2.isBlank reports the title blank, for example an empty string, a
            // single space is shown instead.
            if(StringUtil2.isBlank(text)){
                text = " ";
            }
            moreTextView.setText(text);

            String nextTitle = data.getNextTitle();
            // A blank next title hides the whole container; nextTitleView keeps its old text,
            // which stays hidden until a non-blank title replaces it.
            if(!StringUtil2.isBlank(nextTitle)){
                nextTitleView.setText(nextTitle);
                unfoldTextContainer.setVisibility(View.VISIBLE);
            }else {
                unfoldTextContainer.setVisibility(View.GONE);
            }
            // Set again on each non-null bind so a bar hidden by an earlier null bind reappears.
            getView().setVisibility(View.VISIBLE);
        }
    }
}
