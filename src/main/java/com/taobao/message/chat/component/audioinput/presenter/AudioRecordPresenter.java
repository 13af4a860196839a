/*
 * Drives voice-message recording for a chat. Gesture codes arrive directly or as a
 * voice_state_changed bubble event; they switch the button view's state, start, stop or cancel a
 * system recorder, and are then passed to the registered action listeners. start() must run before
 * any action, because it creates the recorder and hooks its callbacks. Recorder callbacks go to
 * one optional voice listener, reset the button and dispatch record.* bubble events. A finished
 * recording with audio is sent as an audio message through the data SDK, using the identifier,
 * data source, biz type and conversation code stored by setParams.
 */
package com.taobao.message.chat.component.audioinput.presenter;

import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.message.ui.audioinput.base.IAudioRecordModel;
import com.taobao.message.ui.audioinput.base.IAudioRecordPresenter;
import com.taobao.message.chat.component.audioinput.base.IAudioRecordView;
import com.taobao.message.ui.audioinput.base.OnChatVoiceActionListener;
import com.taobao.message.chat.component.chat.ChatConstants;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.datasdk.facade.IDataSDKServiceFacade;
import com.taobao.message.datasdk.facade.message.SendMessageBuilder;
import com.taobao.message.extmodel.message.param.AudioParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.model.exception.MsgErrorCode;
import com.taobao.message.kit.threadpool.BaseRunnable;
import com.taobao.message.kit.threadpool.Coordinator;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.IAudioRecorder;
import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;
import com.taobao.message.uikit.media.audio.impl.SystemRecorder;
import com.taobao.messagesdkwrapper.internal.tool.callback.DataCallback;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.SendMessageModel;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * Description:音频录制
 * <p>File: com.taobao.message.chat.component.audioinput.presenter.AudioRecordPresenter</p>
 */


public class AudioRecordPresenter extends BaseReactPresenter<BaseState> implements IAudioRecordPresenter {
    private IAudioRecordView audioRecordView;
    private IAudioRecordModel audioRecordModel;
    /**
     * Created in start() and null until then, so onChatVoiceAction depends on start() having run
     * first.
     */
    private IAudioRecorder mChatAudioManager;
    /**
     * Single optional listener; setVoiceChangeListener replaces any previous one, and each
     * recorder callback checks it for null before forwarding.
     */
    private OnVoiceChangedListener mVoiceChangeListener;
    /**
     * Listeners are appended and never removed. Each one receives every action code after the view
     * and recorder have handled it, and a listener added twice is called twice.
     */
    private ArrayList<OnChatVoiceActionListener> mChatVoiceActionListeners = new ArrayList<>();
    /**
     * Set by setParams and used with dataSource to look up the data SDK facade when a recording is
     * sent.
     */
    private String identifier;
    private String dataSource;
    /**
     * Used only when reporting send errors.
     */
    private int bizType;
    private String convCode;

    public AudioRecordPresenter(IAudioRecordModel audioRecordModel,IAudioRecordView audioRecordView){
        this.audioRecordModel = audioRecordModel;
        this.audioRecordView = audioRecordView;
    }

