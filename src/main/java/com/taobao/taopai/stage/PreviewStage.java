/*
 * Turns camera preview frames into timed parameter updates for a render context. Frames from the
 * CameraPreviewSurface come in through FrameListenerAdapter and are posted to the display thread
 * twice, as FrameTask then TimestampTask, until their extra value becomes pendingTimestamp.
 * onCreate installs a SurfaceTextureImageHost, which calls onValue when it latches a frame;
 * publishFrame then converts that frame's timestamp into seconds and applies it. onStart releases
 * the host, so onCreate must run again before onResume or onValue.
 */
package com.taobao.taopai.stage;

import android.graphics.SurfaceTexture;
import android.view.SurfaceHolder;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.media.RotatableSize;

import app.media.CameraPreviewSurface;

public class PreviewStage extends StageListenerBase implements ValueListener {

	public static transient volatile IpChange $ipChange;

	/**
	 * Marks that no posted timestamp is waiting to be folded into timeOffset.
	 */
	public static final long NO_TIMESTAMP = Long.MAX_VALUE;

	public final RenderContext renderContext;

	private final CameraPreviewSurface surfaceTexture;

	private SurfaceTextureImageHost imageHost;

	/**
	 * Starts at 0 rather than NO_TIMESTAMP, so the first published frame sets timeOffset to its
	 * own timestamp and reports 0 seconds.
	 */
	private long pendingTimestamp = 0;

	private long timeOffset = 0;

	/**
	 * Kept so a host created later in onCreate gets the rotation that was set before it existed.
	 */
	private int rotation;

	private final TimedValue frameInfo = new TimedValue();

	public PreviewStage(RenderContext renderContext) {
		this.renderContext = renderContext;
		surfaceTexture = new CameraPreviewSurface();
		surfaceTexture.setFrameSink(new FrameListenerAdapter(this));
	}

	public SurfaceHolder getSurfaceHolder() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return (SurfaceHolder)ipChange.ipc$dispatch("f.()Landroid/view/SurfaceHolder;",new Object[]{this});}
	
		return surfaceTexture;
	}

	public long getTimeOffset() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){return ((Number)ipChange.ipc$dispatch("g.()J",new Object[]{this})).longValue();}
	
		return timeOffset;
	}

	private void applyTimestamp(long timestamp) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("c.(J)V",new Object[]{this,new Long(timestamp)});return;}
	
		storeTimestamp(timestamp);
	}

	/**
	 * Posted to the display, the same thread the image host reports frames on, so this write is
	 * ordered with the read in publishFrame.
	 */
	public void postTimestamp(long timestamp) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(J)V",new Object[]{this,new Long(timestamp)});return;}
	
		renderContext.getDisplay().post(new TimestampTask(this, timestamp));
	}

	private void storeTimestamp(long timestamp) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("b.(J)V",new Object[]{this,new Long(timestamp)});return;}
	
		pendingTimestamp = timestamp;
	}

	private void postFrame(RotatableSize frame) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/media/ac;)V",new Object[]{this,frame});return;}
	
		renderContext.getDisplay().post(new FrameTask(this, frame));
	}

	private void applyFrame(RotatableSize frame) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/media/ac;)V",new Object[]{this,frame});return;}
	
		// Already on the display thread when FrameTask runs, yet posts again, so the value is
		// stored one queue turn later, behind tasks already waiting.
		postTimestamp(frame.extra);
	}

	private void setRotation(int rotation) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(rotation)});return;}
	
		this.rotation = rotation;
		if (imageHost != null) {
			imageHost.setRotation(rotation);
		}
	}

	@Override
	public void onCreate() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.()V",new Object[]{this});return;}
	
		imageHost = new SurfaceTextureImageHost(renderContext.getDisplay(), this);
		imageHost.setRotation(rotation);
		renderContext.setTextureHost(imageHost);
		surfaceTexture.setSurfaceTexture(imageHost.getSurfaceTexture());
	}

	@Override
	public void onStart() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("b.()V",new Object[]{this});return;}
	
		// Unhooks the surface and the render context before the host is released, then drops the
		// host.
		surfaceTexture.setSurfaceTexture((SurfaceTexture) null);
		renderContext.setTextureHost((TextureHost) null);
		imageHost.release();
		imageHost = null;
	}

	@Override
	public void onResume() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("d.()V",new Object[]{this});return;}
	
		// Acknowledges the used frame; if another was queued the host latches it here without
		// calling onValue, so it is published directly.
		imageHost.onConsumed();
		if (!imageHost.isUsable()) {
			return;
		}
		publishFrame();
	}

	@Override
	public void onValue(Object sender) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V",new Object[]{this,sender});return;}
	
		// While the context is running, a flush is requested instead of publishing; the time is
		// applied only when it is idle.
		if (!imageHost.isUsable()) {
			return;
		}
		if (renderContext.isRunning()) {
			renderContext.flush();
			return;
		}
		publishFrame();
	}

	private void publishFrame() {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("h.()V",new Object[]{this});return;}
	
		// Example: with pendingTimestamp 2,000,000,000 and a frame at 5,000,000,000 ns, timeOffset
		// becomes 3,000,000,000 and value 2.0 s; a later frame at 5,500,000,000 keeps that offset
		// and gives 2.5 s.
		final long timestamp = imageHost.getTimestamp();
		if (NO_TIMESTAMP != pendingTimestamp) {
			timeOffset = timestamp - pendingTimestamp;
			pendingTimestamp = NO_TIMESTAMP;
		}
		frameInfo.timestamp = timestamp;
		frameInfo.value = (float) (timestamp - timeOffset) / 1000000000f;
		renderContext.applyParams(frameInfo);
	}

	/**
	 * Static entry points that the posted task and adapter objects use to reach the private
	 * methods.
	 */
	public static void runSetTimestamp(PreviewStage stage, long timestamp) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/cb;J)V",new Object[]{stage,new Long(timestamp)});return;}
	
		stage.applyTimestamp(timestamp);
	}

	public static void runPostFrame(PreviewStage stage, RotatableSize frame) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/stage/cb;Lcom/taobao/taopai/media/ac;)V",new Object[]{stage,frame});return;}
	
		stage.postFrame(frame);
	}

	public static void runApplyFrame(PreviewStage stage, RotatableSize frame) {
		IpChange ipChange = $ipChange;
		if (ipChange!=null&&ipChange instanceof IpChange){ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/stage/cb;Lcom/taobao/taopai/media/ac;)V",new Object[]{stage,frame});return;}
	
		stage.applyFrame(frame);
	}

	/**
	 * Every call throws, naming the requested method and its hash code.
	 */
	public static Object ipc$super(PreviewStage instance, String methodName, Object... args) throws InstantReloadException {
		methodName.hashCode();
		throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
				Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/stage/cb"));
	}

}
