/*
 * Hosts a SKU selection panel as a support DialogFragment that can be shown either as an in-layout
 * fragment (show/hide) or as a dialog (showAsDialog/hideAsDialog). Showing and hiding go through
 * the SkuAnimator pair: listener classes run the fragment transaction or dialog show at animation
 * start, and dismiss at animation end. A Handler bound to this fragment orders the lifecycle work:
 * asyncRequest on create, loadData 300 ms after the view exists, and a delayed focus request
 * whenever the panel becomes visible. Subclasses supply data loading and loading-indicator
 * behaviour, and closing is delegated to the outside listener.
 */
package com.taobao.tao.sku.view.base;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;

import java.util.HashMap;
import java.util.Map;

import app.core.SkuAnimator;
import app.core.SkuEnterAnimator;
import app.core.SkuExitAnimator;
import app.core.SkuModelWrapper;
import app.core.SkuOutsideNotifyListener;
import app.core.SkuUtils2;
import app.core.TrackUtil;

/**
 * Subclasses implement asyncRequest, loadData, showLoading and hideLoading; this base calls only
 * the first two, through handler messages 12 and 10.
 */
public abstract class BaseSkuFragment extends DialogFragment implements Handler.Callback {
    /**
     * Created in onCreate with this fragment as its callback, so every message it sends is handled
     * by handleMessage on the main thread.
     */
    private Handler mHandler;
    public SkuOutsideNotifyListener mListener;
    public SkuModelWrapper mNewSkuModelWrapper;
    public SkuDisplayOptions mDisplayDTO;
    public View mLoadingView;
    public View mRootView;
    public ViewGroup mSkuContentView;
    public ViewGroup mAreaList;
    public NewSkuModel mSkuModel;
    public NewSkuModel mSkupageModel;
    /**
     * Both animators may be supplied through setAnimator before onCreate; initAnimation fills any
     * left null with the default enter and exit animators.
     */
    private SkuAnimator mAnimatorIn;
    private SkuAnimator mAnimatorOut;
    /**
     * Built lazily on the first appearTrack and then reused, so seller and item ids reflect the
     * models set at that first appearance.
     */
    private Map<String, String> userActionParam;
    public static final String TAG = "SKU_FRAGMENT";

    public BaseSkuFragment() {
    }

    public void setAnimator(SkuAnimator animatorIn, SkuAnimator animatorOut) {
        mAnimatorIn = animatorIn;
        mAnimatorOut = animatorOut;
    }

    /**
     * Replaces the model only when it is a different instance, detaching this fragment as a
     * listener from the previous wrapper first; the new wrapper gets no listener added here.
     */
    public void setSkuModel(NewSkuModel skuModel) {
        if (mSkuModel != skuModel) {
            if (mNewSkuModelWrapper != null) {
                mNewSkuModelWrapper.removeListener(this);
            }
            mNewSkuModelWrapper = SkuModelWrapper.wrap(skuModel);
            mSkuModel = skuModel;
        }
    }

    /**
     * Unlike setSkuModel this always rewraps, even for the same model, and stores the model in
     * mSkupageModel, leaving mSkuModel untouched.
     */
    public void setSkuModelForNewDetail(NewSkuModel mSkupageModel) {
        if (mNewSkuModelWrapper != null) {
            mNewSkuModelWrapper.removeListener(this);
        }
        mNewSkuModelWrapper = SkuModelWrapper.wrapPageModel(mSkupageModel);
        this.mSkupageModel = mSkupageModel;
    }


    public void setSkuOutsideNotifyListener(SkuOutsideNotifyListener listener) {
        mListener = listener;
    }

