/*
 * Builds a new-user guide card: a container layout holding the subclass's card, a positive button
 * and a negative button. The positive button's enabled state lives only in its alpha (0.3 off, 1.0
 * on), which isPositiveEnable reads back and hands to the subclass on click. Tapping the negative
 * button broadcasts a finish event, reports status 2 to the backend and stores the guide type for
 * the current user. On detach the feedback request is cancelled and the shared handler's pending
 * work is dropped; positive-button animations replace the button text until resetUI restores it.
 */
package com.taobao.homeai.myhome.widgets.nativecell.widgets;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.support.v4.content.LocalBroadcastManager;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.cmykit.liquid.network.BaseMtopRequest;
import com.taobao.android.cmykit.liquid.network.MtopResultCallback;
import com.taobao.android.cmykit.liquid.network.MtopCallSender;
import app.media.AppContextHolder;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.myhome.utils.GuideUtils;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.IHomeTextView;
import com.ut.mini.UTPageHitHelper;

import java.util.HashMap;

/**
 * 新用户引导卡片基类
 */
public abstract class GuideBaseWidget extends FrameLayout implements View.OnClickListener {

    private ViewGroup mRootView;
    private ViewGroup mCardContainer;
    private TextView mPositiveBt;
    private RelativeLayout mPositiveAniParent;
    private IHomeTextView mNegativeBt;
    public static final String TAC_BUSINESS = "homeGuide";
    private MtopCallSender mTacBusiness;
    public static final long CONFIRM_ANIMATION_DURATION = 600;
    public Handler mHandler = new Handler();
    public int mRawDataHash;
    private int mDecideHeight;

    public GuideBaseWidget(Context context) {
        this(context, null);
    }

    public GuideBaseWidget(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GuideBaseWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public GuideBaseWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        // Runs after this class's field initializers, so hideTitle is already true here, but
        // createCustomCard is called before any subclass constructor body or field initializer
        // runs, so subclass fields still hold default values.
        initViews();
    }

    public abstract View createCustomCard();

    public abstract GuideUtils.GuideType getLabelKey();

    public abstract String getActionName();

    public abstract String getUTName();

    public void disablePositiveBt(){
        mPositiveBt.setAlpha(0.3F);
    }
    public void enablePositiveBt(){
        mPositiveBt.setAlpha(1.0F);
    }
    public boolean isPositiveEnable(){
        // Only the exact 1.0 set by enablePositiveBt counts as enabled; 0.3 from disablePositiveBt
        // or any other lower alpha reads as disabled.
        return mPositiveBt.getAlpha() >= 1.0F;
    }

