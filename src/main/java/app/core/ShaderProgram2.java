/*
 * Compiles a fragment and a vertex shader from a ShaderSource2 and links them into a program whose
 * name sits in version[0]; release deletes all three. use() binds the program only if another one
 * is current, then notifies an optional weakly held listener. Uniform and attribute locations are
 * memoized per name unless disableCache was called. All of this needs a GL context current on the
 * calling thread.
 */
package app.core;

import android.opengl.GLES20;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuviewx.Checks;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class ShaderProgram2<T extends ShaderSource2> extends SyncResource {
	public static transient volatile IpChange $ipChange;

	/**
	 * Once set, lookups go straight to GL; entries cached earlier stay but are never read again.
	 */
	private boolean cacheDisabled;
	private int vertexShader;
	private int fragmentShader;
	/**
	 * Held weakly so this program does not keep the listener alive; a collected listener is
	 * skipped.
	 */
	private WeakReference<ResultCallback4<ShaderProgram2>> listener;
	public final T source;
	/**
	 * Uniform and attribute lookups share this one map, keyed only by name.
	 */
	private Map<String, Integer> locationCache = new HashMap<>();

	public ShaderProgram2(T source) {
		this.source = source;
	}

	public final void disableCache() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("g.()V", new Object[]{this});
			return;
		}

		cacheDisabled = true;
	}

	public final void setListener(ResultCallback4<ShaderProgram2> listener) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("a.(Ltb/ciy;)V", new Object[]{this, listener});
			return;
		}

		this.listener = new WeakReference<>(listener);
	}


	public final void use() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("h.()V", new Object[]{this});
			return;
		}

		// Querying GL_CURRENT_PROGRAM first avoids a redundant glUseProgram when this program is
		// already bound.
		int[] boundProgram = new int[1];
		GLES20.glGetIntegerv(GLES20.GL_CURRENT_PROGRAM, boundProgram, 0);
		if (boundProgram[0] != version[0]) {
			GLES20.glUseProgram(version[0]);
		}
		// The listener runs on every use(), including calls that did not rebind.
		if (listener != null && listener.get() != null) {
			listener.get().onResult(this);
		}
	}

	@Override
	public final boolean onInitialize() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return (Boolean) ipChange.ipc$dispatch("e.()Z", new Object[]{this});
		}

		// On a compile failure, compileShader reports through Checks.reportIllegal and returns the
		// already deleted shader name.
		fragmentShader = compileShader(GLES20.GL_FRAGMENT_SHADER, source.getFragmentSource());
		vertexShader = compileShader(GLES20.GL_VERTEX_SHADER, source.getVertexSource());
		version[0] = GLES20.glCreateProgram();
		int program = version[0];
		// glCreateProgram returns 0 on failure, which equals GL_FALSE.
		if (program != GLES20.GL_FALSE) {
			GLES20.glAttachShader(program, vertexShader);
			GLES20.glAttachShader(program, fragmentShader);
			GLES20.glLinkProgram(program);

			final int[] linkStatus = new int[1];
			GLES20.glGetProgramiv(version[0], GLES20.GL_LINK_STATUS, linkStatus, 0);
			if (linkStatus[0] != GLES20.GL_TRUE) {
				// The log is captured before release() runs and the failure is reported.
				String infoLog = GLES20.glGetProgramInfoLog(program);
				release();
				Checks.reportIllegal(infoLog);
				return false;
			}
		} else {
			Checks.reportIllegal("Failed to create program." + source.getFragmentSource() + "$" + source.getVertexSource());
			return false;
		}
		return true;
	}

	@Override
	public final void onRelease() {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			ipChange.ipc$dispatch("f.()V", new Object[]{this});
			return;
		}

		GLES20.glDeleteShader(fragmentShader);
		GLES20.glDeleteShader(vertexShader);
		GLES20.glDeleteProgram(version[0]);
	}

	private static int compileShader(final int type, final String shaderCode) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("a.(ILjava/lang/String;)I", new Object[]{new Integer(type), shaderCode})).intValue();
		}

		// On failure glCreateShader returns 0, which is passed back unchanged.
		int shader = GLES20.glCreateShader(type);
		if (shader != GLES20.GL_FALSE) {
			GLES20.glShaderSource(shader, shaderCode);
			GLES20.glCompileShader(shader);

			int[] compileResult = new int[1];
			GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileResult, 0);
			if (compileResult[0] == GLES20.GL_FALSE) {
				String infoLog = GLES20.glGetShaderInfoLog(shader);
				GLES20.glDeleteShader(shader);
				Checks.reportIllegal((type == GLES20.GL_VERTEX_SHADER ? "Vertex" : "Fragment") + " program error:" + infoLog);
			}
		}
		return shader;
	}

	public final int getUniformLocation(String name) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
		}

		// A cached -1 still counts as a hit, since only a missing key reads as null. For example,
		// an unused uniform is queried from GL once, and after that -1 comes from the map.
		if (!cacheDisabled && locationCache.get(name) != null) {
			return locationCache.get(name);
		} else {
			int location = GLES20.glGetUniformLocation(version[0], name);
			if (!cacheDisabled) {
				locationCache.put(name, location);
			}
			return location;
		}
	}

	public final int getAttribLocation(String name) {
		IpChange ipChange = $ipChange;
		if (ipChange != null) {
			return ((Number) ipChange.ipc$dispatch("b.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
		}

		if (!cacheDisabled && locationCache.get(name) != null) {
			return locationCache.get(name);
		} else {
			int location = GLES20.glGetAttribLocation(version[0], name);
			if (!cacheDisabled) {
				locationCache.put(name, location);
			}
			return location;
		}
	}
}
