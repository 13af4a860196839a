/*
 * Popup view that shows the most recent photo and sends it when tapped. render loads the image and
 * fades the popup in only once the image has loaded, then arms a 30-second timer to fade it out.
 * Any tap dispatches EVENT_RECENT_IMAGE_CLICK with the current path for the presenter to handle.
 * The two animator listeners manage visibility and the hiding flag around the fades, and
 * hidePopupPhotoWindow, called by the presenter or by the timer, starts the fade-out.
 */
package com.taobao.message.chat.component.recentimage.view;

import android.animation.Animator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.message.chat.component.recentimage.base.AbRecentImageView;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.EventHandler;
import tb.ImageSuccessEvent;

public class RecentImageView extends AbRecentImageView implements View.OnClickListener {

    /**
     * 最近拍的一张图片允许发出去的时间，超过时间自动隐藏。
     */
    public final static int HIDE_SEND_PHOTO_WINDOW_DELAY_MILLIS = 30 * 1000;

    private ViewGroup mView;
    private Activity mContext;
    private TextView popupPhotoText;
    private TUrlImageView mPopupPhotoPic;
    private Animator.AnimatorListener showPopupWindowAnimator = new ShowPopupWindowAnimator();
    private Animator.AnimatorListener hidePopupWindowAnimator = new HidePopupWindowAnimator();
    /**
     * True while the fade-out runs, so repeated hide requests do not restart it.
     */
    private boolean hidingPopupPhotoWindow;
    private RecentImageViewContract.State currentState;
    /**
     * Bumped on every successful load, so a hide timer only fires if no later load has happened
     * since it was armed.
     */
    private int hideTimerToken;

    @Override
    public View createView(@NonNull RuntimeContext runtimeContext, @NonNull ViewGroup container) {
        // The view is created once and reused on later calls.
        if (mView != null) return mView;

        mContext = runtimeContext.getContext();
        mView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.mp_chat_fast_send_photo_window, null);
        mPopupPhotoPic = (TUrlImageView) mView.findViewById(R.id.popup_photo_pic);
        popupPhotoText = (TextView) mView.findViewById(R.id.popup_photo_text);

        mView.setOnClickListener(this);
        mPopupPhotoPic.setOnClickListener(this);
        popupPhotoText.setOnClickListener(this);

        return mView;
    }

    @Override
    public void onClick(View v) {
        // Taps before the first render have no path to send.
        if (currentState == null) return;

        BubbleEvent<String> event = new BubbleEvent<>("EVENT_RECENT_IMAGE_CLICK");
        event.strArg0 = currentState.imagePath;
        dispatch(event);
    }

    @Override
    public void render(View view, @NonNull RecentImageViewContract.State state) {
        // A render that arrives before createView is dropped and not kept for later.
        if (mView == null) return;   //防止判断发生在view还未创建的时候

        currentState = state;

        String imgUrl = state.imagePath;
        mPopupPhotoPic.succListener(new EventHandler<ImageSuccessEvent>() {

            @Override
            public boolean onHappen(ImageSuccessEvent imageSuccessEvent) {
                UIHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mView.animate().alpha(1f).setDuration(300).setListener(showPopupWindowAnimator);
                        // 如果30秒内没有点击，那么要主动隐藏掉.
                        final int token = ++hideTimerToken;
                        UIHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (token == hideTimerToken) {
                                    hidePopupPhotoWindow();
                                }
                            }
                        }, HIDE_SEND_PHOTO_WINDOW_DELAY_MILLIS);
                    }
                });
                return false;
            }

        });
        mPopupPhotoPic.enableSizeInLayoutParams(true);
        mPopupPhotoPic.setImageUrl(imgUrl);
    }

    @Override
    public void hidePopupPhotoWindow() {
        // Posted to the UI handler; a fade-out starts only if the view is visible and not already
        // fading.
        UIHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mView != null && mView.getVisibility() == View.VISIBLE
                        && !hidingPopupPhotoWindow) {
                    mView.animate().alpha(0).setDuration(300).setListener(hidePopupWindowAnimator);
                }
            }
        });
    }


    public class ShowPopupWindowAnimator implements Animator.AnimatorListener {

        private ShowPopupWindowAnimator() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Made visible at alpha 0 so the fade-in runs from transparent to opaque.
            mView.setVisibility(View.VISIBLE);
            mView.setAlpha(0);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
        }

        @Override
        public void onAnimationCancel(Animator animation) {
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }

    }

    public class HidePopupWindowAnimator implements Animator.AnimatorListener {

        private HidePopupWindowAnimator() {
        }

        @Override
        public void onAnimationStart(Animator animation) {
            hidingPopupPhotoWindow = true;
            mView.setAlpha(1);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            hidingPopupPhotoWindow = false;
            // Once fully faded, the image is cleared and the view is removed from layout.
            mPopupPhotoPic.setImageUrl("");
            mView.setVisibility(View.GONE);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            // A cancelled fade-out clears the flag so a later hide can run again, but leaves the
            // view visible.
            hidingPopupPhotoWindow = false;
            mPopupPhotoPic.setImageUrl("");
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
        }
    }

}
