/*
 * Grid adapter that shows image thumbnails and keeps an ordered selection whose order sets the
 * number on each check mark. Checking a cell appends its image and shows its index plus one.
 * Unchecking removes it and renumbers the visible cells through refreshCheckNumbers, which reads
 * the RecyclerView's GridLayoutManager, so the view passed in must use that layout manager. The
 * multiple-selection flag and the maximum count come from the PissarroSettings config read at
 * construction. Taps on an image go to an AdapterView.OnItemClickListener, and selection changes
 * go to OnCheckedChangeListener.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.taopai.business.image.album.view.CheckableView;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageOptions;

public class ImageGalleryAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MediaImage> images = new ArrayList<>();
    /**
     * Order matters: an image's index here plus one is the number on its check mark. Matches go
     * through contains and indexOf, so MediaImage equality decides which cell is selected.
     */
    private List<MediaImage> selectedImages = new ArrayList<>();
    private RecyclerView recyclerView;
    private Config config;

    /**
     * Thumbnails are requested at 300 by 300 with disk caching, whatever the cell size.
     */
    private ImageOptions thumbOptions = new ImageOptions.Builder()
            .enableDiskCache()
            .setSize(300, 300)
            .build();

    private AdapterView.OnItemClickListener itemClickListener;
    private OnCheckedChangeListener listener;

    public ImageGalleryAdapter(Context context, RecyclerView recyclerView) {
        this.config = PissarroSettings.getInstance().getConfig();
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.recyclerView = recyclerView;
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        this.listener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Returns the live list, so changes made by the caller affect numbering without any refresh.
     */
    public List<MediaImage> getSelectedImages() {
        return selectedImages;
    }

    public List<MediaImage> getImages() {
        return images;
    }

    /**
     * Only the visible cells are renumbered, and no data change is notified; off-screen cells get
     * their numbers when they are next bound.
     */
    public void setSelectedImages(List<MediaImage> selectedImages) {
        this.selectedImages = selectedImages;
        refreshCheckNumbers();
    }

    /**
     * Swaps the list and redraws at once, unlike updateImagesAsync, which swaps later.
     */
    public void setImagesList(List<MediaImage> imagesList) {
        this.images = imagesList;
        notifyDataSetChanged();
    }

    public void updateImages(List<MediaImage> newImages) {
        updateImagesAsync(newImages, false);
    }

    /**
     * The swap and notifyDataSetChanged run in onPostExecute on the main thread, after this call
     * returns. When fromCapture is true, the grid also scrolls to position 0.
     */
    public void updateImagesAsync(final List<MediaImage> newImages, final boolean fromCapture) {
        new AsyncTask<Void, Void, List<MediaImage>>() {
            @Override
            protected List<MediaImage> doInBackground(Void... voids) {
                return newImages;
            }

            @Override
            protected void onPostExecute(List<MediaImage> result) {
                images = result;
                notifyDataSetChanged();

                if (fromCapture) {
                    recyclerView.scrollToPosition(0);
                }
            }
        }.execute();
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    public MediaImage getImage(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an id follows the slot and not the image.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because every holder comes from inflateViewHolder.
        bindImage((ImageViewHolder) holder, position);
    }

    public ImageViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.pissarro_image_gallery_item, parent, false);
        ImageViewHolder holder = new ImageViewHolder(view);

        // In single mode the check view is hidden, so onItemChecked can never be reached from this
        // cell.
        if (!config.isMultiple()) {
            holder.checkView.setVisibility(View.GONE);
        }

        return holder;
    }

    public void bindImage(ImageViewHolder holder, int position) {
        MediaImage image = images.get(position);

        PissarroSettings.getImageLoader().loadInto(image.getPath(), thumbOptions, holder.imageView);

        // Holders are recycled, so each bind sets or clears the mark; with selection [A, B, C],
        // binding B shows 2.
        if (selectedImages.contains(image)) {
            holder.checkView.setNumber(selectedImages.indexOf(image) + 1);
        } else {
            holder.checkView.setChecked(false);
        }
    }

    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public CheckableView checkView;

        public ImageViewHolder(View itemView) {
            super(itemView);

            imageView = (ImageView) itemView.findViewById(R.id.media_image);
            checkView = (CheckableView) itemView.findViewById(R.id.media_check);

            checkView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    onItemChecked(checkView, ImageViewHolder.this);
                }
            });
            imageView.setTag(this);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // getAdapterPosition returns a negative value while the holder is being
                    // removed or updates are pending; such taps are dropped. The position is
                    // passed as both position and id, with no parent view.
                    int position = getAdapterPosition();
                    if (itemClickListener != null && position >= 0) {
                        itemClickListener.onItemClick(
                                null,
                                view,
                                position,
                                position);
                    }
                }
            });
        }
    }

    private void onItemChecked(CheckableView check, ImageViewHolder holder) {
        // The limit applies only to checking; unchecking always goes through. With a maximum of 9
        // and 9 selected, a tenth check only shows the formatted toast.
        if (!check.isChecked() && selectedImages.size() >= config.getMaxSelectCount()) {
            ToastUtils.showToast(context, String.format(context.getString(R.string.pissarro_maximum_pic), config.getMaxSelectCount()));
            return;
        }

        int position = holder.getAdapterPosition();
        if (position < 0) {
            return;
        }

        MediaImage image = images.get(position);

        // Appending leaves earlier numbers unchanged, so only this cell animates. Removal shifts
        // every later number down, so visible cells are renumbered: removing B from [A, B, C]
        // turns C's 3 into 2.
        if (!check.isChecked()) {
            selectedImages.add(image);
            check.setNumberWithAnimation(selectedImages.indexOf(image) + 1);
        } else {
            selectedImages.remove(image);
            refreshCheckNumbers();
        }

        if (listener != null) {
            // The listener receives the live selection list, not a snapshot.
            listener.onCheckedChanged(selectedImages);
        }
    }

    /**
     * Updates the selection numbers of the visible items.
     */
    private void refreshCheckNumbers() {
        // Both casts require a GridLayoutManager on the RecyclerView.
        int first = ((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition();
        int last = ((GridLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();

        // Both positions are -1 when nothing is laid out, so there is nothing to renumber.
        if (first == -1 || last == -1) {
            return;
        }

        for (int i = first; i <= last; i++) {
            ImageViewHolder viewHolder = (ImageViewHolder) recyclerView.findViewHolderForLayoutPosition(i);
            if (viewHolder == null) {
                return;
            }

            MediaImage image = images.get(i);
            if (selectedImages.contains(image)) {
                viewHolder.checkView.setNumber(selectedImages.indexOf(image) + 1);
            } else {
                viewHolder.checkView.setChecked(false);
            }
        }
    }

    /**
     * Called after each accepted check or uncheck with the current selection.
     */
    public interface OnCheckedChangeListener {
        void onCheckedChanged(List<MediaImage> images);
    }
}
