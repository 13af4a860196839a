/*
 * Shows a shop's promotions in a slide-in panel. refresh fills the title from the shop component,
 * fades the background in, slides the content and queries promotions for the shop's seller id. The
 * close button or the top area runs the reverse fade and slide. All animation steps and end states
 * are driven by messages 1 to 4 on one handler, and mEntering and mExiting block a new hide until
 * the previous transition ends. promotionListener records the chosen item and sends the take
 * request, and remoteListener handles both requests: it stops the loading dialog and shows toasts
 * or fills the list.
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

import app.core.AckWidgetFactory;
import app.core.AppRuntime;
import app.core.CartConfigLookup;
import app.core.LoadingDialog;
import app.core.ShopComponent;
import app.core.TrackEventListener;

import com.alibaba.android.cart.kit.core.BaseSelectable;
import com.alibaba.android.cart.kit.extra.promotion.model.PromotionInfo;
import com.alibaba.android.cart.kit.extra.promotion.response.QueryPromotionResponse;
import com.alibaba.android.cart.kit.protocol.trigger.ACKSwitch;
import com.alibaba.android.cart.kit.protocol.trigger.IACKSwitch;
import com.alibaba.android.cart.kit.track.UserTrackKey;
import com.alibaba.android.cart.kit.view.CartScrollRelativeLayout;
import com.taobao.homeai.R;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class PromotionDialog extends BaseSelectable {

    private View rootView;
    private CartScrollRelativeLayout mContentLayout;
    private ViewGroup mBackgroundLayout;
    private View mTopArea;
    private ViewGroup mTitleBar;
    private TextView mTitleText;
    private TextView mDescText;
    private ListView mPromotionList;
    private CartPromotionAdapter mAdapter;
    private Button mCloseButton;
    /**
     * Fade-in counter that runs from 0 to 300 in steps of 20 and is reset to 0 once the background
     * reaches full alpha.
     */
    private int mEnterProgress;
    /**
     * Set by refresh and cleared by message 1 after 600 ms; hidePanel and isReady do nothing while
     * it is set.
     */
    private boolean mEntering;
    /**
     * Set by hidePanel and cleared by message 2, which is the only place the root is hidden.
     */
    private boolean mExiting;
    //同一时间只会有一个选中的值
    private PromotionInfo mSelectedPromotion;

    private ShopComponent mDataProvider;

    private TrackEventListener mPageTrackListener;

    private LoadingDialog mLoadingDialog;

    /**
     * Bound to the looper of the thread that constructs the dialog; each message either ends a
     * transition or runs one more fade step.
     */
    private final Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // End of the 600 ms entry slide posted by refresh.
                case 1: {
                    mContentLayout.clearAnimation();
                    mEntering = false;
                    break;
                }
                // Only after this message can the panel be opened and hidden again, because
                // mExiting is cleared here.
                case 2: {
                    mContentLayout.clearAnimation();
                    getView().setVisibility(View.INVISIBLE);
                    mExiting = false;
                    break;
                }
                case 3: {
                    if (null != mBackgroundLayout && null != mBackgroundLayout.getBackground()) {
                        // Alpha is fadeLevel scaled from 0–500 to 0–255; for example, the first
                        // step after hidePanel has fadeLevel 480, giving (480/500)*255 = 244.
                        mBackgroundLayout.getBackground().setAlpha((int) ((((double) fadeLevel) / 500) * 0xff));
                    }

                    // stepFadeOut lowers the level before posting, so 25 steps of 20 ms reach 0;
                    // the level is then reset to 500 so the next hide starts from full alpha.
                    if (fadeLevel > 0) {
                        stepFadeOut();
                    } else {
                        fadeLevel = 500;
                        if (null != mBackgroundLayout && null != mBackgroundLayout.getBackground()) {
                            mBackgroundLayout.getBackground().setAlpha(0);
                        }
                    }
                    break;
                }
                case 4: {
                    if (null != mBackgroundLayout && null != mBackgroundLayout.getBackground()) {
                        // Same scaling over 0–300: the first step has progress 20, giving
                        // (20/300)*255 = 17, and 15 steps reach 300, which gives alpha 255.
                        mBackgroundLayout.getBackground().setAlpha((int) ((((double) mEnterProgress) / 300) * 0xff));
                    }

                    if (mEnterProgress < 300) {
                        stepFadeIn();
                    } else {
                        // Reset so the next refresh fades in from zero.
                        mEnterProgress = 0;
                    }
                    break;
                }
            }
        }

    };
    /**
     * Shared by the query and take requests, which are told apart by requestType; the query branch
     * treats the last argument as the shop id string.
     */
    private IRemoteBaseListener remoteListener = new IRemoteBaseListener() {
        @Override
        public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo BaseOutDo, Object o) {
            // Stopped first for every request type, so the dialog started before either request is
            // closed.
            hideLoadingDialog();
            if (requestType == PromotionRequests.REQ_QUERY_PROMOTION) {
                //查询红包优惠
                String shopId = (String) o;
                QueryPromotionResponse response = (QueryPromotionResponse) BaseOutDo;
                List<PromotionInfo> promotions = response.getData().getResult();
                // A null or empty result only adds a toast; it is still passed to setPromotions,
                // so the adapter gets the null or empty list.
                if (promotions == null || promotions.size() <= 0) {
                    AckWidgetFactory.showToastResource(context, R.string.ack_no_promotion, Toast.LENGTH_SHORT);
                } else {
                    for (PromotionInfo promotion : promotions) {
                        // Copies the shop id into each item so a later take request can send it as
                        // the seller id.
                        promotion.setSellerId(shopId);
                    }
                }
                setPromotions(promotions);

            } else if (requestType == PromotionRequests.REQ_TAKE_PROMOTION) {
                AckWidgetFactory.showToastResource(context, R.string.ack_get_promotion_success, Toast.LENGTH_SHORT);
                //领取优惠券
                if (mPageTrackListener != null)
                    mPageTrackListener.trackEvent(context, UserTrackKey.UT_SHOP_COUPON_DIALOG_ITEM_GET_SUCCESS.trackName, mSelectedPromotion, null);
            }
        }

        @Override
        public void onSystemError(int requestType, MtopResponse mtopResponse, Object o) {
            // System errors get the same toasts as business errors.
            onError(requestType, mtopResponse, o);
        }

        @Override
        public void onError(int requestType, MtopResponse mtopResponse, Object o) {
            hideLoadingDialog();
            // A server message takes priority over the fixed string; request types other than
            // query and take show no toast.
            if (null != mtopResponse && requestType == PromotionRequests.REQ_QUERY_PROMOTION && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                AckWidgetFactory.showToast(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            } else if (requestType == PromotionRequests.REQ_QUERY_PROMOTION) {
                AckWidgetFactory.showToastResource(context, R.string.ack_query_promotion_fail, Toast.LENGTH_SHORT);
            }

            if (null != mtopResponse && requestType == PromotionRequests.REQ_TAKE_PROMOTION && !TextUtils.isEmpty(mtopResponse.getRetMsg())) {
                AckWidgetFactory.showToast(context, mtopResponse.getRetMsg(), Toast.LENGTH_SHORT);
            } else if (requestType == PromotionRequests.REQ_TAKE_PROMOTION) {
                AckWidgetFactory.showToastResource(context, R.string.ack_get_promotion_fail, Toast.LENGTH_SHORT);
            }
        }
    };

    private final PromotionListener promotionListener = new PromotionListener() {
        @Override
        public void onTakePromotion(PromotionInfo info) {
            // A null item is ignored, with no loading dialog and no request.
            if (info != null) {
                mSelectedPromotion = info;

                //显示加载进度
                showLoadingDialog();

                //发送领取优惠券请求
                PromotionRequests.takePromotion(AppRuntime.getSid(), info.getActivityId(), info.getSellerId(), info.getType(), remoteListener);
            }
        }
    };
    private final String tag = PromotionDialog.class.getSimpleName();
    private Context context;
    /**
     * Fade-out level that runs from 500 down to 0 in steps of 20 and is reset to 500 when it
     * reaches 0.
     */
    private int fadeLevel = 500;

    /**
     * The order matters: applyStyles and bindListeners read fields that initViews sets.
     */
    public PromotionDialog(Context ctx, ShopComponent dataProvider, TrackEventListener pageTrackListener) {
        context = ctx;
        mDataProvider = dataProvider;
        mPageTrackListener = pageTrackListener;
        initViews();
        applyStyles();
        bindListeners();
    }

    private void initViews() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent, so layout params of the XML root are not applied here.
        View rootView = inflater.inflate(R.layout.ack_view_promotion, null);
        rootView.setTag(tag);
        mBackgroundLayout = (LinearLayout) rootView.findViewById(R.id.layout_cart_getpromotion);
        // Starts transparent so that the first refresh fades it in.
        mBackgroundLayout.getBackground().setAlpha(0);
        mTopArea = rootView.findViewById(R.id.layout_cartgetpromotion_top);
        mContentLayout = (CartScrollRelativeLayout) rootView.findViewById(R.id.layout_cart_getpromotion_content);
        mTitleBar = (LinearLayout) rootView.findViewById(R.id.layout_cart_promotion_title);
        mTitleText = (TextView) rootView.findViewById(R.id.textview_cartpromotion_title);
        mDescText = (TextView) rootView.findViewById(R.id.textview_getpromotion);
        mPromotionList = (ListView) rootView.findViewById(R.id.listview_cart_promotion);
        // Item taps reach promotionListener, which sends the take request.
        mAdapter = new CartPromotionAdapter(context.getApplicationContext(), mPageTrackListener);
        mAdapter.setPromotionListener(promotionListener);
        mPromotionList.setAdapter(mAdapter);
        mCloseButton = (Button) rootView.findViewById(R.id.button_promotion_closecard);

        this.rootView = rootView;
    }

    private void bindListeners() {
        mTopArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                hidePanel();
            }
        });

        mCloseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hidePanel();
            }
        });
    }

    private void applyStyles() {
        CartConfigLookup.exposeView(mTitleBar, "promotion_title_bar");
        CartConfigLookup.exposeView(mTitleText, "promotion_promotion_title");
        CartConfigLookup.exposeView(mDescText, "promotion_desc_title");
        CartConfigLookup.exposeView(mCloseButton, "promotion_close_btn");
        CartConfigLookup.exposeView(mContentLayout, "promotion_rootLayout");
        CartConfigLookup.exposeView(mPromotionList, "promotion_listView");
    }

    public void setPromotions(List<PromotionInfo> promotions) {
        if (null != mAdapter) {
            mAdapter.setData(promotions);
        }
    }

    @Override
    public String getKey() {
        // The simple class name, also set as the root view's tag.
        return tag;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void refresh() {
        View rootView = getView();
        if (rootView != null) {
            if (mDataProvider != null && mDataProvider.getShop() != null) {
                String title = mDataProvider.getShop().getTitle();
                mTitleText.setText(title);
            }
            // Scrolls the list back to its first row each time the panel opens.
            mPromotionList.setSelection(0);

            rootView.setVisibility(View.VISIBLE);
            rootView.bringToFront();

            // The background fade takes about 300 ms (15 steps of 20 ms) and runs alongside the
            // 600 ms content slide.
            stepFadeIn();


            mContentLayout.bringToFront();
            mContentLayout.smoothScrollOut(mContentLayout.getHeight(), 600);
            mTitleBar.bringToFront();
            mCloseButton.bringToFront();

            mEntering = true;
            // The delay matches the slide duration, so hiding is blocked until the slide finishes.
            handler.sendEmptyMessageDelayed(1, 600);

            rootView.setFocusable(true);
            rootView.requestFocus();
            rootView.requestLayout();


            //获取取数据
            if (mDataProvider != null && mDataProvider.getShop() != null) {
                // The shop's seller id is sent as the shop id of the query.
                queryPromotions(String.valueOf(mDataProvider.getShop().getSellerId()));
            }
        }
    }

    private void showLoadingDialog() {
        //配置开启
        if (ACKSwitch.isSceneEnabled(IACKSwitch.Scene.SHOW_PROMOTION)) {
            // Created lazily and then reused; show and hide check the same switch, so with it off
            // no dialog is ever created.
            if (mLoadingDialog == null) {
                mLoadingDialog = AckWidgetFactory.newProgressDialog(context);
            }
            if(mLoadingDialog != null){
                mLoadingDialog.startLoading();
            }
        }
    }

    private void hideLoadingDialog() {
        //配置 --打开
        if (ACKSwitch.isSceneEnabled(IACKSwitch.Scene.SHOW_PROMOTION)) {
            if (mLoadingDialog != null) {
                mLoadingDialog.stopLoading();
            }
        }
    }

    private void queryPromotions(String shopId) {
        showLoadingDialog();
        PromotionRequests.queryPromotion(AppRuntime.getSid(), shopId, remoteListener);
    }

    /**
     * Ignored while hidden, still entering or already exiting. The fade takes about 500 ms, but the root is hidden
     * by message 2 after 400 ms. Focus is dropped in every case.
     */
    private void hidePanel() {
        View rootView = getView();
        if (rootView.getVisibility() == View.VISIBLE && !mEntering && !mExiting) {
            mExiting = true;

            stepFadeOut();

            // The content scroll lasts 500 ms, about as long as the 25-step background fade.
            mContentLayout.smoothScrollIn(mContentLayout.getHeight(), 500);

            handler.sendEmptyMessageDelayed(2, 400);
        }
        rootView.setFocusable(false);
    }

    public void destroyAdapter() {
        if (null != mAdapter) {
            mAdapter.destroy();
        }
    }

    @Override
    public boolean isReady() {
        View rootView = getView();
        // Hides the panel and destroys the adapter only when the panel is open and idle, and
        // returns whether it did so.
        if (rootView.getVisibility() == View.VISIBLE && !mExiting && !mEntering) {
            hidePanel();
            destroyAdapter();
            return true;
        } else {
            return false;
        }
    }

    private void stepFadeIn() {
        // With no title view no step is queued, so the background keeps its current alpha.
        if (mTitleText == null) {
            return;
        }

        // The counter is raised before the message is posted, so message 4 sees 20, 40 and so on
        // up to 300.
        mEnterProgress += 20;
        handler.sendEmptyMessageDelayed(4, 20);

    }

    private void stepFadeOut() {
        if (mTitleText == null) {
            return;
        }

        fadeLevel = fadeLevel - 20;
        handler.sendEmptyMessageDelayed(3, 20);

    }
}
