/*
 * Shows a popup with a recent image that fades in once the image has loaded, hides itself after a
 * fixed delay, and reports taps to the container. createView inflates and caches the layout, and
 * must run before render, which otherwise does nothing. render stores the state and loads the
 * image. A successful load schedules the fade-in and a later hide. ShowPopupWindowAnimator and
 * HidePopupWindowAnimator switch visibility and alpha as the fades start and end, and they keep
 * hidingPopupPhotoWindow in step so that only one fade-out runs at a time.
 */
package com.taobao.message.ui.recentimage.view;

import android.animation.Animator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.chat.component.recentimage.base.AbRecentImageView;
import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.EventHandler;
import tb.ImageSuccessEvent;

public class RecentImageView extends AbRecentImageView implements View.OnClickListener {

  // 自动隐藏最近图片弹窗的时间
  public static final int HIDE_SEND_PHOTO_WINDOW_DELAY_MILLIS = 30 * 1000;

  private Activity mContext;
  private ViewGroup mView;

  private TUrlImageView mPopupPhotoPic;
  private TextView popupPhotoText;

  /**
   * The last state passed to render; it stays null until then, and onClick ignores taps while it
   * is null.
   */
  private RecentImageViewContract.State currentState;

  /**
   * True from the start of a fade-out until it ends or is cancelled, so repeated hide requests do
   * not start a second fade.
   */
  private boolean hidingPopupPhotoWindow;

  private Animator.AnimatorListener showPopupWindowAnimator = new ShowPopupWindowAnimator();
  private Animator.AnimatorListener hidePopupWindowAnimator = new HidePopupWindowAnimator();

  @Override
  public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup root) {
    // Later calls return the cached view, so the layout is inflated and the listeners are attached
    // only once.
    if (mView != null) {
      return mView;
    }
    mContext = context.getContext();
    // Inflated with a null parent, so the view is not attached to root here.
    mView = (ViewGroup) LayoutInflater.from(mContext).inflate(R.layout.mp_chat_fast_send_photo_window, null);
    mPopupPhotoPic = (TUrlImageView) mView.findViewById(R.id.popup_photo_pic);
    popupPhotoText = (TextView) mView.findViewById(R.id.popup_photo_text);

    // The container and both children share one handler, so a tap anywhere on the popup sends the
    // same event.
    mView.setOnClickListener(this);
    mPopupPhotoPic.setOnClickListener(this);
    popupPhotoText.setOnClickListener(this);
    return mView;
  }

  @Override
  public void onClick(View v) {
    if (currentState != null) {
      BubbleEvent bubbleEvent = new BubbleEvent("EVENT_RECENT_IMAGE_CLICK");
      // The event carries the image path of the most recently rendered state.
      bubbleEvent.strArg0 = currentState.imagePath;
      dispatch(bubbleEvent);
    }
  }

  @Override
  public void render(View view, @NonNull final RecentImageViewContract.State state) {
    // Before createView the child views are null, so render is ignored.
    if (mView == null) {
      return;
    }
    currentState = state;

    final String imagePath = state.imagePath;
    // The fade-in depends only on a successful load; if the load fails, the popup stays as it was.
    mPopupPhotoPic.succListener(new EventHandler<ImageSuccessEvent>() {
      @Override
      public boolean onHappen(ImageSuccessEvent succEvent) {
        UIHandler.post(new Runnable() {
          @Override
          public void run() {
            // Fades to alpha 1 over 300 ms. The start callback first makes the view visible at
            // alpha 0, so the fade begins from transparent.
            mView.animate().alpha(1).setDuration(300).setListener(showPopupWindowAnimator);
            // Each successful load schedules its own hide. Nothing here removes a hide that an
            // earlier load scheduled.
            UIHandler.postDelayed(new Runnable() {
              @Override
              public void run() {
                hidePopupPhotoWindow();
              }
            }, HIDE_SEND_PHOTO_WINDOW_DELAY_MILLIS);
          }
        });
        return false;
      }
    });
    mPopupPhotoPic.enableSizeInLayoutParams(true);
    mPopupPhotoPic.setImageUrl(imagePath);
  }

  @Override
  public void hidePopupPhotoWindow() {
    UIHandler.post(new Runnable() {
      @Override
      public void run() {
        // Does nothing if the view was never created, is not visible, or is already fading out.
        if (mView != null && mView.getVisibility() == View.VISIBLE && !hidingPopupPhotoWindow) {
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
      // Visibility is restored here because a finished fade-out leaves the view GONE.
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
      // Starts the fade-out from fully opaque, whatever alpha the view had.
      mView.setAlpha(1);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
      hidingPopupPhotoWindow = false;
      // Clearing the URL drops the shown image. Setting GONE makes later hide calls skip until the
      // next fade-in.
      mPopupPhotoPic.setImageUrl("");
      mView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animation) {
      // A cancelled fade-out resets the flag and clears the image, but leaves visibility
      // unchanged.
      hidingPopupPhotoWindow = false;
      mPopupPhotoPic.setImageUrl("");
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
  }

}