    public void setDisplayDTO(SkuDisplayOptions displayDTO) {
        this.mDisplayDTO = displayDTO;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Message 12 makes handleMessage call asyncRequest after onCreate returns rather than
        // during it.
        if (mHandler == null) {
            mHandler = new Handler(this);
        }
        Message message = mHandler.obtainMessage(12);
        mHandler.sendMessage(message);
        // Runs after any setAnimator call, so it only supplies defaults and never overrides
        // animators set by the host.
        initAnimation();
        setStyle(DialogFragment.STYLE_NORMAL,
                android.R.style.Theme_Translucent_NoTitleBar);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        // The top area acts as a close target; requestClose only notifies the listener, which
        // decides whether the panel actually closes.
        view.findViewById(R.id.skucard_top).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestClose();
            }
        });
        mLoadingView = view.findViewById(R.id.taosku_main_loading);
        mRootView = view.findViewById(R.id.skucardcard_all);
        mAreaList = (ViewGroup) view.findViewById(R.id.skucardcard_arealist);
        mSkuContentView = (ViewGroup) view.findViewById(R.id.skucard_content);
        if (Build.VERSION.SDK_INT >= 26) {
            mSkuContentView.setDefaultFocusHighlightEnabled(false);
        }
        // Fades the backdrop from fully transparent to about 80% opaque black (alpha 0xcc of 0xff)
        // over the same 300 ms that the content slides in.
        ObjectAnimator mBgAnimator = ObjectAnimator.ofInt(mRootView, "backgroundColor", 0x00000000, 0xcc000000);
        mBgAnimator.setEvaluator(new ArgbEvaluator());
        mBgAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        mBgAnimator.setDuration(300);
        mBgAnimator.start();
        // Slides the content up from one full own height below its position (y from 1f to 0f
        // relative to self).
        TranslateAnimation translateAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF,
                0f, Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
        translateAnimation.setDuration(300);
        mSkuContentView.startAnimation(translateAnimation);
        initDialog();
        // Delaying message 10 by 300 ms, the length of the entry animations, makes loadData run
        // only after the panel has finished sliding in.
        Message message = mHandler.obtainMessage(10);
        mHandler.sendMessageDelayed(message, 300);
    }

    /**
     * 处理back键
     */
    public boolean onBackPressed() {
        // Handles back only in the non-dialog mode; in dialog mode the key listener installed by
        // initDialog does the same job.
        if (!getShowsDialog() && this.isVisible()) {
            requestClose();
            return true;
        }
        return false;
    }

    /**
     * 通知关闭sku
     */
    public void requestClose() {
        // Code 3 with a null payload is the close request; the fragment never dismisses itself
        // from here.
        if (mListener != null) {
            mListener.onNotify(3, null);
        }
    }


    /**
     * Without an enter animator the fragment is shown at once, but only when a manager is given;
     * with one, ShowListener shows it when the animation starts.
     */
    public void show(FragmentManager fragmentManager) {
        if (isVisible()) {
            return;
        }
        if (mAnimatorIn == null) {
            if (fragmentManager != null) {
                fragmentManager.beginTransaction().show(this).commitAllowingStateLoss();
                onVisible();
            }
        } else {
            startEnterAnim(new ShowListener(fragmentManager));
        }

    }

    public void showAsDialog(FragmentManager fragmentManager) {
        // Ignored while either animation runs, so repeated taps cannot stack enter animations or
        // double-add the dialog.
        if (isAnimationRunning()) {
            return;
        }
        dialogShow = true;
        // dialogAdded keeps DialogFragment.show from adding the fragment twice; onDismiss clears
        // it so the next call adds it again.
        if (!dialogAdded && !isAdded()) {
            show(fragmentManager, TAG);
            dialogAdded = true;
        }
        startEnterAnim(new ShowDialogListener(fragmentManager));
    }

    public void hide(FragmentManager fragmentManager) {
        hide(fragmentManager, null);
    }

    /**
     * A visible area list is closed first and the call ends there, so one hide closes the list and
     * a second hide closes the panel. A caller-supplied listener replaces DismissListener, leaving
     * dismissal to that caller.
     */
    public void hide(FragmentManager fragmentManager, Animator.AnimatorListener animatorListener) {
        if (isHidden()) {
            return;
        }
        if (mAreaList != null && mAreaList.getVisibility() == View.VISIBLE) {
            mAreaList.setVisibility(View.GONE);
        } else {
            if (mAnimatorOut == null) {
                if (fragmentManager != null) {
                    dismissAllowingStateLoss();
                    onInVisible();
                }
            } else {
                startExitAnim(animatorListener != null ? animatorListener : new DismissListener(fragmentManager));
            }
        }
    }

    /**
     * Whether the dialog is meant to be visible; onStart and onStop use it to keep the dialog's
     * real visibility in line with it.
     */
    public boolean dialogShow;
    public boolean dialogAdded;

    public void hideAsDialog(FragmentManager fragmentManager) {
        if (isAnimationRunning()) {
            return;
        }
        // Cleared before any early exit so onStart will not leave the dialog shown again.
        dialogShow = false;
        if (mAnimatorOut == null) {
            // Without an exit animator the dialog is dismissed only when no area list is visible,
            // yet onInVisible runs in both cases.
            if (fragmentManager != null && !fragmentManager.isDestroyed() && getDialog() != null) {
                if (mAreaList == null || mAreaList.getVisibility() != View.VISIBLE) {
                    dismissAllowingStateLoss();
                }
                onInVisible();
            }
        } else {
            // With an exit animator and a visible area list, only onInVisible runs; neither the
            // list nor the dialog is closed.
            if (mAreaList != null && mAreaList.getVisibility() == View.VISIBLE) {
                onInVisible();
            } else {
                startExitAnim(new DismissDialogListener(fragmentManager));
            }
        }
    }

    public void startEnterAnim(Animator.AnimatorListener listener) {
        // When the animator is already running or the content view does not exist yet, the
        // listener is dropped, so its show and onVisible steps never happen.
        if (mAnimatorIn != null && mSkuContentView != null && !mAnimatorIn.isRunning()) {
            mAnimatorIn.animate(mSkuContentView)
                    .setInterpolator(new AccelerateDecelerateInterpolator())
                    .setDuration(300L)
                    .addListener(listener)
                    .start();
        }
    }

    public void startExitAnim(Animator.AnimatorListener listener) {
        if (mAnimatorOut != null && mSkuContentView != null && !mAnimatorOut.isRunning()) {
            mAnimatorOut.animate(mSkuContentView)
                    .setInterpolator(new AccelerateInterpolator())
                    .setDuration(300L)
                    .addListener(listener)
                    .start();
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 12:
                asyncRequest();
                return true;
            case 10:
                loadData();
                return true;
            case 2:
                // A non-FragmentManager payload becomes null, and then the listener skips the
                // transaction or dismissal but ShowListener still calls onVisible.
                FragmentManager fm1 = msg.obj instanceof FragmentManager ? (FragmentManager) msg.obj : null;
                startEnterAnim(new ShowListener(fm1));
                return true;
            case 3:
                FragmentManager fm2 = msg.obj instanceof FragmentManager ? (FragmentManager) msg.obj : null;
                startExitAnim(new DismissListener(fm2));
                return true;
            case 1:
                initAnimation();
                return true;
            // Focus on the root view and then the content view lets the panel receive key events;
            // this case falls through and reports the message as not handled.
            case 11:
                if (getView() != null) {
                    getView().requestFocus();
                    getView().requestFocusFromTouch();
                }
                if (mSkuContentView != null) {
                    mSkuContentView.requestFocus();
                    mSkuContentView.requestFocusFromTouch();
                }
                break;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Resetting dialogAdded lets a later showAsDialog add the fragment again after a
        // dismissal.
        super.onDismiss(dialog);
        dialogAdded = false;
        if (mLoadingView != null) {
            mLoadingView.setVisibility(View.GONE);
        }
    }

    private void initAnimation() {
        if (mAnimatorIn == null) {
            mAnimatorIn = new SkuEnterAnimator();
        }
        if (mAnimatorOut == null) {
            mAnimatorOut = new SkuExitAnimator();
        }
    }

    /**
     * Shows the fragment through a transaction at animation start, so the content is visible while
     * it animates in, and calls onVisible at the end.
     */
    public class ShowListener implements Animator.AnimatorListener {
        public FragmentManager manager;

        public ShowListener(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (manager != null && !manager.isDestroyed()) {
                manager.beginTransaction().show(BaseSkuFragment.this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onVisible();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Dismisses only after the exit animation ends, and only when the manager is still alive.
     */
    public class DismissListener implements Animator.AnimatorListener {
        public FragmentManager manager;

        public DismissListener(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            if (manager != null && !manager.isDestroyed()) {
                dismissAllowingStateLoss();
                onInVisible();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    /**
     * Dialog-mode counterpart of ShowListener: shows the existing dialog instead of running a
     * transaction.
     */
    public class ShowDialogListener implements Animator.AnimatorListener {
        public FragmentManager manager;

        public ShowDialogListener(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAnimationStart(Animator animation) {
            if (manager != null && !manager.isDestroyed()) {
                Dialog dialog = getDialog();
                if (dialog != null) {
                    dialog.show();
                }
            }
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            onVisible();
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    public class DismissDialogListener implements Animator.AnimatorListener {
        public FragmentManager manager;

        public DismissDialogListener(FragmentManager manager) {
            this.manager = manager;
        }

        @Override
        public void onAnimationStart(Animator animation) {

        }

        /**
         * Also requires an existing dialog, so a fragment never shown as a dialog is not dismissed
         * here.
         */
        @Override
        public void onAnimationEnd(Animator animation) {
            if (manager != null && !manager.isDestroyed() && getDialog() != null) {
                dismissAllowingStateLoss();
                onInVisible();
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        onVisible();
        appearTrack();
        // DialogFragment.onStart shows its dialog; this hides it again when the panel is not meant
        // to be visible in dialog mode.
        if (!dialogShow && getShowsDialog() && getDialog() != null) {
            getDialog().hide();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        onInVisible();
        disappearTrack();
        // Re-shows the dialog after super.onStop when dialogShow is set.
        if (dialogShow && getShowsDialog() && getDialog() != null) {
            getDialog().show();
        }
    }

    /**
     * The 200 ms delay posts message 11 after pending layout and animation work, which then
     * requests focus.
     */
    public void onVisible() {
        if (mHandler != null) {
            Message msg = mHandler.obtainMessage(11);
            mHandler.sendMessageDelayed(msg, 200);
        }
    }

    /**
     * Empty hook called whenever the panel is hidden, dismissed or stopped.
     */
    public void onInVisible() {

    }

    private void appearTrack() {
        if (userActionParam == null) {
            userActionParam = new HashMap<>();
            userActionParam.put("trackId", "2201");
            userActionParam.put("trackPage", "Page_Detail_Show_SKU_BehaviX");
            if (mDisplayDTO != null) {
                userActionParam.put("seller_id", mDisplayDTO.sellerId);
            }
            if (mNewSkuModelWrapper != null) {
                userActionParam.put("item_id", mNewSkuModelWrapper.getItemId());
            }
            userActionParam.put("spm", "spm=a2141.7631564.603700");
        }
        // Reports an appearance each time the fragment starts, with the same joined parameter set
        // every time.
        TrackUtil.trackAppear("Page_Detail", 2201, "Page_Detail_Show_SKU_BehaviX", null, null, SkuUtils2.joinParams(userActionParam));
    }

    private void disappearTrack() {
        // Skipped when appearTrack never ran, so a disappearance is never reported without a prior
        // appearance.
        if (userActionParam != null) {
            TrackUtil.trackDisappear("Page_Detail", 2201, "Page_Detail_Show_SKU_BehaviX", null, null, SkuUtils2.joinParams(userActionParam));
        }
    }

    private void initDialog() {
        // getDialog returns null when the fragment is not used as a dialog, and then no key
        // listener is installed.
        Dialog dialog = getDialog();
        if (dialog != null) {
            dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                @Override
                public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                    // Reacting on ACTION_UP only, while also consuming it, makes one back press
                    // produce a single close request; ACTION_DOWN returns false and passes
                    // through.
                    if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
                        requestClose();
                        return true;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mHandler != null) {
            // Removing every pending message stops the delayed loadData and focus requests from
            // running against a destroyed fragment.
            mHandler.removeCallbacksAndMessages(null);
        }
        // Cancelling running animators keeps their listeners from committing transactions or
        // dismissing after destroy.
        if (mAnimatorIn != null && mAnimatorIn.isRunning()) {
            mAnimatorIn.cancel();
        }
        if (mAnimatorOut != null && mAnimatorOut.isRunning()) {
            mAnimatorOut.cancel();
        }
        super.onDestroy();
    }

    private boolean isAnimationRunning() {
        // True when either animator is running; guards both dialog-mode entry points.
        return mAnimatorIn != null && mAnimatorIn.isRunning() || mAnimatorOut != null && mAnimatorOut.isRunning();
    }

    /**
     * Called once from handleMessage after onCreate through message 12.
     */
    public abstract void asyncRequest();

    /**
     * Called 300 ms after onViewCreated through message 10.
     */
    public abstract void loadData();

    public abstract void showLoading();

    public abstract void hideLoading();

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 12 is the only result routed anywhere; other codes are passed to the
        // superclass alone.
        switch (requestCode) {
            case 12:
                updatePropertyView(resultCode, data);
                break;
        }
    }

    /**
     * Empty hook for subclasses, receiving the result code and intent of request code 12.
     */
    public void updatePropertyView(int resultCode, Intent data) {

    }
}
