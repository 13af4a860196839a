/*
 * Copies name and mode from a RecordingConfig into final fields at construction; the config's
 * enabled flag is not read here.
 */
package app.media;

public abstract class RecorderBase extends Recorder
{
	public final int mode;

	public final String name;

	public RecorderBase(final RecordingConfig config)
	{
		this.name = config.name;
		this.mode = config.mode;
	}

	public interface FrameListener
	{
		void onStart(long time);
		void onStop(long time);
	}
}
