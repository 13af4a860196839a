/*
 * Drives push-to-talk voice recording for a chat. Touch actions arrive as voice_state_changed
 * bubble events and are mapped to recorder calls and button states. Recorder callbacks are passed
 * to an optional outside listener, reflected on the button, and dispatched again as bubble events.
 * A finished recording that carries audio info is sent as an audio message to the conversation
 * named by the props. start must run before any action arrives, and setProps must run before a
 * recording finishes.
 */
package com.taobao.message.ui.audioinput.presenter;

import android.text.TextUtils;

import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.MessageBuilder;
import com.taobao.message.extmodel.message.param.AudioParam;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.Target;
import com.taobao.message.service.inter.conversation.model.ConversationIdentifier;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.audioinput.IAudioRecordComponent;
import com.taobao.message.ui.audioinput.base.IAudioRecordModel;
import com.taobao.message.ui.audioinput.base.IAudioRecordPresenter;
import com.taobao.message.ui.audioinput.base.IAudioRecordView;
import com.taobao.message.ui.audioinput.base.OnChatVoiceActionListener;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.uikit.media.audio.AudioInfo;
import com.taobao.message.uikit.media.audio.IAudioRecorder;
import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;
import com.taobao.message.uikit.media.audio.impl.SystemRecorder;
import com.taobao.statistic.CT;
import com.taobao.statistic.TBS;

import java.util.ArrayList;
import java.util.Arrays;

public class AudioRecordPresenter extends BaseReactPresenter<BaseState> implements IAudioRecordPresenter {

    private IAudioRecordModel audioRecordModel;
    private IAudioRecordView audioRecordView;
    /**
     * Every listener here hears every action passed to onChatVoiceAction, in the order added; a
     * listener added twice hears each action twice.
     */
    private ArrayList<OnChatVoiceActionListener> mChatVoiceActionListeners = new ArrayList<>();

    //录音管理
    private IAudioRecorder mChatAudioManager;
    /**
     * Single outside listener for recorder callbacks; each call to setVoiceChangeListener replaces
     * it, and null turns forwarding off.
     */
    private OnVoiceChangedListener mVoiceChangeListener;

    /**
     * identifier and dataSource select the DataSDKService used for sending; they stay null until
     * setProps runs.
     */
    private String identifier;
    private String dataSource;
    /**
     * Together with cvsType, bizType and entityType, this names the conversation a finished
     * recording is sent to.
     */
    private Target target;
    private int cvsType;
    private int bizType;
    private String entityType;

    public AudioRecordPresenter(IAudioRecordModel audioRecordModel, IAudioRecordView audioRecordView) {
        this.audioRecordModel = audioRecordModel;
        this.audioRecordView = audioRecordView;
    }

