package com.taobao.taopai.media;

import java.io.Closeable;

/**
 * Abstract media session.
 */
public abstract
class MediaSession
implements Closeable
{
	/**
	 * Receives the session that failed, a MediaGeometry.Bounds hint and the cause.
	 */
	public interface ErrorCallback {

		void onError(MediaSession session, MediaGeometry.Bounds hint, Throwable error);
	}

	public abstract void prepare();

	public abstract void setEnabled(boolean enabled);

	public abstract void resize(int newWidth, int newHeight, int cropWidth, int cropHeight);

	public abstract void stop();

	public abstract int getStatus();

	/**
	 * Redeclared without IOException, so callers of close need not catch it.
	 */
	@Override
	public abstract void close();
}