    private void initViews(){
        this.removeAllViews();
        // Inflated without a parent, so the root has no layout params until addView below gives it
        // the frame's defaults; updateUI relies on them.
        mRootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.my_home_guide_container, null);
        addView(mRootView);
        mCardContainer = mRootView.findViewById(R.id.myhome_new_user_card_fragment);
        mPositiveBt = mRootView.findViewById(R.id.myhome_new_user_ok_bt);
        mPositiveAniParent = mRootView.findViewById(R.id.myhome_new_user_ok_loading);
        mNegativeBt = (IHomeTextView) mRootView.findViewById(R.id.myhome_new_user_cancel_bt);
        // 父类构造函数中调用子类的抽象方法
        mCardContainer.addView(createCustomCard(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // 默认按钮不可用
        disablePositiveBt();
        mPositiveBt.setOnClickListener(this);
        mNegativeBt.setOnClickListener(this);

        // Sizing uses hideTitle as it is now; a later hideTitle(false) has no effect until
        // updateUI is called again.
        updateUI();
    }

    public void resetUI(){
        this.mPositiveBt.setText("完毕");
    }

    private boolean hideTitle = true;

    public void updateUI(){
        Resources resources = getContext().getResources();
        ((LinearLayout.LayoutParams) mCardContainer.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
        // Keeps the card at least 530/750 of the screen width tall, e.g. 1080 px wide gives 1080 *
        // 530 / 750 = 763 px after integer division.
        mCardContainer.setMinimumHeight(resources.getDisplayMetrics().widthPixels * 530/750);
        // With hideTitle true (the default), 108 + 57 = 165 dp is subtracted. At density 3 and 2340
        // px height: 2340 - 495 = 1845 px.
        mDecideHeight = resources.getDisplayMetrics().heightPixels - (int) (resources.getDisplayMetrics().density * (108 - (hideTitle ? 0 : 60) + 57));
        mRootView.getLayoutParams().height = mDecideHeight;

    }

    @Override
    public void onClick(View v) {
        long id = v.getId();
        if (id == R.id.myhome_new_user_ok_bt) {
            Log.e("GuideBaseWidget", "click ok");
            onClickPositiveButton(isPositiveEnable());
        } else if (id == R.id.myhome_new_user_cancel_bt) {
            Log.e("GuideBaseWidget", "cancel");
            // On cancel, listeners hear the finish broadcast first, then the feedback request is
            // sent, then the guide type is saved under the current user id.
            notifyFinish(getActionName(), true);
            onClickNegativeButton();
            GuideUtils.saveGuideType(IHomeLogin.getInstance().getUserId(), getLabelKey());
        }
    }

    //取消时给后端发送反馈请求
    private void onClickNegativeButton(){
        guideFeedback(true);
    }

    public abstract void onClickPositiveButton(boolean isPositiveBtEnable);

    /**
     * 向后端反馈引导任务状态，取消时为2，否则为1
     */
    public void guideFeedback(boolean isCancel){
        if(mTacBusiness != null){
            // Only one feedback request is kept; an unfinished earlier one is cancelled before the
            // sender is replaced.
            mTacBusiness.cancel();
        }
        mTacBusiness = new MtopCallSender("2019092501", new MtopResultCallback() {
            @Override
            public void onSuccess(BaseMtopRequest request, String tbResponse, boolean cacheResponse) {
                // On success the tracked event name is the card's UT name with "Pass" appended.
                track(getUTName() + "Pass");
            }

            @Override
            public void onFailure(BaseMtopRequest request, String tbResponse, boolean cacheResponse) {
            }
        }, TAC_BUSINESS);

        HashMap<String, Object> params = new HashMap<>();
        params.put("serviceCode", "new_comer_guide_feedback");
        params.put("taskName", getLabelKey().getType());
        params.put("taskStatus", isCancel ? 2 : 1);
        mTacBusiness.send(params, false);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(mTacBusiness != null){
            mTacBusiness.cancel();
            mTacBusiness = null;
        }
        // Passing null drops every pending callback and message posted through mHandler, so
        // delayed work queued by subclasses does not run after detach.
        mHandler.removeCallbacksAndMessages(null);
    }

    public void notifyFinish(String key, boolean isCancel) {
        // The action string is the caller's key (getActionName on cancel), so receivers register
        // for that action and read isCancel from the extra.
        Intent intent = new Intent(key);
        intent.putExtra("isCancel", isCancel);
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).sendBroadcast(intent);
    }

    public void hideTitle(boolean isHideTitle){
        hideTitle = isHideTitle;
    }

    /**
     * 隐藏掉左侧反馈按钮
     */
    public void hideNegativeButton(){
        mNegativeBt.setVisibility(View.INVISIBLE);
    }

    //辅助功能
    public void track(String utName) {
        track(utName, null);
    }

    public void track(String utName, HashMap<String, String> infoAttr) {
        TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), utName, infoAttr);
    }

    //曝光埋点
    public void exposure() {
        TrackingUtils.trackEvent(UTPageHitHelper.getInstance().getCurrentPageName(), getUTName(), null);
        // Also restores the positive button text that showPositiveAnimation clears.
        resetUI();
    }

    public void showPositiveAnimation(boolean isDone) {
        // Clearing first keeps only one animation in the holder at a time.
        mPositiveAniParent.removeAllViews();
        LottieAnimationView view = new LottieAnimationView(getContext());
        view.useHardwareAcceleration(false);
        view.setSpeed(2.0F);
        view.setProgress(0.8F);
        // The loading animation loops until it is replaced or hidden; the done animation plays
        // once.
        view.loop(!isDone);
        view.setAnimation(isDone ? R.raw.guide_done : R.raw.guide_loading);
        mPositiveAniParent.addView(view, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The text is emptied so it does not show under the animation; hidePositiveAnimation
        // leaves it empty, and only resetUI puts it back.
        mPositiveBt.setText("");
    }

    public void hidePositiveAnimation() {
        mPositiveAniParent.removeAllViews();
    }

}
