/*
 * Shows a running chat's video in a small floating overlay window that the user can drag; after
 * each release it slides to the nearer side edge. createFloatView builds the window, gives its
 * SurfaceViewRenderer to VChatEngineManager as the remote or local view and installs two
 * listeners: one for dragging, and one for clicks that reopens VideoChatActivity and removes the
 * overlay. The static isCreated flag guards both creation and removal through the one shared
 * instance. removeFloatView takes the overlay down from elsewhere.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;

import org.webrtc.SurfaceViewRenderer;

public class VideoChatFloatViewManager {
    public static transient volatile IpChange $ipChange;
    /**
     * mFloatLayout stays set after the window is removed, so isCreated, not whether this is null,
     * tells whether the overlay is on screen.
     */
    private WindowManager mWindowManager;
    private FrameLayout mFloatLayout;
    /**
     * Set true by createFloatView and false by the click listener and removeFloatView; the edge
     * animation also checks it so that it stops once the window is gone.
     */
    public static boolean isCreated = false;

    /**
     * Each slide frame moves half the screen width divided by this: a 1080 px wide screen gives
     * 1080 / 2 / 20 = 27 px every 10 ms.
     */
    private static final int STEP_NUM = 20;//贴边动画的步数
    /**
     * Raw screen position of the last ACTION_DOWN, compared against later moves to tell a drag
     * from a tap.
     */
    public static float beginX = 0;
    public static float beginY = 0;
    /**
     * Becomes true once the finger moves more than 5 dp on either axis after ACTION_DOWN; until
     * then touches fall through to the click listener.
     */
    public static boolean isReadyToMove = false;
    private static VideoChatFloatViewManager instance = new VideoChatFloatViewManager();

    private VideoChatFloatViewManager() {

    }

    public static VideoChatFloatViewManager getInstance() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoChatFloatViewManager) ipChange.ipc$dispatch(
                    "getInstance.()Lcom/taobao/message/ui/biz/videochat/vchat/ui/VideoChatFloatViewManager;",
                    new Object[]{}
            );
        }
        return instance;
    }

    public void createFloatView(final Context context, final UserContext mUserContext, final String mNick, final boolean isRemote) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "createFloatView.(Landroid/content/Context;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Z)V",
                    new Object[]{this, context, mUserContext, mNick, new Boolean(isRemote)}
            );
            return;
        }
        // A second call while the overlay exists is ignored, so only one window and one set of
        // listeners are ever attached at a time.
        if (isCreated) return;
        isCreated = true;
        final float density = context.getResources().getDisplayMetrics().density;
        final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // 8.0 及以上使用 TYPE_APPLICATION_OVERLAY
        if (Build.VERSION.SDK_INT < 26) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }
        wmParams.format = 1;
        // FLAG_NOT_FOCUSABLE keeps key input with the window underneath while the overlay still
        // receives touches.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        // Sizes are dp times density: at density 3 the window starts 30 px from the left and 15 px
        // from the top and is 252 x 450 px.
        final int marginX = wmParams.x = (int) (10 * density);
        wmParams.y = (int) (5 * density);
        final int smallWidth = wmParams.width = (int) (84 * density);
        final int smallHeight = wmParams.height = (int) (150 * density);
        mFloatLayout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.alimp_vchat_float_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.width = smallWidth;
        layoutParams.height = smallHeight;
        mFloatLayout.setLayoutParams(layoutParams);

        SurfaceViewRenderer floatView = mFloatLayout.findViewById(R.id.float_video_view);
        // The renderer is handed to the engine before the window is added; isRemote decides
        // whether it shows the remote or the local stream.
        if (isRemote) {
            VChatEngineManager.getInstance().setRemoteView(floatView);
        } else {
            VChatEngineManager.getInstance().setLocalView(floatView);
        }
        mWindowManager.addView(mFloatLayout, wmParams);
        // Measuring with UNSPECIFIED specs fills getMeasuredWidth and getMeasuredHeight right
        // away, which the drag and slide code use for centring and clamping.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED));
        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, final MotionEvent event) {
                IpChange touchIpChange = $ipChange;
                if (touchIpChange != null) {
                    return (Boolean) touchIpChange.ipc$dispatch(
                            "onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",
                            new Object[]{this, v, event}
                    );
                }
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        beginX = event.getRawX();
                        beginY = event.getRawY();
                        isReadyToMove = false;
                        break;
                    }
                    case MotionEvent.ACTION_MOVE: {
                        // At density 3 the threshold is 15 px, so a move of 16 px on either axis
                        // turns the gesture into a drag.
                        if (Math.abs(event.getRawY() - beginY) > density * 5 || Math.abs(event.getRawX() - beginX) > density * 5) {
                            isReadyToMove = true;
                        }
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        if (mFloatLayout == null) return true;
                        final int[] pos = new int[2];
                        mFloatLayout.getLocationOnScreen(pos);
                        LogUtils.d("test", "ACTION_UP:" + pos[1]);
                        // The release runs the slide for every lift, tap or drag. The y for every
                        // frame is fixed here: a window top of 600 px at density 3 gives 600 - 75
                        // = 525.
                        final int abY = (int) (pos[1] - 25 * density);
                        UIHandler.postDelayed(new Runnable() {
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange runIpChange = $ipChange;
                                if (runIpChange != null) {
                                    runIpChange.ipc$dispatch(
                                            "run.()V",
                                            new Object[]{this}
                                    );
                                    return;
                                }
                                if (!isCreated) return;

                                if (mFloatLayout == null) return;
                                int[] mypos = new int[2];
                                mFloatLayout.getLocationOnScreen(mypos);
                                int x = mypos[0];
                                // Each frame moves toward the side holding the window's centre:
                                // with a 1080 px screen and a 252 px window at x = 600, the centre
                                // 726 is past 540, so x grows by 27 until it is clamped at 1080 -
                                // 252 - 30 = 798.
                                final int step = widthPixels / 2 / STEP_NUM;
                                boolean isStop;
                                if (mFloatLayout.getMeasuredWidth() / 2 + x > widthPixels / 2) {
                                    mFloatLayout.getMeasuredWidth();
                                    x += step;
                                    if (x >= widthPixels - mFloatLayout.getMeasuredWidth() - marginX) {
                                        x = widthPixels - mFloatLayout.getMeasuredWidth() - marginX;
                                        isStop = true;
                                    } else {
                                        isStop = false;
                                    }
                                    wmParams.x = x;
                                    wmParams.y = abY;
                                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                } else {
                                    x -= step;
                                    // The left edge stops at marginX, the same gap used when the
                                    // window was first placed.
                                    if (x <= marginX) {
                                        x = marginX;
                                        isStop = true;
                                    } else {
                                        isStop = false;
                                    }
                                    wmParams.x = x;
                                    wmParams.y = abY;
                                    if (isCreated) {
                                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                    }
                                }

                                // The runnable reposts itself every 10 ms until it reaches the
                                // clamp, and it quits at once if isCreated is cleared or the
                                // layout is null.
                                if (!isStop) {
                                    UIHandler.postDelayed(this, 10);
                                }
                            }
                        }, 10);

                        break;
                    }
                }
                // While dragging, the window is centred under the finger and raised 25 dp.
                // Returning true consumes the event, so a drag does not also fire the click
                // listener.
                if (isReadyToMove && event != null && mFloatLayout != null) {
                    // Example: finger at (500, 900), window 252 x 450, density 3, gives x = 500 -
                    // 126 = 374 and y = 900 - 225 - 75 = 600.
                    wmParams.x = (int) event.getRawX() - mFloatLayout.getMeasuredWidth() / 2;
                    wmParams.y = (int) event.getRawY() - mFloatLayout.getMeasuredHeight() / 2 - (int) (25 * density);
                    mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    return true;
                } else {
                    // Returning false leaves the event to the view's own handling, which is how a
                    // tap without movement reaches the click listener.
                    return false;
                }
            }
        });
        mFloatLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange clickIpChange = $ipChange;
                if (clickIpChange != null) {
                    clickIpChange.ipc$dispatch(
                            "onClick.(Landroid/view/View;)V",
                            new Object[]{this, v}
                    );
                    return;
                }
                // Clearing the flag first stops any pending slide frame and lets a later
                // createFloatView build a new window.
                isCreated = false;
                Intent displayIntent = new Intent(Utils.getApplication(), VideoChatActivity.class);
                displayIntent.putExtra("EXTRA_CALLING_TYPE", 256);
                // The extras pass the engine's current channel, target and multi-chat state, plus
                // the user context and nick given to createFloatView, so VideoChatActivity can
                // pick the call back up.
                displayIntent.putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance().getChannelId());
                displayIntent.putExtra("EXTRA_OPEN_TYPE", 3);
                displayIntent.putExtra("EXTRA_TARGET_PARAM", VChatEngineManager.getInstance().getTargetParam());
                displayIntent.putExtra("user_context", mUserContext);
                displayIntent.putExtra("VideoChatNick", mNick);
                displayIntent.putExtra("EXTRA_IS_MULTI_CHAT", VChatEngineManager.getInstance().isMultiChat());
                // FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from the
                // application context, not from an activity.
                displayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApplication().startActivity(displayIntent);
                VideoAppMonitor.minimizeWin(false);

                mWindowManager.removeView(mFloatLayout);
            }
        });
    }

    public void removeFloatView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch(
                    "removeFloatView.()V",
                    new Object[]{this}
            );
            return;
        }
        LogUtils.d("test", "removeFloatView");
        try {
            // Does nothing when the overlay was never shown or the click listener already removed
            // it; the flag is cleared before removal.
            if (isCreated) {
                isCreated = false;
                if (mWindowManager != null && mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                }
            }
        } catch (Throwable ex) {
            // Any failure from WindowManager is logged here instead of reaching the caller.
            LogUtils.e("removeFloatView", ex.getMessage(), ex);
        }
    }

}
