/*
 * Shows a draggable floating share banner as its own overlay window through WindowManager.
 * showContentWithAction() binds the avatar, the name and the touch listener. dismiss() then builds
 * the window parameters and posts a message; onMessage() handles it by adding the banner and, if
 * no tip was recorded today, a tip label beside it. A press that barely moves counts as a tap,
 * debounced to one per second. A real drag moves the window with the finger, and on release the
 * banner snaps to the nearer side edge with an overshoot animation. hide(), reached through the
 * base class's show(), cancels the animations and removes both windows.
 */
package app.core;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PixelFormat;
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

/**
 * 在线分享悬浮框
 */
public class OnlineBannerPopup extends BaseSharePopup {

    // 整体大小
    private static final int MARGIN = ScreenMetrics.dpToPx(10.0F); //左右吸附边距
    /**
     * PADDING is also the smallest top offset clamp() allows.
     */
    private static final int PADDING = ScreenMetrics.dpToPx(48.0F); //上下回弹的动画位移
    private static final int WIDTH = ScreenMetrics.dpToPx(54.0F); //悬浮框宽度
    private static final int HEIGHT = ScreenMetrics.dpToPx(58.0F); //悬浮框高度
    private static final int INITIAL_Y = ScreenMetrics.dpToPx(200.0F); //初始位置距离底部的高度

    // 屏幕大小
    private static final int SCREEN_WIDTH = ScreenMetrics.getShortSidePixels();
    /**
     * Both screen sizes are read once when the class loads, and every bound below is derived from
     * them.
     */
    private static final int SCREEN_HEIGHT = ScreenMetrics.getUsableLongSide();
    // 拖动的范围
    private static final int MAX_X = SCREEN_WIDTH - WIDTH - MARGIN;
    /**
     * This is the lowest allowed top edge. It keeps the banner's height plus twice PADDING clear
     * at the bottom, while clamp() keeps one PADDING clear at the top.
     */
    private static final int MAX_Y = SCREEN_HEIGHT - HEIGHT - PADDING * 2;

    private WindowManager windowManager;
    /**
     * dismiss() creates these parameters. Dragging, snapping and tip placement all read and write
     * them, so they must exist before the banner is touched or the tip is attached.
     */
    private WindowManager.LayoutParams layoutParams;

    /**
     * The banner starts snapped to the right edge: MAX_X is the screen width minus WIDTH minus
     * MARGIN. Its top sits INITIAL_Y plus its own height above the bottom of the usable height.
     */
    private int posX = MAX_X; // 当前横坐标
    private int posY = SCREEN_HEIGHT - HEIGHT - INITIAL_Y; // 当前纵坐标

    /**
     * 圆形头像图
     */
    public View avatarContainer;

    private TUrlImageView iconView;

    private TextView nameView;

    /**
     * This field is static, so the one-second tap debounce is shared by every banner instance,
     * including one created after the previous banner was removed.
     */
    private static long lastClickTime = 0;

    /**
     * The animators are kept so hide() can cancel a running snap before the window is removed.
     */
    private ValueAnimator xAnimator;
    private ValueAnimator yAnimator;

    // 提示文案
    private View tipView;
    private boolean tipEnabled = false;

