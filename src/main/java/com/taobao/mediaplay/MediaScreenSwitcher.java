/*
 * Moves a media player's view between its place in the page and full screen, and passes playback
 * calls through to a player state holder. To enter full screen, it detaches the video view's
 * parent container from its parent, attaches it to the activity's decor view on a black
 * background, sets the window fullscreen flag and hides the navigation bar. To leave, it uses the
 * parent, background, layout params and navigation-bar flags saved on entry. A busy flag and the
 * two animator sets stop switches from overlapping, and the back-key listener is registered only
 * while full screen is active. Resuming playback raises the volume in timed steps on a shared
 * handler.
 */
package com.taobao.mediaplay;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.taobao.media.DWViewUtil;
import com.taobao.mediaplay.player.MediaAspectRatio;
import com.taobao.mediaplay.player.MediaPlayLifecycleListener;
import com.taobao.mediaplay.player.PlayerCallback;
import com.taobao.mediaplay.player.PlayerInterface;
import com.taobao.mediaplay.player.PlayerListener;
import com.taobao.mediaplay.player.PlayerStateHolder;
import com.taobao.taobaoavsdk.widget.media.TaoLiveVideoView;

import app.media.DWErrorUtils;
import app.media.KeyEventListener;
import app.media.VideoCallbackHolder;

import tv.danmaku.ijk.media.player.IMediaPlayer;

/**
 * Serves as the playback controller, as a lifecycle listener on its own player (start and play
 * events start the volume fade), and as the back-key listener while full screen is active.
 */
public class MediaScreenSwitcher implements BasePublishController, MediaPlayLifecycleListener, KeyEventListener {
    /**
     * Duration in milliseconds passed to both animator sets.
     */
    private final int ANIMATION_DURATION = 400;
    private MediaContext mMediaContext;
    /**
     * Target of the switch in progress; it is written to the context and the player only when the
     * switch finishes.
     */
    private MediaPlayScreenType mNewScreenType;
    /**
     * Created in the constructor, so posted layout work and fade steps run on that thread's
     * looper.
     */
    private Handler mHandler;
    private PlayerInterface mMediaPlayer;
    /**
     * Parent of the video view that is moved between mRootView and the decor view; it is set on
     * entry and reused on exit.
     */
    private ViewGroup mContainerView;
    private Drawable mContainerBackgroud;
    /**
     * Original parent of mContainerView, which exit puts the container back into.
     */
    private ViewGroup mRootView;
    private FrameLayout mDecorView;
    private int[] mContainerLocation;
    /**
     * Translation of the video view before the portrait enter animation; the exit animation
     * returns to it.
     */
    private float mStartTranslationX;
    private float mStartTranslationY;
    /**
     * On-screen size of the video view measured just before entering full screen; the exit
     * animation shrinks back to it.
     */
    private int mVideoWidth;
    private int mVideoHeight;
    /**
     * Endpoints of the size animation: the fitted full-screen size on entry, and the layout size
     * at the start of exit.
     */
    private int mOriginalWidth;
    private int mOriginalHeight;
    /**
     * Guard against overlapping switches; every path that completes a switch clears it.
     */
    private volatile boolean mAnimationRunning;
    private int mScreenHeight;
    /**
     * Value returned by hideNavigationBar, passed back to setNavigationBar to restore the bar on
     * exit.
     */
    private int mNavigationBarFlags;
    private AnimatorSet mEnterAnimator;
    private AnimatorSet mExitAnimator;
    /**
     * Copy of the video view's layout params taken on entry and reapplied by restoreNormalScreen.
     */
    private FrameLayout.LayoutParams mSavedLayoutParams;
    /**
     * Makes sure the API 18 fullscreen flag is set only once per enter animation.
     */
    private boolean mLayerChanged;
    private int mPortraitScreenWidth;
    private boolean mMuted;
    /**
     * True until a fade-in has started; pausing sets it again, so each resume fades in once.
     */
    private boolean mFadeInPending = true;
    /**
     * Volume the fade climbs towards, loaded from PlayerInterface.sVolume on resume; at its
     * default of 0 no fade starts.
     */
    private float mVolume;
    private int mFadeStep = 0;
    private Runnable mFadeInRunnable;
    /**
     * Creates the player holder and registers this object as its lifecycle listener, so playback
     * events reach onMediaStart and onMediaPlay below.
     */
    public MediaScreenSwitcher(MediaContext mediaContext) {
        mContainerLocation = new int[2];
        mNewScreenType = MediaPlayScreenType.NORMAL;
        mHandler= new Handler();
        this.mMediaContext = mediaContext;
        // When the context has a video token, the holder is built with that token; otherwise it is
        // built from the context alone.
        if (!TextUtils.isEmpty(mMediaContext.getVideoToken())){
            mMediaPlayer = new PlayerStateHolder(mMediaContext,mMediaContext.getVideoToken());
        }else{
            mMediaPlayer = new PlayerStateHolder(mMediaContext);
        }
        mMediaPlayer.setLooping(mediaContext.mLoop);
        mMediaPlayer.registerLifecycleListener(this);
    }

