/*
 * Shows a top banner with a message, an avatar image and one button, and the kind of context it
 * was built with decides how. For an Activity it shows a PopupWindow at the top of the decor view.
 * For an Application it adds the view to the WindowManager as an overlay whose height animates
 * from 0 to 72dp and back. Callers set the content with initBanner and then call show; Dismiss or
 * an upward drag ends the banner early. Once the overlay has slid out, the view, window manager
 * and context are cleared, so a later show on that instance does nothing.
 */
package com.taobao.message.customui;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.statistic.TBS;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.media.AppContextHolder;

public class GuideBanner {
    /**
     * When this holds an IpChange, each method passes its call and arguments to ipc$dispatch
     * instead of running its own body; each nested class has its own hook field.
     */
    public static transient volatile IpChange $ipChange = null;
    private static final int ANIMATION_DURATION = 300;
    private static final int BANNER_HEIGHT = 72;
    private static final int MIN_PULL_UP_DISTANCE = 10;
    private static final String TAG = "GuideBanner";
    /**
     * Static, so it is shared by every GuideBanner; the default is 5000 ms, and setmDuration
     * changes it for all instances.
     */
    private static int mDuration = 5000;
    private Button mAddButton;
    private View mBannerView;
    private Context mContext;
    /**
     * Tied to the main looper, so display and removal run on the UI thread whatever thread calls
     * show or Dismiss. It overrides dispatchMessage, so it handles the two codes directly and
     * ignores every other code.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public static transient volatile IpChange $ipChange;

        @Override // android.os.Handler
        public void dispatchMessage(Message message) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("dispatchMessage.(Landroid/os/Message;)V", new Object[]{this, message});
                return;
            }
            switch (message.what) {
                // This literal equals Messages.DISPLAY_BANNER.
                case 4477780:
                    GuideBanner.this.displayBanner();
                    return;
                case Messages.REMOVE_BANNER /* 5395284 */:
                    GuideBanner.this.removeBanner();
                    return;
                default:
                    return;
            }
        }
    };
    private TUrlImageView mHeadImage;
    /**
     * While true, the touch listener returns false, so the banner's click listener still fires; a
     * pull-up sets it to false.
     */
    private boolean mIsClick = true;
    /**
     * Marks a drag dismissal, so removal logs the pull-up event.
     */
    private boolean mIsPullUp = false;
    private TextView mMessageTextView;
    private View.OnClickListener mOnClickListener = null;
    private PopupWindow mPopupWindow = null;
    private View.OnTouchListener mTouchListener = new View.OnTouchListener() {
        public static transient volatile IpChange $ipChange;
        // The y position from the last ACTION_DOWN, relative to the touched view.
        private float mStartY;

        @Override // android.view.View.OnTouchListener
        public boolean onTouch(View view, MotionEvent motionEvent) {
            IpChange ipChange = $ipChange;
            boolean handled = true;
            if (ipChange instanceof IpChange) {
                return ((Boolean) ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, motionEvent})).booleanValue();
            }
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    this.mStartY = motionEvent.getY();
                    // Returning false lets the view keep its normal press and click handling.
                    return false;
                // An upward drag of more than 10dp dismisses the banner, for example 30px at
                // density 3. mIsClick is set back to true when the activity banner is shown again.
                case MotionEvent.ACTION_MOVE:
                    if (this.mStartY - motionEvent.getY() > GuideBanner.dip2px(10.0f)) {
                        GuideBanner.this.mIsClick = false;
                        GuideBanner.this.mIsPullUp = true;
                        GuideBanner.this.Dismiss();
                        return true;
                    }
                    break;
            }
            // This covers ACTION_UP, short moves and other actions: events pass through while
            // mIsClick is true and are consumed after a pull-up.
            if (GuideBanner.this.mIsClick) {
                handled = false;
            }
            return handled;
        }
    };
    private WindowManager.LayoutParams mWindowManagerParams;
    private WindowManager mWindowManager;

    public static final class Messages {
        public static transient volatile IpChange $ipChange;
        private static final int DISPLAY_BANNER = 4477780;
        private static final int REMOVE_BANNER = 5395284;
    }

    /**
     * A null context throws IllegalArgumentException. Any other context inflates the layout and
     * looks up its child views.
     */
    public GuideBanner(Context context) {
        if (context != null) {
            this.mContext = context;
            // The layout is inflated with the context from AppContextHolder, but the window
            // service comes from the context passed in.
            this.mBannerView = LayoutInflater.from(AppContextHolder.getContext()).inflate(R.layout.contacts_share_guide_banner, null);
            // The string "window" is Context.WINDOW_SERVICE.
            this.mWindowManager = (WindowManager) this.mContext.getSystemService("window");
            this.mMessageTextView = (TextView) this.mBannerView.findViewById(R.id.contacts_share_add_message);
            this.mAddButton = (Button) this.mBannerView.findViewById(R.id.contacts_share_add_button);
            this.mHeadImage = (TUrlImageView) this.mBannerView.findViewById(R.id.contacts_share_add_head_image);
            this.mHeadImage.setStrategyConfig(ImageTool.imageStrategyConfig);
            this.mHeadImage.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
            return;
        }
        throw new IllegalArgumentException("GuideBannercontext is null");
    }

    /**
     * Sets the content and listeners, so it should run before show. The same click listener is set
     * on the whole banner and on the button. An empty or null imageUrl leaves the default avatar
     * placeholder in place.
     */
    public void initBanner(String message, String imageUrl, String buttonText, View.OnClickListener onClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initBanner.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Landroid/view/View$OnClickListener;)V", new Object[]{this, message, imageUrl, buttonText, onClickListener});
            return;
        }
        this.mOnClickListener = onClickListener;
        this.mBannerView.setOnClickListener(this.mOnClickListener);
        this.mAddButton.setOnClickListener(this.mOnClickListener);
        this.mBannerView.setOnTouchListener(this.mTouchListener);
        this.mMessageTextView.setText(message);
        this.mAddButton.setText(buttonText);
        if (imageUrl != null && !TextUtils.isEmpty(imageUrl)) {
            this.mHeadImage.setImageUrl(imageUrl);
        }
    }

    /**
     * Runs from REMOVE_BANNER. The overlay path only starts the slide-out, and the view is removed
     * when that animation ends. The Activity path dismisses the popup at once, logs a pull-up if
     * there was one, and drops the popup.
     */
    public void removeBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("removeBanner.()V", new Object[]{this});
        } else if (this.mContext instanceof Application) {
            if (this.mWindowManager == null || this.mBannerView == null || !isShowing()) {
                return;
            }
            getAnimation(false).start();
        } else if ((this.mContext instanceof Activity) && this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
            if (this.mIsPullUp) {
                TBS.Ext.commitEvent("Page_Extend", 19999, "PullupAddTaoyouBanner");
            }
            this.mPopupWindow = null;
        }
    }

    /**
     * Runs from DISPLAY_BANNER and depends on mWindowManagerParams, which showApplicationBanner
     * sets first. It does nothing while the banner is showing. The timed removal is posted even
     * when the view or window manager is null, and removeBanner then returns early.
     */
    public void displayBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("displayBanner.()V", new Object[]{this});
        } else if (!isShowing()) {
            if (!(this.mWindowManager == null || this.mBannerView == null)) {
                this.mWindowManager.addView(this.mBannerView, this.mWindowManagerParams);
                getAnimation(true).start();
            }
            this.mHandler.sendEmptyMessageDelayed(Messages.REMOVE_BANNER, (long) mDuration);
        }
    }

    /**
     * Contexts that are neither Activity nor Application, and a context cleared by an earlier
     * slide-out, show nothing.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("show.()V", new Object[]{this});
        } else if (this.mContext != null) {
            if (this.mContext instanceof Activity) {
                showActivityBanner();
            } else if (this.mContext instanceof Application) {
                showApplicationBanner();
            }
        }
    }

    /**
     * Replaces any popup that is showing and resets both touch flags. No timed removal is posted
     * on this path, so the popup stays until Dismiss or a pull-up.
     */
    private void showActivityBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showActivityBanner.()V", new Object[]{this});
            return;
        }
        final Activity activity = (Activity) this.mContext;
        if (this.mPopupWindow != null && this.mPopupWindow.isShowing()) {
            this.mPopupWindow.dismiss();
        }
        this.mIsClick = true;
        this.mIsPullUp = false;
        // The width -1 is MATCH_PARENT and the height -2 is WRAP_CONTENT; false makes the popup
        // non-focusable, so input stays with the activity.
        this.mPopupWindow = new PopupWindow(this.mBannerView, -1, -2, false);
        this.mPopupWindow.setTouchable(true);
        this.mPopupWindow.setOutsideTouchable(true);
        // 16 is SOFT_INPUT_ADJUST_RESIZE.
        this.mPopupWindow.setSoftInputMode(16);
        final View decorView = ((Activity) this.mContext).getWindow().getDecorView();
        // The popup is shown 100 ms later on the decor view's queue and is skipped if the activity
        // is finishing by then.
        decorView.postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override // java.lang.Runnable
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else if (!activity.isFinishing()) {
                    // 48 is Gravity.TOP, with no x or y offset.
                    GuideBanner.this.mPopupWindow.showAtLocation(decorView, 48, 0, 0);
                }
            }
        }, 100);
    }

    /**
     * Keeps a banner that is already showing and restarts its auto-hide delay; otherwise sets up a
     * top-gravity window and posts the display message.
     */
    private void showApplicationBanner() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("showApplicationBanner.()V", new Object[]{this});
            return;
        }
        // A second show while the overlay is up only moves its removal time to mDuration ms from
        // now.
        if (isShowing()) {
            this.mHandler.removeMessages(Messages.REMOVE_BANNER);
            this.mHandler.sendEmptyMessageDelayed(Messages.REMOVE_BANNER, (long) mDuration);
            return;
        }
        this.mWindowManagerParams = new WindowManager.LayoutParams();
        this.mWindowManagerParams.height = dip2px(72.0f);
        this.mWindowManagerParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // 40 is FLAG_NOT_FOCUSABLE (8) plus FLAG_NOT_TOUCH_MODAL (32), so touches outside the
        // banner reach the app below.
        this.mWindowManagerParams.flags = 40;
        this.mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
        // This value is always replaced by one of the branches below.
        this.mWindowManagerParams.type = 2003;
        // SDK 19 to 24 use TYPE_TOAST (2005). SDK 26 and later use TYPE_APPLICATION_OVERLAY
        // (2038). Every other SDK uses TYPE_PHONE (2002).
        if (Build.VERSION.SDK_INT >= 26) {
            this.mWindowManagerParams.type = 2038;
        } else if (Build.VERSION.SDK_INT < 19 || Build.VERSION.SDK_INT > 24) {
            this.mWindowManagerParams.type = 2002;
        } else {
            this.mWindowManagerParams.type = 2005;
        }
        this.mWindowManagerParams.gravity = Gravity.TOP;
        this.mWindowManagerParams.x = 0;
        this.mWindowManagerParams.y = 0;
        // Sent as a message, so addView and the slide-in happen on the main thread.
        this.mHandler.sendEmptyMessage(Messages.DISPLAY_BANNER);
    }

    /**
     * Clears any pending timed removal before posting an immediate one, so only one removal runs.
     */
    public void Dismiss() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("Dismiss.()V", new Object[]{this});
            return;
        }
        this.mHandler.removeMessages(Messages.REMOVE_BANNER);
        this.mHandler.sendEmptyMessage(Messages.REMOVE_BANNER);
    }

    /**
     * isShown is true only when the view and all its ancestors are visible and attached, and it is
     * false after the view reference is cleared.
     */
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this})).booleanValue() : this.mBannerView != null && this.mBannerView.isShown();
    }

    /**
     * The new value applies to the next removal scheduled by any instance; a removal already
     * posted keeps its old delay.
     */
    public void setmDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setmDuration.(I)V", new Object[]{this, new Integer(duration)});
            return;
        }
        mDuration = duration;
    }

    private void setMessage(String message) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setMessage.(Ljava/lang/String;)V", new Object[]{this, message});
        } else {
            this.mMessageTextView.setText(message);
        }
    }

    /**
     * Builds a 300 ms animator over the overlay window's height. Sliding in goes from 0 to
     * dip2px(72), and sliding out goes the other way; at density 3 that is 0 to 216 px. It uses
     * mWindowManagerParams, so only the overlay path calls it.
     */
    private ValueAnimator getAnimation(final boolean slideIn) {
        ValueAnimator valueAnimator;
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ValueAnimator) ipChange.ipc$dispatch("getAnimation.(Z)Landroid/animation/ValueAnimator;", new Object[]{this, new Boolean(slideIn)});
        }
        if (slideIn) {
            valueAnimator = ValueAnimator.ofInt(0, dip2px(72.0f)).setDuration(300L);
        } else {
            valueAnimator = ValueAnimator.ofInt(dip2px(72.0f), 0).setDuration(300L);
        }
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.animation.ValueAnimator.AnimatorUpdateListener
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, animation});
                } else if (GuideBanner.this.mWindowManager != null && animation.isRunning()) {
                    GuideBanner.this.mWindowManagerParams.height = ((Integer) animation.getAnimatedValue()).intValue();
                    GuideBanner.this.mWindowManager.updateViewLayout(GuideBanner.this.mBannerView, GuideBanner.this.mWindowManagerParams);
                }
            }
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                } else if (!slideIn && GuideBanner.this.mWindowManager != null && GuideBanner.this.mBannerView != null) {
                    if (GuideBanner.this.mIsPullUp) {
                        TBS.Ext.commitEvent("Page_Extend", 19999, "PullupAddTaoyouBanner");
                    }
                    try {
                        GuideBanner.this.mWindowManager.removeView(GuideBanner.this.mBannerView);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                    GuideBanner.this.mBannerView = null;
                    GuideBanner.this.mWindowManager = null;
                    GuideBanner.this.mContext = null;
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }

            @Override // android.animation.Animator.AnimatorListener
            public void onAnimationRepeat(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }
        });
        return valueAnimator;
    }

    /**
     * Multiplies by the display density and truncates toward zero; for example 72dp at density
     * 2.75 gives 198 px, and 10dp at density 3 gives 30 px.
     */
    public static int dip2px(float f) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("dip2px.(F)I", new Object[]{new Float(f)})).intValue();
        }
        return (int) (AppContextHolder.getContext().getResources().getDisplayMetrics().density * f);
    }
}
