package app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.taobao.phenix.cache.memory.ReleasableBitmapDrawable;
import com.taobao.phenix.cache.memory.ReleaseListener;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.observers.TestObserver;

@RunWith(RobolectricTestRunner.class)
public class PhenixBitmapLoaderTest {
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void aLoadedBitmapComesAsAReleasableDrawableThatRecycleReleases() throws Exception {
        File file = folder.newFile("pic.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(4, 3, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        PhenixBitmapLoader loader = PhenixBitmapLoader.getInstance();
        TestObserver<Object> observer = loader.loadResource(file.getAbsolutePath()).test();
        for (int i = 0; i < 50 && observer.valueCount() == 0 && observer.errorCount() == 0; i++) {
            observer.await(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        observer.assertNoErrors();
        ReleasableBitmapDrawable drawable = (ReleasableBitmapDrawable) observer.values().get(0);
        assertEquals(4, loader.acquire(drawable).getWidth());

        final List<ReleasableBitmapDrawable> released = new ArrayList<>();
        drawable.setListener(new ReleaseListener() {
            @Override
            public void onUnused(ReleasableBitmapDrawable d) {
            }

            @Override
            public void onReleased(ReleasableBitmapDrawable d) {
                released.add(d);
            }
        });
        loader.recycle2(drawable);
        assertEquals(drawable, released.get(0));
    }

    @Test
    public void aMissingFileEndsInAnError() throws Exception {
        TestObserver<Object> observer = PhenixBitmapLoader.getInstance()
                .loadResource(new File(folder.getRoot(), "none.png").getAbsolutePath()).test();
        for (int i = 0; i < 50 && observer.errorCount() == 0 && observer.valueCount() == 0; i++) {
            observer.await(100, TimeUnit.MILLISECONDS);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(1, observer.errorCount());
    }
}