    /**
     * Switches only for an Activity context, and only when the requested type differs from the
     * current one and no switch or animator is running. The call passes false, so the landscape
     * paths are taken: NORMAL and REVERSE_PORTRAIT_SCREEN leave full screen, and any other type
     * enters it. Those paths finish synchronously, so the guard is cleared once the call returns.
     */
    public void setScreenType(MediaPlayScreenType newScreenType){
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            if (mMediaContext.screenType() == newScreenType) {
                return;
            }
            if (mEnterAnimator != null && mEnterAnimator.isRunning() ){
                return;
            }
            if (mExitAnimator != null && mExitAnimator.isRunning() ){
                return;
            }
            if (mAnimationRunning) {
                return;
            } else {
                mAnimationRunning = true;
            }
            // Stored before branching, because the finishing steps copy this field into the
            // context and the player.
            mNewScreenType = newScreenType;
            String msg = "toggleScreen new:" + newScreenType + ", origin:" + mMediaContext.screenType();
            if (mNewScreenType == MediaPlayScreenType.REVERSE_PORTRAIT_SCREEN || mNewScreenType == MediaPlayScreenType.NORMAL){
                exitFullScreen(false);
            }else {
                enterFullScreen(false);
            }
            // Cleared here as well, because the enter and exit methods can return early without
            // clearing the flag they set.
            mAnimationRunning = false;
        }
    }
    /**
     * With isPortrait false, this restores the navigation bar and moves the container back at
     * once. With true, it animates the video back to its saved size and position first, using a
     * landscape-width measure as the screen height.
     */
    private void exitFullScreen(final boolean isPortrait){
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            // The video view needs a parent and a grandparent to be moved; otherwise nothing
            // changes.
            if (getVideoView().getParent() != null && getVideoView().getParent().getParent() != null) {
                mAnimationRunning = true;
                // Captures the hierarchy only if no enter has recorded it yet; after an enter, the
                // saved root is kept so the container returns to its original parent.
                if (mContainerView == null && mRootView == null) {
                    mContainerView = (ViewGroup) getVideoView().getParent();
                    mRootView = (ViewGroup) mContainerView.getParent();

                    String rootMsg = "toNormalScreen rootView: " + mRootView.hashCode();
                }

                String msg = "toNormalScreen containerView :" + mContainerView.hashCode() + ", rootView:" + mRootView.hashCode();
                // A hardware layer is used while the view is being moved; every finishing path
                // sets the layer type back to NONE.
                mContainerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mDecorView = (FrameLayout) ((Activity) mMediaContext.getContext()).getWindow().getDecorView();
                if (isPortrait) {
                    mScreenHeight = DWViewUtil.getVideoWidthInLandscape((Activity) mMediaContext.getContext());
                    mPortraitScreenWidth = DWViewUtil.getPortraitScreenWidth();
                    animateToPortraitNormal();
                } else {
                    showNavigationBarForNormal();
                }
            }
        }
    }

    /**
     * Runs the translation animators and a 0 to 100 size animator together for ANIMATION_DURATION.
     * When the set ends or is cancelled, restoreNormalScreen reparents the container.
     */
    private void animateToPortraitNormal() {
        String msg = ("transY" + getVideoView().getTranslationY()) + " to transY:" + mStartTranslationY;
        ObjectAnimator alphaX = ObjectAnimator.ofFloat(getVideoView(), "translationX", mStartTranslationX);
        // The status bar height is added because the video sits in the decor view, whose top lies
        // above the page content it returns to.
        ObjectAnimator alphaY = ObjectAnimator.ofFloat(getVideoView(), "translationY", mStartTranslationY + DWViewUtil.getStatusBarHeight(mMediaContext.getContext()));

        ObjectAnimator.ofInt(mContainerView.getBackground(), "alpha", 0, 255);
        String msg1 = "topMargin:" + ((FrameLayout.LayoutParams) getVideoView().getLayoutParams()).topMargin;
        // Captured before the animation, so each frame interpolates from the size at the start of
        // exit rather than from a size that is already shrinking.
        mOriginalWidth = getVideoView().getLayoutParams().width;
        mOriginalHeight = getVideoView().getLayoutParams().height;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int percentComplete = (Integer) animation.getAnimatedValue();
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
                // Linear interpolation from the current size to the pre-enter size. For example,
                // from 1080 to 720 at 50 percent: 1080 - (360 * 50 / 100) = 900.
                layoutParams.width = mOriginalWidth - ((mOriginalWidth - mVideoWidth) * percentComplete / 100);
                layoutParams.height = mOriginalHeight - ((mOriginalHeight - mVideoHeight) * percentComplete / 100);

                String msg = "topMargin:" + layoutParams.topMargin + ", height:" + layoutParams.height;
                getVideoView().requestLayout();
            }
        });
        mExitAnimator = new AnimatorSet();
        mExitAnimator.setDuration(ANIMATION_DURATION);
        mExitAnimator.play(valueAnimator);
        mExitAnimator.play(alphaX);
        mExitAnimator.play(alphaY);
        mExitAnimator.start();

        mExitAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                restoreNormalScreen();
                String msg = "end topMargin:" + ((FrameLayout.LayoutParams) getVideoView().getLayoutParams()).topMargin;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                restoreNormalScreen();
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Restores the navigation bar straight away, using the context's own window when it has one
     * and the activity's window otherwise. The reparenting is posted to the handler so it runs
     * after the animator callback returns, and the back-key listener is removed immediately.
     */
    private void restoreNormalScreen(){
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            DWViewUtil.setNavigationBar(mMediaContext.getWindow() == null ? ((Activity) mMediaContext.getContext()).getWindow() : mMediaContext.getWindow(), mNavigationBarFlags);
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Runs only if the container is still away from its root. The container gets
                    // MATCH_PARENT centered params, then the saved translation and layout params
                    // are put back on the video view.
                    if (mContainerView.getParent() != mRootView) {
                        FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT);
                        lParams.gravity = Gravity.CENTER;
                        if (mContainerView != null){
                            ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
                            mRootView.addView(mContainerView, lParams);
                        }

                        // In video state 4, the player's progress is set to the full duration
                        // after the view moves.
                        if (mMediaContext.getVideo().getVideoState() == 4) {
                            int duration = getDuration();
                            mMediaPlayer.updateProgress(duration, false);
                        }

                        String msg = "transY" + getVideoView().getTranslationY() + ", end:" + mStartTranslationY;

                        getVideoView().setTranslationX(mStartTranslationX);
                        getVideoView().setTranslationY(mStartTranslationY);

                        mContainerView.updateViewLayout(getVideoView(), mSavedLayoutParams);
                        getVideoView().requestLayout();
                        String endMsg = "startNormalfromPortraitEnd end, translationX:" + mStartTranslationX + ", translationY:" + mStartTranslationY;

                        mAnimationRunning = false;
                    }
                    // The screen type is published even if the container was already in place, so
                    // the context and player always end up with the target type.
                    mMediaContext.setVideoScreenType(mNewScreenType);
                    mMediaPlayer.setScreenType(mNewScreenType);

                    mContainerView.setLayerType(View.LAYER_TYPE_NONE, null);
                }
            });
            if (mMediaContext != null && !mMediaContext.mHookKeyBackToggleEvent) {
                mMediaContext.unregisterKeyBackEventListener(this);
            }
        }
    }

    /**
     * Final step of a landscape exit. It puts back the saved background, moves the container into
     * mRootView with MATCH_PARENT centered params if it is elsewhere, then publishes the new type
     * and releases the guard and the hardware layer.
     */
    private void startNormalFromLandscape() {
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            if (mContainerView.getParent() != mRootView) {
                FrameLayout.LayoutParams lParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                lParams.gravity = Gravity.CENTER;
                mContainerView.setBackground(mContainerBackgroud);
                mContainerView.requestLayout();

                // Checks the parent type before removing, because a container with no parent has
                // nothing to detach from.
                if (mContainerView.getParent() != null && mContainerView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) mContainerView.getParent()).removeView(mContainerView);
                    mRootView.addView(mContainerView, lParams);
                }

                if (mMediaContext.getVideo().getVideoState() == 4) {
                    int duration = getDuration();
                    mMediaPlayer.updateProgress(duration, false);
                }

                String msg = "startNormalfromLandscapeEnd end, translationX:" + mStartTranslationX + ", translationY:" + mStartTranslationY;
            }
            mAnimationRunning = false;

            mMediaContext.setVideoScreenType(mNewScreenType);
            mMediaPlayer.setScreenType(mNewScreenType);
            mContainerView.setLayerType(View.LAYER_TYPE_NONE, null);
            // The back-key listener is unregistered only when the context is not hooking back-key
            // toggling itself; this mirrors the registration done on entry.
            if (mMediaContext != null && !mMediaContext.mHookKeyBackToggleEvent) {
                mMediaContext.unregisterKeyBackEventListener(this);
            }
        }
    }

    /**
     * The fullscreen flag is set before the navigation bar is hidden, and the returned flags are
     * stored so the exit path can restore the bar exactly.
     */
    private void hideNavigationBarForFullScreen() {
        ((Activity) mMediaContext.getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        mNavigationBarFlags = DWViewUtil.hideNavigationBar(((Activity) mMediaContext.getContext()).getWindow());
        setContainerSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        startLandscapeFullEnd();
    }

    /**
     * Undoes hideNavigationBarForFullScreen in reverse order, then reparents the container
     * synchronously.
     */
    private void showNavigationBarForNormal() {
        ((Activity) mMediaContext.getContext()).getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        DWViewUtil.setNavigationBar(((Activity) mMediaContext.getContext()).getWindow(), mNavigationBarFlags);
        setContainerSize(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        startNormalFromLandscape();
    }

    /**
     * Sets the video view's size within its container and centers it; both switch paths pass
     * MATCH_PARENT.
     */
    public void setContainerSize(int width,int heigth) {
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = heigth;
        layoutParams.gravity = Gravity.CENTER;
        getVideoView().requestLayout();
    }

    /**
     * Saves what exit needs: container, root, background, layout params and pre-switch size. It
     * then moves the container into the decor view and either hides the bars (landscape) or
     * animates the video from its old window position to a centered, fitted size (portrait).
     */
    private void enterFullScreen(final boolean isPortrait) {
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            // Reset for each entry, so the API 18 fullscreen step in the size animator can run
            // again.
            mLayerChanged = false;
            if (getVideoView().getParent() != null && getVideoView().getParent().getParent() != null) {

                String startMsg = "toFullScreen mAnimationRunning = true, portrait:" + isPortrait;
                mAnimationRunning = true;

                mContainerView = (ViewGroup) getVideoView().getParent();
                // A container already sitting in the decor view from an earlier switch is left
                // alone. The guard is cleared here because no finishing step will run.
                if (mContainerView.getParent() == mDecorView) {
                    mAnimationRunning = false;
                    return;
                }
                mContainerBackgroud = mContainerView.getBackground();
                mRootView = (ViewGroup) mContainerView.getParent();


                String msg = "toFullScreen containerView :" + mContainerView.hashCode() + ", rootView:" + mRootView.hashCode();

                mContainerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
                mContainerLocation = new int[2];
                mRootView.getLocationInWindow(mContainerLocation);
                // Measured before reparenting, while the view still has its in-page size.
                mVideoWidth = getVideoView().getWidth();
                mVideoHeight = getVideoView().getHeight();

                if (isPortrait) {
                    mStartTranslationX = getVideoView().getTranslationX();
                    mStartTranslationY = getVideoView().getTranslationY();
                }
                mDecorView = (FrameLayout) ((Activity) mMediaContext.getContext()).getWindow().getDecorView();
                if (isPortrait) {
                    mScreenHeight = DWViewUtil.getPortraitScreenHeight();
                    mPortraitScreenWidth = DWViewUtil.getPortraitScreenWidth();
                } else {
                    mScreenHeight = DWViewUtil.getRealWithInPx(mMediaContext.getContext());
                    mPortraitScreenWidth = DWViewUtil.getVideoWidthInLandscape((Activity) mMediaContext.getContext());
                }

                int[] loc = new int[2];
                getVideoView().getLocationInWindow(loc);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
                // The FrameLayout.LayoutParams copy constructor needs API 19. Older versions copy
                // gravity, margins and size field by field into a reused object.
                if (Build.VERSION.SDK_INT >= 19) {
                    mSavedLayoutParams = new FrameLayout.LayoutParams(layoutParams);
                } else {
                    if (mSavedLayoutParams == null) {
                        mSavedLayoutParams = new FrameLayout.LayoutParams(layoutParams.width, layoutParams.height);
                    }
                    mSavedLayoutParams.gravity = layoutParams.gravity;
                    mSavedLayoutParams.leftMargin = layoutParams.leftMargin;
                    mSavedLayoutParams.topMargin = layoutParams.topMargin;
                    mSavedLayoutParams.rightMargin = layoutParams.rightMargin;
                    mSavedLayoutParams.bottomMargin = layoutParams.bottomMargin;
                    mSavedLayoutParams.width = layoutParams.width;
                    mSavedLayoutParams.height = layoutParams.height;
                }
                if (mContainerView.getParent() != mDecorView) {
                    mRootView.removeView(mContainerView);
                    if (isPortrait) {
                        FrameLayout.LayoutParams lParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
                        lParams.gravity = Gravity.LEFT | Gravity.TOP;
                        lParams.width = mVideoWidth;
                        lParams.height = mVideoHeight;
                        // Top-left gravity with margins taken from the window location, minus the
                        // status bar height, keeps the video at the same spot after it moves into
                        // the decor view.
                        if (lParams.topMargin != loc[1]) {
                            lParams.topMargin = loc[1] - DWViewUtil.getStatusBarHeight(mMediaContext.getContext());
                        }
                        if (lParams.leftMargin != loc[0]) {
                            lParams.leftMargin = loc[0];
                        }
                        mContainerView.updateViewLayout(getVideoView(), lParams);

                        mDecorView.addView(mContainerView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                                FrameLayout.LayoutParams.MATCH_PARENT));
                    } else {
                        // In landscape, the container keeps its own layout params inside the decor
                        // view, and the video view is resized to MATCH_PARENT afterwards.
                        mDecorView.addView(mContainerView, this.mContainerView.getLayoutParams());
                    }

                    // In video state 4, progress is set to the full duration after the move, as on
                    // the exit paths.
                    if (mMediaContext.getVideo().getVideoState() == 4) {
                        int duration = getDuration();
                        mMediaPlayer.updateProgress(duration, false);
                    }
                    String msg1 = "toFullScreen mDecorView.addView(containerView, mDecorView:" + mDecorView.hashCode();
                } else {
                    String msg1 = "toFullScreen mDecorView not addView, mDecorView:" + mDecorView.hashCode();
                }
                // The original background was saved above; startNormalFromLandscape puts it back
                // on exit.
                mContainerView.setBackground(new ColorDrawable(Color.BLACK));
                if (isPortrait) {
                    ((Activity) mMediaContext.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    // The start position passed here is the same status-bar-adjusted window
                    // location that was used for the margins above.
                    animateToFullScreenSize(loc[0], loc[1] - DWViewUtil.getStatusBarHeight(mMediaContext.getContext()));
                } else {
                    hideNavigationBarForFullScreen();
                }

            }
        }
    }

    /**
     * Fits the video to the screen width at the player's aspect ratio, falls back to the screen
     * height if that would be too tall, and centers the result. Translation and size animate
     * together over ANIMATION_DURATION, and finishFullScreenEnter runs when the set ends or is
     * cancelled.
     */
    private void animateToFullScreenSize(final int startX, final int startY) {
        if (mMediaContext != null && mMediaContext.getContext() instanceof Activity) {
            mOriginalWidth = mPortraitScreenWidth;
            // Example: width 1080 and ratio 16/9 give a height of 1080 / 1.7778 = 607. With a
            // screen height of 1920 that fits, so the width stays 1080.
            mOriginalHeight = (int) (mOriginalWidth / mMediaPlayer.getVideoAspectRatio());

            if (mOriginalHeight > mScreenHeight) {
                mOriginalHeight = mScreenHeight;
                mOriginalWidth = (int) (mScreenHeight * mMediaPlayer.getVideoAspectRatio());
            }
            // Offsets from the current position to the centered one. For example, (1920 - 607) / 2
            // = 656, and with startY 200 and no container translation, topStart is 456.
            int leftStart = (int) ((mPortraitScreenWidth - mOriginalWidth) / 2 - startX - mContainerView.getTranslationX());
            int topStart = (int) ((mScreenHeight - mOriginalHeight) / 2 - startY - mContainerView.getTranslationY());

            String marginMsg = "topMargin:" + ((FrameLayout.LayoutParams) getVideoView().getLayoutParams()).topMargin;

            String msg = "transY" + getVideoView().getTranslationY() + " to transY:" + (mStartTranslationY + topStart);

            ObjectAnimator alphaX = ObjectAnimator.ofFloat(getVideoView(), "translationX", leftStart + mStartTranslationX);
            ObjectAnimator alphaY = ObjectAnimator.ofFloat(getVideoView(), "translationY", mStartTranslationY + topStart);
            ObjectAnimator.ofInt(mContainerView.getBackground(), "alpha", 0, 255);

            ValueAnimator valueAnimator = ValueAnimator.ofInt(0, 100);
            mEnterAnimator = new AnimatorSet();
            mEnterAnimator.setDuration(ANIMATION_DURATION);
            // Each play call adds an animator that starts with the set, so size and translation
            // move together.
            mEnterAnimator.play(valueAnimator);
            mEnterAnimator.play(alphaX);
            mEnterAnimator.play(alphaY);
            // Starting is posted, so the update and end listeners attached below are in place
            // before the first frame.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mEnterAnimator.start();
                }
            });
            mEnterAnimator.setDuration(ANIMATION_DURATION);
            valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int percentComplete = (Integer) animation.getAnimatedValue();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
                    // Grows linearly from the pre-enter size to the fitted size. For example, from
                    // 720 to 1080 at 50 percent gives 900.
                    layoutParams.width = mVideoWidth + ((mOriginalWidth - mVideoWidth) * percentComplete / 100);
                    layoutParams.height = mVideoHeight + ((mOriginalHeight - mVideoHeight) * percentComplete / 100);

                    getVideoView().requestLayout();

                    // Only on API 18, once the animation is past 20 percent, the fullscreen flag
                    // is set a single time; mLayerChanged blocks repeats.
                    if (percentComplete > 20 && Build.VERSION.SDK_INT == 18 && !mLayerChanged) {
                        ((Activity) mMediaContext.getContext()).getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                                WindowManager.LayoutParams.FLAG_FULLSCREEN);
                        mLayerChanged = true;
                    }
                }
            });

            mEnterAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    finishFullScreenEnter();
                    FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) getVideoView().getLayoutParams();
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    finishFullScreenEnter();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }
    }

    /**
     * Posted so that publishing the type, registering the back-key listener and releasing the
     * layer happen after the animator's callback. The guard is cleared last.
     */
    private void finishFullScreenEnter() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                getVideoView().requestLayout();
                mMediaContext.setVideoScreenType(mNewScreenType);
                mMediaPlayer.setScreenType(mNewScreenType);
                if (mMediaContext != null && !mMediaContext.mHookKeyBackToggleEvent) {
                    mMediaContext.registerKeyBackEventListener(MediaScreenSwitcher.this);
                }
                mContainerView.setLayerType(View.LAYER_TYPE_NONE, null);

                String msg = "end transY" + getVideoView().getTranslationY();
                mAnimationRunning = false;
            }
        });
    }

    /**
     * Final step of a landscape entry: it publishes the type, registers for the back key and
     * releases the layer. The guard is cleared before the check below, so the nested setScreenType
     * call is not blocked by it.
     */
    private void startLandscapeFullEnd() {
        mContainerView.requestLayout();
        if (mMediaContext != null) {
            mMediaContext.setVideoScreenType(mNewScreenType);
            mMediaPlayer.setScreenType(mNewScreenType);
            if (!mMediaContext.mHookKeyBackToggleEvent) {
                mMediaContext.registerKeyBackEventListener(MediaScreenSwitcher.this);
            }
        }
        mContainerView.setLayerType(View.LAYER_TYPE_NONE, null);
        String msg = "startLandscapeFullEnd end, translationX:" + mStartTranslationX + ", translationY:" + mStartTranslationY;

        mAnimationRunning = false;
        try {
            View mContent = null;
            if (mMediaContext != null && mMediaContext.getWindow() != null && mMediaContext.getWindow().getDecorView() != null) {
                mContent = mMediaContext.getWindow().getDecorView();
            }
            // If the context supplies its own window and the container did not end up under that
            // window's decor view, the switch is reverted to NORMAL. Any failure in this check is
            // ignored.
            if (mContent != null && mContainerView.getParent() != mContent) {
                setScreenType(MediaPlayScreenType.NORMAL);
            }
        }catch (Throwable e){
            // ignored
        }

    }

    @Override
    public void onMediaProgressChanged(int index, int duration, int percentage) {

    }

    @Override
    public void onMediaInfo(IMediaPlayer mp, long what, long extra, long type, Object data) {

    }

    @Override
    public void onMediaError(IMediaPlayer mp, int errorCode, int extra) {

    }

    @Override
    public void onMediaStart() {
        // Playback starting begins the pending volume fade, if one is due.
        startProgressUpdates();
    }

    @Override
    public void onMediaComplete() {

    }

    @Override
    public void onMediaPause(boolean userTriggered) {

    }

    @Override
    public void onMediaScreenChanged(MediaPlayScreenType screen) {

    }

    @Override
    public void onMediaSeekTo(int position) {

    }

    @Override
    public void onMediaPrepared(IMediaPlayer mp) {

    }

    @Override
    public void onMediaPlay() {
        startProgressUpdates();
    }

    @Override
    public boolean onKeyEvent(KeyEvent event) {
        // The back key is consumed only in either full-screen type. Portrait orientation is
        // requested before leaving full screen; in other states the key is passed on.
        if(mMediaContext.screenType() == MediaPlayScreenType.LANDSCAPE_FULL_SCREEN
                || mMediaContext.screenType() == MediaPlayScreenType.PORTRAIT_FULL_SCREEN){
            ((Activity)mMediaContext.getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setScreenType(MediaPlayScreenType.NORMAL);
            return true;
        }
        return false;
    }

    public boolean isPlaying() {
        return mMediaPlayer.isPlaying();
    }

    public boolean isPlayerPaused() {
        return mMediaPlayer.isPaused();
    }

    public void pausePlayer() {
        mMediaPlayer.pausePlayer();
    }

    public void setVideoUrl(String url) {
        mMediaPlayer.setVideoUrl(url);
    }

    public void setLiveUrl(String url) {
        mMediaPlayer.setLiveUrl(url);
    }

    public void setBackupUrl(String url) {
        mMediaPlayer.setBackupUrl(url);
    }

    public void setLiveListener(TaoLiveVideoView.c listener) {
        if (mMediaPlayer != null) {
            mMediaPlayer.setLiveListener(listener);
        }
    }

    public View getVideoView() {
        return mMediaPlayer.getView();
    }
    public PlayerInterface getPlayerInterface(){
        return mMediaPlayer;
    }
    @Override
    public void playOrPause() {
        // Both clauses reduce to play state 1 with or without a token, and in that state the call
        // does nothing.
        if ((mMediaPlayer.getPlayState() == 1 && TextUtils.isEmpty(mMediaContext.getVideoToken()))
                || (!TextUtils.isEmpty(mMediaContext.getVideoToken()) && mMediaPlayer.getPlayState() == 1)){
            return;
        }
        togglePlayState();
    }

    public void togglePlay() {
        if ((mMediaPlayer.getPlayState() == 1 && TextUtils.isEmpty(mMediaContext.getVideoToken()))
                || (!TextUtils.isEmpty(mMediaContext.getVideoToken()) && mMediaPlayer.getPlayState() == 1)){
            return;
        }
        mMediaPlayer.togglePlay();
    }

    public void togglePlayState() {
        // Without a video token, and outside play states 5 and 8, state 4 (on the main or
        // alternate player) seeks that player to 0 and restarts it, state 2 restarts without
        // seeking, and other states call playVideo. Every other case calls playVideo directly.
        if (mMediaPlayer.getPlayState() != 5 && mMediaPlayer.getPlayState() != 8 && TextUtils.isEmpty(mMediaContext.getVideoToken())) {
            if (mMediaPlayer.getPlayState() == 4 || (mMediaPlayer.isAlternatePlayer() && mMediaPlayer.getAlternatePlayState() == 4)) {
                if (mMediaPlayer.isAlternatePlayer()) {
                    mMediaPlayer.seekAlternateTo(0);
                } else {
                    mMediaPlayer.seekTo(0);
                }
                startPlayer();

            } else if (mMediaPlayer.getPlayState() == 2) {
                startPlayer();
            } else {
                mMediaPlayer.playVideo();
            }
        } else {
            mMediaPlayer.playVideo();
        }
    }

    /**
     * An empty source is only logged, and nothing is set on the player. Local sources are passed
     * as they are. A remote source starting with "//" gets "http:" in front, and the UT params are
     * set before the path.
     */
    public void setVideoSource(String src) {
        if (TextUtils.isEmpty(src)) {
            if (mMediaContext != null) {
                DWErrorUtils.logError(mMediaContext.mMediaPlayContext.mTLogAdapter, "setVideoSource## sorry  VideoSource is Empty  ");
            }
        } else {
            if (mMediaContext.mMediaPlayContext.mLocalVideo) {
                mMediaPlayer.setVideoPath(src);
            } else {
                if (src.startsWith("//")) {
                    src = "http:" + src;
                }
                mMediaPlayer.setUTParams(  mMediaContext.getUTParams());
                String msg = "setVideoSource:" + src;
                mMediaPlayer.setVideoPath(src);
            }
        }
    }

    /**
     * Cancels any fade step still queued. Pausing mutes the player and marks a fade as due.
     * Resuming loads the shared volume and starts at 20 percent when a fade is due, otherwise at
     * full volume; in play state 1 the fade starts at once instead of waiting for a start event.
     */
    public void setPaused(boolean paused) {
        mHandler.removeCallbacks(mFadeInRunnable);
        if (paused) {
            mFadeInPending = true;
            mMediaPlayer.setVolume(0);
            this.mMuted = paused;
        } else {
            this.mVolume = PlayerInterface.sVolume;
            this.mMuted = paused;
            if (mFadeInPending) {
                mMediaPlayer.setVolume(mVolume * 0.2f);
                if (mMediaPlayer.getPlayState() == 1) {
                    startProgressUpdates();
                }
            } else {
                mMediaPlayer.setVolume(mVolume);
            }
        }
    }

    @Override
    public float getVideoAspectRatio() {
        return mMediaPlayer.getVideoAspectRatio();
    }
    @Override
    public void startPlayer() {
        mMediaPlayer.startPlayer();
    }

    @Override
    public void pauseVideo() {
        mMediaPlayer.pauseVideo(false);
    }

    @Override
    public void seekTo(int pos) {
        mMediaPlayer.seekTo(pos);
    }

    @Override
    public void setPlayRate(float rate) {
        mMediaPlayer.setPlayRate(rate);
    }

    @Override
    public int getDuration() {
        return mMediaPlayer.getDuration();
    }

    @Override
    public int getCurrentPosition() {
        return mMediaPlayer.getCurrentPosition();
    }

    @Override
    public int getBufferPercentage() {
        return mMediaPlayer.getBufferPercentage();
    }

    @Override
    public int getVideoState() {
        return mMediaPlayer.getPlayState();
    }

    @Override
    public void setMuted(boolean mute) {
        this.mMediaPlayer.setMuted(mute);
    }

    @Override
    public void setLoopPlay(boolean looping) {
        this.mMediaPlayer.setLoopPlay(looping);
    }

    @Override
    public void registerLifecycleListener(MediaPlayLifecycleListener callback) {
        this.mMediaPlayer.registerLifecycleListener(callback);
    }

    public void setPlayerListener(PlayerListener callback) {
        this.mMediaPlayer.setPlayerListener(callback);
    }
    
    @Override
    public void setPlayerCallback(PlayerCallback callback) {
        this.mMediaPlayer.setPlayerCallback(callback);
    }

    @Override
    public void setAspectRatio(MediaAspectRatio aspectRatio) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setAspectRatio(aspectRatio);
        }

    }

    @Override
    public void addOnVideoClickListener(IMediaPlayer.OnVideoClickListener listener) {
        if(mMediaPlayer != null){
            mMediaPlayer.addOnVideoClickListener(listener);
        }
    }

    public void removeOnVideoClickListener(IMediaPlayer.OnVideoClickListener listener) {
        if(mMediaPlayer != null){
            mMediaPlayer.removeOnVideoClickListener(listener);
        }
    }

    @Override
    public void setPropertyLong(int type, long value) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setPropertyLong(type, value);
        }
    }

    @Override
    public void setPropertyFloat(int type, float value) {
        if(mMediaPlayer != null) {
            mMediaPlayer.setPropertyFloat(type, value);
        }
    }

    // Raises the volume in steps of 20% every 500 ms once playback starts.
    private void startProgressUpdates() {
        // Nothing happens while muted or while the target volume is 0, and the pending flag stops
        // a second fade from starting before the next pause.
        if (!mMuted && mVolume != 0f){
            if (mFadeInPending) {
                mFadeInPending = false;
                mFadeStep = 0;
                // The runnable is created once and reused, so removeCallbacks in setPaused and
                // releasePlayer can cancel it by reference.
                if (mFadeInRunnable == null) {
                    mFadeInRunnable = new Runnable() {

                        @Override
                        public void run() {
                            // Volume after each step is mVolume times 0.4, 0.6, 0.8 and then 1.0,
                            // at 500, 1000, 1500 and 2000 ms. It stops rescheduling once step 4 is
                            // reached.
                            mFadeStep++;
                            mMediaPlayer.setVolume(mVolume * (0.2f + mFadeStep * 0.2f));
                            if (mFadeStep < 4) {
                                mHandler.postDelayed(mFadeInRunnable, 500);
                            }
                        }
                    };
                }
                mHandler.postDelayed(mFadeInRunnable, 500);
            }
        }
    }

    /**
     * Clearing all handler callbacks also drops any queued fade step and any posted layout work.
     */
    public void releasePlayer() {
        this.mMediaPlayer.release();
        if (mHandler!=null){
            mHandler.removeCallbacksAndMessages(null);
        }
    }

    /**
     * The cast holds because the constructor always creates a PlayerStateHolder.
     */
    public void setPlayerConfig(VideoCallbackHolder holder) {
        if (mMediaPlayer != null){
            ((PlayerStateHolder)mMediaPlayer).setPlayerConfig(holder);
        }
    }


}
