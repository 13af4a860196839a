// Stand-in for Flutter's engine bridge (io.flutter.embedding.engine.FlutterJNI), only its hold of the external image provider: the host sets the provider that the engine's image requests go to (the Flutter engine itself is not here).
package io.flutter.embedding.engine;

import io.flutter.plugin.external_adapter_image.ExternalAdapterImageProvider;

public class FlutterJNI {

    private static volatile ExternalAdapterImageProvider externalAdapterImageProvider;

    public static void setExternalAdapterImageProvider(ExternalAdapterImageProvider provider) {
        externalAdapterImageProvider = provider;
    }

    /** The provider the host set; null when none is. */
    public static ExternalAdapterImageProvider getExternalAdapterImageProvider() {
        return externalAdapterImageProvider;
    }
}
