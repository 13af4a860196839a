/*
 * Shows a small draggable avatar-and-name bubble as an overlay window through WindowManager, plus
 * a tip beside it unless the tip was already hidden earlier the same day. show() builds the window
 * layout params and sends a message, and handleMessage then adds the bubble and, if the
 * constructor decided so, the tip. The touch listener moves the window with the finger and tells
 * taps from drags by a 4-pixel threshold. On release after a drag it snaps the bubble to the
 * nearer side edge with a short overshoot animation. posX/posY and layoutParams carry the window
 * position across drags, animations and tip placement, and dismiss() cancels animations before
 * removing the windows.
 */
package app.media;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.os.Message;
import android.support.v4.view.ViewCompat;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.OvershootInterpolator;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class OnlineBannerPopup extends BasePopup {

    /**
     * These sizes are static finals computed once when the class loads, so a later rotation or
     * screen change does not update them.
     */
    private static final int edgeMargin = DisplayUtils.dpToPx(10);
    private static final int verticalPadding = DisplayUtils.dpToPx(48);
    private static final int popupWidth = DisplayUtils.dpToPx(54);
    private static final int popupHeight = DisplayUtils.dpToPx(58);
    private static final int startOffsetY = DisplayUtils.dpToPx(200);

    private static final int screenWidth = DisplayUtils.getScreenWidth();
    private static final int screenHeight = DisplayUtils.getScreenHeight();

    /**
     * Left x that puts the bubble's right side edgeMargin in from the right screen edge; if the
     * screen is 1080 px wide, the width 162 and the margin 30, this is 1080 - 162 - 30 = 888.
     */
    private static final int rightX = screenWidth - popupWidth - edgeMargin;

    /**
     * Lowest top y allowed after a drag, leaving two vertical paddings below; with a 1920 px
     * screen, height 174 and padding 144 it is 1920 - 174 - 288 = 1458.
     */
    private static final int bottomY = screenHeight - popupHeight - 2 * verticalPadding;

    private WindowManager.LayoutParams layoutParams;
    /**
     * Current window position; it starts at the right edge and startOffsetY above the bottom (1920
     * - 174 - 600 = 1146 in the same example), and is changed by drags and by the snap target on
     * release.
     */
    private int posX = rightX;
    private int posY = screenHeight - popupHeight - startOffsetY;

    /**
     * Static, so the one-second repeat-tap guard is shared by every instance of this popup.
     */
    private static long lastClickTime = 0;
    private WindowManager windowManager;
    private TUrlImageView iconView;
    private TextView nameView;
    private View tipView;
    private ValueAnimator animX;
    private ValueAnimator animY;
    /**
     * Decided once in the constructor; when false, tipView is never inflated and handleMessage
     * skips showTip.
     */
    private boolean showTip = false;
    public View avatarContainer;

    public OnlineBannerPopup(Context context) {
        super(context);
        // Starts GONE, so even after it is added to the window manager the bubble stays undrawn
        // until setHidden(false).
        bannerView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.share_pop_online_banner, null);
        bannerView.setVisibility(View.GONE);
        showTip = !TipDateStore.isTipShownToday();
        if (showTip)
            tipView = LayoutInflater.from(GlobalContext.getContext()).inflate(R.layout.share_pop_online_tip_text, null);
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void bind(String url, String name, View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        bannerView.setOnTouchListener(touchListener);
        iconView = (TUrlImageView) bannerView.findViewById(R.id.online_banner_icon);
        avatarContainer = bannerView.findViewById(R.id.fl_avatar_container);
        nameView = (TextView) bannerView.findViewById(R.id.online_banner_name);
        ViewCompat.setElevation(avatarContainer,10);
        ViewCompat.setElevation(nameView,10);
        iconView.setStrategyConfig(BannerImageConfig.bannerStrategy);
        // Placeholder and error images are the same default avatar, so the slot shows that picture
        // both while loading and when a load fails.
        iconView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
        iconView.setErrorImageResId(R.drawable.alimp_default_avatar);
        iconView.setImageUrl(url);
        nameView.setText(name);
    }

    @Override
    public boolean isShowing() {
        // isShown is true only when the view and all its ancestors are VISIBLE and it is attached
        // to a window, so a GONE or not yet added bubble counts as not showing.
        if (bannerView == null || !bannerView.isShown()) {
            return false;
        }
        return true;
    }

    @Override
    public void setHidden(boolean hidden) {
        if (bannerView != null) {
            if (!hidden) {
                bannerView.setVisibility(View.VISIBLE);
            } else {
                // Hiding the bubble also hides the tip, which stores today's date so the tip is
                // not offered again today.
                hideTip();
                bannerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setUserInfo(String url, String name) {
        if (iconView != null) {
            iconView.setImageUrl(url);
        }
        // An empty name keeps the current text, while the url is passed on unchanged.
        if (nameView != null && !TextUtils.isEmpty(name)) {
            nameView.setText(name);
        }
    }

    @Override
    public void show() {
        if (context == null) {
            return;
        }

        if (isShowing()) {
            dismissPrevious();
        }

        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = popupHeight;
        layoutParams.width = popupWidth;
        layoutParams.format = -3;
        // Build.VERSION_CODES.O
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = 2038;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4_4
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { // 7
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (SystemOverlayHelper.canUsePhoneWindow()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }

        // TOP|LEFT gravity makes x and y absolute offsets from the screen's top-left corner, which
        // snapX, clampY and the tip placement rely on.
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        layoutParams.x = posX;
        layoutParams.y = posY;
        // FLAG_NOT_FOCUSABLE leaves key input and focus with the window underneath while the
        // bubble still receives touches.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // The view is not added here; handleMessage does that when it receives this message value.
        handler.sendEmptyMessage(3363668);
    }

    /**
     * Moves by a delta rather than to a point, so posX/posY must already match the window's real
     * position when a drag begins.
     */
    private void offsetPosition(int offsetX, int offsetY) {
        posX += offsetX;
        posY += offsetY;
        layoutParams.x = posX;
        layoutParams.y = posY;
        windowManager.updateViewLayout(bannerView, layoutParams);
    }

    /**
     * Each axis gets its own animator only when it actually changes; the animators write
     * layoutParams directly and leave posX/posY to the caller, which sets them to the targets.
     */
    private void animatePosition(int startX, int targetX, int startY, int targetY) {
        if (startX != targetX) {
            animX = ObjectAnimator.ofInt(startX, targetX);
            animX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int x = (int) animation.getAnimatedValue();
                    layoutParams.x = x;
                    windowManager.updateViewLayout(bannerView, layoutParams);
                }
            });
            startAnimator(animX);
        }

        if (startY != targetY) {
            animY = ObjectAnimator.ofInt(startY, targetY);
            animY.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int y = (int) animation.getAnimatedValue();
                    layoutParams.y = y;
                    windowManager.updateViewLayout(bannerView, layoutParams);
                }
            });
            startAnimator(animY);
        }
    }

    private void startAnimator(final ValueAnimator valueAnimator) {
        // The overshoot interpolator carries the window slightly past the target before it
        // settles, over 200 ms.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // Listeners are cleared at the end so the animator holds no reference to this
                // popup's views; cancel() also ends the animation, so dismiss() runs this too.
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
            }
        });
        valueAnimator.setDuration(200).start();
    }


    private View.OnTouchListener touchListener = new View.OnTouchListener() {
        // Raw screen coordinates of the press and of the last applied move; deltaX/deltaY hold the
        // latest step.
        private float lastX, lastY;
        private float downX, downY;
        private int deltaX;
        private int deltaY;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            int action = event.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    // Returning true on DOWN is what keeps MOVE and UP coming to this listener;
                    // touching the bubble also hides the tip.
                    downX = lastX = (int) event.getRawX();
                    downY = lastY = (int) event.getRawY();
                    if (avatarContainer != null)
                        avatarContainer.setBackgroundResource(R.drawable.share_pop_round_bg_gray);
                    hideTip();
                    return true;
                case MotionEvent.ACTION_UP:
                    if (avatarContainer != null)
                        avatarContainer.setBackgroundResource(R.drawable.share_pop_round_bg_white);
                    // 判断是点击还是滑动
                    if ((event.getRawX() - downX) * (event.getRawX() - downX) +
                            (event.getRawY() - downY) * (event.getRawY() - downY) > 16.0F
                    ) {
                        // The check above treats a squared distance over 16, i.e. more than 4 px
                        // from the press, as a drag: 3 px right and 3 px down gives 18 and is a
                        // drag, while 2 and 3 gives 13 and is a tap.
                        int snappedX = snapX(layoutParams.x);
                        int snappedY = clampY(layoutParams.y);
                        animatePosition(layoutParams.x, snappedX, layoutParams.y, snappedY);
                        // posX/posY jump to the targets at once, so a drag started during the
                        // animation measures from where the animation will end.
                        posX = snappedX;
                        posY = snappedY;
                    } else {
                        // 一秒内的重复点击不处理
                        boolean doubleClick = (System.currentTimeMillis() - lastClickTime) < 1000;
                        // The timestamp is refreshed even for an ignored tap, so taps that keep
                        // coming under a second apart are all ignored after the first.
                        lastClickTime = System.currentTimeMillis();
                        if (doubleClick) {
                            return true;
                        }
                        if (clickListener != null) {
                            clickListener.onClick(v);
                        }
                        return true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    // Deltas are truncated to whole pixels, and lastX/lastY only advance when a
                    // move is applied, so slow sub-pixel motion adds up until it reaches a full
                    // pixel.
                    deltaX = (int) (event.getRawX() - lastX);
                    deltaY = (int) (event.getRawY() - lastY);
                    if (deltaX != 0 || deltaY != 0) {
                        offsetPosition(deltaX, deltaY);
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                    }
                    break;
            }
            return false;
        }

    };

    @Override
    public boolean handleMessage(Message msg) {
        // The same value that show() sends; any other message returns false so it stays unhandled
        // here.
        if (3363668 == msg.what) {
            addBanner();
            if (showTip) {
                showTip();
            }
            return true;
        }
        return false;
    }

    public void addBanner() {
        // Skipping a bubble that is already on screen avoids adding the same view twice, which the
        // window manager rejects; other add failures are swallowed.
        if (isShowing())
            return;
        if (windowManager != null && bannerView != null) {
            try {
                windowManager.addView(bannerView, layoutParams);
            } catch (Throwable e) {
                //ignore
            }
        }
    }

    public void showTip() {
        if (tipView != null && tipView.isShown())
            return;
        if (windowManager != null) {
            try {
                // The tip copies the bubble's window type choice and is placed from layoutParams,
                // so show() must have run first.
                WindowManager.LayoutParams tipLp = new WindowManager.LayoutParams();
                tipLp.height = DisplayUtils.dpToPx(30);
                tipLp.width = popupWidth * 3;
                tipLp.format = -3;
                // Build.VERSION_CODES.O
                if (Build.VERSION.SDK_INT >= 26) {
                    tipLp.type = 2038;
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) { // 4_4
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N) { // 7
                        tipLp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else if (SystemOverlayHelper.canUsePhoneWindow()) {
                        tipLp.type = WindowManager.LayoutParams.TYPE_PHONE;
                    } else {
                        tipLp.type = WindowManager.LayoutParams.TYPE_TOAST;
                    }
                } else {
                    tipLp.type = WindowManager.LayoutParams.TYPE_PHONE;
                }
                tipLp.gravity = Gravity.TOP | Gravity.LEFT;
                // With the bubble at x 888, a tip width of 3 × 162 = 486 and a 15 px gap, the tip
                // starts at 888 - 486 - 15 = 387 and sits 9 dp below the bubble's top.
                tipLp.x = layoutParams.x - tipLp.width - DisplayUtils.dpToPx(5);
                tipLp.y = layoutParams.y + DisplayUtils.dpToPx(9);
                tipLp.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                windowManager.addView(tipView, tipLp);
            } catch (Throwable e) {
                //ignore
            }
            // Hides the tip after ten seconds whether or not adding it succeeded, which also
            // stores today's date.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    hideTip();
                }
            }, 10000L);
        }
    }

    // 吸附到左侧或右侧边缘
    private int snapX(int currentX) {
        // Decides by the bubble's left x, not its centre: on a 1080 px screen x = 500 snaps to 30
        // and x = 600 snaps to 888.
        if (currentX < screenWidth / 2) {
            return edgeMargin;
        }
        return rightX;
    }

    private int clampY(int currentY) {
        // Keeps the top between verticalPadding and bottomY; with the earlier numbers 100 becomes
        // 144 and 1600 becomes 1458.
        if (currentY < verticalPadding) {
            return verticalPadding;
        }
        if (currentY > bottomY) {
            return bottomY;
        }
        return currentY;
    }

    private void hideTip() {
        if (tipView != null) {
            // Saving the date here is what makes a popup built later the same day skip the tip,
            // since the constructor asks TipDateStore.
            tipView.setVisibility(View.GONE);
            TipDateStore.saveTipDate();
        }
    }


    @Override
    public void dismiss() {
        if (animX != null) {
            // Animators are cancelled first so no update callback calls updateViewLayout on a view
            // that has already been removed.
            animX.cancel();
        }
        if (animY != null) {
            animY.cancel();
        }

        hideTip();
        removeTip();

        if (windowManager != null && bannerView != null) {
            try {
                windowManager.removeView(bannerView);
                // bannerView is cleared only after a successful removal; afterwards isShowing
                // returns false and setHidden does nothing.
                bannerView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void removeTip() {
        if (windowManager != null && tipView != null) {
            try {
                windowManager.removeView(tipView);
                // Clearing tipView turns later hideTip and removeTip calls into no-ops.
                tipView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }
}
