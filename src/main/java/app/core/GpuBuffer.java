/*
 * Uploads a BufferSource2's data into one GL buffer object and deletes it on release. onInitialize
 * generates the name into the inherited version array, binds it to the source's target and copies
 * getSize() bytes as GL_STATIC_DRAW. The finally block rebinds the target to 0 even if the upload
 * throws.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;

public class GpuBuffer extends SyncResource {
	public static transient volatile IpChange $ipChange;

	private final BufferSource2 source;

	public GpuBuffer(BufferSource2 source) {
		this.source = source;
	}

	@Override
	public boolean onInitialize() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this});
		}

		GLES20.glGenBuffers(1, version, 0);

		final int target = getTarget();
		try {
			GLES20.glBindBuffer(target, version[0]);
			// Binding and upload both read source.getTarget(), so they agree only if the source
			// returns a stable target.
			GLES20.glBufferData(source.getTarget(), source.getSize(), source.getData(), GLES20.GL_STATIC_DRAW);
		} finally {
			GLES20.glBindBuffer(target, 0);
		}
		return true;
	}

	@Override
	public void onRelease() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.()V", new Object[]{this});
			return;
		}

		GLES20.glDeleteBuffers(1, version, 0);
	}

	public final int getTarget() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
		}

		return source.getTarget();
	}
}
