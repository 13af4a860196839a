/*
 * RecyclerView adapter that shows one thumbnail per video track of a selection model and mirrors
 * the model's selection. Each bound row starts a frame decode for its track and is marked
 * activated when the model reports it as selected. A click writes the row's item id back to the
 * model, and the model's property callback then runs updateSelection, which finds the new selected
 * index and refreshes only the old and new rows.
 */
package com.taobao.taopai.business.record;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.tixel.dom.v1.VideoTrack;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import app.media.FrameDecoder;
import app.media.FrameRequest;

public class ThumbnailAdapter extends RecyclerView.Adapter
{
    private final TrackSelectionModel model;
    private final FrameDecoder thumbLoader;
	/**
	 * Last selected row, or -1 when none is known; it is set during binding and by
	 * updateSelection.
	 */
	private int selectedPosition=-1;

    private final android.databinding.Observable.OnPropertyChangedCallback modelListener=new android.databinding.Observable.OnPropertyChangedCallback()
    {
        @Override
        public void onPropertyChanged(final android.databinding.Observable sender,final int propertyId)
        {
            switch(propertyId)
            {
            // binding id of the property whose change moves the selection
            case 13:
                updateSelection();
                break;
            }
        }
    };

    public ThumbnailAdapter(final TrackSelectionModel _model, final FrameDecoder thumbLoader)
    {
        // Stable ids must be enabled before any observer registers, which doing it first in the
        // constructor ensures; getItemId supplies them from the model's track ids.
        this.setHasStableIds(true);

        this.model=_model;
        this.thumbLoader=thumbLoader;

        model.addOnPropertyChangedCallback(this.modelListener);
    }

    @Override
    public long getItemId(final int position)
    {
        return model.getTrackId(position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType)
    {
        return this.createThumbHolder(parent,viewType);
    }

    public ThumbnailHolder createThumbHolder(final ViewGroup parent, final int viewType)
    {
        final View view=LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_item_preview_thumb, parent, false);
        return new ThumbnailHolder(view);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position)
    {
        this.bindThumb((ThumbnailHolder)holder,position);
    }

    public void bindThumb(final ThumbnailHolder holder,final int position)
    {
        final VideoTrack track=model.getTrackAt(position);

        holder.loadThumb(thumbLoader,track);

        final boolean selected=model.isSelected(position);
        holder.itemView.setActivated(selected);
        if(selected)
        {
            // Only a selected row is recorded; binding an unselected row leaves the stored index
            // unchanged.
            this.selectedPosition=position;
        }
    }

	@Override
	public int getItemCount()
	{
		return model.getTrackCount();
	}

    private void updateSelection()
    {
        final int lastSelection=this.selectedPosition;
        // The scan keeps the first selected track. For example, with old selection 2 and new
        // selection 5, row 5 and then row 2 are refreshed; if nothing is selected now, only row 2
        // is refreshed.
        this.selectedPosition=-1;
        for(int i=0;i<model.getTrackCount();i++)
        {
            if(model.isSelected(i))
            {
                this.selectedPosition=i;
                break;
            }
        }
        if(0<=selectedPosition)
        {
            this.notifyItemChanged(selectedPosition);
        }
        // Rebinding the old row clears its activated state; if the old and new rows are the same,
        // that row is notified twice.
        if(0<=lastSelection)
        {
            this.notifyItemChanged(lastSelection);
        }
    }

    public class ThumbnailHolder extends RecyclerView.ViewHolder implements View.OnClickListener,BiConsumer
    {
        private Disposable loadSubscription;
        private FrameRequest thumbRequest;

        public ThumbnailHolder(final View itemView)
        {
            super(itemView);

            itemView.setOnClickListener(this);
        }

        public void loadThumb(final FrameDecoder thumbLoader,final VideoTrack track)
        {
            // A recycled holder may still be waiting on an earlier track, and disposing that load
            // keeps its result from landing on this row.
            if(null!=loadSubscription)
            {
                loadSubscription.dispose();
                loadSubscription=null;
            }

            thumbRequest=new FrameRequest();
            thumbRequest.sourcePath=track.getPath();
            // Every thumbnail uses the same fixed request height of 80 and timestamp 0.
            thumbRequest.height=80;
            thumbRequest.timestamp=0;
            loadSubscription=thumbLoader.decode(thumbRequest).subscribe(this);
        }

        @Override
        public void accept(final Object bitmap, final Object error) throws Exception
        {
            // The BiConsumer is raw, so the arguments are cast here: the decoder must deliver a
            // Bitmap and a Throwable or null.
            this.showThumb((Bitmap)bitmap,(Throwable)error);
        }

        public void showThumb(final Bitmap bitmap, final Throwable error)
        {
            ((ImageView)this.itemView).setImageBitmap(bitmap);
        }

        @Override
        public void onClick(View v)
        {
            // getItemId returns the stable id taken from model.getTrackId, and that value is what
            // the model receives.
            final long itemId=this.getItemId();
            model.setSelectedIndex(itemId);
        }
    }
}
