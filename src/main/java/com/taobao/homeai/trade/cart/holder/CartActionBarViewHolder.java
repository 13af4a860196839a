/*
 * Runs the cart's title bar: it inflates the bar, shows a back button only when the host is a
 * CartActivity, draws the title with the item count in its own text size, and drives a manage
 * button that reads either edit/done or manage/done. bindData fills the views from an
 * EditableComponent and registers one shared eventListener for three cart events, and onUnbind
 * removes it. That listener refreshes the manage label, turns the labels white on resume, and
 * loads the marketing icon after a successful cart query. Clicks on the back button, manage button
 * and icon go through onClick, while title taps update two shared timestamps so that two taps
 * within 500 ms scroll the list to the top. When the static $ipChange holds an IpChange, every
 * method passes its arguments to ipc$dispatch and returns that result instead of running its own
 * body. onViewCreated must run before bindData, because the binding code uses the views it looks
 * up.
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
import com.alibaba.android.cart.kit.core.CartComponent;
import com.alibaba.android.cart.kit.core.CartEvent;
import com.alibaba.android.cart.kit.core.CartEventHandler;
import com.alibaba.android.cart.kit.core.CartViewHolder;
import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.LayerState;
import com.alibaba.android.cart.kit.core.ViewFactory;
import com.alibaba.android.cart.kit.track.UserTrackEvent;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.track.UserTrackManager;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.EventResult;
import com.taobao.homeai.R;
import com.taobao.homeai.trade.cart.CartActivity;
import com.taobao.homeai.trade.cart.CartFragment;
import com.taobao.homeai.trade.cart.util.CartUtil;
import com.taobao.homeai.trade.cart.util.LuckyBagUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;
import com.taobao.wireless.trade.mcart.sdk.utils.TradeFlags;

import app.media.CartEvents;
import app.media.EditableComponent;
import app.media.SpanHelper;
import app.media.ConvertUtils;
import app.media.DisplayUtils4;
import app.media.UtTracker2;
import app.media.ViewIdBinder;

/**
 * Holder for the title bar floor; the bound EditableComponent supplies the quantity, an optional
 * second title (tag2) and the edit mode.
 */
public class CartActionBarViewHolder extends CartViewHolder<View, EditableComponent> implements View.OnClickListener {
    /**
     * Static, so one value is shared by every holder; while it is null, each method runs its own
     * body.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "TaobaoActionBarViewHolder";

    /**
     * 引擎插件化配置工厂
     * 配置视图是标题栏；
     * 配置数据是可编辑Floor；
     * 配置ViewHolder是CartActionBarViewHolder
     */
    public static final ViewFactory<View, EditableComponent, CartActionBarViewHolder> FACTORY =
        new ViewFactory<View, EditableComponent, CartActionBarViewHolder>() {

            public static transient volatile IpChange $ipChange;

            // Passes straight through to createViewHolder, so both entry points return a fresh
            // holder.
            @Override
            public CartActionBarViewHolder createView(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (CartActionBarViewHolder) ipChange.ipc$dispatch("a.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/alibaba/android/cart/kit/core/d;", new Object[]{this, context, engine});
                }
                return createViewHolder(context, engine);
            }

