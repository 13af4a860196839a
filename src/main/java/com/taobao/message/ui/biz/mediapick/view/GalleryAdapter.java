package com.taobao.message.ui.biz.mediapick.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.ui.biz.mediapick.view.util.SizeFormatUtil;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.message.uikit.media.query.bean.VideoItem;
import com.taobao.uikit.extend.component.unify.Toast.TBToast;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The picker's grid: one square cell a picture or video of the shown album. The check in a cell's
 * corner adds the item to the selected list (showing its place in the list) or takes it out; an
 * item is refused when its file is gone, when it is larger than its size limit, or when maxCount
 * items are already selected. The selected list is the picker's own, shared, not a copy.
 */
public class GalleryAdapter extends BaseAdapter {
    private final Context context;
    private final int maxCount;
    private final long maxVideoSize;
    private final long maxImageSize;
    private final int defaultImageResId;
    private final String maxToast;
    private final ArrayList<ImageItem> selectedList;
    private final List<ImageItem> itemList = new ArrayList<>();
    /** Four square cells a row across the screen. */
    private final int itemWidth;
    private OnCheckChangedListener onCheckChangedListener;

    public GalleryAdapter(Context context, int maxCount, long maxVideoSize, long maxImageSize, int defaultImageResId,
                          String maxToast, ArrayList<ImageItem> selectedList) {
        this.context = context;
        this.maxCount = maxCount;
        this.maxVideoSize = maxVideoSize;
        this.maxImageSize = maxImageSize;
        this.defaultImageResId = defaultImageResId;
        this.maxToast = maxToast;
        this.selectedList = selectedList;
        this.itemWidth = context.getResources().getDisplayMetrics().widthPixels / 4;
    }

    public void setOnCheckChangedListener(OnCheckChangedListener listener) {
        this.onCheckChangedListener = listener;
    }

    /** Shows these items instead of the ones shown so far. */
    public void updateDataAndNotify(List<ImageItem> list) {
        itemList.clear();
        if (list != null) {
            itemList.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return itemList.size();
    }

    @Override
    public ImageItem getItem(int position) {
        return itemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aliwx_multi_pick_gallery_item, parent, false);
            holder = new ViewHolder();
            holder.image = (TUrlImageView) convertView.findViewById(R.id.image_item);
            holder.check = (TextView) convertView.findViewById(R.id.image_check);
            holder.hotRegion = (RelativeLayout) convertView.findViewById(R.id.hot_region);
            holder.videoTip = (RelativeLayout) convertView.findViewById(R.id.video_tip_layout);
            holder.videoDuration = (TextView) convertView.findViewById(R.id.video_duration);
            ViewGroup.LayoutParams lp = holder.image.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemWidth;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final ImageItem item = itemList.get(position);
        if (defaultImageResId != 0) {
            holder.image.setPlaceHoldImageResId(defaultImageResId);
            holder.image.setErrorImageResId(defaultImageResId);
        }
        // A video's cover is its thumbnail (a video:// address the image loader resolves).
        holder.image.setImageUrl(TextUtils.isEmpty(item.getThumbnailPath()) ? item.getImagePath() : item.getThumbnailPath());

        if (item.getType() == 1) {
            holder.videoTip.setVisibility(View.VISIBLE);
            int seconds = ((VideoItem) item).getDuration() / 1000;
            holder.videoDuration.setText(String.format("%02d:%02d", seconds / 60, seconds % 60));
        } else {
            holder.videoTip.setVisibility(View.GONE);
        }

        bindCheck(holder.check, item);
        final TextView check = holder.check;
        holder.hotRegion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (toggle(item)) {
                    bindCheck(check, item);
                    // The places of the other selected items may have moved.
                    notifyDataSetChanged();
                    if (onCheckChangedListener != null) {
                        onCheckChangedListener.OnCheckChanged();
                    }
                }
            }
        });
        return convertView;
    }

    private void bindCheck(TextView check, ImageItem item) {
        check.setVisibility(View.VISIBLE);
        int index = selectedList.indexOf(item);
        if (index >= 0) {
            // 1-based: the first selected item shows "1".
            check.setText(String.valueOf(index + 1));
            check.setBackgroundResource(R.drawable.aliwx_chatting_quick_pick_blue_circle_bg);
        } else {
            check.setText("");
            check.setBackgroundResource(R.drawable.aliwx_common_checkbox_normal_20);
        }
    }

    /**
     * Takes a selected item out, or adds an unselected one after the checks, in this order: the
     * file exists, a video within maxVideoSize, a picture within maxImageSize, fewer than maxCount
     * selected. Answers whether the selection changed.
     */
    boolean toggle(ImageItem item) {
        if (selectedList.remove(item)) {
            return true;
        }
        File file = new File(item.getType() == 1 ? ((VideoItem) item).getVideoPath() : item.getImagePath());
        if (!file.exists()) {
            TBToast.makeText(context, context.getString(R.string.file_not_exist)).show();
            return false;
        }
        if (item.getType() == 1 && file.length() > maxVideoSize) {
            TBToast.makeText(context, context.getString(R.string.video_size_limit) + SizeFormatUtil.bytes2KOrM(maxVideoSize)).show();
            return false;
        }
        if (item.getType() == 0 && file.length() > maxImageSize) {
            TBToast.makeText(context, context.getString(R.string.alimp_face_size_limit) + SizeFormatUtil.bytes2KOrM(maxImageSize)).show();
            return false;
        }
        if (selectedList.size() >= maxCount) {
            // maxToast may hold a %d for maxCount.
            if (!TextUtils.isEmpty(maxToast)) {
                TBToast.makeText(context, String.format(maxToast, maxCount)).show();
            }
            return false;
        }
        selectedList.add(item);
        return true;
    }

    private static class ViewHolder {
        TUrlImageView image;
        TextView check;
        RelativeLayout hotRegion;
        RelativeLayout videoTip;
        TextView videoDuration;
    }
}
