/*
 * Declares what an image-detail view must do: take the image list and the selection count, move to
 * an index, give its Activity, and handle a single touch and a back press. The nested
 * IVideoPageView describes a video page whose media controller can be queried, shown, hidden or
 * disabled, and that reports its local video path and whether it is playing.
 */
package com.taobao.message.uibiz.mediaviewer.base;

import android.app.Activity;

import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.uikit.media.query.bean.ImageItem;

import java.util.List;

/**
 * Description : base View class
 */

public abstract class AbImageDetailView extends BaseReactView<BaseState>{

    public abstract void setData(List<ImageItem> mImageList);
    public abstract void notifyDataSetChanged();
    public abstract void setCount(int selectCount);
    public abstract void setIndex(int curIndex);
    public abstract Activity getActivity();
    public abstract void onSingleTouch();

    public abstract void onBackPressed();


    public interface IVideoPageView {

        boolean IsShowingMediaController();
        void showMediaController();
        void hideMediaController();
        void setMediaControllerEnabled(boolean enabled);

        String getVideoLocalPath();

        boolean isPlaying();

    }
}
