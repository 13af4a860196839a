/*
 * Shows picked images as thumbnails, with at most one marked as checked by its position. The list
 * can be replaced with setImages or changed one item at a time with addImage and removeImage, and
 * each sends the matching RecyclerView change notice. Each holder's image view reports clicks to
 * the listener set through setOnItemClickListener, passing the holder's current adapter position.
 * A click does not change the checked mark; only setSelectedPosition does.
 */
package com.taobao.android.pissarro.album.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.entities.MediaImage;
import com.taobao.android.pissarro.album.view.BorderImageView;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageOptions;

public class ImageAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    /**
     * Every thumbnail is loaded with the same options: 300 by 300 with disk caching enabled.
     */
    private ImageOptions displayOptions = new ImageOptions.Builder().enableDiskCache().setSize(300, 300).build();
    private LayoutInflater inflater;
    private AdapterView.OnItemClickListener itemClickListener;
    private List<MediaImage> images = new ArrayList();
    /**
     * -1 matches no adapter position, so nothing is checked until setSelectedPosition is called.
     */
    private int selectedPosition = -1;

    /**
     * Static accessor the holder's click listener uses; it returns null until a listener is set.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(ImageAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (AdapterView.OnItemClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/b;)Landroid/widget/AdapterView$OnItemClickListener;", new Object[]{adapter});
        }
        return adapter.itemClickListener;
    }

    public ImageAdapter(Context context) {
        this.inflater = LayoutInflater.from(context);
    }

    public void setImages(List<MediaImage> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        this.images = list;
        notifyDataSetChanged();
    }

    public void addImage(MediaImage mediaImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/entities/MediaImage;)V", new Object[]{this, mediaImage});
            return;
        }
        this.images.add(mediaImage);
        // The index is read after the add, so it is the new last position: a list of 3 grows to 4,
        // and position 3 is reported as inserted.
        notifyItemInserted(this.images.size() - 1);
    }

    public void removeImage(MediaImage mediaImage) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/android/pissarro/album/entities/MediaImage;)V", new Object[]{this, mediaImage});
            return;
        }
        // The index has to be taken before the remove, because the item can no longer be found
        // once it is gone; List.remove(Object) drops the first equal element, which is the one
        // indexOf found.
        int indexOf = this.images.indexOf(mediaImage);
        this.images.remove(mediaImage);
        notifyItemRemoved(indexOf);
    }

    public void setSelectedPosition(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        // The checked mark follows a position, not an image. The full refresh unchecks the row
        // that was checked before.
        this.selectedPosition = i;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, onItemClickListener});
            return;
        }
        this.itemClickListener = onItemClickListener;
    }

    public ImageViewHolder newImageViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/pissarro/album/adapter/b$a;", new Object[]{this, viewGroup, new Integer(i)});
        }
        View inflate = this.inflater.inflate(R.layout.pissarro_bottom_item, viewGroup, false);
        // The holder wires its own click listener in its constructor, so nothing more is set up
        // here.
        return new ImageViewHolder(inflate);
    }

    public void bindImage(ImageViewHolder imageViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/b$a;I)V", new Object[]{this, imageViewHolder, new Integer(i)});
            return;
        }
        MediaImage mediaImage = this.images.get(i);
        // The image is loaded through the loader that PissarroSettings provides, straight into the
        // holder's BorderImageView.
        PissarroSettings.getImageLoader().loadInto(mediaImage.getPath(), this.displayOptions, imageViewHolder.imageView);
        // This is set on every bind, true or false, so a reused holder does not keep the check of
        // the row it showed before.
        imageViewHolder.imageView.setChecked(i == this.selectedPosition);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        } else if (CollectionUtils.isEmpty(this.images)) {
            return 0;
        } else {
            return this.images.size();
        }
    }

    public static Object ipc$super(ImageAdapter adapter, String name, Object... args) throws InstantReloadException {
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/b"));
    }

    /**
     * Declared non-static so its click listener can reach the enclosing adapter's item listener.
     */
    public class ImageViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public BorderImageView imageView;

        public ImageViewHolder(View view) {
            super(view);
            this.imageView = (BorderImageView) view.findViewById(R.id.bottom_image);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else if (ImageAdapter.getItemClickListener(ImageAdapter.this) != null) {
                        // The position is read at click time rather than captured at bind time, so
                        // it stays current after inserts and removals. It is passed as both the
                        // position and the id, with a null parent.
                        ImageAdapter.getItemClickListener(ImageAdapter.this).onItemClick(null, view, ImageViewHolder.this.getAdapterPosition(), ImageViewHolder.this.getAdapterPosition());
                    }
                }
            });
        }

        public static Object ipc$super(ImageViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/b$a"));
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder imageViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, imageViewHolder, new Integer(i)});
            return;
        }
        bindImage((ImageViewHolder) imageViewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
        }
        return newImageViewHolder(viewGroup, i);
    }
}
