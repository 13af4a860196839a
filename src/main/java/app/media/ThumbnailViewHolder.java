/*
 * Shows one video frame as a thumbnail in the timeline strip. loadThumbnail resizes the item,
 * cancels any earlier request and subscribes this holder to a new decode request. The decoded
 * bitmap or the error then arrives through accept, which passes it on to showThumbnail. Only one
 * request per holder is kept, so rebinding a recycled holder cancels the frame requested for its
 * previous position.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

public class ThumbnailViewHolder extends RecyclerView.ViewHolder implements BiConsumer<Object, Object>
{
    /**
     * Subscription to the pending decode; replaced on each load.
     */
    private Disposable loadDisposable;
    
    public static transient volatile IpChange $ipChange;

    public ThumbnailViewHolder(View itemView)
    {
        super(itemView);
    }

    @Override
    public void accept(Object thumbnail, Object throwable) throws Exception
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("accept.(Ljava/lang/Object;Ljava/lang/Object;)V", new Object[]{this, thumbnail, throwable});
            return;
        }

        showThumbnail((Bitmap) thumbnail, (Throwable) throwable);
    }

    public void loadThumbnail(FrameDecoder imageLoader, float seconds, int width)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ltb/fvi;FI)V", new Object[]{this, imageLoader, new Float(seconds), new Integer(width)});
            return;
        }

        // Disposing first keeps a slower earlier request from delivering its frame after this one.
        if (loadDisposable != null) {
            loadDisposable.dispose();
            loadDisposable = null;
        }
        
        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // The width comes from EffectAdapter, so the last item can be narrower than the rest.
        layoutParams.width = width;
        itemView.setLayoutParams(layoutParams);

        FrameRequest request = new FrameRequest();
        // Seconds to microseconds: 2.5 becomes 2,500,000.
        request.timestamp = (long)(seconds * 1E6f);
        request.height = 80;
        ImageView imageView = (ImageView)itemView;
        // Clears the old frame so the recycled view does not show it while the new one decodes.
        imageView.setImageBitmap(null);
        // This holder is the callback, so accept runs when decoding finishes.
        loadDisposable = imageLoader.decode(request).subscribe(this);
    }

    public void showThumbnail(Bitmap thumbnail, Throwable throwable)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/graphics/Bitmap;Ljava/lang/Throwable;)V", new Object[]{this, thumbnail, throwable});
            return;
        }

        ImageView thumbnailView = (ImageView)itemView;
        // A null bitmap, as on error, leaves the view empty.
        thumbnailView.setImageBitmap(thumbnail);
    }

    public static ThumbnailViewHolder create(ViewGroup parent)
    {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (ThumbnailViewHolder)ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)Ltb/fgs;", new Object[]{parent});
        }

        Context context = parent.getContext();
        int id = R.layout.taopai_item_timeline;
        View view = LayoutInflater.from(context).inflate(id, parent, false);
        return new ThumbnailViewHolder(view);
    }

    /**
     * Handles no method names: the InstantReloadException is always thrown, and routing it through
     * rethrow$ lets it escape without a throws clause.
     */
    public static Object ipc$super(ThumbnailViewHolder instance, String name, Object... args)
    {
        try {
            name.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    name, Integer.valueOf(name.hashCode()), "tb/fgs"));
        } catch (Throwable undeclared) {
            throw rethrow$(undeclared);
        }
    }

    // Rethrows a checked exception without declaring it
    private static <T extends Throwable> RuntimeException rethrow$(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
