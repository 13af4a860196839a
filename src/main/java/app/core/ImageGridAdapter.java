/*
 * Backs a grid of up to nine picked photos, held as URL strings, with a trailing "ADD_IMAGE" entry
 * that is drawn as an add tile instead of a photo. setImages copies the caller's list and appends
 * that entry while fewer than nine items are present. removeImage deletes a photo, reports the
 * index to removeListener, restores the add entry and logs a tracking event. getItemViewType picks
 * the holder type from each entry, so photos and the add tile share one list and one position
 * space. Photo taps and long presses and add-tile taps all go to clickListener.onItemChecked, with
 * -1 as the add tile's position and true marking a long press.
 */
package app.core;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.util.RotateFilter;
import com.taobao.android.publisher.util.ScreenUtils;
import com.taobao.android.publisher.util.UtTracker;
import com.taobao.homeai.R;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;
import com.taobao.uikit.feature.features.ImageShapeFeature;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGridAdapter extends RecyclerView.Adapter {

    /**
     * A non-null value takes over every adapter method below; the holders carry their own field of
     * the same kind.
     */
    public static transient volatile IpChange $ipChange;
    public static final int MAX_CACHE_SIZE = 10;
    /**
     * Photo limit: the add entry is appended only while the list holds fewer than this many items.
     */
    public static final int MAX_COUNT = 9;
    public static final int TYPE_NORMAL = 0;
    public static final int TYPE_ADDIMAGE = 1;
    /**
     * Holds photo URLs together with the "ADD_IMAGE" entry, which counts toward getItemCount and
     * takes a position like any photo.
     */
    private ArrayList<String> images = new ArrayList<>();
    private OnItemCheckedListener clickListener;
    private Context context;
    private int placeholderColor = Color.parseColor("#f0f0f0");
    private int itemSize;

    private OnIntChangeListener removeListener;

    public ImageGridAdapter(Context context, OnItemCheckedListener clickListener, OnIntChangeListener removeListener) {
        this.removeListener = removeListener;
        this.context = context;
        this.clickListener = clickListener;

        // Tile size is 70 dp converted to pixels for this context.
        itemSize = ScreenUtils.dpToPx(context, 70.0F);
    }

    /**
     * The type comes from the entry itself, so the add tile is recognised wherever "ADD_IMAGE"
     * sits, not only at the end; an out-of-range position throws from images.get.
     */
    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        return ipChange != null ?
                ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)}))
                        .intValue() :
                TextUtils.equals(images.get(position), "ADD_IMAGE") ? TYPE_ADDIMAGE : TYPE_NORMAL;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
        }
        // The view type decides both the layout and the holder class; onBindViewHolder relies on
        // this pairing when it casts every non-add holder to PhotoViewHolder.
        if (viewType == TYPE_ADDIMAGE) {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_post_photo_add, parent, false);
            return new AddViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.layout_post_photo_item, parent, false);
            return new PhotoViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // Add tiles need no data, so only photo holders are bound, loading the URL at this
        // position into the image view.
        if (getItemViewType(position) != TYPE_ADDIMAGE) {
            ((PhotoViewHolder) holder).image.setImageUrl(images.get(position));

            // Only the photo at position 0 shows the cover overlay; because views are recycled,
            // the else branch must hide it again at every other position.
            if (position == 0) {
                ((PhotoViewHolder) holder).cover.setVisibility(View.VISIBLE);
            } else {
                ((PhotoViewHolder) holder).cover.setVisibility(View.GONE);
            }
        }
        // Visibility is reset on every bind, so a view left hidden by an earlier use shows again.
        holder.itemView.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        return this.images != null ? this.images.size() : 0;
    }

    /**
     * Example: 3 URLs become 4 items with "ADD_IMAGE" last; 9 URLs stay 9 items with no add tile;
     * 12 URLs stay 12, since nothing is trimmed; null yields only the add tile. The whole grid is
     * then redrawn.
     */
    public void setImages(List<String> images) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, images});
            return;
        }
        this.images.clear();
        if (images != null) {
            this.images.addAll(images);
        }

        if (this.images != null && this.images.size() < MAX_COUNT) {
            this.images.add("ADD_IMAGE");
        }
        refreshGrid();
    }

    /**
     * Reorders the backing list only and sends no change notification. Example: [a, b, c] with
     * moveImage(0, 2) removes a and inserts it at index 2, giving [b, c, a]. Nothing happens
     * unless the list has at least two entries and both indices are below its size; the add entry
     * moves like any other.
     */
    public void moveImage(int fromIndex, int toIndex) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(II)V", new Object[]{this, new Integer(fromIndex), new Integer(toIndex)});
        } else if (images != null && images.size() > 1 && images.size() > fromIndex && images.size() > toIndex) {
            String movedImage = images.get(fromIndex);
            images.remove(fromIndex);
            images.add(toIndex, movedImage);
        }
    }

    /**
     * Negative indices, such as the -1 a holder reports while it has no adapter position, are
     * ignored entirely. For any other index the listener call, the add-entry check,
     * notifyItemRemoved and the tracking event all run, even when the index is past the end and
     * nothing was removed.
     */
    public void removeImage(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(index)});
        } else if (index >= 0) {
            if (index >= 0 && index < images.size()) {
                images.remove(index);
            }
            if (removeListener != null) {
                removeListener.onIndexChanged(index);
            }
            // A full grid of 9 photos has no add entry; removing one leaves 8, and this appends
            // "ADD_IMAGE", bringing the count back to 9.
            if (!images.contains("ADD_IMAGE")) {
                images.add("ADD_IMAGE");
            }
            notifyItemRemoved(index);

            // The removed index travels as a string argument with the delete event.
            Map<String, String> args = new HashMap();
            args.put("index", index + "");
            // A control event (page, control type, name, args): the tracker names it trackControlEvent.
            UtTracker.trackControlEvent("Page_iHomeAPP_PostImage_Remark", "Button", "Delete", args);
        }
    }

    /**
     * Full redraw, used after setImages replaces the whole list.
     */
    private void refreshGrid() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            notifyDataSetChanged();
        }
    }


    /**
     * Holder for a photo tile; as an inner class it reads the adapter's context and clickListener
     * and calls removeImage directly.
     */
    public class PhotoViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {

        public static transient volatile IpChange $ipChange;

        public TUrlImageView image;

        public ImageView deleteButton;

        /**
         * Holds the same view passed to super, so this field and the inherited itemView refer to
         * one object.
         */
        public View itemView;

        private View cover;


        public PhotoViewHolder(View itemView) {
            super(itemView);
            this.itemView = itemView;
            image = (TUrlImageView) itemView.findViewById(R.id.post_item_iv);
            // Each loaded bitmap passes through RotateFilter before it is shown.
            image.setPhenixOptions(new PhenixOptions().bitmapProcessors(new RotateFilter()));

            // A corner radius of 3 dp, converted to pixels, is applied to all four corners of the
            // image.
            float radius = ScreenUtils.dpToPx(ImageGridAdapter.this.context, 3.0F);
            ImageShapeFeature feature = new ImageShapeFeature();
            feature.setCornerRadius(radius, radius, radius, radius);
            feature.setShape(1);
            image.addFeature(feature);
            deleteButton = (ImageView) itemView.findViewById(R.id.post_item_delete);
            cover = itemView.findViewById(R.id.cover);
            // The image takes both taps and long presses, the delete button only taps; onClick
            // tells them apart by view id.
            image.setOnClickListener(this);
            deleteButton.setOnClickListener(this);
            image.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else if (v.getId() == R.id.post_item_iv) {
                // A tap on a photo passes its current adapter position with false.
                clickListener.onItemChecked(v, this.getAdapterPosition(), false);
            } else if (v.getId() == R.id.post_item_delete) {
                // getAdapterPosition can return -1 while layout is pending, and removeImage
                // ignores that value.
                removeImage(this.getAdapterPosition());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (Boolean) ipChange.ipc$dispatch("onLongClick.(Landroid/view/View;)Z", new Object[]{this, v});
            }
            // A long press reports the whole tile rather than the pressed view, and returning true
            // consumes the event so no click follows it.
            clickListener.onItemChecked(itemView, this.getAdapterPosition(), true);
            return true;
        }
    }

    /**
     * Holder for the add tile; the whole tile responds to taps.
     */
    public class AddViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        public AddViewHolder(View itemView) {
            super(itemView);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            } else {
                // -1 is passed instead of a position, so every add-tile tap carries the same value
                // wherever the tile sits in the grid.
                clickListener.onItemChecked(v, -1, false);
            }
        }
    }

}
