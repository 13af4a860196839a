/*
 * Captures a writer, format and error so that AudioCaptureDevice.onConfigureFailedOn can be posted
 * as a Runnable and invoked later.
 */
package app.media;

import android.media.MediaFormat;

public class FormatErrorTask implements Runnable {
  private final AudioCaptureDevice writer;
  private final MediaFormat format;
  private final Throwable  error;

  public FormatErrorTask(AudioCaptureDevice writer, MediaFormat format, Throwable error) {
    this.writer = writer;
    this.format = format;
    this.error = error;
  }

  @Override
  public void run() {
    AudioCaptureDevice.onConfigureFailedOn(writer, format, error);
  }
}
