// Stand-in for com.taobao.message.ui.messageflow.view.extend.image.ImageMessageView, a class that the first commit uses and holds in no file of its package, written from its callers: Message-flow item for image and sticker messages: the preview picture, scaled to fit a square of mp_chat_image_max_size with its aspect kept.
package com.taobao.message.ui.messageflow.view.extend.image;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

/**
 * Message-flow item for image and sticker messages: the preview picture, scaled to fit a square
 * of mp_chat_image_max_size with its aspect kept.
 */
public class ImageMessageView extends BizMessageView<Image, ImageMessageView.ImageViewHolder> {
    /** The key ExportService and the chat's component registry give this view. */
    public static final String NAME = "component.message.flowItem.image";

    private MessageViewHelper helper;

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        if (helper == null) {
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public boolean isSupportType(MessageVO<Image> messageVO) {
        return messageVO.content instanceof Image;
    }

    @Override
    public ImageViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.mp_chat_item_msg_image, parent, false);
        return new ImageViewHolder(view);
    }

    @Override
    public void onBindContentHolder(ImageViewHolder holder, MessageVO<Image> messageVO, int position) {
        holder.itemView.setTag(messageVO);
        holder.itemView.setTag(R.id.message_vo_position_tag, position);
        Image image = messageVO.content;
        int max = holder.itemView.getResources().getDimensionPixelSize(R.dimen.mp_chat_image_max_size);
        ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
        if (image.width > 0 && image.height > 0) {
            // The longer side takes the cap; e.g. 800x400 at a 150dp cap shows 150dp x 75dp.
            if (image.width >= image.height) {
                lp.width = max;
                lp.height = Math.max(1, (int) ((long) max * image.height / image.width));
            } else {
                lp.height = max;
                lp.width = Math.max(1, (int) ((long) max * image.width / image.height));
            }
        } else {
            lp.width = max;
            lp.height = max;
        }
        holder.image.setLayoutParams(lp);
        holder.image.setImageUrl(image.previewUrl);
        if (helper != null) {
            helper.initEventListener(holder.itemView);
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

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public TUrlImageView image;

        public ImageViewHolder(View itemView) {
            super(itemView);
            image = (TUrlImageView) itemView.findViewById(R.id.iv_chat_msg_image);
        }
    }
}
