/*
 * Builds and runs the cart's action bar: a back button, a title with the item count, a manage/edit
 * button and a marketing icon. The constructor decides `manageAllowed` from the cart source.
 * `onViewCreated` looks up the views and wires their clicks. `onBind` fills in the button text and
 * the title from the component and registers `eventListener` for three events, and `onUnbind`
 * removes those registrations. The manage button works in one of two modes: it either posts an
 * edit-all event, or it flips the shared `CartManageState` and posts `EVENT_BIZ_CLICK_MANAGE`,
 * which the same listener answers by refreshing the button label.
 */
package com.taobao.homeai.trade.cart.holder;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.android.cart.kit.core.AbsCartEngine;
import com.alibaba.android.cart.kit.core.BaseCartEvent;
import com.alibaba.android.cart.kit.core.BaseCartEventHandler;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.ViewBinder;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.core.VisibilityState;
import com.alibaba.android.cart.kit.track.CartTrackManager;
import com.alibaba.android.cart.kit.track.TrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.CartActivity;
import com.taobao.homeai.trade.cart.CartFragment;
import com.taobao.homeai.trade.cart.util.CartUrlUtil;
import com.taobao.homeai.trade.cart.util.LuckyBagHelper;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.CartLog;
import com.taobao.wireless.trade.mcart.sdk.utils.CartManageState;

import app.core.AnalyticsTracker;
import app.core.CartConfigLookup;
import app.core.CartEvent;
import app.core.CartItemComponent;
import app.core.ColorParser;
import app.core.SpanHelper;

/**
 * 购物车 actionbar
 */
public class TaobaoActionBarViewHolder extends CartViewHolder<CartItemComponent> implements View.OnClickListener {

    /**
     * Factory the engine calls to create this holder, always passing `CartItemComponent` as the
     * component class.
     */
    public static final ViewFactory<View, CartItemComponent, TaobaoActionBarViewHolder> FACTORY
            = new ViewFactory<View, CartItemComponent, TaobaoActionBarViewHolder>() {

        @Override
        public TaobaoActionBarViewHolder createView(Context context, AbsCartEngine<?, ? extends ViewBinder<?>> engine) {
            return new TaobaoActionBarViewHolder(context, engine, CartItemComponent.class);
        }
    };

    public static final String TAG = "TaobaoActionBarViewHolder";
    /**
     * Default title size, used when the config value is empty and also passed to
     * `ColorParser.parseSize` as its fallback.
     */
    private final int titleFontSize = 18;
    private final int countFontSize = 14;
    /**
     * Longest gap in milliseconds between two title taps that still counts as a double tap.
     */
    private final int doubleClickInterval = 500;
    public TextView backButton;
    public TextView manageButton;
    public TextView titleView;
    /**
     * When true, the button toggles item edit mode and shows edit/done. When false, it toggles the
     * global `CartManageState` and shows manage/done. Only the constructor sets it to false.
     */
    public boolean manageAllowed = true;
    public TUrlImageView marketingIcon;
    /**
     * One handler serves all three events. It is registered in `onBind`, removed in `onUnbind`,
     * and returns `SUCCESS` whatever the event.
     */
    public BaseCartEventHandler eventListener = new BaseCartEventHandler() {
        @Override
        public EventResult processEvent(BaseCartEvent event) {
            int id = event.getEventId();
            if (id == CartEvent.EVENT_BIZ_CLICK_MANAGE) {
                updateManageText();
            } else if (id == CartEvent.EVENT_ON_RESUME) {
                setTextWhite();
            } else if (id == CartEvent.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS) {
                // Runs after a successful cart query. It relies on `marketingIcon` having been set
                // in `onViewCreated`.
                LuckyBagHelper.showLuckyBagEntry(marketingIcon, mEngine.getCartFrom());
            }
            return EventResult.SUCCESS;
        }
    };
    /**
     * Times of the last two title taps. Both start at 0, so the first tap is compared against 0
     * and is never taken as a double tap.
     */
    private long previousClickTime = 0;
    private long lastClickTime = 0;