            public CartActionBarViewHolder createViewHolder(Context context, AbsCartEngine<?, ? extends CartComponent<?>> engine) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return (CartActionBarViewHolder) ipChange.ipc$dispatch("b.(Landroid/content/Context;Lcom/alibaba/android/cart/kit/core/a;)Lcom/taobao/homeai/trade/cart/holder/b;", new Object[]{this, context, engine});
                }
                // EditableComponent.class goes to the base constructor as the component type this
                // holder binds.
                return new CartActionBarViewHolder(context, engine, EditableComponent.class);
            }
        };

    /**
     * 左上角返回
     */
    public TextView backButton;

    /**
     * title
     */
    public TextView titleView;

    /**
     * Its label depends on useEditLabel: in edit/done mode a click toggles select-all, and in
     * manage/done mode it flips TradeFlags and posts the manage event.
     */
    public TextView manageButton;
    /**
     * 营销运营图icon
     */
    public TUrlImageView marketingIcon;
    /**
     * 标题文本size
     */
    private final int titleTextSize = 18;
    /**
     * 合计数量文本size
     */
    private final int countTextSize = 14;
    /**
     * 定义双击的间隔时间（毫秒）
     */
    private final int doubleClickInterval = 500;

    //为true时管理按钮文案使用“编辑”/“完成”
    public boolean useEditLabel = true;

    /**
     * A single listener instance serves all three event ids, so the register calls in bindData and
     * the unregister calls in onUnbind refer to the same object; it returns SUCCESS for every
     * event, including ids it does not handle.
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
            // 刷新文字处理 点击管理后需要手动刷新一下“完成”/"管理"的文案
            if (eventId == CartEvents.EVENT_BIZ_CLICK_MANAGE) {
                // updateManageText reads TradeFlags.isFullyReady() when this event arrives, which
                // is after onClick has already called TradeFlags.setOnline, so the label follows
                // the flag rather than any local state.
                CartActionBarViewHolder.refreshManageText(CartActionBarViewHolder.this);
            } else if (eventId == CartEvents.EVENT_ON_RESUME) {
                    //恢复时将标题栏文字颜色设为白色
                    CartActionBarViewHolder.applyWhiteTint(CartActionBarViewHolder.this);
            } else if (eventId == CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS){
                //运营营销图加载
                LuckyBagUtil.showLuckyBag(CartActionBarViewHolder.this.marketingIcon,
                        CartActionBarViewHolder.getEngine4(CartActionBarViewHolder.this).getCartFrom());
            }
            return EventResult.SUCCESS;
        }
    };
    
    /**
     * Both timestamps start at 0, so the first title tap compares the current time against 0,
     * gives a huge gap and never counts as a double click.
     */
    private long previousClickTime = 0;  // 上一次点击事件的时间
    private long lastClickTime = 0;      // 最近一次点击事件的时间

    /**
     * Holder callback that simply forwards to bindData, which also handles a null component.
     */
    @Override
    public void onBind(EditableComponent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBind.(Ljava/lang/Object;)V", new Object[]{this, data});
            return;
        }
        this.bindData(data);
    }

    /**
     * The label mode is fixed here, before onViewCreated reads it; only the TAOBAO_CLIENT source
     * with the cart-manage switch on uses manage/done, and every other source keeps edit/done.
     */
    public CartActionBarViewHolder(@NonNull Context context, AbsCartEngine engine, Class componentClass) {
        super(context, engine, componentClass);
        // 手机淘宝且开关开启时，管理按钮不使用“编辑”文案
        if (CartFrom.TAOBAO_CLIENT.equals(engine.getCartFrom()) && CartUtil.isCartManageEnabled()) {
            useEditLabel = false;
        }
    }

    @Override
    public View onCreateView(@Nullable ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/ViewGroup;)Landroid/view/View;", new Object[]{this, parent});
        }
        // With attachToRoot false, inflate returns the bar's root view without adding it to
        // parent; parent only supplies layout params.
        return mLayoutInflater.inflate(R.layout.cart_header_actionbar, parent, false);
    }

    @Override
    public void onViewCreated(@NonNull View itemView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;)V", new Object[]{this, itemView});
            return;
        }
        backButton = (TextView) itemView.findViewById(R.id.button_back);
        //购物车返回icon显隐逻辑
        Activity activity = mEngine.getActivity();
        //此处先判断是否为独立页面，若不是则隐藏返回按钮、否则显示
        CartFragment cartFragment = CartUtil.getCartFragment(activity);
        // Any host that is not a CartActivity, including a null activity, hides the back button
        // and removes its click listener; the cart fragment, when one is found, gets the matching
        // "gone" or "visible" state.
        if(activity == null || !(activity instanceof CartActivity)){
            backButton.setVisibility(View.GONE);
            backButton.setOnClickListener(null);
            if (cartFragment != null) {
                cartFragment.setBackIconState("gone");
            }
        } else {
            backButton.setVisibility(View.VISIBLE);
            backButton.setOnClickListener(this);
            if (cartFragment != null) {
                cartFragment.setBackIconState("visible");
            }
        }

        titleView = (TextView) itemView.findViewById(R.id.textview_title);
        manageButton = (TextView) itemView.findViewById(R.id.button_manage);

        // The listener is set even when bindData later hides the button for an empty cart.
        manageButton.setOnClickListener(this);

        //使用“编辑”文案的情况
        if (useEditLabel) {
            // In edit mode the compound drawables are cleared, so only the text label shows.
            manageButton.setText(R.string.ack_text_edit);
            manageButton.setCompoundDrawables(null, null, null, null);
        }

        marketingIcon = (TUrlImageView)itemView.findViewById(R.id.iv_marketing_icon);
        // The icon is always clickable; whether LuckyBagUtil shows an image is decided later, on
        // the query-success event.
        marketingIcon.setOnClickListener(this);
    }

    /**
     * A null component skips every view update, but the three event registrations below still run.
     */
    public void bindData(EditableComponent editableComponent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/agg;)V", new Object[]{this, editableComponent});
            return;
        }
        if (editableComponent != null) {
            //设置完成，编辑按钮
            if (useEditLabel) {
                // EditMode.NON means the cart is not being edited, so the button offers "edit";
                // any other mode offers "done".
                if (editableComponent.getEditMode() == EditMode.NON) {
                    //非编辑态-->编辑态
                    manageButton.setText(R.string.ack_text_edit);
                } else {
                    //编辑态-->非编辑态
                    manageButton.setText(R.string.ack_text_done);
                }
            } else {
                // In manage/done mode the label comes from TradeFlags, not from the component's
                // edit mode.
                updateManageText();
            }

            setTitleText(titleView, editableComponent);
            // Replaces the title's click listener on every bind; the tap timestamps live in
            // fields, so a double click can span two binds.
            setupTitleDoubleClick();
            //根据quality个数 显示/隐藏 完成/管理 按钮
            int count = editableComponent.getQuantity();
            // A quantity of 0 hides the manage button, and in manage/done mode it also resets the
            // label to "manage" so a later non-empty bind does not start on "done".
            if (count > 0) {
                manageButton.setVisibility(View.VISIBLE);
            } else {
                manageButton.setVisibility(View.GONE);

                if (!useEditLabel) {
                    //全部被删除，重新变为管理
                    manageButton.setText(mContext.getResources().getString(R.string.cart_text_manage));
                }
            }
        }

        // This runs on every bind with the same eventListener, and onUnbind removes the same three
        // ids.
        this.mEventCenter.register(CartEvents.EVENT_ON_RESUME, this.eventListener);
        //注册事件监听
        this.mEventCenter.register(CartEvents.EVENT_BIZ_CLICK_MANAGE, this.eventListener);
        this.mEventCenter.register(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, this.eventListener);
    }

    /**
     * Builds the title as one span string: the base size applies to the whole text, the count
     * range gets the count size, and one color covers everything. For example, with no tag2, a
     * title of "Cart" and quantity 3 give "Cart(3)" with the count range from 4 to 7.
     */
    private void setTitleText(TextView titleView, EditableComponent component) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/TextView;Ltb/agg;)V", new Object[]{this, titleView, component});
            return;
        }
        // The component is read before titleView is checked, so the caller must pass a non-null
        // component.
        int number = component.getQuantity();
        String title_2 = component.getTag2();
        if (titleView == null) {
            return;
        }

        // The TSM_NATIVE_TAOBAO source swaps in a different default title string.
        String title = this.mEngine.getActivity().getString(R.string.cart_title);
        if (CartFrom.TSM_NATIVE_TAOBAO == mEngine.getCartFrom()) {
            title = this.mEngine.getActivity().getString(R.string.ack_default_mktcart_title);
        }
        // Style overrides come from ViewIdBinder; an empty value falls back to 18 for the title
        // and 14 for the count, and otherwise those same numbers are passed to
        // ConvertUtils.parseInt as its defaults.
        String fontStyle_1 = ViewIdBinder.getStyleValue("cart_title_text", "fontSize");
        String fontColor_1 = ViewIdBinder.getStyleValue("cart_title_text", "textColor");

        String fontStyle_2 = ViewIdBinder.getStyleValue("cart_title_total_count", "fontSize");

        int title1_textSize_1 = TextUtils.isEmpty(fontStyle_1) ? titleTextSize : ConvertUtils.parseInt(fontStyle_1, titleTextSize);
        int title1_textSize_2 = TextUtils.isEmpty(fontStyle_2) ? countTextSize : ConvertUtils.parseInt(fontStyle_2, countTextSize);

        // As an ARGB int, -1 is 0xFFFFFFFF, which is opaque white.
        int textColor_1 = -1;//白色

        SpanHelper.Range numRange = null;//数量部分的范围
        StringBuilder titleStringBuilder = null;
        // Without tag2, a count suffix is added only when the quantity is positive, so an empty
        // cart shows the bare title with no count range.
        if (TextUtils.isEmpty(title_2)) {
            //设置字号特殊处理
            titleStringBuilder = new StringBuilder(title);
            if (number > 0) {
                titleStringBuilder.append("(");
                titleStringBuilder.append(number);
                titleStringBuilder.append(")");
                int start = title.length();
                int end = titleStringBuilder.length();
                numRange = new SpanHelper.Range(start, end);
            }
        } else {
            //数量为0且为超市购物车时使用默认标题
            String temp;
            // tag2 is shown unless the quantity is 0 and the source is TSM_NATIVE_TAOBAO; in that
            // case the default title is used.
            if (number > 0 || this.mEngine.getCartFrom() != CartFrom.TSM_NATIVE_TAOBAO) {
                temp = title_2;
            } else {
                temp = title;
            }
            titleStringBuilder = new StringBuilder(temp);
            // The count range comes from the parentheses in title_2. For example, "Cart(12)" gives
            // a start of 4 (the "(") and an end of 8, one past the ")".
            if (temp.contains("(") && temp.contains(")")) {
                int start = title_2.indexOf("(");
                int end = title_2.indexOf(")") + 1;
                numRange = new SpanHelper.Range(start, end);
            }

        }
        SpannableString spannableString = new SpannableString(titleStringBuilder);
        SpanHelper.Range range = new SpanHelper.Range(0, titleStringBuilder.length());
        // The whole-string size span is applied first, and the count range then gets its own size
        // span on top of it.
        SpanHelper.setSizeSpan(spannableString, range, title1_textSize_1);
        if (numRange != null) {
            SpanHelper.setSizeSpan(spannableString, numRange, title1_textSize_2);
        }
        // A configured color is parsed with white as the fallback; with no configured color, the
        // text is white.
        int textColor = TextUtils.isEmpty(fontColor_1) ? textColor_1 : DisplayUtils4.parseColor(fontColor_1, textColor_1);
        SpanHelper.Range allRange = new SpanHelper.Range(0, titleStringBuilder.length());
        // The color span uses flags 0 and covers the full text, the same range as the base size
        // span.
        spannableString.setSpan(new ForegroundColorSpan(textColor), allRange.start, allRange.end, 0);
        titleView.setText(spannableString);
    }

    @Override
    public void onUnbind() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onUnbind.()V", new Object[]{this});
            return;
        }
        // Removes the resume, manage and query-finish listeners added in bindData.
        super.onUnbind();
        //注销事件监听
        this.mEventCenter.unregister(CartEvents.EVENT_ON_RESUME, this.eventListener);
        this.mEventCenter.unregister(CartEvents.EVENT_BIZ_CLICK_MANAGE, this.eventListener);
        this.mEventCenter.unregister(CartEvents.EVENT_ON_QUERYCART_REQUEST_FINISH_SUCCESS, this.eventListener);
    }

    /**
     * A click on the back button finishes the host only when mContext is an Activity; otherwise
     * control falls through to the id checks below, none of which match that view.
     */
    @Override
    public void onClick(View v) {

        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.button_back) {
            LogFacade.logInfo(TAG, "onClick:button_back");
            if (mContext instanceof Activity) {
                Activity activity = (Activity) mContext;
                activity.finish();
                return;
            }
        }

        if (v.getId() == R.id.button_manage) {
            LogFacade.logInfo(TAG, "onClick:button_manage");
            //使用“编辑”文案时切换全选
            if (useEditLabel) {
                // In edit/done mode the button toggles select-all and then falls through to the
                // icon check, which does not match this view.
                toggleSelectAll();
            } else {
                // The flag is flipped before the event is posted, so listeners, including this
                // holder's eventListener, see the new state.
                TradeFlags.setOnline(!TradeFlags.isFullyReady());
                //发送管理按钮点击事件，用于各floor切换成编辑或是完成态
                this.mEngine.getEventCenter().post(CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_CLICK_MANAGE, this.mEngine).build());
                UtTracker2.trackControl("Button-NewEdit", null);
                return;
            }
        }
        //营销图点击
        if (v.getId() == R.id.iv_marketing_icon) {
            // The cart source is passed along so LuckyBagUtil can decide what the icon opens.
            LuckyBagUtil.openLuckyBag(mContext,this.mEngine.getCartFrom());
        }

    }

    //编辑全部商品：全选/取消全选
    private void toggleSelectAll() {
        // Picks the tracking key from the current LayerState: when resolved is true it logs the
        // uncheck-all action, otherwise check-all; the edit-all event is posted either way.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        CartEvent event;

        // 根据当前全选状态进行ut打点
        if (this.mEngine != null) {
            LayerState stateManager = this.mEngine.getService(LayerState.class);
            if (stateManager.resolved) {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,UserTrackKey.UT_ACTIONBAR_EDIT_ALL_UNCHECK).build());
            } else {
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,UserTrackKey.UT_ACTIONBAR_EDIT_ALL_CHECKED).build());
            }
        }

        // 发送编辑全部商品事件
        event = CartEvent.CartEventBuilder.newBuilder(CartEvents.EVENT_BIZ_EDIT_ALL_GOODS, this.mEngine).build();
        // Posted on the holder's own mEventCenter, and floors listening for
        // EVENT_BIZ_EDIT_ALL_GOODS do the actual select or deselect.
        this.mEventCenter.post(event);
    }

    /**
     * title 双击移动到顶部
     */
    private void setupTitleDoubleClick() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Each tap moves lastClickTime into previousClickTime and stamps the current time. For
        // example, taps at 1000 ms and 1300 ms differ by 300, which is under 500, so the list
        // scrolls; a third tap at 1700 ms differs by 400 and scrolls again.
        titleView.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                //点击事件
                CartActionBarViewHolder holder = CartActionBarViewHolder.this;
                setPreviousClickTime(holder, getLastClickTime(holder));

                setLastClickTime(CartActionBarViewHolder.this, System.currentTimeMillis());

                if (getLastClickTime(CartActionBarViewHolder.this) - getPreviousClickTime(CartActionBarViewHolder.this) < doubleClickInterval) {
                    //这里为双击事件
                    handleDoubleClick(CartActionBarViewHolder.this);
                }
            }
        });
    }

    /**
     * 双击滚动到顶部
     */
    private void scrollToTop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // Does nothing unless the engine, its body container and its loading view all exist.
        if (mEngine != null && mEngine.getBodyContainer() != null
                && mEngine.getLoadingView() != null) {
            View currentView = mEngine.getBodyContainer().getView();
            if (currentView != null) {
                // A ListView scrolls smoothly, while a RecyclerView jumps to the top only when it
                // has a layout manager, an adapter and at least one item.
                if (currentView instanceof ListView) {
                    ((ListView) currentView).smoothScrollToPosition(0);// 平滑过渡效果
                } else if (currentView instanceof RecyclerView){
                    RecyclerView recycleView = (RecyclerView)currentView;
                    if (recycleView.getLayoutManager() != null
                            && recycleView.getAdapter() != null
                            && recycleView.getAdapter().getItemCount() > 0) {
                        recycleView.scrollToPosition(0);
                    }
                }
                //ut
                UserTrackManager.dispatch(UserTrackEvent.Builder.of(mEngine,UserTrackKey.UT_ACTIONBAR_TITLE_DOUBLE_CLICK).build());
            }
        }
    }

    /**
     * Runs on the resume event and sets white as the default text color of the title, manage and
     * back labels.
     */
    private void setTextWhite() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        View holderView = mEngine.getActivity().findViewById(R.id.actionbar_container);
        titleView.setTextColor(Color.WHITE);
        manageButton.setTextColor(Color.WHITE);
        backButton.setTextColor(Color.WHITE);

    }

    /**
     * 状态判断使用的是外部设置的状态
     */
    private void updateManageText() {
        // "done" shows while TradeFlags.isFullyReady() is true and "manage" otherwise; the manage
        // event calls this whatever useEditLabel is set to.
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        // 管理态时显示“完成”
        if (TradeFlags.isFullyReady()) {
            this.manageButton.setText(mContext.getResources().getString(R.string.cart_text_done));
            return;
        }
        this.manageButton.setText(mContext.getResources().getString(R.string.cart_text_manage));

    }

    /**
     * Static accessors like this one let the anonymous listeners read and write the holder's
     * protected and private state through an explicit holder argument.
     */
    public static AbsCartEngine getEngine4(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (AbsCartEngine) ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/trade/cart/holder/b;)Lcom/alibaba/android/cart/kit/core/a;", new Object[]{cartActionBarViewHolder}) : cartActionBarViewHolder.mEngine;
    }

    /**
     * Returns the time of the latest title tap, or 0 before the first one.
     */
    public static long getLastClickTime(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("d.(Lcom/taobao/homeai/trade/cart/holder/b;)J", new Object[]{cartActionBarViewHolder})).longValue() : cartActionBarViewHolder.lastClickTime;
    }

    public static long getPreviousClickTime(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("e.(Lcom/taobao/homeai/trade/cart/holder/b;)J", new Object[]{cartActionBarViewHolder})).longValue() : cartActionBarViewHolder.previousClickTime;
    }

    public static void refreshManageText(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/holder/b;)V", new Object[]{cartActionBarViewHolder});
        } else {
            cartActionBarViewHolder.updateManageText();
        }
    }

    /**
     * Stores the time and returns the same value, so a call can also be used as an expression.
     */
    public static long setPreviousClickTime(CartActionBarViewHolder cartActionBarViewHolder, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/trade/cart/holder/b;J)J", new Object[]{cartActionBarViewHolder, new Long(time)})).longValue();
        }
        cartActionBarViewHolder.previousClickTime = time;
        return time;
    }

    /**
     * Written after previousClickTime in the title listener, so the two fields always hold the
     * last two tap times.
     */
    public static long setLastClickTime(CartActionBarViewHolder cartActionBarViewHolder, long time) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/cart/holder/b;J)J", new Object[]{cartActionBarViewHolder, new Long(time)})).longValue();
        }
        cartActionBarViewHolder.lastClickTime = time;
        return time;
    }

    /**
     * Called by the title listener once two taps fall within the double-click interval.
     */
    public static void handleDoubleClick(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("f.(Lcom/taobao/homeai/trade/cart/holder/b;)V", new Object[]{cartActionBarViewHolder});
        } else {
            cartActionBarViewHolder.scrollToTop();
        }
    }

    /**
     * Called from eventListener on EVENT_ON_RESUME.
     */
    public static void applyWhiteTint(CartActionBarViewHolder cartActionBarViewHolder) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/trade/cart/holder/b;)V", new Object[]{cartActionBarViewHolder});
        } else {
            cartActionBarViewHolder.setTextWhite();
        }
    }
}
