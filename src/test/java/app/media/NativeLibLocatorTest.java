package app.media;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class NativeLibLocatorTest {

    @Test
    public void aLibraryBesideTheAppCacheIsFound() throws Exception {
        String cacheDir = RuntimeEnvironment.getApplication().getCacheDir().getPath();
        File libDir = new File(cacheDir.replace("/cache", "/lib"));
        libDir.mkdirs();
        File lib = new File(libDir, "libfoo.so");
        lib.createNewFile();

        assertEquals(lib.getAbsolutePath(), NativeLibLocator.findLibPath("foo"));
    }
}