    public TaobaoActionBarViewHolder(@NonNull Context context, AbsCartEngine engine, Class component) {
        super(context, engine, component);
        // Manage mode is used only for the Taobao client source, and only when
        // `CartUrlUtil.useManageMode()` says so.
        if(CartFrom.TAOBAO_CLIENT.equals(engine.getCartFrom())){
            if(CartUrlUtil.useManageMode()){
                manageAllowed = false;
            }
        }
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        // Inflated with `attachToRoot` false, so the caller attaches the returned view.
        View view = mLayoutInflater.inflate(R.layout.cart_header_actionbar, parent, false);
        return view;
    }

    @Override
    public void onViewCreated(@NonNull View root) {
        backButton = (TextView) root.findViewById(R.id.button_back);
        Activity activity = mEngine.getActivity();
        // The fragment may be null, and each branch checks for that before setting its back icon
        // state.
        CartFragment fragment = CartUrlUtil.getCartFragment(activity);
        // The back button is shown only inside `CartActivity`. Anywhere else it is hidden, its
        // listener is cleared, and the fragment is told "gone" so that both back controls agree.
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

        titleView = (TextView) root.findViewById(R.id.textview_title);

        manageButton = (TextView) root.findViewById(R.id.button_manage);
        manageButton.setOnClickListener(this);
        // In edit mode the button starts as "edit" with its compound drawables cleared. In manage
        // mode it keeps the text and icon from the layout.
        if (manageAllowed) {
            manageButton.setText(R.string.ack_text_edit);// 管理按钮显示编辑
            manageButton.setCompoundDrawables(null, null, null, null);// 去掉右侧图标
        }

        marketingIcon = (TUrlImageView) root.findViewById(R.id.iv_marketing_icon);
        marketingIcon.setOnClickListener(this);
    }

    @Override
    public void onBind(CartItemComponent data) {
        // A null component skips the text and title updates, but the listeners below are still
        // registered.
        if (data != null) {
            if (manageAllowed) {
                // `EditMode.NON` means the cart is not being edited, so the label is "edit". Any
                // other mode shows "done".
                if (data.getEditMode() == EditMode.NON) {
                    manageButton.setText(R.string.ack_text_edit);
                } else {
                    manageButton.setText(R.string.ack_text_done); // confirm button
                }
            } else {
                // 判断是否展示管理或完成按钮
                updateManageText();
            }

            updateTitle(titleView, data);
            bindTitleClick();

            // `getIndex()` is used as the item count. A count of zero or less hides the button,
            // and in manage mode resets its text to "manage" whatever `CartManageState` holds.
            if (data.getIndex() <= 0) { // invalid is empty
                manageButton.setVisibility(View.GONE);
                if (!manageAllowed) {
                    manageButton.setText(mContext.getResources().getString(R.string.cart_text_manage));
                }
            } else {
                manageButton.setVisibility(View.VISIBLE);
            }
        }
        // Registration happens on every bind and is paired with the unregistration in `onUnbind`.
        mEventCenter.registerListener(CartEvent.EVENT_ON_RESUME, eventListener);
        mEventCenter.registerListener(CartEvent.EVENT_BIZ_CLICK_MANAGE, eventListener);
        mEventCenter.registerListener(CartEvent.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, eventListener);
    }

