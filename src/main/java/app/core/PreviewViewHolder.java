/*
 * Shows one timeline thumbnail. bindSource resizes the item, clears the old picture and asks the
 * FrameProvider for the frame at the item's start time. The result comes back through accept into
 * onImageLoaded. A recycled holder disposes its previous request first, so a late frame for an old
 * position is not shown on it.
 */
package app.core;

import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

public class PreviewViewHolder extends RecyclerView.ViewHolder implements BiConsumer {
    public static transient volatile IpChange $ipChange;

    /**
     * The pending frame request; it is replaced on each bind.
     */
    private Disposable subscription;

    public PreviewViewHolder(View itemView) {
        super(itemView);
    }

    public void bindSource(FrameProvider source, float offset, int width) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/ecy;FI)V", new Object[]{this, source, new Float(offset), new Integer(width)});
            return;
        }
        // Cancels the request from the previous binding before the view is reused.
        if (null != subscription) {
            subscription.dispose();
            subscription = null;
        }

        ViewGroup.LayoutParams params = itemView.getLayoutParams();
        params.width = width;
        itemView.setLayoutParams(params);

        FrameRequest desire = new FrameRequest();
        // Converts seconds to microseconds: an offset of 2.5 asks for timeUs 2,500,000.
        desire.timeUs = (long) (1E6f * offset);
        desire.height = 80;
        ((ImageView)itemView).setImageBitmap(null);

        subscription = source.provide(desire)
                .subscribe(this);
    }

    @Override
    public void accept(Object bitmap, Object throwable) throws Exception {
        // Unpacks the two callback values into typed arguments.
        onImageLoaded((Bitmap) bitmap, (Throwable) throwable);
    }

    public void onImageLoaded(Bitmap bitmap, Throwable throwable) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/Throwable;)V", new Object[]{this, bitmap, throwable});
            return;
        }
        ((ImageView)itemView).setImageBitmap(bitmap);
    }



    /**
     * Inflates the timeline item without attaching it; its root view is used as the ImageView in
     * bindSource and onImageLoaded.
     */
    public static PreviewViewHolder create(ViewGroup parent) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (PreviewViewHolder) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)Ltb/dql;", new Object[]{parent});
        }
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.taopai_item_timeline, parent, false);
        return new PreviewViewHolder(itemView);
    }
}
