/*
 * Renders voice call hint rows in the message flow, reusing the video hint layouts and TextView
 * but adding a voice icon beside the text. Row creation picks a layout by view type and puts the
 * icon before or after the text; binding picks the text from headType, customType, summary and
 * message. Unlike the video view, it builds a VoiceHintPresenter from the mount props and exposes
 * it as its presenter, so componentWillMount must run before getPresenterImpl returns non-null.
 */
package com.taobao.message.ui.messageflow.view.extend.custom.videovoicechathint;

import android.content.Context;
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

/**
 * 视频语音提示显示view
 */

public class VoiceHintMessageView extends BizMessageView<VideoVoiceChatHint, VoiceHintMessageView.VoiceHintViewHolder> {

    public static final String NAME = "component.message.flowItem.voicehint";

    /**
     * Null until componentWillMount runs; each mount replaces it with a presenter built from that
     * mount's props.
     */
    private VoiceHintPresenter voiceHintPresenter;

    private String TAG = "VoiceHintMessageView";


    public VoiceHintMessageView() {
        super();
        // 关闭自动标记已读
        setMarkReadAuto(false);
    }


    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        voiceHintPresenter = new VoiceHintPresenter(props);
    }


    @Override
    public VoiceHintViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view;
        // Every view type other than mLeftLayoutType gets the right-hand layout.
        if (viewType == mLeftLayoutType) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mp_chat_item_msg_video_hint_left, parent, false);
            VoiceHintViewHolder viewHolder = new VoiceHintViewHolder(view);
            // The icon goes in the left drawable slot at its intrinsic size, so it sits before the
            // text.
            viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(parent.getContext().getResources().getDrawable(
                    R.drawable.aliwx_voice_chat_left_voice_icon ), null, null, null);
            return viewHolder;
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mp_chat_item_msg_video_hint_right, parent, false);
            VoiceHintViewHolder viewHolder = new VoiceHintViewHolder(view);
            // Here the icon goes in the right slot, after the text.
            viewHolder.textView.setCompoundDrawablesWithIntrinsicBounds(null, null, parent.getContext().getResources().getDrawable(
                    R.drawable.aliwx_voice_chat_right_voice_icon), null);
            return viewHolder;
        }
    }

    @Override
    public void onBindContentHolder(VoiceHintViewHolder holder, final MessageVO<VideoVoiceChatHint> data,
                                    int position) {
        VideoVoiceChatHint content = data.content;
        Context context = holder.itemView.getContext();
        TextView textView = holder.textView;
        int customType = content.getCustomType();
        String summary = content.getSummary();
        String message = content.getMessage();

        // Codes 14002/12002 and 14003/12003 are handled alike; for example 12003 with a non-empty
        // message shows that message in either branch, and with an empty one shows the
        // refused-by-peer string.
        if (data.headType == 2) {
            if (customType == 14002
                    || customType == 12002) {
                // Only a summary equal to the device-localized no-response string keeps that text;
                // any other summary shows canceled-by-peer, not the canceled text used for video
                // hints.
                if (context.getString(R.string.aliwx_other_no_response).equals(summary)) {
                    textView.setText(context.getString(R.string.aliwx_other_no_response));
                } else {
                    textView.setText(context.getString(R.string.video_chat_canceled_by_peer));
                }

            } else if (customType == 14003
                    || customType == 12003) {
                if (!TextUtils.isEmpty(message)) {
                    textView.setText(message);
                } else {
                    textView.setText(context.getString(R.string.video_chat_refused_by_peer));
                }

            } else {
                textView.setText(summary);
            }

        } else {
            // Outside headType 2, cancellation always shows canceled-by-peer, whatever the summary
            // says.
            if (customType == 14002
                    || customType == 12002) {
                textView.setText(context.getString(R.string.video_chat_canceled_by_peer));

            } else if (customType == 14003
                    || customType == 12003) {
                if (!TextUtils.isEmpty(message)) {
                    textView.setText(message);
                } else {
                    textView.setText(context.getString(R.string.video_chat_refused_by_peer));
                }

            } else {
                // Unlisted types, including 0 from content without a customType, show the raw
                // summary.
                textView.setText(summary);
            }
        }
        textView.setVisibility(View.VISIBLE);
    }

    public class VoiceHintViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public VoiceHintViewHolder(View view) {
            super(view);
            // Both layouts must contain a TextView with this id, since the icon is set on it right
            // after construction.
            textView = (TextView) view.findViewById(R.id.tv_chat_video_hint);
        }
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        // Null if called before componentWillMount.
        return voiceHintPresenter;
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

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        return null;
    }
}
