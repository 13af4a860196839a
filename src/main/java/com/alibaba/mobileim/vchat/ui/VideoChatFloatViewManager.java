/*
 * Shows a single draggable floating window over other apps that carries the call's video renderer,
 * and reopens the full call screen when tapped. createFloatView builds the overlay once and hands
 * its SurfaceViewRenderer to VChatEngineManager as the remote or local view. It then attaches
 * touch and click handlers, and removeFloatView takes the window down. The static isCreated flag
 * guards both, so a second create before removal is ignored. After a drag, a self-reposting
 * runnable slides the window to the nearer side edge in small steps.
 */
package com.alibaba.mobileim.vchat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.FrameLayout.LayoutParams;

import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;

import org.webrtc.SurfaceViewRenderer;

/**
 * 窗口view管理类
 */

public class VideoChatFloatViewManager {

    /**
     * When $ipChange is set, each method here, including the listener and runnable bodies,
     * forwards its arguments to it and returns its result instead of running the code below.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Half the screen width divided by this gives the slide step, e.g. 1080 px wide gives 540 / 20
     * = 27 px every 10 ms, so crossing half the screen takes about 20 steps.
     */
    private static final int STEP_NUM = 20;
    /**
     * Drag state written only by the touch listener: beginX/beginY hold the raw screen point of
     * the last ACTION_DOWN, and isReadyToMove turns true once the finger leaves a 5 dp box around
     * it.
     */
    public static boolean isReadyToMove = false;
    public static float beginX = 0.0f;
    public static float beginY = 0.0f;
    /**
     * True from window creation until a tap or removeFloatView; it blocks repeat creation and
     * stops the snap runnable.
     */
    public static boolean isCreated = false;
    /**
     * Eager singleton; the private constructor keeps this the only instance, so mWindowManager and
     * mFloatLayout always refer to the one overlay.
     */
    private static VideoChatFloatViewManager instance = new VideoChatFloatViewManager();
    private WindowManager mWindowManager;
    private FrameLayout mFloatLayout;

    private VideoChatFloatViewManager() {

    }

    public static VideoChatFloatViewManager getInstance() {
        IpChange change = $ipChange;
        if (change != null) {
            return (VideoChatFloatViewManager) change.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/vchat/ui/VideoChatFloatViewManager;", new Object[0]);
        }
        return instance;
    }


