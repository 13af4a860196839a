/*
 * Builds and runs the cart's header row in a RecyclerView-based cart list. FACTORY creates the
 * holder, onCreateView inflates the layout, onViewCreated looks up the back, title, description,
 * manage, background and marketing views, and onBind passes each CleanSummaryComponent to
 * bindData. bindData sets the manage label, texts and row height, then registers eventListener for
 * the manage-click, resume and cart-query-success events, which onUnbind removes again. The manage
 * button either posts an edit-all event or flips a TradeFlags state and posts a manage-click
 * event, which comes back through eventListener to refresh the label.
 */
package com.taobao.homeai.trade.cart.holder;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.LayerState;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.CartActivity;
import com.taobao.homeai.trade.cart.CartFragment;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.homeai.trade.cart.util.LuckyBagUtil;
import com.taobao.tao.util.SystemBarDecorator;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import app.media.CartEvents;
import app.media.CleanSummaryComponent;
import app.media.UtTracker2;

/**
 * 购物车的 Header bar
 */
public class HeaderBarViewHolder extends CartViewHolder<View, CleanSummaryComponent> implements View.OnClickListener {
    /**
     * Checked at the top of each method except the constructor; when it is set, the call goes to
     * it with the receiver and arguments and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;

    public static final String TAG = "HeaderBarViewholder";

    /**
     * Factory handed to the cart engine: createView delegates to createHolder, which builds a
     * holder typed for CleanSummaryComponent.
     */
    public static final ViewFactory<View, CleanSummaryComponent, HeaderBarViewHolder> FACTORY = new ViewFactory<View, CleanSummaryComponent, HeaderBarViewHolder>() {
        public static transient volatile IpChange $ipChange;

        @Override
        public HeaderBarViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HeaderBarViewHolder) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/d;", new Object[]{this, context, engine});
            }
            return createHolder(context, engine);
        }

        public HeaderBarViewHolder createHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (HeaderBarViewHolder) ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/taobao/homeai/trade/cart/holder/a;", new Object[]{this, context, engine});
            }
            return new HeaderBarViewHolder(context, engine, CleanSummaryComponent.class);
        }
    };

    /**
     * These view fields stay null until onViewCreated fills them, so bindData, loadBackground and
     * updateManageText must only run after it.
     */
    public TextView backButton;
    public TextView titleView;
    public TextView descView;
    public TextView manageButton;

    public TUrlImageView backgroundImage;
    public TUrlImageView marketingIcon;
    // 为 false 时管理按钮切换全局管理状态，否则切换编辑全部商品
    public boolean editTextEnabled = true;
    /**
     * Taken from the engine in the constructor and passed to LuckyBagUtil both when the marketing
     * icon is shown and when it is clicked.
     */
    public CartFrom cartFrom;

    /**
     * One handler serves all three events that bindData registers; it returns SUCCESS for every
     * event id, including ids it ignores.
     */
    public CartEventHandler eventListener = new CartEventHandler() {
        public static transient volatile IpChange $ipChange;

        @Override
        public EventResult onProcess(CartEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (EventResult) ipChange.ipc$dispatch("c.(Lcom/alibaba/android/cart/kit/core/f;)Lcom/taobao/android/trade/event/i;", new Object[]{this, event});
            }
            int eventId = event.getEventId();
            if (eventId == CartEvents.EVENT_BIZ_CLICK_MANAGE) {
                // Arrives after onClick has flipped TradeFlags in manage mode, so the label is
                // re-read from the new state.
                handleManageClick(HeaderBarViewHolder.this);
            } else if (eventId == CartEvents.EVENT_ON_RESUME) {
                handleResume(HeaderBarViewHolder.this);
            }else if (eventId == CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS) {
                // The marketing icon is refreshed only once a cart query has succeeded, not on
                // bind.
                LuckyBagUtil.showLuckyBag(marketingIcon,cartFrom);
            }
            return EventResult.SUCCESS;
        }
    };

    public HeaderBarViewHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine, Class clazz) {
        super(context, engine, clazz, HeaderBarViewHolder.class);

        cartFrom = engine.getCartFrom();
        // Manage mode (editTextEnabled false) is chosen only for a TAOBAO_CLIENT cart with
        // CartUtil.isCartManageEnabled() true; every other source keeps the edit-all behaviour.
        if (CartFrom.TAOBAO_CLIENT.equals(engine.getCartFrom()) && CartUtil.isCartManageEnabled()) {
            editTextEnabled = false;
        }
    }

    @Override
    public void onBind(CleanSummaryComponent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBind.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        bindData(data);
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, parent});
        } else {
            // attachToRoot is false so the RecyclerView, not the inflater, attaches the row.
            View rootView = mLayoutInflater.inflate(R.layout.cart_header_view, parent, false);
            rootView.setTag(R.id.item_no_padding, "true");
            return rootView;
        }
    }

    @Override
    public void onViewCreated(@NonNull View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;)V", new Object[]{this, itemView});
            return;
        }
        backButton = (TextView) itemView.findViewById(R.id.button_back);

        Activity activity = mEngine.getActivity();
        CartFragment fragment = CartUtil.getCartFragment(activity);

        // The back button is shown and clickable only when the host activity is a CartActivity;
        // the fragment's back icon state is set to match, and a null fragment is skipped.
        if (activity != null && activity instanceof CartActivity) {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            if (fragment != null) {
                fragment.setBackIconState("visible");
            }
        } else {
            backButton.setVisibility(View.GONE);
            backButton.setOnClickListener(null);
            if (fragment != null) {
                fragment.setBackIconState("gone");
            }
        }

        titleView = (TextView) itemView.findViewById(R.id.textview_title);
        descView = (TextView) itemView.findViewById(R.id.textview_desc);
        manageButton = (TextView) itemView.findViewById(R.id.button_manage);
        // The manage button and the marketing icon both route to this holder's onClick, which
        // tells them apart by view id.
        manageButton.setOnClickListener(this);
        backgroundImage = (TUrlImageView) itemView.findViewById(R.id.cart_head_bg_view);
        marketingIcon = (TUrlImageView) itemView.findViewById(R.id.iv_marketing_icon);
        marketingIcon.setOnClickListener(this);

        // Must follow the lookup of backgroundImage, since loadBackground writes to it.
        loadBackground();
    }

    public void bindData(CleanSummaryComponent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dvy;)V", new Object[]{this, data});
            return;
        }
        // Null data leaves the views as they are and registers no listeners.
        if (data == null) {
            return;
        }

        // In edit-all mode the label follows the component's EditMode: NON shows the edit text,
        // any other mode shows the done text.
        if (editTextEnabled) {
            if (data.getEditMode() == EditMode.NON) {
                manageButton.setText(R.string.ack_text_edit);
            } else {
                manageButton.setText(R.string.ack_text_done);
            }
        } else {
            updateManageText();
        }
        // Hidden when the item count is zero or negative, so an empty cart offers no manage
        // action.
        manageButton.setVisibility(data.getItemCount() > 0 ? View.VISIBLE : View.GONE);
        // An empty title or count text keeps whatever the reused view showed before instead of
        // blanking it.
        if (!TextUtils.isEmpty(data.getTitle())) {
            titleView.setText(data.getTitle());
        }
        if (!TextUtils.isEmpty(data.getCountText())) {
            descView.setText(data.getCountText());
        }
        // Height and bottom margin are picked from four cases: empty or non-empty cart, each with
        // isSelected choosing the banner dimensions; every height is a dimension plus the status
        // bar height, e.g. a 100px dimension with a 60px status bar gives 160px.
        ViewGroup.LayoutParams lp = mRootView.getLayoutParams();
        // Params of any other type are left untouched and no relayout is requested.
        if ((data.getItemCount() <= 0) && (lp instanceof RecyclerView.LayoutParams)) {
            if (data.isSelected()) {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_height_has_banner_no_status_bar_height) + SystemBarDecorator.SystemBarConfig.getStatusBarHeight(mContext);
                ((RecyclerView.LayoutParams) lp).bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_has_banner_bottom_margin);
            } else {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_bottom_margin) + SystemBarDecorator.SystemBarConfig.getStatusBarHeight(mContext);
                ((RecyclerView.LayoutParams) lp).bottomMargin = 0;
            }
            // The params object is changed in place, so a relayout is needed for the new size to
            // apply.
            mRootView.requestLayout();
        } else if (lp instanceof RecyclerView.LayoutParams) {
            if (data.isSelected()) {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_height_has_banner_no_status_bar_height) + SystemBarDecorator.SystemBarConfig.getStatusBarHeight(mContext);
                ((RecyclerView.LayoutParams) lp).bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_bottom_margin_has_banner);
            } else {
                lp.height = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_height_no_status_bar_height) + SystemBarDecorator.SystemBarConfig.getStatusBarHeight(mContext);
                ((RecyclerView.LayoutParams) lp).bottomMargin = mContext.getResources().getDimensionPixelSize(R.dimen.cart_head_view_bottom_margin);
            }
            mRootView.requestLayout();
        }

        // Registration happens on every bind with non-null data and is undone in onUnbind.
        mEventCenter.register(CartEvents.EVENT_BIZ_CLICK_MANAGE, eventListener);
        mEventCenter.register(CartEvents.EVENT_ON_RESUME, eventListener);
        mEventCenter.register(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, eventListener);
    }

    @Override
    public void onUnbind() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUnbind.()V", new Object[]{this});
            return;
        }
        // The base unbind runs before the listeners are removed.
        super.onUnbind();
        mEventCenter.unregister(CartEvents.EVENT_BIZ_CLICK_MANAGE, eventListener);
        mEventCenter.unregister(CartEvents.EVENT_ON_RESUME, eventListener);
        mEventCenter.unregister(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, eventListener);
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        // Back finishes the context only when it is an Activity; otherwise the click only logs.
        if (v.getId() == R.id.button_back) {
            LogFacade.logInfo(TAG, "onClick:button_back");
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
            }
        } else if (v.getId() == R.id.button_manage) {
            LogFacade.logInfo(TAG, "onClick:button_manage");
            if (editTextEnabled) {
                toggleEditAll();
            } else {
                // Sets the online flag to the opposite of the current isFullyReady reading, then
                // posts EVENT_BIZ_CLICK_MANAGE; eventListener receives it and updateManageText
                // re-reads isFullyReady to pick the label.
                TradeFlags.setOnline(!TradeFlags.isFullyReady());
                mEngine.getEventCenter().post(
                        CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CLICK_MANAGE, mEngine).build()
                );
                // Tracks the manage click under the Button-NewEdit control name.
                UtTracker2.trackControl("Button-NewEdit", null);
            }
        } else if (v.getId() == R.id.iv_marketing_icon) {
            LuckyBagUtil.openLuckyBag(mContext,cartFrom);
        }

    }

    /**
     * Sends a tracking event whose key depends on LayerState.resolved, then always posts
     * EVENT_BIZ_EDIT_ALL_GOODS for the cart to switch its edit-all state.
     */
    private void toggleEditAll() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Tracking is skipped when there is no engine, but the edit-all event below is still
        // posted.
        if (mEngine != null) {
            LayerState layerState = mEngine.getService(LayerState.class);
            // A resolved layer is tracked as an uncheck of edit-all, an unresolved one as a check.
            if (layerState.resolved) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_UNCHECK).build());
            } else {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_CHECKED).build());
            }
        }

        mEventCenter.post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_EDIT_ALL_GOODS, mEngine).build());
    }

    /**
     * Static entry used by eventListener on EVENT_ON_RESUME; each resume resets the header
     * background.
     */
    public static void handleResume(final HeaderBarViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/cart/holder/a;)V", new Object[]{holder});
            return;
        }
        holder.loadBackground();
    }

    /**
     * Static entry used by eventListener on EVENT_BIZ_CLICK_MANAGE to refresh the manage label.
     */
    public static void handleManageClick(final HeaderBarViewHolder holder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/holder/a;)V", new Object[]{holder});
            return;
        }
        holder.updateManageText();
    }

    private void loadBackground() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Any URL image is cleared first so only the fixed drawable background shows.
        backgroundImage.setImageUrl(null);
        backgroundImage.setBackgroundResource(R.drawable.cart_yellow_orange_header);
    }

    /**
     * Used by bindData in manage mode and after each manage click: a fully ready TradeFlags state
     * shows the done text, any other state shows the manage text.
     */
    private void updateManageText() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        if (TradeFlags.isFullyReady()) {
            manageButton.setText(mContext.getResources().getString(
                    R.string.cart_text_done));
        } else {
            manageButton.setText(mContext.getResources().getString(
                    R.string.cart_text_manage));
        }
    }

}
