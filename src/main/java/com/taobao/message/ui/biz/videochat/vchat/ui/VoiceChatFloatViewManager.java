/*
 * Shows a small draggable overlay window during a voice call that displays the elapsed call time,
 * and tapping it reopens VoiceChatActivity. The single eager instance builds the overlay in
 * createFloatView and registers itself with VChatEngineManager, which pushes time ticks into
 * onTimeUpdate. The touch listener tells a drag from a tap, follows the finger while dragging, and
 * on release slides the window to the nearer side edge. The static isCreated flag blocks a second
 * overlay and stops pending slide steps once the click handler or removeFloatView tears the window
 * down.
 */
package com.taobao.message.ui.biz.videochat.vchat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.ui.biz.videochat.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;
import com.taobao.message.ui.biz.videochat.vchat.utils.LogUtils;
import com.taobao.message.ui.biz.videochat.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;

public class VoiceChatFloatViewManager implements VideoTimeUpdateListener {

    /**
     * The slide moves widthPixels / 2 / STEP_NUM pixels per 10 ms tick, so crossing half the
     * screen takes about 20 ticks; for a width of 1080 each step is 27 px.
     */
    private static final int STEP_NUM = 20;

    /**
     * Eagerly built and the constructor is private, so every caller shares this one object and its
     * overlay.
     */
    private static VoiceChatFloatViewManager instance = new VoiceChatFloatViewManager();

    private LinearLayout mFloatLayout;

    private WindowManager mWindowManager;

    private TextView mVoiceTimeTv;

    /**
     * True from creation until a tap or removeFloatView; slide runnables check it on each tick and
     * stop once it is false.
     */
    public static boolean isCreated = false;

    /**
     * Drag state for the current gesture: beginX and beginY hold the raw screen point of the last
     * ACTION_DOWN, and isReadyToMove turns true once the finger has moved past 5 dp.
     */
    public static boolean isReadyToMove = false;
    public static float beginX;
    public static float beginY;

    public static VoiceChatFloatViewManager getInstance() {
        return instance;
    }

    private VoiceChatFloatViewManager() {
    }

