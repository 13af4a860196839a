// Stand-in for the media engine's native libraries (c++_shared, tbffmpeg, taopai-jni, which app.media.NativeEngineLoader loads): a device-level renderer that no host here links in, so under Robolectric (robolectric.properties) the loader finds them present and loads nothing.
package app.media;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(className = "app.media.NativeEngineLoader")
public class ShadowNativeEngineLoader {

    @Implementation
    protected static void loadLibraries(String... libs) {
    }
}
