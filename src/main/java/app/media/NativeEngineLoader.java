/*
 * Loads c++_shared, then tbffmpeg, then each requested library, in that order. The first two try
 * NativeLibraryLoader and fall back to System.loadLibrary on any Throwable. loadEngineQuietly logs
 * failures instead of throwing.
 */
package app.media;

public class NativeEngineLoader {

    public static void loadNativeLibrary() throws UnsatisfiedLinkError {
        loadLibraries("taopai-jni");
    }

    public static void loadLibraries(String... libs) throws UnsatisfiedLinkError {
        try {
            NativeLibraryLoader.loadLibrary("c++_shared");
        } catch (Throwable e) {
            System.loadLibrary("c++_shared");
        }

        try {
            NativeLibraryLoader.loadLibrary("tbffmpeg");
        } catch (Throwable e) {
            System.loadLibrary("tbffmpeg");
        }


        // Requested libraries use System.loadLibrary directly, and a failure stops the loop and
        // propagates.
        for (final String lib : libs) {
            System.loadLibrary(lib);
        }
    }

    public static void loadEngineQuietly() {
        try {
            loadNativeLibrary();
        } catch (final Throwable e) {
            LogFacade.error("TPEngine", "", e);
        }
    }
}
