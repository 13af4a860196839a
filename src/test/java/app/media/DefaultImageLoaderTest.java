package app.media;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.widget.ImageView;
import java.util.HashMap;
import java.util.Map;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DefaultImageLoaderTest {

    @Test
    public void aFailedLoadReadsTheUrlThatExecutePassesAndCachesNothing() {
        Map<String, Bitmap> cache = new HashMap<>();
        DefaultImageLoader.ImageLoadTask task =
                new DefaultImageLoader.ImageLoadTask(new ImageView(RuntimeEnvironment.getApplication()), cache);

        Object bitmap = task.doInBackground(new Object[] {"file:///no/such/image.png"});
        task.onPostExecute(bitmap);

        assertNull(bitmap);
        assertEquals("file:///no/such/image.png", task.url);
        assertFalse(cache.containsKey("file:///no/such/image.png"));
    }
}
