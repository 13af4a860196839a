package com.taobao.message.ui.audioinput;

import android.support.annotation.NonNull;

import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.component.BaseComponent;
import com.taobao.message.container.common.mvp.BaseProps;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.audioinput.base.OnChatVoiceActionListener;
import com.taobao.message.ui.audioinput.model.AudioRecordModel;
import com.taobao.message.ui.audioinput.presenter.AudioRecordPresenter;
import com.taobao.message.ui.audioinput.view.AudioRecordView;
import com.taobao.message.uikit.media.audio.OnVoiceChangedListener;

/**
 * The chat's hold-to-talk button ("component.message.chat.audioRecord"): AudioRecordView's button
 * tells AudioRecordPresenter the touches, which records with AudioRecordModel and sends the voice
 * message to the chat of the props; the listeners given here hear the recording's changes.
 */
@ExportComponent(name = AudioRecordComponent.NAME, preload = true, register = true)
public class AudioRecordComponent extends BaseComponent<BaseProps, BaseState, AudioRecordView, AudioRecordPresenter, AudioRecordModel>
        implements IAudioRecordComponent {

    public static final String NAME = "component.message.chat.audioRecord";

    @Override
    public void componentWillMount(BaseProps props) {
        super.componentWillMount(props);
        if (mPresenterImpl != null) {
            // The chat whose voice messages are sent comes with the message flow's props.
            if (props instanceof MessageFlowViewContract.Props) {
                mPresenterImpl.setProps(props);
            }
            mPresenterImpl.start();
        }
    }

    @Override
    public AudioRecordView getViewImpl() {
        if (mViewImpl == null) {
            mViewImpl = new AudioRecordView();
        }
        return mViewImpl;
    }

    @Override
    public AudioRecordPresenter getPresenterImpl() {
        if (mPresenterImpl == null) {
            mPresenterImpl = new AudioRecordPresenter(getModelImpl(), getViewImpl());
        }
        return mPresenterImpl;
    }

    @Override
    public AudioRecordModel getModelImpl() {
        if (mModelImpl == null) {
            mModelImpl = new AudioRecordModel();
        }
        return mModelImpl;
    }

    @Override
    public void setVoiceChangeListener(OnVoiceChangedListener voiceChangeListener) {
        getPresenterImpl().setVoiceChangeListener(voiceChangeListener);
    }

    @Override
    public void addChatVoiceActionListener(OnChatVoiceActionListener listener) {
        getPresenterImpl().addChatVoiceActionListener(listener);
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }
}
