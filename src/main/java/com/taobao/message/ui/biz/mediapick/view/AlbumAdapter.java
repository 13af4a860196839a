package com.taobao.message.ui.biz.mediapick.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.uikit.media.query.bean.ImageBucket;
import com.taobao.message.uikit.media.query.bean.ImageItem;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * The picker's album list: one row an album (its first picture, its name and how many it holds),
 * the chosen one marked. A tap on a row goes to the picker's listener, the row carrying its
 * position as an Integer under the tag key R.id.album_pic.
 */
public class AlbumAdapter extends BaseAdapter {
    private final Context context;
    private final int defaultImageResId;
    private final View.OnClickListener onClickListener;
    private final List<ImageBucket> bucketList = new ArrayList<>();
    private int index;

    public AlbumAdapter(Context context, int defaultImageResId, View.OnClickListener onClickListener) {
        this.context = context;
        this.defaultImageResId = defaultImageResId;
        this.onClickListener = onClickListener;
    }

    /** Shows these albums instead of the ones shown so far. */
    public void updateDataAndNotify(List<ImageBucket> list) {
        // The picker may hand in the very list this adapter was given before.
        List<ImageBucket> copy = list == null ? new ArrayList<ImageBucket>() : new ArrayList<>(list);
        bucketList.clear();
        bucketList.addAll(copy);
        notifyDataSetChanged();
    }

    /** Marks the album at this position as the chosen one. */
    public void setIndex(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return bucketList.size();
    }

    @Override
    public ImageBucket getItem(int position) {
        return bucketList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.aliwx_multi_pick_album_item, parent, false);
        }
        ImageBucket bucket = bucketList.get(position);
        TUrlImageView cover = (TUrlImageView) convertView.findViewById(R.id.album_pic);
        TextView name = (TextView) convertView.findViewById(R.id.album_name);
        TextView count = (TextView) convertView.findViewById(R.id.album_count);
        ImageView chosen = (ImageView) convertView.findViewById(R.id.album_selected);

        if (defaultImageResId != 0) {
            cover.setPlaceHoldImageResId(defaultImageResId);
            cover.setErrorImageResId(defaultImageResId);
        }
        List<ImageItem> images = bucket.getImageList();
        if (images != null && !images.isEmpty()) {
            ImageItem first = images.get(0);
            cover.setImageUrl(TextUtils.isEmpty(first.getThumbnailPath()) ? first.getImagePath() : first.getThumbnailPath());
        } else if (defaultImageResId != 0) {
            cover.setImageResource(defaultImageResId);
        }
        name.setText(bucket.getBucketName());
        count.setText(String.valueOf(bucket.getCount()));
        chosen.setVisibility(position == index ? View.VISIBLE : View.GONE);

        convertView.setTag(R.id.album_pic, position);
        convertView.setOnClickListener(onClickListener);
        return convertView;
    }
}