    public OnlineBannerPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(ApplicationHolder2.getApplication()).inflate(R.layout.share_pop_online_banner, null);
        // The banner starts GONE. Adding its window does not make it visible; only
        // setAutoDismiss(false) does.
        contentView.setVisibility(View.GONE);
        // The tip view is inflated only when TipRecord holds no record for today. Otherwise
        // tipView stays null, and onMessage() never calls attachTip().
        tipEnabled = !TipRecord.isTipShownToday();
        if (tipEnabled) {
            tipView = LayoutInflater.from(ApplicationHolder2.getApplication()).inflate(R.layout.share_pop_online_tip_text, null);
        }
        windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
    }

    @Override
    public void showContentWithAction(String iconUrl, String name, View.OnClickListener action) {
        // This must run before the attach message is handled. It installs the touch listener and
        // resolves the child views; showContent() and the touch handler check those views for
        // null.
        clickListener = action;
        contentView.setOnTouchListener(touchListener);
        iconView = (TUrlImageView) contentView.findViewById(R.id.online_banner_icon);
        avatarContainer = contentView.findViewById(R.id.fl_avatar_container);
        nameView = (TextView) contentView.findViewById(R.id.online_banner_name);

        // 设置阴影层级
        ViewCompat.setElevation(avatarContainer, 10);
        ViewCompat.setElevation(nameView, 10);

        iconView.setStrategyConfig(ShareImageStrategy.imageStrategy);
        // The placeholder and the error image are both the default avatar, so a missing or failing
        // URL still shows a face.
        iconView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
        iconView.setErrorImageResId(R.drawable.alimp_default_avatar);
        iconView.setImageUrl(iconUrl);
        nameView.setText(name);
    }

    @Override
    public boolean isShowing() {
        // isShown() needs the view and every ancestor visible and attached to a window. A GONE
        // banner therefore reports false even while its window is added.
        return contentView != null && contentView.isShown();
    }

    @Override
    public void setAutoDismiss(boolean autoDismiss) {
        if (contentView != null) {
            // false reveals the banner. true hides the tip, which records it as shown today, and
            // then hides the banner without removing its window.
            if (!autoDismiss) {
                contentView.setVisibility(View.VISIBLE);
            } else {
                hideTip();
                contentView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void showContent(String iconUrl, String name) {
        // Both views are null-checked because only showContentWithAction() resolves them. An empty
        // name keeps the previous text, but the URL is applied even when it is empty.
        if (iconView != null)
            iconView.setImageUrl(iconUrl);
        if (nameView != null && !TextUtils.isEmpty(name))
            nameView.setText(name);
    }

    @Override
    public void dismiss() {
        if (null == context) {
            return;
        }
        // When the banner is already visible, show() queues the removal message before the attach
        // message posted below. Because the handler processes messages in order, hide() runs
        // first.
        if (isShowing()) {
            show();
        }
        layoutParams = new WindowManager.LayoutParams();
        layoutParams.height = HEIGHT;
        layoutParams.width = WIDTH;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        // Window type by API level: 26 and up use TYPE_APPLICATION_OVERLAY. Levels 19 to 24 use
        // TYPE_TOAST, except on MIUI, which gets TYPE_PHONE. Level 25 and levels below 19 use
        // TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= 26) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else if (Build.VERSION.SDK_INT >= 19) {
            if (Build.VERSION.SDK_INT > 24) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else if (app.media.MiuiUtils.isMiui()) {
                layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
            } else {
                layoutParams.type = WindowManager.LayoutParams.TYPE_TOAST;
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        // With LEFT and TOP gravity, x and y are the window's top-left offsets from the screen's
        // top-left. snapX() and clamp() work in the same coordinates.
        layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        layoutParams.x = posX;
        layoutParams.y = posY;
        // The window is not focusable, so key input and focus stay with the windows behind it.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 添加悬浮框的消息
        handler.sendEmptyMessage(3363668);
    }

    private int deltaX;
    private int deltaY;
    private float lastX;
    private float lastY;
    /**
     * downX and downY hold the press point for telling a tap from a drag. lastX and lastY hold the
     * previous move point, used for incremental moves.
     */
    private float downX;
    private float downY;

    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Raw screen coordinates are used because the window itself moves under the
                    // finger, which would shift any view-relative position.
                    downX = lastX = (int) event.getRawX();
                    downY = lastY = (int) event.getRawY();
                    if (null != avatarContainer) {
                        avatarContainer.setBackgroundResource(R.drawable.share_pop_round_bg_gray);
                    }
                    // Touching the banner hides the tip, and hideTip() records it as shown for
                    // today.
                    hideTip();
                    // Consuming ACTION_DOWN is what makes the view receive the MOVE and UP events
                    // that follow.
                    return true;
                case MotionEvent.ACTION_UP:
                    if (null != avatarContainer) {
                        avatarContainer.setBackgroundResource(R.drawable.share_pop_round_bg_white);
                    }
                    float dPos = (event.getRawX() - downX) * (event.getRawX() - downX) + (event.getRawY() - downY) * (event.getRawY() - downY);
                    // The squared distance is compared with 16, so a movement of at most 4 px
                    // counts as a tap. For example, a 3 px by 2 px slip gives 9 + 4 = 13, which is
                    // no more than 16.
                    if (dPos <= 4.0f * 4.0f) {
                        // A tap within 1000 ms of the previous one is swallowed. It still resets
                        // lastClickTime, so rapid tapping keeps extending the quiet period.
                        boolean overTime = System.currentTimeMillis() - lastClickTime < 1000;
                        lastClickTime = System.currentTimeMillis();
                        if (!overTime && clickListener != null) {
                            clickListener.onClick(v);
                        }
                        return true;
                    }
                    // After a drag, x snaps to the side whose half contains the window's left
                    // edge, and y is clamped into range. For example, on a 1080 px wide screen an
                    // x of 400 is below 540, so it goes to MARGIN.
                    int newX = snapX(layoutParams.x);
                    int newY = clamp(layoutParams.y);
                    animateTo(layoutParams.x, newX, layoutParams.y, newY);
                    // posX and posY take the final values at once, while layoutParams follows the
                    // animation. The next drag adds its offsets to posX and posY.
                    posX = newX;
                    posY = newY;
                    break;
                case MotionEvent.ACTION_MOVE:
                    deltaX = (int) (event.getRawX() - lastX);
                    deltaY = (int) (event.getRawY() - lastY);
                    // Each offset is truncated to whole pixels. A zero offset leaves lastX and
                    // lastY unchanged, so sub-pixel motion accumulates until it reaches a full
                    // pixel.
                    if (deltaX == 0 && deltaY == 0) {
                        break;
                    }
                    // No bounds are applied while dragging; the window follows the finger freely
                    // until release.
                    moveBy(deltaX, deltaY);
                    lastX = (int) event.getRawX();
                    lastY = (int) event.getRawY();
                    break;
                default:
                    break;
            }
            return false;
        }
    };

    /***
     * 坐标移动
     *
     * @param deltaX
     * @param deltaY
     */
    private void moveBy(int deltaX, int deltaY) {
        // During a drag, posX and posY decide the position. layoutParams copies them, and
        // updateViewLayout moves the window, which therefore must already be added.
        posX += deltaX;
        posY += deltaY;
        layoutParams.x = posX;
        layoutParams.y = posY;
        windowManager.updateViewLayout(contentView, layoutParams);
    }

    /***
     * 移动动画
     *
     * @param oldX
     *            旧的X坐标
     * @param newX
     *            新的X坐标
     * @param oldY
     *            旧的Y坐标
     * @param newY
     *            新的Y坐标
     */
    private void animateTo(int oldX, int newX, int oldY, int newY) {
        // An axis is animated only when its target differs from its current value. A release
        // already in place on one axis creates no animator for that axis.
        if (oldX != newX) {
            // ofInt called with values alone returns a ValueAnimator that has no target. The
            // update listener is what actually moves the window.
            xAnimator = ObjectAnimator.ofInt(oldX, newX);
            xAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    layoutParams.x = value;
                    windowManager.updateViewLayout(contentView, layoutParams);
                }
            });
            startAnimation(xAnimator);
        }

        if (oldY != newY) {
            yAnimator = ObjectAnimator.ofInt(oldY, newY);
            yAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    int value = (Integer) animation.getAnimatedValue();
                    layoutParams.y = value;
                    windowManager.updateViewLayout(contentView, layoutParams);
                }
            });
            startAnimation(yAnimator);
        }
    }

    private void startAnimation(final ValueAnimator valueAnimator) {
        // OvershootInterpolator passes the target briefly before settling, over 200 ms.
        // onAnimationEnd also fires after cancel(), so every finished or cancelled animator drops
        // all its listeners.
        valueAnimator.setInterpolator(new OvershootInterpolator());
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                valueAnimator.removeAllUpdateListeners();
                valueAnimator.removeAllListeners();
            }
        });
        valueAnimator.setDuration(200).start();
    }

    @Override
    public boolean onMessage(Message msg) {
        switch (msg.what) {
            // 添加悬浮框的消息
            case 3363668:
                // The banner is added before the tip. Both read layoutParams, which dismiss()
                // fills before it posts this message.
                attachBanner();
                if (tipEnabled) {
                    attachTip();
                }
                break;
            default:
                return false;
        }
        return true;
    }

    // 添加悬浮框
    public void attachBanner() {
        // The add is skipped when the banner is already showing. Any exception from addView is
        // swallowed, which leaves the banner unattached.
        if (!isShowing() && windowManager != null && contentView != null) {
            try {
                windowManager.addView(contentView, layoutParams);
            } catch (Throwable e) {
            }
        }
    }

    public void attachTip() {
        if (tipView == null || !tipView.isShown()) {
            if (windowManager != null) {
                try {
                    WindowManager.LayoutParams layoutParams1 = new WindowManager.LayoutParams();
                    // The tip is 30 dp tall and three banner widths wide. It sits to the left of
                    // the banner, 5 dp from its edge and 9 dp below its top. For example, on a 360
                    // dp wide screen the banner x is 360 − 54 − 10 = 296 dp, so the tip x is 296 −
                    // 162 − 5 = 129 dp.
                    layoutParams1.height = ScreenMetrics.dpToPx(30.0F);
                    layoutParams1.width = WIDTH * 3;
                    layoutParams1.format = PixelFormat.TRANSLUCENT;
                    if (Build.VERSION.SDK_INT >= 26) {
                        layoutParams1.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
                    } else if (Build.VERSION.SDK_INT >= 19) {
                        if (Build.VERSION.SDK_INT > 24) {
                            layoutParams1.type = WindowManager.LayoutParams.TYPE_PHONE;
                        } else if (app.media.MiuiUtils.isMiui()) {
                            layoutParams1.type = WindowManager.LayoutParams.TYPE_PHONE;
                        } else {
                            layoutParams1.type = WindowManager.LayoutParams.TYPE_TOAST;
                        }
                    } else {
                        layoutParams1.type = WindowManager.LayoutParams.TYPE_PHONE;
                    }
                    layoutParams1.gravity = Gravity.LEFT | Gravity.TOP;
                    layoutParams1.x = layoutParams.x - layoutParams1.width - ScreenMetrics.dpToPx(5.0F);
                    layoutParams1.y = layoutParams.y + ScreenMetrics.dpToPx(9.0F);
                    layoutParams1.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
                    windowManager.addView(tipView, layoutParams1);
                } catch (Throwable e) {

                }

                // The 10-second auto-hide is scheduled even if addView threw. When it fires,
                // hideTip() hides the tip and records today's date.
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        hideTip();
                    }
                }, 10000);
            }
        }
    }

    @Override
    public void hide() {
        // Both animators are cancelled first, so no update callback calls updateViewLayout on a
        // view that is being removed.
        if (xAnimator != null) {
            xAnimator.cancel();
        }
        if (yAnimator != null) {
            yAnimator.cancel();
        }
        // hideTip() must run before removeTip(). It records the tip only while tipView is
        // non-null, and removeTip() sets tipView to null.
        hideTip();
        removeTip();
        if (windowManager != null && contentView != null) {
            try {
                windowManager.removeView(contentView);
                // contentView is cleared only when removal succeeds. Nothing here sets it again,
                // so afterwards isShowing(), attachBanner() and setAutoDismiss() all find no view.
                contentView = null;
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
    }

    public void removeTip() {
        if (windowManager != null) {
            if (tipView != null) {
                try {
                    windowManager.removeView(tipView);
                    // tipView is cleared only when removal succeeds, so a failed removal can be
                    // retried later.
                    tipView = null;
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private int snapX(int x) {
        // The midpoint of the screen width decides the side. With SCREEN_WIDTH 1080, an x of 600
        // is not below 540, so it snaps to MAX_X.
        return x < SCREEN_WIDTH / 2 ? MARGIN : MAX_X;
    }

    private int clamp(int y) {
        // Worked example: if dpToPx scales by 3 and the usable height is 2160, then PADDING is 144
        // and MAX_Y is 2160 − 174 − 288 = 1698. A y of 50 becomes 144, and a y of 1800 becomes
        // 1698.
        if (y < PADDING) {
            return PADDING;
        } else if (y > MAX_Y) {
            return MAX_Y;
        }
        return y;
    }

    private void hideTip() {
        // Each call while the tip exists rewrites today's date, including every touch on the
        // banner.
        if (tipView != null) {
            tipView.setVisibility(View.GONE);
            TipRecord.recordTipShown();
        }
    }
}
