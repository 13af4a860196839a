/*
 * Loads native libraries in a fixed order: two C++ runtimes, then tbffmpeg, then taopai-jni. It
 * then initializes the JNI object factory and Face3d.
 */
package app.core;

import com.taobao.android.face3d.Face3d;
import com.taobao.taopai.jni.ObjectFactory;

public class NativeLibLoader {
  public static void loadNativeLibraries() throws UnsatisfiedLinkError {
    // A failure through the wrapper is retried with System.loadLibrary, and a second failure
    // propagates.
    try {
      LibraryLoader.loadLibrary("gnustl_shared");
    } catch (Throwable t) {
      System.loadLibrary("gnustl_shared");
    }
    try {
      LibraryLoader.loadLibrary("c++_shared");
    } catch (Throwable t) {
      System.loadLibrary("c++_shared");
    }

    // load shared native libraries, ffmpeg kind of now.
    try {
      LibraryLoader.loadLibrary("tbffmpeg");
    } catch (Throwable t) {
      System.loadLibrary("tbffmpeg");
    }

    // load our jni
    System.loadLibrary("taopai-jni");

    // bootstrap jni
    ObjectFactory.initialize();

    // A Face3d failure is only logged, so loading still completes without it.
    try {
      Face3d.initialize();
    } catch (Throwable t) {
      LogUtils2.logError("TPEngine", "face3d not initialized", t);
    }
  }

  /**
   * Logs and swallows any Throwable, so callers can't tell whether the libraries loaded.
   */
  public static void loadNativeLibrariesSafely() {
    try {
      loadNativeLibraries();
    } catch (Throwable t) {
      LogUtils2.logError("TPEngine", "", t);
    }
  }
}
