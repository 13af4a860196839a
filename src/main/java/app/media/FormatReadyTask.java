/*
 * Captures a writer and format so that AudioCaptureDevice.onConfiguredOn can be posted as a
 * Runnable and invoked later.
 */
package app.media;

import android.media.MediaFormat;

public class FormatReadyTask implements Runnable {
  private final AudioCaptureDevice writer;
  private final MediaFormat format;

  public FormatReadyTask(AudioCaptureDevice writer, MediaFormat format) {
    this.writer = writer;
    this.format = format;
  }

  @Override
  public void run() {
    AudioCaptureDevice.onConfiguredOn(writer, format);
  }
}
