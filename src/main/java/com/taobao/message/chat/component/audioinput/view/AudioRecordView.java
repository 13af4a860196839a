/*
 * Inflates a voice-record button once and turns its touch gestures into "voice_state_changed"
 * bubble events, whose integer argument encodes the gesture: 0 for press, 1 for release on the
 * button, 2 for release off it or cancel, 3 for a drag out of range and 4 for a drag within range.
 * The host changes the button's look through setChatAudioBtnStatus. That method uses the button
 * created in createView, so createView must run first. onSubscribe and render do nothing.
 */
package com.taobao.message.chat.component.audioinput.view;

import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.taobao.homeai.R;
import com.taobao.message.chat.component.audioinput.base.IAudioRecordView;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ResourceUtil;
import com.taobao.message.uikit.util.UiUtils;

import io.reactivex.disposables.Disposable;

public class AudioRecordView extends BaseReactView<BaseState> implements IAudioRecordView {
  private static final String TAG = "AudioRecordView";
  /**
   * Cached root view; repeat createView calls return it, so the layout is inflated and the touch
   * listener attached only once.
   */
  private View mView;
  private Button voiceButton = null;

  @Override
  public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup container) {

    if (mView != null) {

      return mView;
    }

    // Inflated with a null parent, so the view is not attached to the container here; the caller
    // adds the returned view.
    mView = LayoutInflater.from(context.getContext()).inflate(R.layout.msg_opensdk_input_voice_btn, null);

    voiceButton = (Button) mView.findViewById(R.id.msgcenter_panel_voice_btn);

    voiceButton.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {

        // A new event is built for every touch, but only the four handled actions dispatch it;
        // other actions such as pointer-down are dropped.
        BubbleEvent<Integer> event2 = new BubbleEvent<>("voice_state_changed");
        switch (event.getAction()) {

          case MotionEvent.ACTION_DOWN:
            event2.intArg0 = 0;
            dispatch(event2);
            break;
          case MotionEvent.ACTION_MOVE:
            // The same range test is used for MOVE and UP, so the last drag state (3 or 4) agrees
            // with the release result (2 or 1).
            if (UiUtils.isTouchOutOfRange((int)event.getX(), (int)event.getY()
                , voiceButton.getWidth(), voiceButton.getHeight(), 0, 20)){
              event2.intArg0 = 3;
            }else {
              event2.intArg0 = 4;
            }
            dispatch(event2);
            break;
          case MotionEvent.ACTION_UP:
            if (UiUtils.isTouchOutOfRange((int)event.getX(), (int)event.getY()
                , voiceButton.getWidth(), voiceButton.getHeight(), 0, 20)){
              event2.intArg0 = 2;
            }else {
              event2.intArg0 = 1;
            }
            dispatch(event2);
            break;
          case MotionEvent.ACTION_CANCEL:
            // On Xiaomi devices a cancel that still lies on the button is treated as a normal release
            try {
              if (TextUtils.equals(Build.BRAND, "Xiaomi")) {
                // Only the screen y-offset feeds the bounds. With the view's top at 1500 and
                // height 100, any y from 0 to 1600 counts as on the button, while x must lie
                // within 0 to the width.
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                if (event.getX()>=0
                    && event.getX()<=voiceButton.getWidth()
                    && event.getY()>=0
                    && event.getY()<=location[1] + voiceButton.getHeight()) {
                  event2.intArg0 = 1;
                  dispatch(event2);
                  // Returns here so the cancel dispatch below does not send a second event for the
                  // same touch.
                  return  false;
                }
              }
            }catch (Throwable e){
              MessageLog.e(TAG, e);
            }
            event2.intArg0 = 2;
            dispatch(event2);
            break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling, such as
        // the pressed state, still runs.
        return false;
      }
    });
    return mView;
  }

  @Override
  public void setChatAudioBtnStatus(ChatAudioStatusEnum v) {
    // NORMAL alone uses the plain background; the other three use the pressed one. UNAVAILABLE
    // shows the same hint text as NORMAL on the pressed background.
    switch (v) {
      case NORMAL:
        voiceButton.setBackgroundResource(R.drawable.mp_chat_input_record_button_bg);
        voiceButton.setText(ResourceUtil.getStringResourceById(R.string.mp_chat_recorder_record_hint));
        break;
      case RECORD:
        voiceButton.setBackgroundResource(R.drawable.mp_chat_input_record_button_pressed_bg);
        voiceButton.setText(ResourceUtil.getStringResourceById(R.string.mp_chat_recorder_stop_hint));
        break;
      case CANCEL:
        voiceButton.setBackgroundResource(R.drawable.mp_chat_input_record_button_pressed_bg);
        voiceButton.setText(ResourceUtil.getStringResourceById(R.string.mp_chat_recorder_cancel_hint));
        break;
      case UNAVAILABLE:
        voiceButton.setBackgroundResource(R.drawable.mp_chat_input_record_button_pressed_bg);
        voiceButton.setText(ResourceUtil.getStringResourceById(R.string.mp_chat_recorder_record_hint));
        break;

    }
  }

  @Override
  public void onSubscribe(Disposable disposable) {
  }

  @Override
  public void render(View view, @Nullable BaseState state) {
  }
}
