/*
 * Feeds a RecyclerView with square image cells built from a list of ImageItem. The setters
 * configure data, default image and event handler; onCreateViewHolder sizes each image to a
 * quarter of the screen width, and onBindViewHolder loads the item's path, hides the video and
 * check overlays and attaches a click listener that bubbles an item-click event to the handler. A
 * null list shows as zero items.
 */
package com.taobao.message.ui.gallery;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.IEventHandler;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

public class PictureAdapter extends RecyclerView.Adapter<ImageViewHolder> {
    @Nullable
    private List<ImageItem> mImageItemList;
    /* 图片控件的宽高 */
    private int mItemWidth = DisplayUtil.getScreenWidth() / 4;
    /* 图片控件默认的drawable */
    private int mImageDefaultResId;
    private IEventHandler mEventHandler;
    /**
     * Only stores the reference and issues no change notification, so the RecyclerView redraws
     * only when notified elsewhere.
     */
    public void setData(List<ImageItem> imageItemList) {
        this.mImageItemList = imageItemList;
    }

    public void setImageDefaultResId(int redId) {
        this.mImageDefaultResId = redId;
    }

    public void setEventHandler(IEventHandler handler) {
       this.mEventHandler = handler;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the root's XML layout parameters are not applied and the
        // RecyclerView supplies its own.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.aliwx_multi_pick_gallery_item, null);
        ImageViewHolder imageViewHolder = new ImageViewHolder(itemView);
        imageViewHolder.imageItem = (TUrlImageView) itemView.findViewById(R.id.image_item);
        // The image view's params are changed in place to make it square, which needs image_item
        // to have layout params from its parent in the layout.
        ViewGroup.LayoutParams lp = imageViewHolder.imageItem.getLayoutParams();
        lp.height = mItemWidth;
        lp.width = mItemWidth;

        return imageViewHolder;
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, final int position) {
        if(mImageItemList != null) {
            final ImageItem imageItem = mImageItemList.get(position);
            String path = imageItem.getImagePath();
            // Zero means no default was set, and the view keeps whatever placeholder and error
            // images it had.
            if(mImageDefaultResId != 0){
                holder.imageItem.setPlaceHoldImageResId(mImageDefaultResId);
                holder.imageItem.setErrorImageResId(mImageDefaultResId);
            }
            holder.imageItem.setFadeIn(true);
            holder.imageItem.keepImageIfShownInLastScreen(true);
            holder.imageItem.setAutoRelease(false);
            holder.imageItem.setImageUrl(path);
            // Both overlays are hidden for every bound cell, since each is shown as a plain image.
            holder.videoTipLayout.setVisibility(View.GONE);
            holder.imageCheck.setVisibility(View.GONE);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The event carries the clicked ImageItem and, in intArg0, the position
                    // captured at bind time; with no handler the click is dropped.
                    BubbleEvent evt = BubbleEvent.obtain(ContractGallery.Event.ON_GALLERY_ITEM_CLICK, imageItem);
                    evt.intArg0 = position;
                    if (null != mEventHandler){
                        mEventHandler.handleEvent(evt);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        if(mImageItemList != null) {
            return mImageItemList.size();
        }
        return 0;
    }
}