    /**
     * 更新title
     */
    private void updateTitle(TextView titleText, CartItemComponent data) {
        int total = data.getIndex();
        String label = data.getLabel();
        // 获得编辑内容和字段长度信息
        if (titleText != null) {
            // Needs the engine's activity to be non-null, since the default title string is read
            // from it.
            String defaultTitle = mEngine.getActivity().getString(R.string.cart_title);
            // Compares the source by reference, whereas the constructor uses `equals`.
            if(CartFrom.TSM_NATIVE_TAOBAO == mEngine.getCartFrom()){
                defaultTitle = mEngine.getActivity().getString(R.string.ack_default_mktcart_title);
            }
            SpanHelper.Range countRange = null;

            String titleFontConf = CartConfigLookup.getConfigValue("cart_title_text", "fontSize");
            String titleColorConf = CartConfigLookup.getConfigValue("cart_title_text", "textColor");
            String countFontConf = CartConfigLookup.getConfigValue("cart_title_total_count", "fontSize");

            // Sizes start at the field defaults and are replaced only when the matching config
            // value is non-empty.
            int titleSize = titleFontSize;
            int countSize = countFontSize;
            if (!TextUtils.isEmpty(titleFontConf)) {
                titleSize = ColorParser.parseSize(titleFontConf, titleFontSize);
            }
            if (!TextUtils.isEmpty(countFontConf)) {
                countSize = ColorParser.parseSize(countFontConf, countFontSize);
            }

            StringBuilder editString;
            // With no label, the count is appended to the default title. For example, a
            // 4-character title with total 12 becomes title + "(12)", and the count range runs
            // from 4 to 8.
            if (TextUtils.isEmpty(label)) {
                editString = new StringBuilder(defaultTitle);
                if (total > 0) {
                    editString.append("(").append(total).append(")");
                    int start = defaultTitle.length();
                    int end = editString.length();
                    countRange = new SpanHelper.Range(start, end);
                }

            } else {
                // The label replaces the default title unless the source is `TSM_NATIVE_TAOBAO`
                // and the count is zero; in that case the marketing title stays.
                if(total > 0 || (mEngine.getCartFrom() != CartFrom.TSM_NATIVE_TAOBAO)){
                    defaultTitle = label;
                }
                editString = new StringBuilder(defaultTitle);
                // The count range runs from the first "(" to just past the first ")". For example,
                // a label "Cart(7)" gives start 4 and end 7, covering "(7)".
                if (defaultTitle.contains("(") && defaultTitle.contains(")")) {
                    int start = label.indexOf("(");
                    int end = label.indexOf(")") + 1;
                    countRange = new SpanHelper.Range(start, end);
                }
            }
            // 设置字体尺寸
            SpannableString sp = new SpannableString(editString);
            // The whole text first gets the title size. A count span added afterwards then sets
            // the count size on its range.
            SpanHelper.Range titleRange = new SpanHelper.Range(0, editString.length());
            SpanHelper.setTextSize(sp, titleRange, titleSize);
            if (countRange != null) {
                SpanHelper.setTextSize(sp, countRange, countSize);
            }
            // 设置字体颜色
            int titleColor = -1;
            if (!TextUtils.isEmpty(titleColorConf)) {
                titleColor = ColorParser.parseColor(titleColorConf, -1);
            }
            SpanHelper.Range colorRange = new SpanHelper.Range(0, editString.length());
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(titleColor);
            sp.setSpan(colorSpan, colorRange.start, colorRange.end, 0);

            titleText.setText(sp);
        }
    }

