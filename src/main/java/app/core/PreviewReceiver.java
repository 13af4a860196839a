/*
 * Callback for preview frames, delivered either as a crop rectangle or as a timestamped frame
 * reference.
 */
package app.core;

import com.taobao.taopai.media.CropRect;
import com.taobao.taopai.media.TimestampedRef;
import com.taobao.taopai.ref.PassRef;

public interface PreviewReceiver {
  void onFrame(CropRect crop);
  void onFrameRef(@PassRef TimestampedRef<?> pipelineFrame);
}
