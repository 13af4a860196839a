/*
 * Plays a short frame animation in a popup beside the chat input when a star click arrives on a
 * message of type 111. componentWillMount subscribes to the InputComponent so its view can act as
 * the anchor. play builds an image view and starts its AnimationDrawable. If no popup is already
 * held, it creates one, places it from the anchor's on-screen bounds once the anchor has laid out,
 * and dismisses it ANIM_TIME later. mPopupWindow is the shared state that keeps plays from
 * overlapping.
 */
package com.taobao.message.groupchat.interactive;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.chat.ChatBizFeature;
import com.taobao.message.chat.component.chatinput.InputComponent;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.container.annotation.annotaion.ExportExtension;
import com.taobao.message.container.common.component.AbsComponentGroup;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import io.reactivex.disposables.Disposable;

import app.media.ResultConsumer;

/**
 * 点赞动画
 */
@ExportExtension
public class GoodsLikedAniimFeature extends ChatBizFeature {
    public static final String NAME = "extension.message.chat.goodsLikedAnim";
    private final static String TAG = "GoodsLikedAniimFeature";
    /**
     * Delay in milliseconds between placing the popup and dismissing it.
     */
    private static final long ANIM_TIME = 520;
    private InputComponent mInputComponent;
    /**
     * Holds the subscription that delivers the InputComponent.
     */
    private Disposable mDisposable;
    private PopupWindow mPopupWindow;

    @Override
    public void componentWillMount(@NonNull AbsComponentGroup component) {
        super.componentWillMount(component);
        // mInputComponent stays null until the container delivers the component; lookup errors are
        // only logged.
        mDisposable = observeComponentByClass(InputComponent.class).subscribe(new ResultConsumer<InputComponent>() {
            @Override
            public void accept(InputComponent component) throws Exception {
                mInputComponent = component;
            }
        }, new ResultConsumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                MessageLog.e(TAG, throwable.toString());
            }
        });
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // The event is never consumed here; it always reaches the parent handler, so other
        // features also see the star click.
        if (equalsEvent(event, "EVENT_MESSAGE_STAR_COMM_STAR_CLICK")) {
            MessageVO messageVO = (MessageVO) event.object;
            if (messageVO != null && messageVO.originMessage instanceof Message) {
                // Only messages of type 111 play the animation; every other type is ignored.
                if (((Message) messageVO.originMessage).getMsgType() == 111) {
                    play(mContext);
                }
            }
        }
        return super.handleEvent(event);
    }

    @SuppressLint("CheckResult")
    @TargetApi(Build.VERSION_CODES.DONUT)
    public void play(final Activity activity) {
        TUrlImageView imageView = new TUrlImageView(activity);
        imageView.setVisibility(View.VISIBLE);
        imageView.setImageResource(R.drawable.mp_animation_list_long);
        // The cast assumes the drawable resource is an animation list.
        AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getDrawable();

        // Each call makes a new view, so the animation starts even when a popup already exists; in
        // that case the new view is never shown.
        if (animationDrawable.isRunning()) {
            animationDrawable.stop();
        }
        if (!animationDrawable.isRunning()) {
            animationDrawable.run();
        }
        // Only one popup exists at a time. The field is cleared when the popup is dismissed or
        // could not be placed.
        if (mPopupWindow == null) {
            mPopupWindow = new PopupWindow(imageView, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            // The popup takes no touches and ignores outside touches, so the chat view under it
            // stays usable.
            mPopupWindow.setTouchable(false);
            mPopupWindow.setOutsideTouchable(false);

            mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

            // The anchor is the input edit layout; when it cannot be found the field is cleared so
            // the next click can try again.
            final View anchor = mInputComponent.getUIView() == null ? null : mInputComponent.getUIView().findViewById(R.id.msgcenter_panel_input_edit_layout);
            if (anchor != null) {
                // Posting waits until the anchor has been laid out, so getGlobalVisibleRect
                // reports real bounds.
                anchor.post(new Runnable() {
                    @Override
                    public void run() {
                        if (activity.isFinishing()) {
                            return;
                        }
                        Rect mRect = new Rect();
                        boolean temp = anchor.getGlobalVisibleRect(mRect);
                        // A zero right or top edge is taken as not placed, and the popup is not
                        // shown, but the delayed dismiss still runs and clears the field.
                        if (mRect != null && temp && mRect.right != 0
                                && mRect.top != 0) {
                            // Example: with right 600, top 1800 and a density of 3, dip2px gives
                            // 54 and 45, so the popup's top-left goes to (654, 1755).
                            int xPos = mRect.right + DisplayUtil.dip2px(18);
                            int yPos = mRect.top - DisplayUtil.dip2px(15);
                            mPopupWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, xPos, yPos);
                        }

                        // 动画播放结束后关闭弹窗
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (activity.isFinishing()) {
                                    return;
                                }
                                dismissPopupWindowIfShowing();
                            }
                        }, ANIM_TIME);

                    }
                });
            } else {
                mPopupWindow = null;
            }
        }
    }

    /**
     * Clearing the field even when the popup is not showing lets the next star click create a
     * fresh popup.
     */
    private void dismissPopupWindowIfShowing() {
        if (mPopupWindow != null) {
            if (mPopupWindow.isShowing()) {
                mPopupWindow.dismiss();
            }
            mPopupWindow = null;
        }
    }

    @Override
    public @NonNull
    String getName() {
        return NAME;
    }
}
