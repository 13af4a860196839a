/*
 * Feeds a RecyclerView one thumbnail row per MediaImage, with the image list and a single selected
 * position as shared state. Rows are built by onCreateViewHolder through createImageHolder and
 * filled by onBindViewHolder through bindImageHolder. The bind step loads each path through
 * ImageConfigManager's default provider with one shared DisplayOptions2 and marks the selected row
 * activated. Taps on a row reach ImageHolder.onClick, which forwards them to the listener given to
 * setOnItemClickListener. Every method first reads the static $ipChange; when it holds an
 * IpChange, the call and its arguments go to ipc$dispatch and the local body is skipped.
 */
package app.media;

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
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.preview.view.roundedimageview.RoundedImageView;
import com.taobao.taopai.business.image.util.CollectionUtils;


import java.util.ArrayList;
import java.util.List;

public class BottomImageAdapter extends RecyclerView.Adapter {

    public static transient volatile IpChange $ipChange;

    private LayoutInflater inflater;
    /**
     * Starts empty so addImage works before any setImages call; setImages swaps in the caller's
     * own list object rather than copying it.
     */
    private List<MediaImage> images = new ArrayList<>();
    /**
     * Built once per adapter and reused by every bindImageHolder call.
     */
    private DisplayOptions2 options = new DisplayOptions2.Builder()
            .setNoCache()
            .setSizeLegacy(300, 300)
            .build();

    /**
     * -1 highlights no row, since no adapter position is negative.
     */
    private int selectedPosition = -1;
    private AdapterView.OnItemClickListener itemClickListener;

    public BottomImageAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    /**
     * Static so the inner ImageHolder can read the listener; it yields null until
     * setOnItemClickListener has run.
     */
    public static AdapterView.OnItemClickListener getItemClickListener(BottomImageAdapter adapter) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AdapterView.OnItemClickListener) ipChange.ipc$dispatch("a.(Ltb/fir;)Landroid/widget/AdapterView$OnItemClickListener;", new Object[]{adapter});
        }
        return adapter.itemClickListener;
    }

    public void setImages(List<MediaImage> images) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, images});
        } else {
            // The adapter now reads and mutates this same list, so later outside edits need a
            // notify call to show; a null list reads as zero items in getItemCount.
            this.images = images;
            notifyDataSetChanged();
        }
    }

    public void addImage(MediaImage image) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, image});
        } else {
            this.images.add(image);
            // The new item is last, so its position is the new size minus one: three images become
            // four and position 3 is announced.
            notifyItemInserted(images.size() - 1);
        }
    }

    public void removeImage(MediaImage mediaImage) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/image/edit/entities/MediaImage;)V", new Object[]{this, mediaImage});
        } else {
            // The index is read before removal because the item can't be found afterwards;
            // remove(Object) drops the first equal element, the same one indexOf found.
            int position = images.indexOf(mediaImage);
            this.images.remove(mediaImage);
            notifyItemRemoved(position);
        }
    }

    public void setSelectedPosition(int selectedPosition) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(selectedPosition)});
        } else {
            this.selectedPosition = selectedPosition;
            // A full refresh rebinds both the previously and newly selected rows; a position
            // outside the list just leaves every row unhighlighted.
            notifyDataSetChanged();
        }
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Landroid/widget/AdapterView$OnItemClickListener;)V", new Object[]{this, listener});
        } else {
            this.itemClickListener = listener;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        // viewType is passed on, but the holder always uses the same layout, so the adapter has
        // one row type.
        return (ipChange == null || !(ipChange instanceof IpChange)) ? createImageHolder(parent, viewType) : (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, parent, new Integer(viewType)});
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            // The cast holds because createImageHolder builds only ImageHolder instances on the
            // local path.
            bindImageHolder((ImageHolder) viewHolder, position);
        } else {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(position)});
        }
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            return CollectionUtils.isNullOrEmpty(images) ? 0 : images.size();
        }
        return ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue();
    }

    public ImageHolder createImageHolder(ViewGroup parent, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (ImageHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;I)Ltb/fir$a;", new Object[]{this, parent, new Integer(viewType)});
        }
        // Passing parent with attachToRoot false lets the layout params resolve against the
        // RecyclerView while leaving the attaching to it.
        View itemView = inflater.inflate(R.layout.taopai_bottom_item, parent, false);
        return new ImageHolder(itemView);
    }

    public void bindImageHolder(ImageHolder holder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("a.(Ltb/fir$a;I)V", new Object[]{this, holder, new Integer(position)});
            return;
        }
        // position must lie within images; RecyclerView only asks for positions below
        // getItemCount.
        MediaImage media = images.get(position);
        // The image loader's display is its loadUrl; the built ImageConfigManager is app.core's.
        app.core.ImageConfigManager.getDefaultProvider().loadUrl(media.getPath(), options, holder.image);
        // Set on every bind, including to false, so a recycled view never keeps the highlight from
        // the row it showed before.
        holder.itemView.setActivated(position == selectedPosition);
    }

    // Entry point for hot patches; this class has no superclass methods to forward.
    public static Object ipc$super(BottomImageAdapter adapter, String name, Object... args) throws InstantReloadException {
        // Whatever name arrives, the method ends by throwing InstantReloadException with that name
        // and its hash code.
        name.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", name,
                Integer.valueOf(name.hashCode()), "tb/fir"));
    }

    /**
     * Non-static inner class, so onClick can reach its adapter as BottomImageAdapter.this.
     */
    public class ImageHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        public static transient volatile IpChange $ipChange;

        public final ImageView image;

        public ImageHolder(View itemView) {
            super(itemView);
            // The whole row view takes clicks, not just the image inside it.
            itemView.setOnClickListener(this);
            image = itemView.findViewById(R.id.bottom_image);
            // Rounding to 6 dp and centre-crop apply only when the layout supplies a
            // RoundedImageView; any other ImageView keeps its layout settings.
            if (image instanceof RoundedImageView) {
                ((RoundedImageView) image).setCornerRadius(DensityUtils.dpToPx(image.getContext(), 6.0F));
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
        }

        @Override
        public void onClick(View v) {
            IpChange ipChange = $ipChange;
            if (ipChange == null || !(ipChange instanceof IpChange)) {
                // Taps before a listener is set are dropped; the listener receives a null
                // AdapterView, the row view, and the adapter position as both position and id.
                if (getItemClickListener(BottomImageAdapter.this) != null) {
                    getItemClickListener(BottomImageAdapter.this).onItemClick(null, v, getAdapterPosition(), getAdapterPosition());
                }
            } else {
                ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            }
        }

        // Entry point for hot patches; this class has no superclass methods to forward.
        public static Object ipc$super(ImageHolder holder, String name, Object... args) throws InstantReloadException {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fir$a"));
        }
    }
}
