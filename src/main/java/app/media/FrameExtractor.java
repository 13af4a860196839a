/*
 * Wraps a DivaFrameReader: open points it at a file together with two fixed names, and the other
 * methods pass frame count and frame lookups through to it.
 */
package app.media;

import android.graphics.Bitmap;

import java.io.File;

public class FrameExtractor {
  private DivaFrameReader decoder = new DivaFrameReader();

  private int frameIndex = -1;

  public void open(File file) {
    // Opening again resets the frame cursor to -1 before the reader is opened.
    frameIndex = -1;
    decoder.open(file.getPath(), "diva_jpeg.mp4", "diva_format.indx");
  }

  public int getFrameCount() {
    if (decoder == null) {
      return 0;
    }
    return decoder.getFrameCount();
  }

  public Bitmap getFrame(int offsetFromCurrnetFrame) {
    if (decoder == null) {
      return null;
    }
    return decoder.retrieveFrame(null, offsetFromCurrnetFrame);
  }
}
