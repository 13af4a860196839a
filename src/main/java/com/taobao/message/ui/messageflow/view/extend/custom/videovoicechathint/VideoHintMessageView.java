/*
 * Renders a message-flow row for a video call hint: it inflates a left or right layout by view
 * type and fills its single TextView with text chosen from headType, customType, summary and
 * message. Auto mark-as-read is off, and it supplies no view or presenter implementation of its
 * own, so the content holder does all the work.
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

public class VideoHintMessageView extends BizMessageView<VideoVoiceChatHint, VideoHintMessageView.VideoHintViewHolder> {

    public static final String NAME = "component.message.flowItem.videohint";

    private String TAG = "VideoHintMessageView";

    public VideoHintMessageView() {
        super();
        // 关闭自动标记已读
        setMarkReadAuto(false);
    }


    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }


    @Override
    public VideoHintViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view;
        // Every view type other than mLeftLayoutType, not just one right-side type, gets the
        // right-hand layout.
        if (viewType == mLeftLayoutType) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mp_chat_item_msg_video_hint_left, parent, false);
            return new VideoHintViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.mp_chat_item_msg_video_hint_right, parent, false);
            return new VideoHintViewHolder(view);
        }
    }

    @Override
    public void onBindContentHolder(VideoHintViewHolder holder, final MessageVO<VideoVoiceChatHint> data,
                                    int position) {
        VideoVoiceChatHint content = data.content;
        Context context = holder.itemView.getContext();
        TextView textView = holder.textView;
        int customType = content.getCustomType();
        String summary = content.getSummary();
        String message = content.getMessage();

        // headType 2 and every other value map the same customType to different texts; for example
        // 10002 with headType 2 shows the canceled text unless the summary matches, while any
        // other headType always shows the canceled-by-peer text.
        if (data.headType == 2) {
            if (customType == 13002
                    || customType == 10002) {
                // The summary is compared to the string resolved from the device's resources, so a
                // summary in another language never matches and falls to the canceled text.
                if (context.getString(R.string.aliwx_other_no_response).equals(summary)) {
                    textView.setText(context.getString(R.string.aliwx_other_no_response));
                } else {
                    textView.setText(context.getString(R.string.aliwx_canceled));
                }
            } else if (customType == 13003
                    || customType == 10003) {
                // A non-empty message lacking the refused phrase is shown as is; an empty message,
                // or one containing that phrase, is replaced by the refused-by-peer string.
                if (!TextUtils.isEmpty(message) && !message.contains(context.getString(R.string.video_chat_refused))) {
                    textView.setText(message);
                } else {
                    textView.setText(context.getString(R.string.video_chat_refused_by_peer));
                }
            } else {
                // Any other customType, including 0 when the content had no customType, shows the
                // raw summary.
                textView.setText(summary);
            }
        } else {
            if (customType == 13002
                    || customType == 10002) {
                textView.setText(R.string.video_chat_canceled_by_peer);
            } else if (customType == 13003
                    || customType == 10003) {
                // Unlike the headType 2 branch, any non-empty message is shown here even if it
                // contains the refused phrase.
                if (!TextUtils.isEmpty(message)) {
                    textView.setText(message);
                } else {
                    textView.setText(R.string.video_chat_refused_by_peer);
                }
            } else {
                textView.setText(summary);
            }
        }
        textView.setVisibility(View.VISIBLE);


    }

    public class VideoHintViewHolder extends RecyclerView.ViewHolder {
        public TextView textView;

        public VideoHintViewHolder(View view) {
            super(view);
            // One holder type serves both layouts, so each must contain a TextView with this id or
            // binding fails on a null textView.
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
        // Returns no presenter, unlike VoiceHintMessageView.
        return null;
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
