/*
 * Shows a list of Paster items as a RecyclerView of images and reports taps on them.
 * onCreateViewHolder inflates one sticker item per row, and onBindViewHolder loads the paster's
 * image URL into that row's ImageView. Each holder's click listener forwards the tap, with the
 * row's adapter position, to the OnItemClickListener set on the adapter. getPaster lets that
 * listener turn the position back into a Paster. Every method first checks the static $ipChange
 * hook and, when it is set, forwards the call to its ipc$dispatch instead of running the local
 * body.
 */
package com.taobao.taopai.business.image.edit.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.Paster;

import java.util.ArrayList;
import java.util.List;

import app.media.ImageLoader8;

public class PasterAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    private Context context;
    private AdapterView.OnItemClickListener itemClickListener;
    private LayoutInflater inflater;
    /**
     * Starts empty, so an adapter built with the Context-only constructor has zero items.
     */
    private List<Paster> pasters = new ArrayList<>();

    /**
     * Static accessor used by the holder's click listener. It reads the field at click time, so a
     * listener set after rows were created still receives taps.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(PasterAdapter pasterAdapter) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return pasterAdapter.itemClickListener;
        }
        return (AdapterView.OnItemClickListener) ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/g;)Landroid/widget/AdapterView$OnItemClickListener;", new Object[]{pasterAdapter});
    }

    public PasterAdapter(Context context2) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
    }

    /**
     * Keeps a reference to the given list, not a copy, so the count and bindings follow that
     * list's current contents. A null list makes getItemCount throw NullPointerException.
     */
    public PasterAdapter(Context context2, List<Paster> list) {
        this.context = context2;
        this.inflater = LayoutInflater.from(context2);
        this.pasters = list;
    }

    public void setItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            this.itemClickListener = onItemClickListener;
        } else {
            ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, onItemClickListener});
        }
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pasters.size();
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return createPasterViewHolder(viewGroup, i);
        }
        return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            bindPasterViewHolder((PasterViewHolder) viewHolder, i);
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(i)});
        }
    }

    /**
     * Inflated with attachToRoot false because RecyclerView attaches the row itself. The view type
     * argument is ignored, so every row uses the same layout.
     */
    public PasterViewHolder createPasterViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return new PasterViewHolder(this.inflater.inflate(R.layout.taopai_bottom_sticker_item, viewGroup, false));
        }
        return (PasterViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/taopai/business/image/edit/adapter/g$a;", new Object[]{this, viewGroup, new Integer(i)});
    }

    /**
     * Position i indexes straight into the list, so it must lie between 0 and size-1. The image
     * URL is handed to ImageLoader8.loadUrl, which fills the holder's ImageView.
     */
    public void bindPasterViewHolder(PasterViewHolder pasterViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ImageLoader8.loadUrl(pasterViewHolder.imageView, this.pasters.get(i).getImgUrl());
        } else {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/adapter/g$a;I)V", new Object[]{this, pasterViewHolder, new Integer(i)});
        }
    }

    /**
     * Maps an adapter position from a click back to its Paster. A position outside the list, such
     * as RecyclerView.NO_POSITION (-1), makes List.get throw IndexOutOfBoundsException.
     */
    public Paster getPaster(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return this.pasters.get(i);
        }
        return (Paster) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/business/image/edit/entities/Paster;", new Object[]{this, new Integer(i)});
    }

    /**
     * Matches no method name: it always throws InstantReloadException carrying the requested name
     * and its hash code.
     */
    public static Object ipc$super(PasterAdapter pasterAdapter, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/business/image/edit/adapter/g"));
    }

    /**
     * Holds one row's ImageView and installs the click listener once, when the row is created, not
     * on each bind.
     */
    public class PasterViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        public ImageView imageView;

        public PasterViewHolder(View view) {
            super(view);
            this.imageView = (ImageView) view.findViewById(R.id.sticker_imageView);
            this.imageView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        // The listener is optional, and taps are dropped while none is set. The
                        // adapter position is passed as both position and id with a null
                        // AdapterView, so the AdapterView argument is always null and id equals
                        // position.
                        if (PasterAdapter.getItemClickListener(PasterAdapter.this) != null) {
                            PasterAdapter.getItemClickListener(PasterAdapter.this).onItemClick(null, view, PasterViewHolder.this.getAdapterPosition(), PasterViewHolder.this.getAdapterPosition());
                        }
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
        }

        public static Object ipc$super(PasterViewHolder pasterViewHolder, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taopai/business/image/edit/adapter/g$a"));
        }
    }
}
