/*
 * Passes a library name straight to System.loadLibrary and lets UnsatisfiedLinkError propagate.
 */
package app.core;

public class LibraryLoader {

  public static void loadLibrary(String name) throws UnsatisfiedLinkError {
    System.loadLibrary(name);
  }
}
