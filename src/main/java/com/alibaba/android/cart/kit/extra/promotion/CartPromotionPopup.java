/*
 * Shows a cart popup that lists a seller's promotions and lets the user take one. deactivate
 * reveals the panel: it fades in a mask, slides the content up and queries the seller's
 * promotions. The shared remoteListener handles two kinds of result: the query result, which fills
 * the adapter, and the result of a take request started through the adapter's promotionListener.
 * One Handler steps the mask alpha in 20 ms ticks and clears the isShown and isHiding flags when
 * the slides end. dismiss and isActive act only while both flags are false.
 */
package com.alibaba.android.cart.kit.extra.promotion;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.cart.kit.core.ToggleableBase;
import com.alibaba.android.cart.kit.extra.promotion.model.PromotionInfo;
import com.alibaba.android.cart.kit.extra.promotion.response.QueryPromotionResponse;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.protocol.trigger.SwitchFacade;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.view.CartScrollRelativeLayout;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.AbsPageTrackListener;
import com.taobao.login4android.api.Login;
import app.media.AppContextHolder;
import app.media.CartBizComponent;
import app.media.LoadingDialog;
import app.media.ViewIdBinder;
import app.media.WidgetFactory;

/**
 * 优惠券浮层
 */
public class CartPromotionPopup extends ToggleableBase {
    /**
     * When non-null, each outer-class method hands its call to this object through ipc$dispatch
     * and returns without running its own body; the inner classes check their own copy the same
     * way.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Set as the root view's tag in initViews and returned by getTag, so both carry the same
     * simple class name.
     */
    private final String TAG = CartPromotionPopup.class.getSimpleName();

