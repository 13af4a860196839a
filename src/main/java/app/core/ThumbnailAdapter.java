/*
 * Feeds a RecyclerView with square thumbnails of MediaImages and marks the selected one. Holders
 * are inflated from a fixed layout, bound by loading each image's path into a BorderImageView, and
 * checked when their position equals selectedPosition. Clicks go back through an
 * AdapterView.OnItemClickListener with the holder's adapter position. List edits use targeted
 * insert and remove notifications, while selection and whole-list changes redraw everything.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.android.pissarro.album.view.BorderImageView;
import com.taobao.taopai.business.image.util.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public class ThumbnailAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;

    private List<MediaImage> images = new ArrayList<>();
    private LayoutInflater inflater;
    private ImageOptions options;
    /**
     * -1 means nothing is selected, because no adapter position is -1.
     */
    private int selectedPosition = -1;

    private AdapterView.OnItemClickListener itemClickListener;

    public ThumbnailAdapter(Context context) {
        // Images are cropped to fill and decoded at 300x300.
        options = new ImageOptions.Builder()
                .centerCrop()
                .size(300, 300)
                .build();
        inflater = LayoutInflater.from(context);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds only because every holder comes from createThumbnailHolder.
        bindThumbnailHolder((ThumbnailViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createThumbnailHolder(parent, viewType);
    }

    public void setImages(List<MediaImage> images) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, images});
        } else {
            // The caller's list is held as given, not copied, so addImage and removeImage change
            // that same list.
            this.images = images;
            notifyDataSetChanged();
        }
    }

    public void addImage(MediaImage image) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, image});
            return;
        }
        images.add(image);
        // The image goes at the end, so its index is size - 1 after the add.
        notifyItemInserted(images.size() - 1);
    }

    public void removeImage(MediaImage image) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, image});
            return;
        }
        // The index must be read before the removal, because it no longer exists afterwards. Both
        // indexOf and remove act on the first equal element, so they agree when duplicates exist.
        int index = images.indexOf(image);
        images.remove(image);
        notifyItemRemoved(index);
    }

    public void setSelectedPosition(int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(position)});
        } else {
            selectedPosition = position;
            // A full refresh is used because both the old and the new selected items have to
            // redraw their check state.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, listener});
        } else {
            itemClickListener = listener;
        }
    }

    public ThumbnailViewHolder createThumbnailHolder(ViewGroup parent, int viewType) {
        IpChange change = $ipChange;
        if (change != null) {
            return (ThumbnailViewHolder) change.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/drz$a;", new Object[]{this, parent, new Integer(viewType)});
        } else {
            // Inflated with attachToRoot false, as RecyclerView attaches the item view itself.
            View view = inflater.inflate(R.layout.taopai_bottom_item, parent, false);
            ThumbnailViewHolder holder = new ThumbnailViewHolder(view);
            return holder;
        }
    }

    public void bindThumbnailHolder(ThumbnailViewHolder holder, int position) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/drz$a;I)V", new Object[]{this, holder, new Integer(position)});
        } else {
            MediaImage image = images.get(position);
            ImageConfigManager.getEditor()
                    .loadIntoView(image.getPath(), options, holder.image);
            // Every bind sets the check state, so a recycled holder never keeps the previous
            // item's mark.
            holder.image.setChecked(position == selectedPosition);
        }
    }

    @Override
    public int getItemCount() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        } else {
            return CollectionUtils.isNullOrEmpty(images) ? 0 : images.size();
        }
    }

    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public BorderImageView image;

        public ThumbnailViewHolder(View itemView) {
            super(itemView);
            image = (BorderImageView) itemView.findViewById(R.id.bottom_image);
            image.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                        return;
                    }
                    // The listener is read at click time, so it can be set after holders exist.
                    // The parent passed is null, the adapter position is used as both position and
                    // id, and it can be NO_POSITION (-1) while an item is being removed.
                    if (itemClickListener != null) {
                        itemClickListener.onItemClick(null, v, getAdapterPosition(), getAdapterPosition());
                    }
                }
            });
        }
    }

}
