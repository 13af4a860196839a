/*
 * Wraps an external OES texture in a SurfaceTexture and latches producer frames into it on the GL
 * message thread. Frame-available callbacks go to that thread's handler from API 23 on, and are
 * re-posted through FrameAvailableTask whenever they arrive elsewhere. They drive the inherited
 * state field: 0 holds no unconsumed frame, 1 holds a latched frame awaiting onConsumed, 2 means a
 * newer frame is queued behind it. Only the 0 to 1 transition notifies the listener. updateTexture
 * refreshes the inherited matrix, applying the stored rotation, and the timestamp.
 */
package com.taobao.taopai.stage;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.os.Build;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.opengl.GlUtils;
import com.taobao.taopai.opengl.MatrixUtils;
import com.taobao.taopai.opengl.Texture;
import com.taobao.taopai.ref.PassRef;
import com.taobao.taopai.ref.RefCounted;

import app.media.LogFacade;
import app.media.ThreadUtils2;

public class SurfaceTextureImageHost extends TextureHost implements SurfaceTexture.OnFrameAvailableListener {

	public static transient volatile IpChange $ipChange;

	private final GlMessageThread glContext;

	private final ValueListener listener;

	private SurfaceTexture surfaceTexture;

	private long timestamp;

	/**
	 * Holds one reference to the texture; getImage hands out extra retained references, and
	 * release drops this one.
	 */
	private RefCounted<Texture> textureRef;

	private int rotation;

	public SurfaceTextureImageHost(GlMessageThread gl, ValueListener listener) {
		glContext = gl;
		this.listener = listener;

		final Texture texture = GlUtils.createTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES);
		textureRef = new RefCounted<Texture>(texture, Texture.RECYCLER);
		surfaceTexture = new SurfaceTexture(textureRef.get().textureId);

		if (Build.VERSION_CODES.M <= Build.VERSION.SDK_INT) {
			final android.os.Handler handler = glContext.getHandler();
			surfaceTexture.setOnFrameAvailableListener(this, handler);
		} else {
			surfaceTexture.setOnFrameAvailableListener(this);
		}
	}

	public void setRotation(int rotation) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(rotation)});return;}
	
		this.rotation = rotation;
	}

	public SurfaceTexture getSurfaceTexture() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return (SurfaceTexture)ipChange.ipc$dispatch("e.()Landroid/graphics/SurfaceTexture;",new Object[]{this});}
	
		return surfaceTexture;
	}

	/**
	 * Each call adds one reference that the caller must release; the host's own reference stays
	 * until release.
	 */
	@PassRef
	@Override
	public RefCounted<Texture> getImage() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return (RefCounted<Texture>)ipChange.ipc$dispatch("d.()Lcom/taobao/taopai/ref/a;",new Object[]{this});}
	
		return textureRef.retain();
	}

	/**
	 * Called once the latched frame has been used. State 1 returns to 0 so the next callback
	 * notifies again; state 2 latches the queued frame and stays at 1 without notifying.
	 */
	public void onConsumed() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("f.()V",new Object[]{this});return;}
	
		switch (state) {
		case 1:
			state = 0;
			break;
		case 2:
			updateTexture();
			state = 1;
			break;
		default:
			break;
		}
	}

	/**
	 * The null checks make repeated calls do nothing after the first; after release, onFrameReady
	 * and updateTexture return early.
	 */
	public void release() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("g.()V",new Object[]{this});return;}
	
		if (null != textureRef) {
			textureRef.release();
			textureRef = null;
		}
		if (null != surfaceTexture) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("onFrameAvailable.(Landroid/graphics/SurfaceTexture;)V",new Object[]{this,surfaceTexture});return;}
	
		if (ThreadUtils2.isCurrentThread(glContext.getHandler())) {
			onFrameReady();
		} else {
			glContext.post(new FrameAvailableTask(this));
		}
	}

	private void onFrameReady() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("i.()V",new Object[]{this});return;}
	
		// Frame events queued before release can still run, so a released host ignores them here.
		if (surfaceTexture == null) {
			return;
		}
		switch (state) {
		case 0:
			updateTexture();
			state = 1;
			listener.onValue(this);
			break;
		case 1:
			state = 2;
			break;
		case 2: {
			// A further frame before onConsumed is only logged; the later updateTexImage still
			// latches the newest image.
			LogFacade.warn("SurfaceTextureImageHost", "unexpected frame available event");
			break;
		}
		default:
			break;
		}
	}

	public long getTimestamp() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("h.()J",new Object[]{this})).longValue();}
	
		return timestamp;
	}

	private void updateTexture() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("j.()V",new Object[]{this});return;}
	
		// Reads the field once so the null check and the calls use the same object.
		SurfaceTexture surfaceTexture = this.surfaceTexture;
		if (surfaceTexture == null) {
			return;
		}
		try {
			surfaceTexture.updateTexImage();
			surfaceTexture.getTransformMatrix(matrix);
			// Rotates the transform about the texture centre (0.5, 0.5); a rotation of 0 leaves
			// the producer's matrix as it is.
			if (0 != rotation) {
				MatrixUtils.rotateAroundPoint(matrix,0,.5f,.5f,rotation);
			}
			timestamp = surfaceTexture.getTimestamp();
		} catch (Throwable t) {
			LogFacade.error("SurfaceTextureImageHost", "", t);
		}
	}

	public static void runFrameReady(SurfaceTextureImageHost owner) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/cf;)V",new Object[]{owner});return;}
	
		owner.onFrameReady();
	}

	/**
	 * Every call throws, naming the method and its hash code.
	 */
	public static Object ipc$super(SurfaceTextureImageHost instance, String methodName, Object... args) throws InstantReloadException {
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/stage/cf"));
	}

}
