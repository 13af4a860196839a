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
	 * Receives the session that failed, a SessionTypes.Bounds hint and the cause.
	 */
	public interface ErrorCallback {

		void onError8(MediaSession session, SessionTypes.Bounds hint, Throwable error);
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
