/*
 * Registers a message-flow item component that draws video messages. Each row shows a preview
 * image, the duration, an optional file size, and either a play button or an upload progress
 * wheel. The constructor builds the presenter and the event helper, and componentWillMount hands
 * the props to the superclass and then to the presenter. onCreateContentHolder inflates the row
 * layout. onBindContentHolder tags the row, fills it through showVideo and attaches the helper's
 * listeners. showVideo prefers a local preview file, found through ResourceCacheHelper, the
 * preview URL itself, or a small cache keyed by message code, and otherwise loads the network URL.
 * isSupportType claims any message whose content is a Video.
 */
package com.taobao.message.ui.messageflow.view.extend.video;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.LruCache;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.annotation.annotaion.ExportComponent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.cache.ResourceCacheHelper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.URLUtil;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.ui.photopick.ImageInfo;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.util.ImageTool;
import com.taobao.message.ui.biz.mediapick.view.util.SizeFormatUtil;
import com.taobao.message.uikit.util.UiUtils;
import com.taobao.message.uikit.widget.SectorProgressWheel;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 视频消息类
 */
@ExportComponent(name = VideoMessageView.NAME, register = true, preload = true)
public class VideoMessageView extends BizMessageView<Video, VideoMessageView.VideoViewHolder> {

    public static transient volatile IpChange $ipChange;
    /**
     * Used both in the ExportComponent annotation and as the return value of getName.
     */
    public static final String NAME = "component.message.flowItem.video";
    private static final String TAG = "VideoMessageView";
    private static final int VIEW_TYPE_LEFT = 0;
    private static final int VIEW_TYPE_RIGHT = 1;
    private VideoMessagePresenter videoMessagePresenter;
    private MessageViewHelper helper;
    /**
     * Created on the first bind and reused for every row this view binds.
     */
    private SimpleDateFormat simpleDateFormat;