    @Override
    public void onUnbind() {
        // Removes the three registrations made in `onBind`.
        super.onUnbind();
        mEventCenter.unregisterListener(CartEvent.EVENT_ON_RESUME, eventListener);
        mEventCenter.unregisterListener(CartEvent.EVENT_BIZ_CLICK_MANAGE, eventListener);
        mEventCenter.unregisterListener(CartEvent.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, eventListener);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_back) {
            CartLog.log(TAG, "onClick:button_back");
            // The back button finishes the host only when the context is an `Activity`.
            if (mContext instanceof Activity) {
                ((Activity) mContext).finish();
            }
        } else if (v.getId() == R.id.button_manage) {
            CartLog.log(TAG, "onClick:button_manage");
            if(manageAllowed) {
                toggleEditAll();
            }else{
                // Flips the global managing flag and then posts the event. This holder's own
                // `eventListener` receives it and refreshes the label through `updateManageText`.
                CartManageState.setManaging(!CartManageState.isManaging());
                mEngine.getEventCenter().post(BaseCartEvent.CartEventBuilder.newBuilder(CartEvent.EVENT_BIZ_CLICK_MANAGE, mEngine).build());
                AnalyticsTracker.sendControlHit("Button-NewEdit", null);
            }
        } else if (v.getId() == R.id.iv_marketing_icon) {
            LuckyBagHelper.openLuckyBag(mContext, mEngine.getCartFrom());
        }
    }

    /**
     * 切换编辑状态(全选/编辑)
     */
    private void toggleEditAll() {
        if (mEngine != null) {
            // Tracks a checked or unchecked event according to `VisibilityState.locked`, which is
            // read before the edit-all event is posted. The post happens even when the engine is
            // null.
            if (mEngine.getService(VisibilityState.class).locked) {
                CartTrackManager.track(TrackEvent.EventBuilder.create(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_UNCHECK).build());
            } else {
                CartTrackManager.track(TrackEvent.EventBuilder.create(mEngine, UserTrackKey.UT_ACTIONBAR_EDIT_ALL_CHECKED).build());
            }
        }
        mEventCenter.post(BaseCartEvent.CartEventBuilder.newBuilder(CartEvent.EVENT_BIZ_EDIT_ALL_GOODS, mEngine).build());
    }

    /**
     * 双击标题滚动到顶部
     */
    private void bindTitleClick() {
        titleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shifts the last tap time to the previous one, then records now. For example,
                // taps at 1000 and 1300 ms differ by 300, which is under 500, so the list scrolls.
                // A third quick tap is compared only with the one before it, so it scrolls again.
                previousClickTime = lastClickTime;
                lastClickTime = System.currentTimeMillis();
                if (lastClickTime - previousClickTime < doubleClickInterval) {
                    scrollToTop();
                }
            }
        });
    }

    private void scrollToTop() {
        // Does nothing unless the engine, its body container and its container binder all exist.
        if (mEngine != null && mEngine.getBodyContainer() != null && mEngine.getContainerBinder() != null) {
            // 滚动到顶部
            View body = mEngine.getBodyContainer().getView();
            if (body != null) {
                // A `ListView` scrolls smoothly. A `RecyclerView` jumps to the top, but only when
                // it has a layout manager, an adapter and at least one item.
                if (body instanceof ListView) {
                    ((ListView) body).smoothScrollToPosition(0);
                } else if (body instanceof RecyclerView) {
                    RecyclerView recyclerView = (RecyclerView) body;
                    if (recyclerView.getLayoutManager() != null
                            && recyclerView.getAdapter() != null
                            && recyclerView.getAdapter().getItemCount() > 0) {
                        recyclerView.scrollToPosition(0);
                    }
                }
                // 滚动埋点
                CartTrackManager.track(TrackEvent.EventBuilder.create(
                        mEngine,
                        UserTrackKey.UT_ACTIONBAR_TITLE_DOUBLE_CLICK).build());
            }
        }
    }

    /**
     * Called on resume. It sets the text color of the title, the manage button and the back button
     * to white.
     */
    private void setTextWhite() {
        mEngine.getActivity().findViewById(R.id.actionbar_container);
        titleView.setTextColor(Color.WHITE);
        manageButton.setTextColor(Color.WHITE);
        backButton.setTextColor(Color.WHITE);
    }

    /**
     * The label follows the global `CartManageState`: "done" while managing, otherwise "manage".
     */
    private void updateManageText() {
        if (CartManageState.isManaging()) {
            manageButton.setText(mContext.getResources().getString(R.string.cart_text_done));// 已完成
        } else {
            manageButton.setText(mContext.getResources().getString(R.string.cart_text_manage));// 管理
        }
    }
}
