package com.taobao.message.ui.messageflow.view.extend.audio;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.uikit.media.audio.impl.SystemMediaPlayer;

/**
 * Message-flow item for voice messages: the duration, a play mark that is selected while the
 * message plays, and the recognized text where it is to show. A click on the bubble goes to
 * AudioMessagePresenter, which plays or stops the message and marks it read.
 */
public class AudioMessageView extends BizMessageView<Audio, AudioMessageView.AudioViewHolder> {
    /** The key the chat's component registry and the unit-center layouts give this view. */
    public static final String NAME = "component.message.flowItem.audio";

    private AudioMessagePresenter audioMessagePresenter;
    private MessageViewHelper helper;

    public AudioMessageView() {
        // The presenter marks a voice message read when it plays it.
        setMarkReadAuto(false);
        helper = new MessageViewHelper(this);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        // The presenter is made before the component mounts, so that the mount registers it.
        if (audioMessagePresenter == null) {
            audioMessagePresenter = new AudioMessagePresenter(this, getModelImpl(),
                    new SystemMediaPlayer(props.getOpenContext().getContext()));
        }
        super.componentWillMount(props);
        audioMessagePresenter.setProps(props);
    }

    @Override
    public void componentDidMount() {
        super.componentDidMount();
        audioMessagePresenter.start();
    }

    @Override
    public boolean isSupportType(MessageVO<Audio> messageVO) {
        return messageVO.content instanceof Audio;
    }

    @Override
    public AudioViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_audio, parent, false);
        return new AudioViewHolder(view);
    }

    @Override
    public void onBindContentHolder(AudioViewHolder holder, MessageVO<Audio> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        Audio audio = messageVO.content;
        // The duration is in seconds, shown as 5" for five seconds.
        holder.duration.setText(audio.duration + "\"");
        boolean playing = audio.isPlaying
                || (messageVO.originMessage != null && audioMessagePresenter != null
                && audioMessagePresenter.checkAudioIsPlaying(messageVO));
        holder.playMark.setSelected(playing);
        boolean showText = audio.showText && !TextUtils.isEmpty(audio.audioText);
        holder.audioText.setVisibility(showText ? View.VISIBLE : View.GONE);
        holder.audioText.setText(showText ? audio.audioText : null);
        helper.initEventListener(holder.itemView);
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return audioMessagePresenter;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    public static class AudioViewHolder extends RecyclerView.ViewHolder {
        public View playMark;
        public TextView duration;
        public TextView audioText;

        public AudioViewHolder(View itemView) {
            super(itemView);
            playMark = itemView.findViewById(R.id.iv_chat_msg_audio_play);
            duration = (TextView) itemView.findViewById(R.id.tv_chat_msg_audio_duration);
            audioText = (TextView) itemView.findViewById(R.id.tv_chat_msg_audio_text);
        }
    }
}
