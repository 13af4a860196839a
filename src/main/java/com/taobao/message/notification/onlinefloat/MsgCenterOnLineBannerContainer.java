/*
 * Shows a small floating banner with an icon and a title in a separate window, added through the
 * WindowManager rather than inside an activity. The caller fills it with initBanner, then calls
 * show, which builds the window parameters and posts a DISPLAY_BANNER message; handleMessage turns
 * that message into displayBanner, which adds the view and hides the title two seconds later. An
 * upward swipe dismisses the banner, and removeBanner detaches the view and drops the reference,
 * so a new view is needed before it can be shown again. The layout is inflated with the
 * application context so the view does not hold the caller's context.
 */
package com.taobao.message.notification.onlinefloat;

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

import com.taobao.homeai.R;
import com.taobao.message.notification.inner.banner.BaseBannerContainer;
import com.taobao.message.permission.util.Miui;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import tb.AppContextHolder;

public class MsgCenterOnLineBannerContainer extends BaseBannerContainer {

    private WindowManager mWindowManager;
    private WindowManager.LayoutParams mWindowManagerParams;

    /**
     * Starts true so taps reach the click listener; the touch listener sets it to false once a
     * swipe-up dismisses the banner, and no shown code sets it back.
     */
    private boolean mIsClick =true;//默认点击事件


    private static final String TAG = "MsgCenterOnLineBannerContainer";


    public MsgCenterOnLineBannerContainer(Context context) {
        super(context);

        mBannerView = LayoutInflater.from(AppContextHolder.getContext()).inflate(
                R.layout.msgcenter_online_banner, null);
        mWindowManager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
    }

