/*
 * Feeds a RecyclerView with one numbered tile per recording guide segment. The segment list sets
 * the item count, a separate map from position to SegmentClip supplies thumbnails for segments
 * already recorded, and selectedPosition picks which tile gets the selected background. Setters
 * replace state and call notifyDataSetChanged so every visible tile is rebound. Tile taps go to an
 * AdapterView.OnItemClickListener; each method other than the constructors, onCreateViewHolder and
 * onBindViewHolder first hands the call to the static $ipChange hook when it is set.
 */
package app.core;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SegmentAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;

    /**
     * Only its size is read here; it decides how many tiles exist.
     */
    private List<TaopaiParams.RecordingGuide> segments = new ArrayList<>();

    /**
     * Keyed by zero-based position; a missing key means that tile shows no thumbnail.
     */
    private Map<Integer, SegmentClip> segmentMap = new HashMap<>();

    private Context context;

    /**
     * Starts at 0, so the first tile is drawn as selected until setSelectedPosition says
     * otherwise.
     */
    private int selectedPosition;
    private AdapterView.OnItemClickListener itemClickListener;

    public SegmentAdapter(Context context) {
        this.context = context;
    }

    public void setSegments(List<TaopaiParams.RecordingGuide> segments) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, segments});
            return;
        }
        // A null list keeps the current one, but the adapter is still refreshed.
        if (segments != null) {
            this.segments = segments;
        }
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener itemClickListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, itemClickListener});
        } else {
            this.itemClickListener = itemClickListener;
        }
    }

    public void setSegmentMap(Map<Integer, SegmentClip> segmentMap) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, segmentMap});
        } else {
            // Stored as given, not copied; bindSegment calls containsKey on it, so it must not be
            // null.
            this.segmentMap = segmentMap;
            notifyDataSetChanged();
        }
    }

    public SegmentViewHolder createSegmentViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (SegmentViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/dzd$a;", new Object[]{this, parent, new Integer(viewType)});
        } else {
            // attachToRoot is false because RecyclerView adds the item view to the parent itself.
            return new SegmentViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_social_segment_item, parent, false));
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createSegmentViewHolder(parent, viewType);
    }

    public void bindSegment(SegmentViewHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/dzd$a;I)V", new Object[]{this, holder, new Integer(position)});
        } else {
            // The label is one-based: position 0 shows "1".
            holder.indexText.setText(String.valueOf(position + 1));
            // Both branches set the background and the selected state because holders are reused
            // and would otherwise keep a previous tile's look.
            if (position == selectedPosition) {
                holder.segmentImage.setBackground(context.getResources().getDrawable(R.drawable.taopai_social_segment_selected));
                holder.indexText.setSelected(true);
            } else {
                holder.indexText.setSelected(false);
                holder.segmentImage.setBackground(context.getResources().getDrawable(R.drawable.taopai_social_segment_unselected));
            }

            if (segmentMap.containsKey(position)) {
                SegmentClip segmentClip = segmentMap.get(position);
                holder.segmentImage.setImageBitmap(segmentClip.thumbnail);
            } else {
                // Clearing the bitmap stops a reused holder from showing another segment's
                // thumbnail.
                holder.segmentImage.setImageBitmap(null);
            }
        }

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindSegment((SegmentViewHolder) holder, position);
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        return (ipChange instanceof IpChange) ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : segments.size();
    }


    public void setSelectedPosition(int selectedPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(selectedPosition)});
        } else if (this.selectedPosition != selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }
    }

    public class SegmentViewHolder extends RecyclerView.ViewHolder {
        public static transient volatile IpChange $ipChange;
        private TextView indexText;

        private ImageView segmentImage;

        public SegmentViewHolder(View itemView) {
            super(itemView);
            indexText = itemView.findViewById(R.id.index);
            segmentImage = itemView.findViewById(R.id.segment_image);

            segmentImage.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    } else {
                        // Reports the holder's current adapter position as both the position and
                        // the id, with a null parent view.
                        int adapterPosition = getAdapterPosition();
                        if (itemClickListener != null) {
                            itemClickListener.onItemClick(null, v, adapterPosition, adapterPosition);
                        }
                    }
                }
            });
        }

    }
}
