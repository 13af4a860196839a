/*
 * Thin wrapper that loads a native library through System.loadLibrary.
 */
package app.media;

public class NativeLibraryLoader {

    public static void loadLibrary(String name) throws UnsatisfiedLinkError {
        System.loadLibrary(name);
    }

}
