/*
 * Animates a layer page shown over an Activity. start slides the page in and sets up the status
 * bar and a half-transparent backdrop. close and jump slide the page out, run a background
 * animator on the image view, and hide the container when the slide ends. start records in
 * isFullScreen whether the API level is 21 or higher, and close and jump read that field to pick
 * the background animator, so start is expected to run first (the field is false until then).
 * isExitAnimPlaying is set by close or jump and cleared in their end callback, so an exit request
 * during a running exit is ignored.
 */
package com.taobao.message.chatbiz.layer;

import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class LayerAnim {
    public static transient volatile IpChange $ipChange;

    /**
     * Milliseconds for the enter slide, for the close slide and its background animator, and for
     * the jump slide and its background animator, in that order.
     */
    public static final long ENTER_ANIM_DURATION = 450;
    public static final long EXIT_ANIM_DURATION = 350;
    public static final long JUMP_ANIM_DURATION = 350;

    /**
     * Set by start; while it is still false, close and jump pick the small background animator.
     */
    private boolean isFullScreen;
    /**
     * Set when close or jump begins and cleared only at the end of its slide, after the caller's
     * listener has run.
     */
    private boolean isExitAnimPlaying;

    /**
     * Serves as the Context for loading animations, for the window and status bar changes, and for
     * the keyboard service.
     */
    private Activity mContext;
    private View mBackgroundView;
    private TUrlImageView mBkImageView;
    private View mViewContainer;
    private View mChatLayerPage;

    /**
     * The five views are stored as given. The setters below replace them, and exit callbacks read
     * the fields when they fire, so they act on whatever view is current at that moment.
     */
    public LayerAnim(@NonNull Activity context, @NonNull View backgroundView, @NonNull TUrlImageView bkImageView,
                     @NonNull View viewContainer, @NonNull View chatLayerPage){
        mContext = context;
        mBackgroundView = backgroundView;
        mBkImageView = bkImageView;
        mViewContainer = viewContainer;
        mChatLayerPage = chatLayerPage;
    }

    public void setBkImageView(TUrlImageView mBkImageView) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setBkImageView.(Lcom/taobao/uikit/extend/feature/view/TUrlImageView;)V", new Object[]{this, mBkImageView});
            return;
        }
        this.mBkImageView = mBkImageView;
    }

    public void setBackgroundView(View mBackgroundView) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setBackgroundView.(Landroid/view/View;)V", new Object[]{this, mBackgroundView});
            return;
        }
        this.mBackgroundView = mBackgroundView;
    }

    public void setViewContainer(View mViewContainer) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setViewContainer.(Landroid/view/View;)V", new Object[]{this, mViewContainer});
            return;
        }
        this.mViewContainer = mViewContainer;
    }

    public void setChatLayerPage(View mChatLayerPage) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setChatLayerPage.(Landroid/view/View;)V", new Object[]{this, mChatLayerPage});
            return;
        }
        this.mChatLayerPage = mChatLayerPage;
    }

    private Context getContext() {
        IpChange ipChange$ = $ipChange;
        return ipChange$ != null ? (Context) ipChange$.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}) : mContext;
    }

    /**
     * Returns the page's top padding, which after start on API 21+ includes the status bar height
     * added there.
     */
    public int getSpaceHeight() {
        IpChange ipChange$ = $ipChange;
        return ipChange$ != null ? ((Number) ipChange$.ipc$dispatch("getSpaceHeight.()I", new Object[]{this})).intValue() : mChatLayerPage.getPaddingTop();
    }

    public void start(final Animation.AnimationListener listener){

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("start.(Landroid/view/animation/Animation$AnimationListener;)V", new Object[]{this, listener});
            return;
        }
        // Full screen here depends on nothing but the API level being 21 or higher.
        isFullScreen = Build.VERSION.SDK_INT < 21 ? false : true;

        if(isFullScreen){
            // The top padding grows by the status bar height on each call, so the content starts
            // below the bar once the layout extends under it.
            mChatLayerPage.setPadding(mChatLayerPage.getPaddingLeft(),
                    mChatLayerPage.getPaddingTop() + getStatusBarHeight(mContext),
                    mChatLayerPage.getPaddingRight(),
                    mChatLayerPage.getPaddingBottom());

            if (Build.VERSION.SDK_INT >= 21) {
                // A transparent status bar lets the page show through beneath it.
                mContext.getWindow().setStatusBarColor(mContext.getResources().getColor(R.color.transparent));
            }

            // Lets the window content be laid out behind the status bar; this sets the decor
            // view's whole system UI flag value to this single flag.
            mContext.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            // Runs later on the UI thread and hides the framework's status bar background view if
            // it is found. It does nothing when the Activity is finishing or the API level is
            // exactly 21.
            mContext.getWindow().getDecorView().post(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange$ = $ipChange;
                    if (ipChange$ != null) {
                        ipChange$.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (!mContext.isFinishing() && Build.VERSION.SDK_INT > 21) {
                        View statusBarView = mContext.getWindow().getDecorView().findViewById(android.R.id.statusBarBackground);
                        if (statusBarView != null) {
                            statusBarView.setVisibility(View.GONE);
                        }
                    }
                }
            });
        }else{
            if (Build.VERSION.SDK_INT >= 21) {
                mContext.getWindow().setStatusBarColor(mContext.getResources().getColor(android.R.color.black));
            }
        }
        // The backdrop is tinted in both branches, using the application's resources rather than
        // the Activity's.
        mBackgroundView.setBackgroundColor(Env.getApplication().getResources().getColor(R.color.half_transparent));

        // The enter slide uses a decelerating curve over ENTER_ANIM_DURATION, and the listener is
        // attached only when it is non-null.
        Animation slideIn = AnimationUtils.loadAnimation(getContext(), R.anim.msglayer_trans);
        slideIn.setInterpolator(new DecelerateInterpolator());
        slideIn.setDuration(ENTER_ANIM_DURATION);
        if(listener != null){
            slideIn.setAnimationListener(listener);
        }
        mChatLayerPage.startAnimation(slideIn);
    }

    /**
     * 获取通知栏高度
     */
    private int getStatusBarHeight(Context context) {
        IpChange ipChange$ = $ipChange;
        return ipChange$ != null ? ((Number) ipChange$.ipc$dispatch("getStatusBarHeight.(Landroid/content/Context;)I", new Object[]{this, context})).intValue() : getInternalDimensionSize(context.getResources(), "status_bar_height");
    }

    private int getInternalDimensionSize(Resources res, String key) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Number) ipChange$.ipc$dispatch("getInternalDimensionSize.(Landroid/content/res/Resources;Ljava/lang/String;)I", new Object[]{this, res, key})).intValue();
        }
        int result = 0;
        // getIdentifier returns 0 when the framework has no dimension of that name; the height is
        // then 0 and start adds no padding.
        int resourceId = res.getIdentifier(key, "dimen", "android");
        if (resourceId > 0) {
            result = res.getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public void close() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("close.()V", new Object[]{this});
        } else {
            close(null);
        }
    }

    public void close(final Animation.AnimationListener listener){

        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("close.(Landroid/view/animation/Animation$AnimationListener;)V", new Object[]{this, listener});
            return;
        }
        // While an exit is already running, this call does nothing and the given listener gets no
        // callbacks.
        if(isExitAnimPlaying){
            return;
        }
        isExitAnimPlaying = true;

        hideKeyboard();

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.msglayer_dismiss);
        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override public void onAnimationStart(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                if(listener != null){
                    listener.onAnimationStart(animation);
                }
            }
            @Override public void onAnimationEnd(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                // The container is hidden before the caller's listener runs, and the flag is
                // cleared last, so a close or jump called from inside that listener is still
                // ignored.
                mViewContainer.setVisibility(View.GONE);
                if(listener != null){
                    listener.onAnimationEnd(animation);
                }
                isExitAnimPlaying = false;
            }
            @Override public void onAnimationRepeat(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                if(listener != null){
                    listener.onAnimationRepeat(animation);
                }
            }
        });
        slide.setDuration(EXIT_ANIM_DURATION);
        mChatLayerPage.startAnimation(slide);

        // The background animator runs alongside the slide with the same duration, so both finish
        // together; the resource chosen depends on isFullScreen as set by start.
        int animatorRes = isFullScreen ? R.animator.msg_layer_bk_scale_exit : R.animator.msg_layer_bk_scale_exit_small;
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), animatorRes);
        animator.setDuration(EXIT_ANIM_DURATION);
        animator.setTarget(mBkImageView);
        animator.start();
    }

    public void jump() {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("jump.()V", new Object[]{this});
        } else {
            jump(null);
        }
    }

    public void jump(final Animation.AnimationListener listener) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("jump.(Landroid/view/animation/Animation$AnimationListener;)V", new Object[]{this, listener});
            return;
        }
        // Same guard as in close: a jump during any running exit is dropped, listener included.
        if(isExitAnimPlaying){
            return;
        }
        isExitAnimPlaying = true;

        hideKeyboard();

        Animation slide = AnimationUtils.loadAnimation(getContext(), R.anim.msglayer_dismiss);
        // The same exit slide as close, timed by JUMP_ANIM_DURATION instead.
        slide.setDuration(JUMP_ANIM_DURATION);

        slide.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                if (listener != null) {
                    listener.onAnimationStart(animation);
                }
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                mViewContainer.setVisibility(View.GONE);
                // Unlike close, the end callback sets the image's scale back to 1, so the image
                // view is left unscaled whatever the background animator applied.
                mBkImageView.setScaleX(1.0f);
                mBkImageView.setScaleY(1.0f);
                if (listener != null) {
                    listener.onAnimationEnd(animation);
                }
                isExitAnimPlaying = false;
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange$ = $ipChange;
                if (ipChange$ != null) {
                    ipChange$.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    return;
                }
                if (listener != null) {
                    listener.onAnimationRepeat(animation);
                }
            }
        });

        mChatLayerPage.startAnimation(slide);

        int animatorRes = isFullScreen ? R.animator.msg_layer_bk_scale_exit : R.animator.msg_layer_bk_scale_exit_small;
        AnimatorSet animator = (AnimatorSet) AnimatorInflater.loadAnimator(getContext(), animatorRes);
        animator.setDuration(JUMP_ANIM_DURATION);
        animator.setTarget(mBkImageView);
        animator.start();
    }

    /**
     * Returns the result of hideSoftInputFromWindow for the decor view's window token, or false
     * when the context is not an Activity or an exception is thrown.
     */
    private boolean hideKeyboard(){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            return ((Boolean) ipChange$.ipc$dispatch("hideKeyboard.()Z", new Object[]{this})).booleanValue();
        }
        // mContext is declared as an Activity, so this test only fails when it is null.
        if(getContext() instanceof Activity){
            Activity activity = (Activity) getContext();
            try {
                View v = activity.getWindow().getDecorView();
                if (v != null) {
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    return imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            } catch (Exception  tx) {
            }
        }
        return false;
    }
}
