/*
 * Presenter base that turns a tap on the recent-image popup into an image message. handleEvent
 * catches the EVENT_RECENT_IMAGE_CLICK bubble event, whose strArg0 holds the file path. It checks
 * that the file exists and is non-empty, wraps it in a single ImageItem and sends it through a
 * MessageSender built from the conversation ids. Every outcome ends by asking the view to hide the
 * popup, and subclasses supply checkRecentImage to find a candidate image.
 */
package com.taobao.message.chat.component.recentimage.presenter;

import android.text.TextUtils;

import com.taobao.message.chat.api.component.recentimage.RecentImageViewContract;
import com.taobao.message.chat.component.recentimage.base.AbRecentImageView;
import com.taobao.message.chat.message.MessageSender;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public abstract class AbRecentImagePresenter extends BaseReactPresenter<RecentImageViewContract.State> {

    private MessageSender mMessageSender;
    private AbRecentImageView mImageView;

    public AbRecentImagePresenter(AbRecentImageView imageView, int type, String accountId, String userId, String targetId) {
        mImageView = imageView;
        mMessageSender = new MessageSender(type, accountId, userId, targetId);
    }

    @Override
    public boolean handleEvent(BubbleEvent<?> event) {
        if (TextUtils.equals(event.name, "EVENT_RECENT_IMAGE_CLICK")) {
            sendRencentImage(event);
            return true;
        }
        return super.handleEvent(event);
    }

    /**
     * The path serves as both thumbnail and full image; an empty path, a missing file or a
     * zero-length file skips sending but still hides the popup.
     */
    private void sendRencentImage(BubbleEvent<?> event) {
        if (TextUtils.isEmpty(event.strArg0)) {
            mImageView.hidePopupPhotoWindow();
            return;
        }
        File file = new File(event.strArg0);
        if (!file.exists() || file.length() == 0) {
            mImageView.hidePopupPhotoWindow();
            return;
        }
        List<ImageItem> selectedImageItems = new ArrayList<>();
        ImageItem imageItem = new ImageItem();
        imageItem.setThumbnailPath(event.strArg0);
        imageItem.setImagePath(event.strArg0);
        selectedImageItems.add(imageItem);
        mMessageSender.sendImageAndVideo(selectedImageItems, true);
        mImageView.hidePopupPhotoWindow();
    }

    public abstract void checkRecentImage();

}