    /**
     * Does nothing while an overlay already exists; the user context, nick and avatar are captured
     * only for the intent the click handler builds.
     */
    public void createFloatView(final Context context, final UserContext mUserContext, final String mNick, final String avatarUrl) {
        if (isCreated) {
            return;
        }
        isCreated = true;
        // 获取LayoutParams对象
        WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
        mWindowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // From API 26, TYPE_PHONE can no longer be used for app overlays, so
        // TYPE_APPLICATION_OVERLAY is used there instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        wmParams.format = PixelFormat.RGBA_8888;
        // Not focusable, so key input stays with the window behind and touches outside the overlay
        // pass through to it.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // 设置对齐方式
        wmParams.gravity = Gravity.TOP | Gravity.LEFT;
        final float dm = context.getResources().getDisplayMetrics().density;
        final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
        final int marginX = (int) (10 * dm);
        final int itemSize = (int) (68 * dm);
        // Starts in the top-right corner; with density 3 and width 1080, itemSize is 204 and the
        // margin is 30, giving x = 846 and y = 171.
        wmParams.x = widthPixels - itemSize - marginX;
        wmParams.y = (int) (57 * dm);
        wmParams.width = itemSize;
        wmParams.height = itemSize;

        LayoutInflater inflater = LayoutInflater.from(context);
        mFloatLayout = (LinearLayout) inflater.inflate(R.layout.alimp_voice_chat_float_layout, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        layoutParams.width = itemSize;
        layoutParams.height = itemSize;

        mVoiceTimeTv = (TextView) mFloatLayout.findViewById(R.id.voice_time_tv);

        // Shows the current time right away instead of waiting for the first tick, then subscribes
        // to later ticks.
        setVoiceTime(VChatEngineManager.getInstance().getTime());
        VChatEngineManager.getInstance().setVideoTimeUpdateListener(this);
        mFloatLayout.setLayoutParams(layoutParams);
        mWindowManager.addView(mFloatLayout, wmParams);
        // Measuring with UNSPECIFIED fills in getMeasuredWidth/Height, which the touch code needs
        // to centre the view on the finger and to clamp the slide.
        mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_MOVE:
                        // Moves within 5 dp of the down point still count as a tap, so the click
                        // listener can fire; once crossed, the flag stays true until the next
                        // ACTION_DOWN.
                        if (Math.abs(motionEvent.getRawY() - beginY) > (5 * dm) || Math.abs(motionEvent.getRawX() - beginX) > (5 * dm)) {
                            isReadyToMove = true;
                        }
                        break;
                    case MotionEvent.ACTION_DOWN:
                        beginX = motionEvent.getRawX();
                        beginY = motionEvent.getRawY();
                        isReadyToMove = false;
                        break;
                    case MotionEvent.ACTION_UP:
                        if (mFloatLayout == null) {
                            return true;
                        }
                        final int[] location = new int[2];
                        mFloatLayout.getLocationOnScreen(location);
                        LogUtils.d("test", "ACTION_UP:" + location[1]);
                        // The vertical position is fixed here, using the same 25 dp offset the
                        // drag subtracts, so the slide below only changes x.
                        final int y = (int) (location[1] - dm * 25);
                        // This runnable reposts itself every 10 ms and heads toward the side that
                        // holds the view's centre. With width 1080, view 204, margin 30 and x 500,
                        // the centre is 602, which is more than 540, so x grows by 27 each tick
                        // until it is clamped at 846.
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // These checks end the slide if the overlay was removed while
                                // steps were still queued.
                                if (isCreated) {
                                    if (mFloatLayout == null) {
                                        return;
                                    }
                                    int[] localtion1 = new int[2];
                                    mFloatLayout.getLocationOnScreen(localtion1);
                                    int x = localtion1[0];
                                    boolean isFinish = false;
                                    int step = widthPixels / 2 / STEP_NUM;
                                    if (mFloatLayout.getMeasuredWidth() / 2 + x > widthPixels / 2) {
                                        x += step;
                                        if (x >= widthPixels - mFloatLayout.getMeasuredWidth() - marginX) {
                                            x = widthPixels - mFloatLayout.getMeasuredWidth() - marginX;
                                            isFinish = true;
                                        }
                                        wmParams.x = x;
                                        wmParams.y = y;
                                        //执行动画移动
                                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                    } else {
                                        x -= step;
                                        if (x <= marginX) {
                                            x = marginX;
                                            isFinish = true;
                                        }
                                        wmParams.x = x;
                                        wmParams.y = y;
                                        if (isCreated) {
                                            //执行动画移动
                                            mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                                        }
                                    }
                                    //循环
                                    if (!isFinish) {
                                        UIHandler.postDelayed(this, 10);
                                    }
                                }
                            }
                        }, 10);
                        break;
                }

                // While dragging, this centres the view under the finger and returns true to
                // consume the event, so releasing after a drag does not also trigger the click;
                // returning false lets the view's own tap handling produce the click.
                if (isReadyToMove) {
                    if (mFloatLayout != null && motionEvent != null) {
                        wmParams.x = (int) motionEvent.getRawX() - mFloatLayout.getMeasuredWidth() / 2;
                        wmParams.y = (int) motionEvent.getRawY() - mFloatLayout.getMeasuredHeight() / 2 - (int) (dm * 25);
                        mWindowManager.updateViewLayout(mFloatLayout, wmParams);
                    } else {
                        return false;
                    }
                    return true;
                }
                return false;
            }
        });

        // On a tap, this clears isCreated and reopens the call screen. It passes the channel,
        // target and multi-chat state from the engine, along with the captured user details.
        mFloatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCreated = false;
                Intent intent = new Intent(Utils.getApplication(), VoiceChatActivity.class);
                intent.putExtra("EXTRA_CALLING_TYPE", 256);
                intent.putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance().getChannelId());
                intent.putExtra("EXTRA_OPEN_TYPE", 3);
                intent.putExtra("EXTRA_TARGET_PARAM", VChatEngineManager.getInstance().getTargetParam());
                intent.putExtra("user_context", mUserContext);
                intent.putExtra("VideoChatNick", mNick);
                intent.putExtra("EXTRA_IS_MULTI_CHAT", VChatEngineManager.getInstance().isMultiChat());
                intent.putExtra("VideoChatAvatarUrl", avatarUrl);
                // NEW_TASK is required because the activity is started from the application
                // context, not from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Utils.getApplication().startActivity(intent);
                LogUtils.d("test", "float window startActivity");
                VideoAppMonitor.minimizeWin(false);

                // Removes the window and drops the view references, so onTimeUpdate no longer
                // writes to a detached TextView.
                if (mFloatLayout != null) {
                    mWindowManager.removeView(mFloatLayout);
                    mFloatLayout = null;
                    mVoiceTimeTv = null;
                }
            }
        });
    }

    /**
     * Safe to call more than once, because isCreated gates the work; any Throwable from removeView
     * is logged, not thrown.
     */
    public void removeFloatView() {
        LogUtils.d("test", "removeFloatView");
        try {
            if (isCreated) {
                isCreated = false;
                if (mWindowManager != null) {
                    if (mFloatLayout != null) {
                        mWindowManager.removeView(mFloatLayout);
                        mFloatLayout = null;
                        mVoiceTimeTv = null;
                    }
                }
            }
        } catch (Throwable throwable) {
            LogUtils.e("removeFloatView", throwable.getMessage(), throwable);
        }
    }

    @Override
    public void onTimeUpdate(int seconds) {
        // Ticks that arrive after the overlay is gone are ignored.
        if (mVoiceTimeTv != null) {
            setVoiceTime(seconds);
        }
    }

    private void setVoiceTime(int videoTime) {
        if (mVoiceTimeTv != null) {
            // Uses H:MM:SS from one hour up and MM:SS below that; 3725 becomes "1:02:05" and 125
            // becomes "02:05".
            if (videoTime >= 3600) {
                mVoiceTimeTv.setText(String.format("%d:%02d:%02d", videoTime / 3600, (videoTime % 3600) / 60, (videoTime % 60)));
            } else {
                mVoiceTimeTv.setText(String.format("%02d:%02d", (videoTime % 3600) / 60, (videoTime % 60)));
            }
        }
    }
}
