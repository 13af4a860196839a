/*
 * Lists posture entries from a list given at construction. When a row is clicked, it smoothly
 * scrolls the RecyclerView the adapter is attached to until that row is in view.
 * onAttachedToRecyclerView records that RecyclerView, and newPostureViewHolder gives each holder a
 * link back to the adapter, so a click can reach the list through PostureAdapter.getRecyclerView.
 * Both steps must have happened before a click is handled.
 */
package com.taobao.android.pissarro.album.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.pissarro.album.entities.EntityConstants;
import com.taobao.homeai.R;

import java.util.List;

import app.media.ImageOptions;

public class PostureAdapter extends RecyclerView.Adapter {
    public static transient volatile IpChange $ipChange;
    public ImageOptions displayOptions = new ImageOptions.Builder().enableDiskCache().setSize(300, 300).build();
    private List<EntityConstants> postures;
    /**
     * Set in onAttachedToRecyclerView; holder clicks scroll this view.
     */
    private RecyclerView recyclerView;

    public static RecyclerView getRecyclerView(PostureAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/c;)Landroid/support/v7/widget/RecyclerView;", new Object[]{adapter});
        }
        return adapter.recyclerView;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onBindViewHolder(RecyclerView.ViewHolder postureViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, postureViewHolder, new Integer(i)});
            return;
        }
        bindPosture((PostureViewHolder) postureViewHolder, i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(i)});
        }
        return newPostureViewHolder(viewGroup, i);
    }

    public PostureAdapter(List<EntityConstants> list) {
        this.postures = list;
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public void onAttachedToRecyclerView(RecyclerView recyclerView2) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView2});
            return;
        }
        super.onAttachedToRecyclerView(recyclerView2);
        // Keeps the RecyclerView this adapter is attached to, so a holder's click can scroll it
        // later.
        this.recyclerView = recyclerView2;
    }

    public PostureViewHolder newPostureViewHolder(ViewGroup viewGroup, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PostureViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Lcom/taobao/android/pissarro/album/adapter/c$a;", new Object[]{this, viewGroup, new Integer(i)});
        }
        // The row is inflated with the parent's context and left unattached for RecyclerView to
        // add.
        PostureViewHolder postureViewHolder = new PostureViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.pissarro_posture_item, viewGroup, false));
        // The holder constructor only receives the view, so the adapter link is set here, before
        // the holder is returned and can be clicked.
        postureViewHolder.adapter = this;
        return postureViewHolder;
    }

    public void bindPosture(PostureViewHolder postureViewHolder, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/adapter/c$a;I)V", new Object[]{this, postureViewHolder, new Integer(i)});
            return;
        }
        EntityConstants postureEntity = this.postures.get(i);
    }

    @Override // android.support.v7.widget.RecyclerView.Adapter
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
        }
        // Size of the list given to the constructor; the list is held by reference, so changes
        // made to it elsewhere are counted here.
        return this.postures.size();
    }

    public EntityConstants getItem(int i) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (EntityConstants) ipChange.ipc$dispatch("a.(I)Lcom/taobao/android/pissarro/album/entities/b;", new Object[]{this, new Integer(i)});
        }
        // List.get throws for a position outside 0 to size minus 1.
        return this.postures.get(i);
    }

    public static Object ipc$super(PostureAdapter adapter, String name, Object... args) throws InstantReloadException {
        // Exactly one name hash is handled: it runs super$onAttachedToRecyclerView with the first
        // argument cast to RecyclerView and returns null, and any other name throws
        // InstantReloadException.
        if (name.hashCode() != -1079446313) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/c"));
        }
        adapter.super$onAttachedToRecyclerView((RecyclerView) args[0]);
        return null;
    }

    public static class PostureViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;
        private ImageView imageView;
        private PostureAdapter adapter;

        public PostureViewHolder(View view) {
            super(view);
            // The holder is its own click listener, registered on the whole row view.
            view.setOnClickListener(this);
            this.imageView = (ImageView) view.findViewById(R.id.image);
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                return;
            }
            // getAdapterPosition gives the row's position at click time; the scroll needs both the
            // adapter link and an attached RecyclerView.
            PostureAdapter.getRecyclerView(this.adapter).smoothScrollToPosition(getAdapterPosition());
        }

        public static Object ipc$super(PostureViewHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "com/taobao/android/pissarro/album/adapter/c$a"));
        }
    }

    /**
     * Exposes the superclass attach handling so ipc$super can run it for a forwarded call.
     */
    private void super$onAttachedToRecyclerView(RecyclerView recyclerView2) {
        super.onAttachedToRecyclerView(recyclerView2);
    }
}
