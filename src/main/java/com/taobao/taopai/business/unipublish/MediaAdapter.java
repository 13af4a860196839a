/*
 * Drives the media strip of the publish page: one tile per chosen photo or video, optionally
 * followed by an add tile. Callers add or replace MediaItem entries, and removeMediaItem keeps the
 * hosting UniPublishActivity informed of removals and of the strip becoming empty. Binding decides
 * per position whether to draw the add tile or a media thumbnail. It wires them to
 * AddClickListener or MediaClickListener, which call back into onAddClicked or onItemClicked. A
 * media click opens an option dialog whose result is delivered to the activity. The context passed
 * in must be that activity, because the constructor casts it.
 */
package com.taobao.taopai.business.unipublish;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.media.MediaAnalytics;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.business.view.OptionDialogFragment;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;

/**
 * Item types used in MediaItem.type to tell photos from videos.
 */
public class MediaAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;

    public static final int MEDIA_ITEM_TYPE_PHOTO = 1;

    public static final int MEDIA_ITEM_TYPE_MOVIE = 2;

    private int maxCount = 6;
    private int displayMode = 1;

    /**
     * Adds one extra adapter position after the media items for the add tile; it is forced back on
     * when the last item is removed.
     */
    private boolean showAddButton = true;
    /**
     * Media tiles in display order; index i is adapter position i, because the add tile is always
     * placed after them.
     */
    private ArrayList<MediaItem> mediaItems = new ArrayList<>(8);

    private Context context;
    private TaopaiParams params;

    /**
     * The same object as context, cast once so callbacks such as onMediaRemoved and
     * setSelectedIndex can be made. A context of any other type fails here with a
     * ClassCastException.
     */
    private UniPublishActivity activity;

    public MediaAdapter(Context context, TaopaiParams params) {
        this.context = context;
        this.activity = (UniPublishActivity) context;
        this.params = params;
    }


    /**
     * Only stores the flag; the item count changes on the next refresh, which this method does not
     * trigger.
     */
    public void setShowAddButton(boolean showAddButton) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Z)V", this, new Boolean(showAddButton));
        } else {
            this.showAddButton = showAddButton;
        }
    }

    /**
     * 添加素材
     */
    public void addMediaItem(MediaItem mediaItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/unipublish/b$a;)V", this, mediaItem);
        } else if (mediaItem != null) {
            mediaItems.add(mediaItem);
            notifyDataSetChanged();
        }
    }


    /**
     * 替换素材
     */
    public void setMediaItem(int position, MediaItem mediaItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(ILcom/taobao/taopai/business/unipublish/b$a;)V", this, new Integer(position), mediaItem);
        } else if (mediaItems != null && position >= 0 && position < mediaItems.size()) {
            mediaItems.set(position, mediaItem);
        }
    }

    /**
     * 创建holder
     */
    public MediaHolder createHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (MediaHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/unipublish/b$b;", this, parent, new Integer(viewType));
        } else {
            // Every view type gets the same layout; binding alone decides whether a holder shows
            // the add tile or a media item.
            RelativeLayout view = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.taopai_uni_publish_media_item, null);
            return new MediaHolder(view);
        }
    }

    /**
     * 绑定holder数据
     */
    public void bindHolder(MediaHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/unipublish/b$b;I)V", this, holder, new Integer(position));
        } else if (holder == null || holder.itemView == null || mediaItems == null || mediaItems.size() + 1 <= position) {
            return;
        } else {
            TUrlImageView thumb = holder.itemView.findViewById(R.id.tiv_item);
            ImageView icon = holder.itemView.findViewById(R.id.iv_icon);
            View path = holder.itemView.findViewById(R.id.tv_cover_icon);
            //展示添加按钮
            if (position == mediaItems.size() && showAddButton) {
                thumb.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.taopai_add));
                thumb.setScaleType(ImageView.ScaleType.CENTER);
                thumb.setBackgroundResource(R.drawable.taopai_unipublish_add_more_bg);
                // A new listener is attached on each bind, so a recycled holder does not keep a
                // media listener from an earlier bind.
                thumb.setOnClickListener(new AddClickListener(this));

                icon.setVisibility(View.GONE);
                path.setVisibility(View.GONE);
                //曝光统计
                MediaAnalytics.sendPageHit("Page_ugcPublisher", "MediaBox", activity.getTrackParams());
            } else {
                String thumbUrl = mediaItems.get(position).url;
                // An empty URL leaves the image view unchanged instead of clearing it.
                if (!TextUtils.isEmpty(thumbUrl)) {
                    thumb.setImageUrl(thumbUrl);
                }
                thumb.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // The listener captures this position, so after a removal, positions are correct
                // again only once the strip has been rebound.
                thumb.setOnClickListener(new MediaClickListener(this, position));
                // The overlay icon is shown for videos (type 2) only.
                icon.setVisibility(MEDIA_ITEM_TYPE_MOVIE == mediaItems.get(position).type ? View.VISIBLE : View.GONE);
                // The tv_cover_icon view is shown only on the first media tile.
                path.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
            }
        }
    }

    public final void onAddClicked(View view) {
        openMediaPicker();
    }

    /**
     * Opens the option dialog for the tapped item, then tells the activity which index is selected
     * so the dialog result can be applied to it.
     */
    public final void onItemClicked(int position, View view) {
        showOptionDialog(mediaItems.get(position));

        if (activity != null) {
            activity.setSelectedIndex(position);
        }
    }

    private void openMediaPicker() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", this);
        } else {
            // A control hit is logged before the activity is asked to open the publish page.
            MediaAnalytics.sendControlHit("Page_ugcPublisher", "MediaBox", activity.getTrackParams());
            if (context instanceof UniPublishActivity) {
                ((UniPublishActivity) context).openPublishPage();
            }
        }

    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getItemCount.()I", this)).intValue();
        } else {
            // Media count plus one when the add tile is shown: 3 items with the add tile give 4,
            // and an empty strip gives 1.
            return mediaItems.size() + (showAddButton ? 1 : 0);
        }
    }

    public void removeMediaItem(int position) {

        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", this, new Integer(position));
        } else if (mediaItems != null && position >= 0 && mediaItems.size() > position) {
            mediaItems.remove(position);
            // checkEmpty runs before the refresh, so a strip emptied by this call already counts
            // the add tile when it is redrawn.
            checkEmpty();
            notifyDataSetChanged();
            if (activity != null) {
                // The activity is told the removed index after the strip has been updated.
                activity.onMediaRemoved(position);
            }
        }
    }

    /**
     * When the last item is gone, the add tile is forced back on, and the activity gets -1 as the
     * media type, since no media type applies any more.
     */
    private void checkEmpty() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", this);
        } else if (mediaItems.size() == 0) {
            setShowAddButton(true);

            if (activity != null) {
                activity.onMediaTypeChanged(-1);
            }
        }
    }

    /**
     * 弹出选项窗，删除或重新编辑素材
     */
    public void showOptionDialog(MediaItem mediaItem) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/unipublish/b$a;)V", this, mediaItem);
        } else {
            if (activity != null) {
                OptionDialogFragment.Builder optionDialogBuider = new OptionDialogFragment.Builder();
                if (mediaItem != null && mediaItem.type == MEDIA_ITEM_TYPE_PHOTO) {
                    optionDialogBuider.setMessage(context.getResources().getString(R.string.taopai_unipublish_option_title_image));
                    if (params != null && params.isOpenDraftAutoSave() && TaopaiConfig.isPublishPageReEditEnabled(OrangeConfig.getInstance())) {
                        optionDialogBuider.addOption2(new OptionDialogFragment.Option(context.getResources().getString(R.string.taopai_unipublish_option_re_edit), 5, R.drawable.taopai_icon_edit_black));
                    }
                } else {
                    optionDialogBuider.setMessage(context.getResources().getString(R.string.taopai_unipublish_option_title_video));
                }

                optionDialogBuider.addOption2(new OptionDialogFragment.Option(context.getResources().getString(R.string.taopai_unipublish_option_delete), 6, R.drawable.taopai_icon_delete_black))
                        .setCanceledOnTouchOutside2(true).setRequestWindowFeature(1).createForResult(activity, 2)
                        .showAllowingStateLoss(activity.getSupportFragmentManager(), null);
            }
        }

    }

    /**
     * Plain data for one tile: type holds MEDIA_ITEM_TYPE_PHOTO or MEDIA_ITEM_TYPE_MOVIE, and url
     * is what bindHolder loads as the thumbnail.
     */
    public static class MediaItem {
        public static transient volatile IpChange $ipChange;

        /**
         * 素材类型，1.照片 2.视频
         */
        public int type;

        /**
         * 图片或者本地视频 地址
         */
        public String url;
    }

    /**
     * A holder with no cached views; bindHolder looks up its child views on each bind.
     */
    public class MediaHolder extends RecyclerView.ViewHolder {

        public static transient volatile IpChange $ipChange;

        public MediaHolder(View view) {
            super(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // All holders come from createHolder, so the cast to MediaHolder holds for this adapter.
        bindHolder((MediaHolder) viewHolder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

}