    public void createFloatView(final Context context, final UserContext mUserContext, final String mNick, boolean isRemote) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("createFloatView.(Landroid/content/Context;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Z)V", new Object[]{this, context, mUserContext, mNick, Boolean.valueOf(isRemote)});
            return;
        }
        if (!isCreated) {
            isCreated = true;
            // With density 3.0 the window is 252 x 450 px at x 30, y 15, and the drag threshold is
            // 15 px.
            final float density = context.getResources().getDisplayMetrics().density;
            final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
            final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
            mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

            //设置window type
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                // From Android O on, apps must use TYPE_APPLICATION_OVERLAY for such windows; both
                // types need the overlay permission.
                wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
            } else {
                wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
            }
            //设置图片格式，效果为背景透明
            wmParams.format = PixelFormat.RGBA_8888;
            // The window never takes key focus, so key input keeps going to the window behind it
            // while touches on it still arrive.
            wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;

            //调整悬浮窗显示的停靠位置为左侧置顶
            wmParams.gravity = Gravity.LEFT | Gravity.TOP;
            // 以屏幕左上角为原点，设置x、y初始值，相对于gravity
            final int marginX = wmParams.x = (int) (10 * density);
            // marginX is also the gap kept from the left or right edge when the window snaps to a
            // side.
            wmParams.y = (int) (5 * density);

            wmParams.width = (int) (84 * density);
            wmParams.height = (int) (150 * density);

            //设置悬浮窗布局属性
            LayoutInflater inflater = LayoutInflater.from(context);
            //获取浮动窗口视图所在布局
            mFloatLayout = (FrameLayout) inflater.inflate(R.layout.aliwx_vchat_float_layout, null);
            LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.width = (int) (84 * density);
            params.height = (int) (150 * density);

            mFloatLayout.setLayoutParams(params);
            // The inflated layout's renderer becomes the engine's output surface, so video appears
            // as soon as the window is added.
            SurfaceViewRenderer renderer = (SurfaceViewRenderer) mFloatLayout.findViewById(R.id.float_video_view);
            if (isRemote) {
                VChatEngineManager.getInstance().setRemoteView(renderer);
            } else {
                VChatEngineManager.getInstance().setLocalView(renderer);
            }
            //添加mFloatLayout
            mWindowManager.addView(mFloatLayout, wmParams);
            //设置触摸监听
            mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                    .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            // The measure call above fills getMeasuredWidth/Height, which the drag math uses to
            // center the window on the finger and the snap math uses to find the edges.
            mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        return (Boolean) change.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                    }
                    // Returns false unless a drag is under way, so the view's own handling still
                    // sees a plain tap and fires the click listener.
                    boolean isConsumed = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            beginX = event.getRawX();
                            beginY = event.getRawY();
                            isReadyToMove = false;
                            break;

                        case MotionEvent.ACTION_MOVE:
                            // Either axis moving more than 5 dp from the down point starts the
                            // drag; smaller jitter counts as a tap.
                            if (Math.abs(event.getRawY() - beginY) > density * 5
                                    || Math.abs(event.getRawX() - beginX) > density * 5) {
                                isReadyToMove = true;
                            }
                            break;

                        case MotionEvent.ACTION_UP:
                            //调用自动贴边
                            if (mFloatLayout != null) {
                                int[] location = new int[2];
                                mFloatLayout.getLocationOnScreen(location);
                                LogUtils.d("test", "ACTION_UP:" + location[1]);
                                // The snap keeps this vertical position, taken as the on-screen
                                // top less 25 dp, the same offset the drag step subtracts.
                                final int currentY = (int) (location[1] - 25 * density);
                                // Each run moves the window one step toward the nearer edge and
                                // reposts itself 10 ms later until the edge is reached.
                                UIHandler.postDelayed(new Runnable() {
                                    public static transient volatile IpChange $ipChange;

                                    @Override
                                    public void run() {
                                        IpChange change = $ipChange;
                                        if (change != null) {
                                            change.ipc$dispatch("run.()V", new Object[]{this});
                                            return;
                                        }
                                        // Stops the chain once the window has been tapped away or
                                        // removed.
                                        if (!isCreated || mFloatLayout == null) {
                                            return;
                                        }
                                        boolean isFlagSet = false;
                                        int[] location = new int[2];
                                        mFloatLayout.getLocationOnScreen(location);
                                        int distanceSmall = widthPixels / 2 / STEP_NUM;
                                        // The window's center decides the side, e.g. on a 1080 px
                                        // screen a center past x 540 snaps right, otherwise left.
                                        if (location[0] + mFloatLayout.getMeasuredWidth() / 2 > widthPixels / 2) {
                                            // Steps right while another step stays short of the
                                            // right edge minus marginX; otherwise it lands exactly
                                            // there and marks the end.
                                            if (location[0] + distanceSmall < widthPixels - mFloatLayout.getMeasuredWidth() - marginX) {
                                                wmParams.x = location[0] + distanceSmall;
                                            } else {
                                                wmParams.x = widthPixels - mFloatLayout.getMeasuredWidth() - marginX;
                                                isFlagSet = true;
                                            }
                                            wmParams.y = currentY;
                                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                        } else {
                                            // Mirror of the right case: steps left until one more
                                            // step would pass marginX, then pins x to marginX.
                                            if (location[0] - distanceSmall > marginX) {
                                                wmParams.x = location[0] - distanceSmall;
                                            } else {
                                                wmParams.x = marginX;
                                                isFlagSet = true;
                                            }
                                            wmParams.y = currentY;
                                            if (isCreated) {
                                                mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                            }
                                        }
                                        // isFlagSet is true only on the step that reached an edge,
                                        // which ends the repost loop.
                                        if (!isFlagSet) {
                                            UIHandler.postDelayed(this, 10);
                                        }
                                    }
                                }, 10);
                            } else {
                                return isConsumed;
                            }
                            break;

                        default:
                            break;
                    }
                    // Reached on ACTION_MOVE and also on ACTION_UP after a drag, so the final
                    // finger position is applied before the snap starts moving from it.
                    if (isReadyToMove) {
                        if (event != null && mFloatLayout != null) {
                            // 获取相对屏幕的坐标，即以屏幕左上角为原点
                            wmParams.x = (int) event.getRawX() - mFloatLayout.getMeasuredWidth() / 2;
                            // 减25为状态栏的高度
                            wmParams.y = (int) event.getRawY() - mFloatLayout.getMeasuredHeight() / 2 - (int) (25 * density);
                            //刷新
                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                        } else {
                            isConsumed = false;
                        }
                    } else {
                        isConsumed = false;
                    }

                    return isConsumed;
                }
            });
            mFloatLayout.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // Cleared first so a later removeFloatView skips the removeView call this
                    // handler already makes.
                    isCreated = false;
                    Intent intent = new Intent(Utils.getApplication(), VideoChatActivity.class);
                    intent.putExtra("EXTRA_CALLING_TYPE", 256);
                    // Channel, target and multi-chat state come from the engine at tap time, so
                    // the reopened screen joins the call already in progress.
                    intent.putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance().getChannelId());
                    intent.putExtra("EXTRA_OPEN_TYPE", 3);
                    intent.putExtra("EXTRA_TARGET_ID", VChatEngineManager.getInstance().getTargetId());
                    intent.putExtra("user_context", mUserContext);
                    intent.putExtra("VideoChatNick", mNick);
                    intent.putExtra("EXTRA_IS_MULTI_CHAT", VChatEngineManager.getInstance().isMultiChat());
                    // Needed because the activity is started from the application context, which
                    // has no task of its own.
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    Utils.getApplication().startActivity(intent);
                    VideoAppMonitor.minimizeWin(false);
                    mWindowManager.removeView(mFloatLayout);
                }
            });
        }
    }

    public void removeFloatView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("removeFloatView.()V", new Object[]{this});
            return;
        }
        LogUtils.d("test", "removeFloatView");
        try {
            // Only clears the flag and removes the view while a window exists; a call after a tap
            // or a second call does nothing.
            if (isCreated) {
                isCreated = false;
                if (mWindowManager != null && mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                }
            }
        } catch (Throwable e) {
            // Any failure from removeView is logged and swallowed, so callers never see an
            // exception.
            LogUtils.e("removeFloatView", e.getMessage(), e);
        }
    }
}
