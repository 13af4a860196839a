/*
 * Shows a small floating banner, an icon with a line of text, in a window near the top-right
 * corner of the screen, which the user can tap or swipe away. initBanner binds the image URL, text
 * and click listener to the inflated view. show builds the window layout parameters and sends
 * DISPLAY_BANNER to mHandler. handleMessage turns that message into displayBanner, which adds the
 * view to the WindowManager and hides the text two seconds later. toggleBanner only changes
 * visibility, while removeBanner detaches the view and drops it. mBannerView, mHandler, mContext
 * and mOnClickListener come from BaseBannerContainer.
 */
package com.taobao.message.chat.notification;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.chat.notification.inner.BaseBannerContainer;
import com.taobao.message.kit.permission.Miui;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class MsgCenterOnLineBannerContainer extends BaseBannerContainer {

    public static transient volatile IpChange $ipChange;
    /**
     * Banner height in dp; show converts it with DisplayUtil.dip2px, and getAnimation shrinks the
     * width to the same 35 dp.
     */
    private static final int BANNER_HEIGHT = 35;

    public MsgCenterOnLineBannerContainer(Context context) {
        super(context);
        // Inflated with the application context and a null parent, so the view has no layout
        // params until addView gives it the window parameters.
        mBannerView = LayoutInflater.from(Env.getApplication()).inflate(R.layout.msgcenter_online_banner,
                                                                        null);
        mWindowManager = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
    }

    private WindowManager.LayoutParams mWindowManagerParams;
    private WindowManager mWindowManager;
    private static final String TAG = "MsgCenterOnLineBannerContainer";

    @Override
    public void initBanner(String url, String desc, View.OnClickListener mOnClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBanner.(Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)V",
                                  new Object[]{this, url, desc, mOnClickListener});
            return;
        }
        // The listener is stored and set on the view; the touch listener set next runs first and,
        // by returning true, can keep the click listener from firing.
        this.mOnClickListener = mOnClickListener;
        mBannerView.setOnClickListener(this.mOnClickListener);
        mBannerView.setOnTouchListener(mTouchListener);
        TUrlImageView iconIV = (TUrlImageView) mBannerView
            .findViewById(R.id.online_banner_icon);
        TextView descTV = (TextView) mBannerView
            .findViewById(R.id.online_banner_text);
        // The default avatar drawable serves both as the placeholder while loading and as the
        // image when the URL fails to load.
        iconIV.setStrategyConfig(ImageTool.imageStrategyConfig);
        iconIV.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
        iconIV.setErrorImageResId(R.drawable.alimp_default_avatar);
        iconIV.setImageUrl(url);
        descTV.setText(desc);
    }

    /**
     * Starts true; only the touch listener changes it, setting it to false after an upward swipe.
     */
    private boolean mIsClick = true;

    @Override
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this});
        }
        // isShown is false when the view is not attached to a window or when it or an ancestor is
        // not VISIBLE, so a banner hidden by toggleBanner counts as not showing.
        if (mBannerView == null || !mBannerView.isShown()) {
            return false;
        }
        return true;
    }

    @Override
    public void toggleBanner(boolean hideBanner) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange
                .ipc$dispatch("toggleBanner.(Z)V", new Object[]{this, new Boolean(hideBanner)});
            return;
        }
        if (null != mBannerView) {
            if (hideBanner) {
                // INVISIBLE keeps the view in its window and keeps its space, unlike removeBanner,
                // which detaches it.
                mBannerView.setVisibility(View.INVISIBLE);
            } else {
                mBannerView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
            return;
        }
        // Without a context nothing is prepared and no message is sent.
        if (mContext == null) {
            return;
        }
        // A banner already on screen is dismissed first, so the new parameters apply to a fresh
        // add.
        if (isShowing()) {
            dismiss();
        }
        // Each call creates a new parameters object, which replaces the one displayBanner passes
        // to addView.
        mWindowManagerParams = new WindowManager.LayoutParams();
        mWindowManagerParams.height =
            DisplayUtil.dip2px(BANNER_HEIGHT);
        mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
        // The window type depends on the API level: 26 and up use TYPE_APPLICATION_OVERLAY and 25
        // uses TYPE_PHONE. Levels 19 to 24 use TYPE_PHONE when Miui.rom() is true and TYPE_TOAST
        // otherwise, and levels below 19 use TYPE_PHONE. For example, an API 23 device for which
        // Miui.rom() is false gets TYPE_TOAST.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            if (Build.VERSION.SDK_INT >= 19) {
                if (Build.VERSION.SDK_INT > 24) {
                    mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    if(Miui.rom()) {
                        // 小米机型特殊处理
                        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        mWindowManagerParams.type =
                            WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }
            } else {
                mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
        }
        // With RIGHT gravity, x counts inward from the right edge, so the banner's right side sits
        // 105 dp from the screen's right edge and its top sits 5 dp below the top.
        mWindowManagerParams.gravity = Gravity.TOP | Gravity.RIGHT;
        mWindowManagerParams.x = DisplayUtil.dip2px(105);//距右边的距离，单位为px
        mWindowManagerParams.y = DisplayUtil.dip2px(5);//距上边的距离，单位为px
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window beneath, while touches on
        // the banner still reach it.
        mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

        // The view is not added here; handleMessage does it later through displayBanner when this
        // message is handled.
        mHandler.sendEmptyMessage(Messages_App.DISPLAY_BANNER);
    }

    public static final class Messages_App {
        private static final int DISPLAY_BANNER = 3363668;
    }

    @Override
    public boolean handleMessage(Message msg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("handleMessage.(Landroid/os/Message;)Z", new Object[]{this, msg});
        }
        // Only DISPLAY_BANNER is handled; any other what value returns false.
        if (Messages_App.DISPLAY_BANNER == msg.what) {
            displayBanner();
            return true;
        }

        return false;
    }

    public void displayBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("displayBanner.()V", new Object[]{this});
            return;
        }
        // Checked again because a queued message can run after the banner is already shown or
        // still attached while hidden.
        if (isShowing() || (null != mBannerView && null != mBannerView.getParent())) {
            return;
        }
        // After removeBanner has succeeded mBannerView is null, so this method then does nothing.
        if (null != mWindowManager && null != mBannerView) {
            // A BadTokenException from addView is swallowed, and the delayed task below is still
            // posted.
            try {
                mWindowManager.addView(mBannerView, mWindowManagerParams);
            } catch (WindowManager.BadTokenException e){
                // 窗口无法添加时忽略
            }
            // 2000 ms after the add, the text view is set to GONE and only the icon stays; the
            // null check covers a removeBanner that ran in between.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    IpChange ipChange1 = $ipChange;
                    if (ipChange1 != null && ipChange1 instanceof IpChange) {
                        ipChange1.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }
                    if (null != mBannerView) {
                        mBannerView.findViewById(R.id.online_banner_text)
                            .setVisibility(View.GONE);
                    }
                }
            }, 2000);
        }
    }

    /**
     * Builds a 300 ms linear animator that runs from 90 dp down to 35 dp. Each frame writes the
     * value into the view's layout width, and the end listener then sets the width to exactly 35
     * dp.
     */
    private ValueAnimator getAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ValueAnimator) ipChange.ipc$dispatch("getAnimation.()Landroid/animation/ValueAnimator;", new Object[]{this});
        }
        final ValueAnimator animation =
            ValueAnimator.ofInt(DisplayUtil.dip2px(90), DisplayUtil.dip2px(35)).setDuration(300);
        // setFrameDelay is a static setting, so this 1 ms frame delay applies to ValueAnimator
        // instances in general, not only to this one.
        ValueAnimator.setFrameDelay(1);
        animation.setInterpolator(new LinearInterpolator());
        animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation1) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation1});
                    return;
                }
                // The view's layout params exist only after the view has been added to a window,
                // and isRunning keeps frames from writing once the animator has stopped.
                if (null != mBannerView && animation1.isRunning()) {
                    mBannerView.getLayoutParams().width =
                        (Integer)animation1.getAnimatedValue();
                    mBannerView.requestLayout();
                }
            }
        });

        animation.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                // setLayoutParams stores the final 35 dp width and requests a layout, so the
                // banner ends as wide as it is high.
                ViewGroup.LayoutParams para = mBannerView.getLayoutParams();
                para.width = DisplayUtil.dip2px(35);
                mBannerView.setLayoutParams(para);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }

            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange ipChange1 = $ipChange;
                if (ipChange1 != null && ipChange1 instanceof IpChange) {
                    ipChange1.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }

            }
        });

        return animation;
    }

    @Override
    public void removeBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeBanner.()V", new Object[]{this});
            return;
        }
        // mBannerView becomes null only when removeView succeeds; if the view is not attached,
        // removeView throws IllegalArgumentException, which is printed, and the view is kept.
        if (null != mWindowManager && null != mBannerView) {
            try {
                mWindowManager.removeView(mBannerView);
                mBannerView = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tells a tap from an upward swipe: ACTION_DOWN records the y position and returns false, so
     * the click listener can still receive the gesture.
     */
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {

        private float mStartY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = event.getY();
                    return false;
                case MotionEvent.ACTION_MOVE:
                    // Example: with DOWN at y 40 px, a move to y 10 px, and a screen where 10 dp
                    // is 20 px, 40 - 10 = 30 > 20, so the banner is dismissed and the event is
                    // consumed.
                    if (mStartY - event.getY() > DisplayUtil.dip2px(
                        10)) {//往上滑超过10就不响应点击事件了
                        mIsClick = false;
                        dismiss();
                        return true;
                    }
            }
            // Reached by ACTION_UP, ACTION_CANCEL and short moves, since the MOVE case falls
            // through to here. While mIsClick is true the event is passed on; once it is false
            // every event is consumed, so no click fires.
            return !mIsClick;
        }
    };
}