    /**
     * Maps one ACTION_* code to a button status and a recorder call, then tells every added
     * listener, even for codes that match no case. For example DOWN, then OUTSIDE_MOVE, then
     * CANCEL shows RECORD, then CANCEL, then UNAVAILABLE, and cancels the recording.
     */
    public void onChatVoiceAction(int action) {
        switch (action) {
            case IAudioRecordView.ACTION_DOWN:
                // If the recorder is not ready, a press changes nothing here, though the listeners
                // still hear it.
                if (mChatAudioManager.isReady()) {
                    audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.RECORD);
                    mChatAudioManager.start();
                    TBS.a_2.a(CT.Button, "ClickStartTakling");
                }
                break;
            case IAudioRecordView.ACTION_UP:
                // After release the button stays unavailable until a recorder callback sets it
                // back to NORMAL.
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.UNAVAILABLE);
                mChatAudioManager.stop();
                break;
            case IAudioRecordView.ACTION_CANCEL:
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.UNAVAILABLE);
                mChatAudioManager.cancel();
                break;
            case IAudioRecordView.ACTION_INSIDE_MOVE:
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.RECORD);
                break;
            case IAudioRecordView.ACTION_OUTSIDE_MOVE:
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.CANCEL);
                break;
            default:
                break;
        }
        if (mChatVoiceActionListeners != null && mChatVoiceActionListeners.size() > 0) {
            for (OnChatVoiceActionListener listener : mChatVoiceActionListeners) {
                listener.onChatVoiceAction(action);
            }
        }
    }

    @Override
    public void start() {
        // Each call to start builds a new recorder, replacing any earlier one; the listener below
        // is tied to this new one.
        mChatAudioManager = new SystemRecorder("", "audio");
        mChatAudioManager.setOnVoiceChangedListener(new OnVoiceChangedListener() {
            @Override
            public void onRecordStartError() {
                //录音开启失败
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                // The button has already been reset to NORMAL here, so a new press can be tried
                // after the failure.
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordStartError();
                }
                BubbleEvent bubbleEvent = new BubbleEvent(IAudioRecordComponent.EVENT_RECORD_START_ERROR);
                dispatch(bubbleEvent);
            }

            @Override
            public void onRecordStartReady() {
                //准备完毕
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordStartReady();
                }
                BubbleEvent bubbleEvent = new BubbleEvent(IAudioRecordComponent.EVENT_RECORD_START_READY);
                dispatch(bubbleEvent);

            }

            @Override
            public void onRecordFinish(AudioInfo audioInfo) {
                //聊天区录音消息
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordFinish(audioInfo);
                }
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                // Only a non-null result is sent; the finish event is dispatched either way.
                if (audioInfo != null) {
                    onSendAudioMessage(audioInfo);
                }
                BubbleEvent bubbleEvent = new BubbleEvent(IAudioRecordComponent.EVENT_RECORD_FINISH);
                dispatch(bubbleEvent);
            }

            @Override
            public void onRecordTimeShort() {
                //录音时间过短
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordTimeShort();
                }
                // A recording that is too short is not sent, and the button returns to NORMAL.
                audioRecordView.setChatAudioBtnStatus(IAudioRecordView.ChatAudioStatusEnum.NORMAL);
                BubbleEvent bubbleEvent = new BubbleEvent(IAudioRecordComponent.EVENT_RECORD_TIME_SHORT);
                dispatch(bubbleEvent);
            }

            @Override
            public void onVoiceChanged(int db, long timeMs) {
                //录音过程中，回调分贝和音频长度
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onVoiceChanged(db, timeMs);
                }
            }

            @Override
            public void onRecordTimeOut() {
                //录音时间超限
                if (mVoiceChangeListener != null) {
                    mVoiceChangeListener.onRecordTimeOut();
                }
                // Stops the recorder here, as when the finger is lifted, but leaves the button
                // status as it was.
                mChatAudioManager.stop();
                BubbleEvent bubbleEvent = new BubbleEvent(IAudioRecordComponent.EVENT_RECORD_TIME_OUT);
                dispatch(bubbleEvent);
            }
        });

    }

    /**
     * Needs setProps to have run, since the service lookup and the conversation id use its fields;
     * audioInfo must carry a local file and an encode type. The text flag is true only when
     * audioText is non-empty, so null or "" gives false.
     */
    private void onSendAudioMessage(AudioInfo audioInfo) {
        DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class, identifier, dataSource);

        Message message = MessageBuilder.createAudioMessage(new AudioParam(audioInfo.localFile.getAbsolutePath(),
                audioInfo.playTime, audioInfo.encodeType.getMimeType(), audioInfo.audioText,
                !TextUtils.isEmpty(audioInfo.audioText), audioInfo.soundWave),
                ConversationIdentifier.obtain(target, cvsType, bizType, entityType));
        // Sends the message as a one-element list, passing null for the last two arguments.
        dataSDKService.getMessageService().sendMessage(Arrays.asList(message), null, null);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        // Consumes only voice_state_changed events, whose intArg0 holds the ACTION_* code, and
        // returns false for all others.
        if (event != null && TextUtils.equals(event.name, IAudioRecordView.EVENT_VOICE_STATE_CHANGED)) {
            onChatVoiceAction(event.intArg0);
            return true;
        }
        return false;
    }

    public void setProps(BaseProps props) {
        // Props must be MessageFlowViewContract.Props, or this cast throws ClassCastException;
        // identifier and dataSource come from the base props.
        MessageFlowViewContract.Props newProps = (MessageFlowViewContract.Props)props;
        target = newProps.getTarget();
        identifier = props.getIdentify();
        dataSource = props.getDataSource();
        cvsType = newProps.getCvsType();
        bizType = newProps.getBizType();
        entityType = newProps.getEntityType();
    }

    @Override
    public void setVoiceChangeListener(OnVoiceChangedListener voiceChangeListener) {
        mVoiceChangeListener = voiceChangeListener;
    }

    @Override
    public void addChatVoiceActionListener(OnChatVoiceActionListener listener) {
        // Listeners are only ever added; nothing here removes one.
        mChatVoiceActionListeners.add(listener);
    }
}
