/*
 * Abstract recorder that starts on a tracked sample and returns a long. It can be stopped,
 * switched between image and video modes, and given an optional callback that receives face
 * buffers.
 */
package app.media;

import android.support.annotation.Nullable;

import com.taobao.taopai.media.TrackedReference;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.stage.content.FaceBuffer;

public abstract class Recorder
{
	public static final int MODE_IMAGE = 1;
	public static final int MODE_VIDEO = 2;

	public static class RecordingConfig
	{
		public boolean enabled;

		public String name;

		public int mode;
	}

	/**
	 * Starts without a face-buffer callback by passing null to the abstract overload.
	 */
	public final long startRecording(@PassRef final TrackedReference<?> sample)
	{
		return startRecording(sample, null);
	}

	public abstract long startRecording(@PassRef TrackedReference<?> sample, @Nullable LongConsumer<FaceBuffer> callback);

	public abstract void stop();

	public abstract void setMode(int mode);

	public abstract void setCallback(@Nullable final LongConsumer<FaceBuffer> callback);
}