    // UI
    private View rootView;
    // 加载提示
    private LoadingDialog promotionPanel;
    /**
     * Full-screen layer whose background alpha the fade messages move between 0 (transparent) and
     * 255 (opaque).
     */
    private ViewGroup maskLayout;
    /**
     * Slid into view by smoothScrollOut in deactivate and back out by smoothScrollIn in dismiss.
     */
    private CartScrollRelativeLayout contentLayout;
    /**
     * Tapping this area above the content calls dismiss, as the close button does.
     */
    private View topClickArea;
    private TextView titleText;
    private TextView descText;
    private ViewGroup titleBar;
    private ListView listView;
    private Button closeButton;
    private CartPromotionAdapter promotionAdapter;
    // 动画用
    private final static int FADE_IN_STEP = 20;
    /**
     * Each step value is both the progress change per tick and the delay in milliseconds before
     * the next fade message.
     */
    private final static int FADE_OUT_STEP = 20;
    /**
     * Climbs from 0 to 300 in 15 steps of 20; the mask alpha is progress / 300 * 255, and the
     * counter returns to 0 once it reaches 300.
     */
    private int fadeInProgress = 0;
    /**
     * Falls from 500 to 0 in 25 steps of 20; the mask alpha is progress / 500 * 255, and the
     * counter returns to 500 once it reaches 0 so the next fade-out starts from the top.
     */
    private int fadeOutProgress = 500;
    /**
     * handleMessage switches on the literals 1 to 4, which must stay equal to these constants.
     */
    private final static int MSG_FINISH_SHOW = 1;
    private final static int MSG_FINISH_FADE_OUT = 2;
    private final static int MSG_FADE_OUT = 3;
    private final static int MSG_FADE_IN = 4;
    /**
     * True only while the 600 ms show slide runs, from deactivate until MSG_FINISH_SHOW; while it
     * is true, dismiss and isActive do nothing.
     */
    private boolean isShown = false;
    /**
     * True from the start of dismiss until MSG_FINISH_FADE_OUT at 400 ms, which blocks a second
     * dismiss from restarting the animation.
     */
    private boolean isHiding = false;
    // handler
    private final Handler animHandler = new Handler() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void handleMessage(Message msg) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("handleMessage.(Landroid/os/Message;)V", new Object[]{this, msg});
                return;
            }
            // The no-argument Handler binds to the Looper of the thread that builds this popup, so
            // every case below runs on that thread, one delayed message at a time.
            switch (msg.what) {
                case 1:
                    // show animation done
                    contentLayout.clearAnimation();
                    // Clearing the flag is what lets dismiss and isActive act again after the show
                    // slide.
                    isShown = false;
                    break;
                case 2:
                    contentLayout.clearAnimation();
                    // Hiding the root view here, 400 ms into dismiss, ends the hide even though
                    // the 500 ms slide and the 25-tick mask fade may still be in progress.
                    getView().setVisibility(View.INVISIBLE);
                    isHiding = false;
                    break;
                case 3:
                    // on fade out
                    if (maskLayout != null && maskLayout.getBackground() != null) {
                        // Example: after the first tick, progress is 480, so alpha = 480 / 500 *
                        // 255 = 244.8, truncated to 244; at 0 the alpha reaches 0.
                        maskLayout.getBackground().setAlpha((int) (fadeOutProgress / 500.0 * 255.0));
                    }
                    if (fadeOutProgress > 0) {
                        startFadeOutAnimation();
                    } else {
                        // Once progress reaches 0, the counter is restored for the next dismiss
                        // and the mask is forced fully transparent.
                        fadeOutProgress = 500;
                        if (maskLayout != null && maskLayout.getBackground() != null) {
                            maskLayout.getBackground().setAlpha(0);
                        }
                    }
                    break;
                case 4:
                    // on fade in
                    if (maskLayout != null && maskLayout.getBackground() != null) {
                        // Example: the first tick has progress 20, so alpha = 20 / 300 * 255 = 17;
                        // the fifteenth tick has 300, giving 255.
                        maskLayout.getBackground().setAlpha((int) (fadeInProgress / 300.0 * 255.0));
                    }
                    // FADE_IN_STEP * 15 is 300, the same divisor used for the alpha, so the loop
                    // stops exactly at full opacity.
                    if (fadeInProgress < FADE_IN_STEP * 15) {
                        startFadeInAnimation();
                    } else {
                        fadeInProgress = 0;
                    }
                    break;
                default:
                    break;
            }
        }
    };
    private final PromotionListener promotionListener = new PromotionListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onTakePromotion(PromotionInfo coupon) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/extra/promotion/model/PromotionInfo;)V",
                        new Object[]{this, coupon});
                return;
            }
            // A null coupon is ignored: no loading dialog and no request.
            if (coupon != null) {
                // Kept so that, when the take request succeeds, onSuccess can pass this coupon to
                // the tracking call.
                promotionInfo = coupon;
                showPanelIfEnabled();
                PromotionRequests.takePromotion(Login.getSid(), coupon.getActivityId(),
                        coupon.getSellerId(), coupon.getType(), remoteListener);
            }
        }
    };
    private PromotionInfo promotionInfo;
    private IRemoteBaseListener remoteListener = new IRemoteBaseListener() {

        public static transient volatile IpChange $ipChange;

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V",
                        new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                return;
            }
            // The loading dialog opened by showPanelIfEnabled is closed for both kinds of result
            // before either is handled.
            hidePanelIfEnabled();
            // The code treats i == 0 as the query result, with o holding the seller id and
            // baseOutDo a QueryPromotionResponse; i == 1 is treated as a take result.
            if (i == 0) {
                String sellerId = (String) o;
                QueryPromotionResponse response = (QueryPromotionResponse) baseOutDo;
                List<PromotionInfo> couponList = response.getData().getResult();
                if (couponList != null && couponList.size() > 0) {
                    for (PromotionInfo coupon : couponList) {
                        // Each coupon gets the queried seller id, which onTakePromotion later
                        // sends back with the take request.
                        coupon.setSellerId(sellerId);
                    }
                } else {
                    WidgetFactory.showToastResource(context, R.string.ack_no_promotion,
                            Toast.LENGTH_SHORT);
                }
                // Runs even when the list is null or empty, after the toast, so the adapter always
                // receives the latest result.
                setPromotions(couponList);
            } else if (i == 1) {
                WidgetFactory.showToastResource(context, R.string.ack_get_promotion_success,
                        Toast.LENGTH_SHORT);
                // Tracking is optional; without a provider, only the success toast is shown.
                if (trackProvider != null) {
                    trackProvider.trackUserTrackKey(context,
                            UserTrackKey.UT_SHOP_COUPON_DIALOG_ITEM_GET_SUCCESS,
                            promotionInfo, null);
                }
            }
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                        new Object[]{this, new Integer(i), mtopResponse, o});
                return;
            }
            // System errors get the same toasts as ordinary errors.
            onError(i, mtopResponse, o);
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            IpChange change = $ipChange;
            if (change != null && change instanceof IpChange) {
                change.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V",
                        new Object[]{this, new Integer(i), mtopResponse, o});
                return;
            }
            hidePanelIfEnabled();
            // For a failed query, the server's message is shown when present; otherwise a fixed
            // query-failure string is shown. Any i other than 0 or 1 only closes the dialog.
            if (mtopResponse != null && i == 0 && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                WidgetFactory.showToast(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            } else if (i == 0) {
                WidgetFactory.showToastResource(context, R.string.ack_query_promotion_fail,
                        Toast.LENGTH_SHORT);
            }
            // For a failed take, the same rule applies, with a fixed take-failure string as the
            // fallback.
            if (mtopResponse != null && i == 1 && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                WidgetFactory.showToast(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            } else if (i == 1) {
                WidgetFactory.showToastResource(context, R.string.ack_get_promotion_fail,
                        Toast.LENGTH_SHORT);
            }
        }
    };
    // listeners
    private Context context;
    private CartBizComponent dataModel;
    private AbsPageTrackListener trackProvider;

    /**
     * constructor.
     */
    public CartPromotionPopup(Context context, CartBizComponent dataModel,
                              AbsPageTrackListener trackProvider) {
        this.context = context;
        this.dataModel = dataModel;
        this.trackProvider = trackProvider;

        // applyViewIds and bindListeners use the views that initViews finds, so initViews must run
        // first.
        initViews();
        applyViewIds();
        bindListeners();
    }

    private void initViews() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(context);
        rootView = inflater.inflate(R.layout.ack_view_promotion, null);
        rootView.setTag(TAG);

        // coupon panel
        maskLayout = (LinearLayout) rootView.findViewById(R.id.layout_cart_getpromotion);
        // The mask starts transparent; only the fade-in messages from deactivate make it visible.
        maskLayout.getBackground().setAlpha(0);
        topClickArea = rootView.findViewById(R.id.layout_cartgetpromotion_top);
        contentLayout = (CartScrollRelativeLayout) rootView
                .findViewById(R.id.layout_cart_getpromotion_content);
        titleBar = (LinearLayout) rootView.findViewById(R.id.layout_cart_promotion_title);
        titleText = (TextView) rootView.findViewById(R.id.textview_cartpromotion_title);
        descText = (TextView) rootView.findViewById(R.id.textview_getpromotion);
        listView = (ListView) rootView.findViewById(R.id.listview_cart_promotion);
        // The adapter gets the application context and promotionListener; a take tapped in a row
        // comes back to onTakePromotion.
        promotionAdapter = new CartPromotionAdapter(context.getApplicationContext(), trackProvider);
        promotionAdapter.setPromotionListener(promotionListener);
        listView.setAdapter(promotionAdapter);
        closeButton = (Button) rootView.findViewById(R.id.button_promotion_closecard);
    }

    private void bindListeners() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        topClickArea.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                dismiss();
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    return;
                }
                dismiss();
            }
        });
    }

    /**
     * apply view ids.
     */
    private void applyViewIds() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        ViewIdBinder.bind(titleBar, "promotion_title_bar");
        ViewIdBinder.bind(titleText, "promotion_promotion_title");
        ViewIdBinder.bind(descText, "promotion_desc_title");
        ViewIdBinder.bind(closeButton, "promotion_close_btn");
        ViewIdBinder.bind(contentLayout, "promotion_rootLayout");
        ViewIdBinder.bind(listView, "promotion_listView");
    }

    /**
     * build ui with data.
     */
    public void setPromotions(List<PromotionInfo> infos) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, infos});
            return;
        }
        // Passes the list on as given, including null; how the adapter treats null is up to the
        // adapter.
        if (promotionAdapter != null) {
            promotionAdapter.setData(infos);
        }
    }

    /**
     * get toggle tag.
     *
     * @return tag
     */
    @Override
    public String getTag() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (String) change.ipc$dispatch("c.()Ljava/lang/String;", new Object[]{this});
        }
        return TAG;
    }

    /**
     * get root view for UI.
     *
     * @return root view
     */
    @Override
    public View getView() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("d.()Landroid/view/View;", new Object[]{this});
        }
        return rootView;
    }

    /**
     * on active
     */
    @Override
    public void deactivate() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Despite its name, this method is the one that reveals and fills the panel.
        View view = getView();
        if (view == null) {
            return;
        }
        if (dataModel != null && dataModel.getBizInfo() != null) {
            String title = dataModel.getBizInfo().getTitle();
            // The title comes from the biz info and is left unchanged when no biz info is
            // available.
            titleText.setText(title);
        }
        // Scrolls the list back to the first row, so a reopened panel does not keep the old scroll
        // position.
        listView.setSelection(0);
        view.setVisibility(View.VISIBLE);
        view.bringToFront();
        // A single call starts the fade-in; each MSG_FADE_IN tick schedules the next until
        // progress reaches 300.
        startFadeInAnimation();
        contentLayout.bringToFront();
        contentLayout.smoothScrollOut(contentLayout.getHeight(), 600);
        // The title bar and close button are raised after the content so they stay drawn above it.
        titleBar.bringToFront();
        closeButton.bringToFront();
        isShown = true;
        // The 600 ms delay matches the slide duration passed to smoothScrollOut, so isShown stays
        // true for the whole slide.
        animHandler.sendEmptyMessageDelayed(MSG_FINISH_SHOW, 600L);
        view.setFocusable(true);
        view.requestFocus();
        view.requestLayout();
        if (dataModel != null && dataModel.getBizInfo() != null) {
            // The seller id is turned into a string and passed to the query, whose result reaches
            // remoteListener with i == 0.
            loadPromotions(String.valueOf(dataModel.getBizInfo().getSellerId()));
        }
    }

    // on panel show
    private void showPanelIfEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        // When the SHOW_PROMOTION scene is off, no loading dialog is created or shown.
        if (SwitchFacade.isSceneEnabled(IACKSwitch.Scene.SHOW_PROMOTION)) {
            if (promotionPanel == null) {
                // The dialog is created on first use and reused after that.
                promotionPanel = WidgetFactory.newProgressDialog(context);
            }
            if (promotionPanel != null) {
                promotionPanel.show();
            }
        }
    }

    // on panel hide
    private void hidePanelIfEnabled() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        // Gated by the same scene switch as showPanelIfEnabled.
        if (SwitchFacade.isSceneEnabled(IACKSwitch.Scene.SHOW_PROMOTION)) {
            if (promotionPanel != null) {
                promotionPanel.dismiss();
            }
        }
    }

    private void loadPromotions(String sellerId) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, sellerId});
            return;
        }
        // The loading dialog opens before the query is sent; onSuccess or onError closes it.
        showPanelIfEnabled();
        PromotionRequests.queryPromotion(Login.getSid(), sellerId,
                remoteListener);
    }

    /**
     * dismiss
     */
    private void dismiss() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // A dismiss while the show or hide animation is still running does nothing except clear
        // focus.
        if (getView().getVisibility() == View.VISIBLE && !isShown && !isHiding) {
            // The flag is set before the animations start, so a repeated tap during the hide fails
            // the check above.
            isHiding = true;
            startFadeOutAnimation();
            // The content slides out over 500 ms while the mask fades, but MSG_FINISH_FADE_OUT at
            // 400 ms hides the view first.
            contentLayout.smoothScrollIn(contentLayout.getHeight(), 500);
            animHandler.sendEmptyMessageDelayed(MSG_FINISH_FADE_OUT, 400L);
        }
        // Runs on every call, even when no animation starts.
        getView().setFocusable(false);
    }

    /**
     * destroy.
     */
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        if (promotionAdapter != null) {
            promotionAdapter.destroy();
        }
    }

    /**
     * dismiss the panel if it is shown and not animating.
     *
     * @return whether the panel was dismissed
     */
    @Override
    public boolean isActive() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // Uses the same idle check as dismiss: the panel is visible and neither the show nor the
        // hide animation is running.
        if (getView().getVisibility() == View.VISIBLE && !isHiding && !isShown) {
            dismiss();
            // The adapter is destroyed right after the hide animation starts; the Handler finishes
            // the animation later.
            destroy();
            return true;
        }
        return false;
    }

    /**
     * begin fading in animation
     */
    private void startFadeInAnimation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        // Both fade starters use a null titleText as a sign that the views were never set up, and
        // do nothing in that case.
        if (titleText == null) {
            return;
        }
        // Progress moves before the message is posted, so the first MSG_FADE_IN tick already sees
        // 20.
        fadeInProgress += FADE_IN_STEP;
        animHandler.sendEmptyMessageDelayed(MSG_FADE_IN, FADE_IN_STEP);
    }

    /**
     * begin fading out animation
     */
    private void startFadeOutAnimation() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        if (titleText == null) {
            return;
        }
        // Likewise, the first MSG_FADE_OUT tick sees 480, not 500.
        fadeOutProgress -= FADE_OUT_STEP;
        animHandler.sendEmptyMessageDelayed(MSG_FADE_OUT, FADE_OUT_STEP);
    }

}