	/**
	 * Treats an upward drag of more than 10dp as a dismiss gesture. Returning true consumes the
	 * event so the click listener does not fire after a swipe.
	 */
	private View.OnTouchListener mTouchListener=new View.OnTouchListener() {
        private float mStartY;//手指落下的点纵坐标

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mStartY = event.getY();
                    break;
                // If the drag is 10dp or less, control falls through into default, so a small move
                // is still handled like any other event.
                case MotionEvent.ACTION_MOVE:
                    float distanceY=mStartY-event.getY();
                    if(distanceY>DisplayUtil.dip2px(10)) {
                        mIsClick = false;
                        dismiss();
                        return true;
                    }
                // Once a swipe has dismissed the banner, every later event is consumed here, so
                // clicks are blocked.
                default:
                    if(!mIsClick){
                        return true;
                    }
            }
            return false;
        }
    };

    @Override
    public void initBanner(String icon, String title, View.OnClickListener onClickListener) {
        this.mOnClickListener = onClickListener;
        // The click and touch listeners are set on the same root view; the touch listener runs
        // first and decides whether the click gets through.
        mBannerView.setOnClickListener(this.mOnClickListener);
        mBannerView.setOnTouchListener(mTouchListener);

        TUrlImageView imageView = (TUrlImageView) mBannerView.findViewById(R.id.online_banner_icon);
        TextView titleView = (TextView) mBannerView.findViewById(R.id.online_banner_text);

        imageView.setStrategyConfig(ImageTool.imageStrategyConfig);
        // The default avatar is used both while the icon loads and when it fails to load.
        imageView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
        imageView.setErrorImageResId(R.drawable.alimp_default_avatar);
        imageView.setImageUrl(icon);

        titleView.setText(title);
    }

    @Override
    public boolean isShowing() {
        // isShown is false when the view is not attached to a window or is hidden, and after
        // removeBanner the view is null, so both cases count as not showing.
        if(mBannerView == null || !mBannerView.isShown()){
            return false;
        }
        return true;
    }

    /**
     * 展开收起
     */
    @Override
    public void toggleBanner(boolean hidden) {
        if (mBannerView!= null){
            if(!hidden){
                mBannerView.setVisibility(View.VISIBLE);
            }else{
                // INVISIBLE keeps the view's space in the window, so the window keeps its size
                // while collapsed.
                mBannerView.setVisibility(View.INVISIBLE);
            }
        }

    }

    @Override
    public void show() {
        if (mContext != null){
            // An attached view is dismissed first, so displayBanner, which only adds a view that
            // is not showing, can add it again.
            if(isShowing()){
                dismiss();
            }
            mWindowManagerParams = new WindowManager.LayoutParams();
            mWindowManagerParams.height = DisplayUtil.dip2px(BANNER_HEIGHT);
            mWindowManagerParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            mWindowManagerParams.format = PixelFormat.TRANSLUCENT;
            // Picks the overlay window type by API level: 26 and up use the overlay type; 19 to 24
            // use the phone type on MIUI ROMs and the toast type elsewhere; 25 and below 19 use
            // the phone type.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                if (Build.VERSION.SDK_INT > 24) {
                    mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                } else {
                    if (Miui.rom()) {
                        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                }
            } else {
                mWindowManagerParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            }
            // With right and top gravity, x counts from the right edge, so the banner sits 105dp
            // in from the right and 5dp below the top.
            mWindowManagerParams.gravity = Gravity.RIGHT | Gravity.TOP;
            mWindowManagerParams.x = DisplayUtil.dip2px(105);
            mWindowManagerParams.y = DisplayUtil.dip2px(5);
            mWindowManagerParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;//保证不抢占位置
            // The window is not added here; handleMessage calls displayBanner when this message
            // arrives.
            mHandler.sendEmptyMessage(Messages_App.DISPLAY_BANNER);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        if (Messages_App.DISPLAY_BANNER == msg.what) {
            displayBanner();
            return true;
        }
        return false;
    }

    public void displayBanner() {
        // The guard stops a second addView of a view that is already attached, and stops use after
        // removeBanner has nulled the view.
        if (!isShowing() && mWindowManager!= null && mBannerView != null){
            try{
                mWindowManager.addView(mBannerView, mWindowManagerParams);
            }catch (WindowManager.BadTokenException e) {
                // window could not be added, ignore
            }
            // The delayed hide is scheduled even when addView fails. After two seconds only the
            // icon is left, because the title becomes GONE and takes no space.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mBannerView!=null){
                        mBannerView.findViewById(R.id.online_banner_text).setVisibility(View.GONE);
                    }
                }
            },2000);
        }
    }

    @Override
    public void removeBanner() {
        if (mWindowManager != null && mBannerView != null){
            try {
                mWindowManager.removeView(mBannerView);
                // The reference is cleared only after a successful removal; a failed removeView
                // leaves the view in place.
                mBannerView = null;
            } catch (IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 动画，暂时不用
     */
    private ValueAnimator getAnimation() {
        // Shrinks the banner width from 90dp to 35dp over 300ms at a steady rate, rewriting the
        // layout width on each frame.
        ValueAnimator va = ValueAnimator.ofInt(DisplayUtil.dip2px(90), DisplayUtil.dip2px(35));
        va.setDuration(300);
        va.setFrameDelay(1);
        va.setInterpolator(new LinearInterpolator());
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (mBannerView != null && animation.isRunning()) {
                    ViewGroup.LayoutParams lp = mBannerView.getLayoutParams();
                    lp.width = (Integer) animation.getAnimatedValue();
                    mBannerView.requestLayout();
                }
            }
        });
        va.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animation) {
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                ViewGroup.LayoutParams lp = mBannerView.getLayoutParams();
                // The last width is set again at the end, so the banner rests at exactly 35dp
                // whatever the final frame reported.
                lp.width = DisplayUtil.dip2px(35);
                mBannerView.setLayoutParams(lp);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
            }
        });
        return va;
    }

    private static final int BANNER_HEIGHT = 35;

    public static final class Messages_App {

        /**
         * The what code shared by show, which sends it, and handleMessage, which matches it.
         */
        private static final int DISPLAY_BANNER = 3363668;

    }
}
