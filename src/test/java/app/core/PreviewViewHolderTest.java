package app.core;

import static org.junit.Assert.assertSame;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import io.reactivex.Single;

@RunWith(RobolectricTestRunner.class)
public class PreviewViewHolderTest {

    /** A frame that the provider hands over at once, from its cache, stays shown in the cell. */
    @Test
    public void aFrameDeliveredAtOnceStaysShown() {
        ImageView cell = new ImageView(RuntimeEnvironment.getApplication());
        cell.setLayoutParams(new ViewGroup.LayoutParams(0, 80));
        final Bitmap frame = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);

        new PreviewViewHolder(cell).bindSource(new FrameProvider() {
            @Override
            public Single<Bitmap> provide(FrameRequest request) {
                return Single.just(frame);
            }
        }, 1f, 60);

        assertSame(frame, ((BitmapDrawable) cell.getDrawable()).getBitmap());
    }
}