    /**
     * Maps an action code to a button state and a recorder call. DOWN starts recording only if the
     * recorder is ready and otherwise resets the button to NORMAL. UP stops and CANCEL cancels,
     * both showing UNAVAILABLE. The two move codes only toggle the button between CANCEL and
     * RECORD. Unknown codes change nothing here but still reach the listeners.
     */
    public void onChatVoiceAction(int i) {
        if (i == IAudioRecordView.ACTION_DOWN) {
            if (mChatAudioManager.isReady()) {
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.RECORD);
                mChatAudioManager.start();
                //埋点
                TBS.d.a(CT.Button, "ClickStartTakling");
            } else {
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
            }
        }else if (i == IAudioRecordView.ACTION_UP) {
            // UNAVAILABLE stays until a recorder callback such as onRecordFinish sets NORMAL.
            audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.UNAVAILABLE);
            mChatAudioManager.stop();
        }else if (i == IAudioRecordView.ACTION_CANCEL) {
            audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.UNAVAILABLE);
            mChatAudioManager.cancel();
        }else if (i == IAudioRecordView.ACTION_OUTSIDE_MOVE) {
            audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.CANCEL);
        } else if (i == IAudioRecordView.ACTION_INSIDE_MOVE) {
            audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.RECORD);
        }
        if (mChatVoiceActionListeners!=null&&mChatVoiceActionListeners.size()>0){
            // Listeners run in registration order.
            for (OnChatVoiceActionListener listener:mChatVoiceActionListeners){
                listener.onChatVoiceAction(i);
            }
        }

    }

    @Override
    public void start() {
        // A new recorder is built on each call, so calling start() again replaces the previous
        // recorder along with its callbacks.
        mChatAudioManager = new SystemRecorder("","audio");
        mChatAudioManager.setOnVoiceChangedListener(new OnVoiceChangedListener() {
            @Override
            public void onVoiceChanged(int volume, long second) {
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onVoiceChanged(volume, second);
                }
            }

            @Override
            public void onRecordFinish(AudioInfo audioInfo) {
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordFinish(audioInfo);
                }
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                if (audioInfo != null) {
                    onSendAudioMessage(audioInfo);
                }
                BubbleEvent<Object> event = new BubbleEvent<>("event.message.record.finish");
                dispatch(event);
            }

            @Override
            public void onRecordStartReady() {
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordStartReady();
                }
                BubbleEvent<Object> event = new BubbleEvent<>("event.message.record.startReady");
                dispatch(event);
            }

            @Override
            public void onRecordStartError() {
                // Unlike the time-short path, the view is reset here before the external listener
                // runs.
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordStartError();
                }
                BubbleEvent<Object> event = new BubbleEvent<>("event.message.record.startError");
                dispatch(event);
            }

            @Override
            public void onRecordTimeShort() {
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordTimeShort();
                }
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                BubbleEvent<Object> event = new BubbleEvent<>("event.message.record.timeShort");
                dispatch(event);
            }

            @Override
            public void onRecordTimeOut() {
                // Calls stop(), the same call ACTION_UP makes, rather than cancel(). The button
                // state is left unchanged here.
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordTimeOut();
                }
                mChatAudioManager.stop();
                BubbleEvent<Object> event = new BubbleEvent<>("event.message.record.timeOut");
                dispatch(event);
            }
        });
    }

    /**
     * Looks up the data SDK facade for the stored identifier and data source. If the facade or its
     * message service is missing, the audio is dropped without any report.
     */
    private void onSendAudioMessage(AudioInfo audioInfo) {
        IDataSDKServiceFacade dataSdkServiceFacade = GlobalContainer.getInstance().get(IDataSDKServiceFacade.class, identifier, dataSource);
        if (dataSdkServiceFacade != null && dataSdkServiceFacade.getMessageService() != null) {
            // The has-text flag is true only when audioText is neither null nor empty.
            AudioParam audioParam = new AudioParam(audioInfo.localFile.getAbsolutePath(), audioInfo.playTime, audioInfo.encodeType.getMimeType(),
                    audioInfo.audioText, !TextUtils.isEmpty(audioInfo.audioText), audioInfo.soundWave);

            final SendMessageModel message = SendMessageBuilder.createAudioMessage(audioParam, convCode);
            // Sends a one-element list with null as the second argument. Success callbacks do
            // nothing; only errors are acted on.
            dataSdkServiceFacade.getMessageService().sendMessages(Collections.singletonList(message), null, new DataCallback<List<Message>>() {
                @Override
                public void onData(List<Message> messages) {
                }

                @Override
                public void onComplete() {
                }

                @Override
                public void onError(final String errorCode, final String errorMsg, final Object data) {
                    // Logging and reporting run as a background task, so serialising the param and
                    // message to JSON happens off the callback thread.
                    Coordinator.doBackGroundTask(new BaseRunnable() {
                        @Override
                        public void execute() {
                            MessageLog.e(">>>>>>>>sendMsg>>>>> onSendAudioMessage", errorCode+errorMsg);
                            HashMap<String, String> ext = new HashMap<>();
                            ext.put("err", errorCode+errorMsg);
                            ext.put("audioParam", JSON.toJSONString(audioParam));
                            ext.put("message", JSON.toJSONString(message));
                            // bizType is reported as its decimal string, so 3 becomes "3".
                            MessageLog.reportRTError(MsgErrorCode.MSG_ERROR_FEED_BACK_ERR, null,ext,String.valueOf(bizType));
                        }
                    });
                }
            });
        }
    }

    @Override
    public void setVoiceChangeListener(OnVoiceChangedListener listener) {
        // Passing null turns off forwarding, since each callback checks for null.
        this.mVoiceChangeListener = listener;
    }

    @Override
    public void addChatVoiceActionListener(OnChatVoiceActionListener listener) {
        mChatVoiceActionListeners.add(listener);
    }
    @Override
    public boolean handleEvent(BubbleEvent<?> event){
        if (event == null){
            return false;
        }else {
            if (TextUtils.equals(event.name,IAudioRecordView.EVENT_VOICE_STATE_CHANGED)){
                onChatVoiceAction(event.intArg0);
                return true;
            }
            return false;
        }
    }

    /**
     * Must be called before a recording finishes, because the send reads these fields. The bundle
     * must be non-null. A missing bizType key gives 0, and a missing conversation_code gives null.
     */
    public void setParams(String identifier,Bundle bundle){
        this.identifier = identifier;
        this.dataSource = ChatConstants.getDataSourceType(bundle);
        this.bizType = bundle.getInt("bizType");
        this.convCode = bundle.getString("conversation_code");
    }
}