    /**
     * 按消息缓存预览图的本地路径
     */
    private LruCache<MsgCode, String> imgPathCache = new LruCache<>(5);

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
        } else {
            // The superclass gets the props first; then the presenter copies the conversation
            // fields it needs for clicks.
            super.componentWillMount(props);
            videoMessagePresenter.setProps(props);
        }
    }

    public VideoMessageView() {
        // Automatic mark-read is off; the presenter marks a message read only when it is tapped.
        setMarkReadAuto(false);
        videoMessagePresenter = new VideoMessagePresenter(this, getModelImpl());
        // The helper is bound to this view and attaches listeners to each row in
        // onBindContentHolder.
        helper = new MessageViewHelper(this);
    }

    @Override
    public VideoViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (VideoViewHolder) ipChange.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/video/VideoMessageView$VideoViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        } else {
            // Inflated with attachToRoot false; the returned holder's view is attached by the
            // list, not by the parent here.
            ViewGroup videoView = (ViewGroup) LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_video, parent, false);
            VideoViewHolder viewHolder = new VideoViewHolder(videoView);
            viewHolder.previewIv.enableSizeInLayoutParams(true);
            return viewHolder;
        }
    }

    @Override
    public void onBindContentHolder(VideoViewHolder holder, MessageVO<Video> data, int position) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/video/VideoMessageView$VideoViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, data, position});
        } else {
            // Tags are reset on every bind because holders are reused across rows, and a stale tag
            // would point at an earlier message. They are set before the helper attaches its
            // listeners.
            holder.itemView.setTag(data);
            holder.itemView.setTag(R.id.message_vo_position_tag, position);
            showVideo(holder, data);
            helper.initEventListener(holder.itemView);
        }
    }

    /**
     * 设置信息
     *
     * @param holder 视图持有者
     * @param data   视频信息
     */
    private void showVideo(VideoViewHolder holder, MessageVO<Video> data) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showVideo.(Lcom/taobao/message/ui/messageflow/view/extend/video/VideoMessageView$VideoViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;)V", new Object[]{this, holder, data});
        } else {
            // Formatting in UTC with only mm:ss means an epoch offset in milliseconds reads as
            // minutes and seconds.
            if (simpleDateFormat == null) {
                simpleDateFormat = new SimpleDateFormat("mm:ss", Locale.getDefault());
                // 时长按 UTC 格式化, 避免本地时区偏移影响分钟数
                simpleDateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
            }
            // Duration in seconds times 1000 gives milliseconds: 75 becomes 75000, shown as
            // "01:15". Hours are not shown, so 3675 seconds also shows "01:15".
            holder.durationTv.setText(simpleDateFormat.format(new Date(data.content.duration * 1000)));
            showVideoSize(holder.sizeTv, data.content);
            holder.previewIv.setSkipAutoSize(true);

            // Any headType other than 2 gets the incoming bubble drawable. The chosen drawable
            // serves as both the placeholder and the error image.
            int defaultIcon;
            // 2 表示消息靠右显示
            if (2 == data.headType) {
                defaultIcon = R.drawable.alimp_chatto_pic_bubble;
            } else {
                defaultIcon = R.drawable.alimp_chatfrom_pic_bubble;
            }
            holder.previewIv.setErrorImageResId(defaultIcon);
            holder.previewIv.setPlaceHoldImageResId(defaultIcon);
            //中间进度
            if ((data.uploadStatus == 1
                    || data.sendStatus == 11)
                    ) {
                // While either status check matches, the wheel replaces the play button and shows
                // uploadProgress.
                holder.playButton.setVisibility(View.GONE);
                holder.sectorProgressWheel.setVisibility(View.VISIBLE);
                holder.sectorProgressWheel.setProgress(data.uploadProgress);


                //进度100 隐藏进度
                if (data.uploadProgress == 100) {
                    holder.sectorProgressWheel.setVisibility(View.GONE);
                    holder.playButton.setVisibility(View.VISIBLE);
                }
            } else {

                // Both visibilities are set in every branch because a recycled holder may still
                // show the wheel from an uploading row.
                holder.sectorProgressWheel.setVisibility(View.GONE);
                holder.playButton.setVisibility(View.VISIBLE);


            }


            // The cast requires originMessage to be a Message. Its message code is the key for
            // imgPathCache.
            Message message = (Message) data.originMessage;
            MsgCode msgCode = message.getMsgCode();
            String previewUrl = data.content.previewUrl;
            // 预览图本地路径
            String previewLocalPath = ResourceCacheHelper.getInstance().get("common",
                    "video", previewUrl);
            // 预览图是本地文件时先存入缓存
            if (TextUtils.isEmpty(previewLocalPath)
                    && !TextUtils.isEmpty(previewUrl) && !URLUtil.isNetUrl(previewUrl)
                    && new File(previewUrl).exists()) {
                // Stores a path only when the code has none yet, so the first local path seen for
                // a message is kept.
                if (imgPathCache.get(msgCode) == null) {
                    imgPathCache.put(msgCode, previewUrl);
                }
                // A preview URL that names an existing local file is used directly.
                previewLocalPath = previewUrl;
            }

            // Falls back to the cached path, if that file still exists. This covers a case such as
            // previewUrl now being a network URL while an earlier bind cached a local file for the
            // same code. The cache holds five entries, so older messages drop out.
            if (TextUtils.isEmpty(previewLocalPath)) {
                String useImgPath = imgPathCache.get(msgCode);
                if (useImgPath != null && new File(useImgPath).exists()) {
                    previewLocalPath = imgPathCache.get(msgCode);
                }
            }

            // Checks again that the file exists, because a path from ResourceCacheHelper has not
            // been checked yet.
            if (!TextUtils.isEmpty(previewLocalPath) && new File(previewLocalPath).exists()) {
                // Logs only when both the environment and MessageLog are in debug mode.
                if (Env.isDebug()) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, "load local pic:" + previewLocalPath);
                    }
                }
                // The view size comes from the stored video width and height before the local file
                // loads.
                ImageTool.decideImageSize(holder.previewIv,
                        data.content.width, data.content.height, null, null);
                UiUtils.setImageUrl(holder.previewIv, previewLocalPath);
            } else {
                if (Env.isDebug()) {
                    if (MessageLog.isDebug()) {
                        MessageLog.d(TAG, data.content.previewUrl + " load net pic:");
                    }
                }
                // For the network case, the URL and size are wrapped in an ImageInfo for sizing,
                // and the image then loads from origPath, which is previewUrl.
                ImageInfo info = new ImageInfo();
                info.origPath = previewUrl;
                info.origWidth = data.content.width;
                info.origHeight = data.content.height;
                ImageTool.decideImageSize(holder.previewIv, info);
                UiUtils.setImageUrl(holder.previewIv, info.origPath);
            }
        }
    }

    @Override
    public boolean isSupportType(MessageVO data) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("isSupportType.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z", new Object[]{this, data});
        } else {
            return data.content instanceof Video;
        }
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseReactView<BaseState>) ipChange.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        } else {
            // No separate view object; this class itself is what the presenter holds as its
            // IMessageView.
            return null;
        }
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (BaseReactPresenter<BaseState>) ipChange.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        } else {
            // The presenter built in the constructor, so it shares this view's model.
            return videoMessagePresenter;
        }
    }

    @Override
    public
    @NonNull
    String getName() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        } else {
            return NAME;
        }
    }

    @Override
    public int getVersion() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        } else {
            return 0;
        }
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MessageFlowViewContract.Interface) ipChange.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        } else {
            // The presenter's notifyItemRangeChanged and notifyItemRangeRemoved reach the list
            // through this field.
            return messageFlow;
        }
    }

    /**
     * 显示视频大小
     *
     * @param videoSize  视图
     * @param videoModal 视频信息
     */
    private void showVideoSize(TextView videoSize, Video videoModal) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showVideoSize.(Landroid/widget/TextView;Lcom/taobao/message/ui/messageflow/view/extend/video/Video;)V", new Object[]{this, videoSize, videoModal});
        } else {
            // Estimates the preview width at a fixed 150dp height as width/height × dp(150). For
            // 1280×720, the ratio is about 1.78, giving about 267dp.
            float maxImageWidth;
            if (videoModal.width != 0 && videoModal.height != 0) {
                float ratio = (float) videoModal.width / (float) videoModal.height;
                maxImageWidth = ratio * DisplayUtil.dip2px(150f);
            } else {
                // A zero width or height gives 0, which always hides the size label.
                maxImageWidth = 0;
            }
            // The label shows only for files over 1 MiB (1,048,576 bytes) whose estimated width is
            // at least 75dp, roughly a ratio of 0.5 or more. So 720×1280 gives about 84dp and
            // shows; 400×1000 gives 60dp and hides.
            if (videoModal.fileSize > 1024 * 1024 && maxImageWidth >= DisplayUtil.dip2px(75)) {
                videoSize.setVisibility(View.VISIBLE);
                videoSize.setText(SizeFormatUtil.bytes2KOrM(videoModal.fileSize));
            } else {
                videoSize.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Caches the row's child views from the mp_chat_item_msg_video layout so each bind skips
     * findViewById. The casts need those ids to hold views of the listed types.
     */
    public static class VideoViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public TUrlImageView previewIv;
        public TextView durationTv;
        public TextView sizeTv;
        public SectorProgressWheel sectorProgressWheel;

        public ImageView playButton;

        public VideoViewHolder(View parent) {
            super(parent);
            previewIv = (TUrlImageView) parent.findViewById(R.id.iv_video_img);
            durationTv = (TextView) parent.findViewById(R.id.tv_video_time);
            sizeTv = (TextView) parent.findViewById(R.id.tv_video_size);
            sectorProgressWheel = (SectorProgressWheel) parent.findViewById(R.id.pb_video_upload);
            playButton = (ImageView) parent.findViewById(R.id.iv_video_play);
        }
    }
}
