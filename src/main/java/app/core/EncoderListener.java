/*
 * Callbacks an encoder raises on start, output format change and finish.
 */
package app.core;

import android.media.MediaFormat;

public interface EncoderListener {
    void onStart();

    void onFormatChanged(MediaFormat format);

    void onFinish();
}
