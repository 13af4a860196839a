/*
 * Builds a hold-to-talk voice button and turns its touches into "voice_state_changed" bubble
 * events whose intArg0 encodes the gesture: 0 on press, 1 on release inside, 2 on release outside
 * or cancel, 3 while a drag is out of range and 4 while it is in range. setChatAudioBtnStatus then
 * restyles the same button for a recording status. It needs createView to have run first, because
 * voiceButton is assigned only there. Each method first hands its call to $ipChange when that is
 * set and skips its own body.
 */
package com.taobao.message.ui.audioinput.view;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.ResourceUtil;
import com.taobao.message.ui.audioinput.base.IAudioRecordView;
import com.taobao.message.uikit.util.UiUtils;

import io.reactivex.disposables.Disposable;

public class AudioRecordView extends BaseReactView<BaseState> implements IAudioRecordView {
    /**
     * When non-null, every method of this class forwards its arguments to this object and returns
     * its result instead of running the code below.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "AudioRecordView";
    private Button voiceButton;
    /**
     * Cached inflated root; once set, createView returns it as is, so the button and its listener
     * are wired only once.
     */
    private View mView;
    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup container) {
        if($ipChange!=null)return(View)$ipChange.ipc$dispatch("createView.(Lcom/taobao/message/container/common/custom/protocol/OpenContext;Landroid/view/ViewGroup;)Landroid/view/View;",new Object[]{this,context,container});
        if (mView != null) {
            return mView;
        }
        Context c = context.getContext();
        // Inflated with no parent and container is not used, so the returned view is unattached
        // and placing it is up to the caller.
        mView = LayoutInflater.from(c).inflate(R.layout.msg_opensdk_input_voice_btn, null);
        voiceButton = (Button) mView.findViewById(R.id.msgcenter_panel_voice_btn);
        voiceButton.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent event) {
                if($ipChange!=null)return(Boolean)$ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z",new Object[]{this,view,event});
                // A fresh event per touch event, so each dispatch carries only the code set in its
                // own branch.
                BubbleEvent bubbleEvent = new BubbleEvent("voice_state_changed");
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        bubbleEvent.intArg0 = 0;
                        dispatch(bubbleEvent);
                        break;
                    case MotionEvent.ACTION_UP:
                        // Uses the same range check and margins as ACTION_MOVE, so a release
                        // counts as a cancel (2) exactly where a drag reports out of range (3).
                        if (UiUtils
                            .isTouchOutOfRange((int)event.getX(),(int) event.getY(), voiceButton.getWidth(), voiceButton.getHeight(),0,20)) {
                            bubbleEvent.intArg0 = 2;
                        } else {
                            bubbleEvent.intArg0 = 1;
                        }
                        dispatch(bubbleEvent);
                        break;
                    case MotionEvent.ACTION_CANCEL:
                        try {
                            // On Xiaomi-brand devices a cancel whose point still lies inside the
                            // button is reported as a normal release (1). The vertical bound adds
                            // the view's screen y to its height: at screen y 1800 with height 120,
                            // any y from 0 to 1920 passes.
                            if (TextUtils.equals(Build.BRAND, "Xiaomi")) {
                                int[] location = new int[2];
                                view.getLocationOnScreen(location);
                                if (event.getX() >= 0 && event.getX() <= voiceButton.getWidth()
                                    && event.getY() >= 0 && event.getY() <= (location[1] + voiceButton.getHeight())) {
                                    bubbleEvent.intArg0 = 1;
                                    dispatch(bubbleEvent);
                                    // Leaves the switch at once, skipping the fallback cancel
                                    // below.
                                    break;
                                }
                            }
                        } catch (Throwable e) {
                            // A failure in the brand check is only logged, and the event falls
                            // through to the cancel code.
                            MessageLog.e(TAG, e);
                        }
                        // Any cancel not handled above is reported as 2.
                        bubbleEvent.intArg0 = 2;
                        dispatch(bubbleEvent);
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (UiUtils
                            .isTouchOutOfRange((int)event.getX(),(int) event.getY(), voiceButton.getWidth(), voiceButton.getHeight(),0,20)) {
                            bubbleEvent.intArg0 = 3;
                        } else {
                            bubbleEvent.intArg0 = 4;
                        }
                        dispatch(bubbleEvent);
                        break;
                }
                // Returning false leaves every event unconsumed, so the button's own onTouchEvent
                // still runs and keeps its pressed and click handling.
                return false;
            }
        });
        return mView;
    }

    @Override
    public void setChatAudioBtnStatus(ChatAudioStatusEnum chatAudioStatusEnum) {
        if($ipChange!=null){$ipChange.ipc$dispatch("setChatAudioBtnStatus.(Lcom/taobao/message/ui/audioinput/base/IAudioRecordView$ChatAudioStatusEnum;)V",new Object[]{this,chatAudioStatusEnum});return;}
        // voiceButton must already be set by createView, and a null status throws at the switch.
        // RECORD, UNAVAILABLE and CANCEL share the pressed background and differ only in text,
        // while NORMAL and UNAVAILABLE share the hint text.
        switch (chatAudioStatusEnum) {
            case NORMAL:
                voiceButton.setBackgroundResource(R.drawable.mp_chat_record_btn_bg);
                voiceButton.setText(ResourceUtil.getStringResourceById(R.string.chat_xiaohei_yuyin_hint));
                break;
            case RECORD:
                voiceButton.setBackgroundResource(R.drawable.mp_chat_record_btn_bg_press);
                voiceButton.setText(ResourceUtil.getStringResourceById(R.string.chat_xiaohei_yuyin_nohint));
                break;
            case UNAVAILABLE:
                voiceButton.setBackgroundResource(R.drawable.mp_chat_record_btn_bg_press);
                voiceButton.setText(ResourceUtil.getStringResourceById(R.string.chat_xiaohei_yuyin_hint));
                break;
            case CANCEL:
                voiceButton.setBackgroundResource(R.drawable.mp_chat_record_btn_bg_press);
                voiceButton.setText(ResourceUtil.getStringResourceById(R.string.chat_xiaohei_yuyin_cancelhint));
                break;
        }
    }

    @Override
    public void render(View root, @Nullable BaseState state) {
        // State is ignored; the button changes only through setChatAudioBtnStatus.
        if($ipChange!=null){$ipChange.ipc$dispatch("render.(Landroid/view/View;Lcom/taobao/message/container/common/mvp/BaseState;)V",new Object[]{this,root,state});return;}

    }

    @Override
    public void onSubscribe(Disposable disposable) {
        // The disposable is not kept, so this view never cancels the subscription itself.
        if($ipChange!=null){$ipChange.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V",new Object[]{this,disposable});return;}

    }
}
