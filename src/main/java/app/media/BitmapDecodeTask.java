/*
 * Holds a file path so BitmapFileLoader.decode runs only when call is invoked.
 */
package app.media;

import java.util.concurrent.Callable;

public class BitmapDecodeTask implements Callable {
  private final String path;

  public BitmapDecodeTask(String path) {
    this.path = path;
  }

  @Override
  public Object call() {
    return BitmapFileLoader.decode(path);
  }
}
