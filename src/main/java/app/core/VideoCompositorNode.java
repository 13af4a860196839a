/*
 * Pipeline node that draws incoming video textures through a LegacyCompositor stage onto a
 * Surface. The constructor sets up the stage from the project, effect track group and ticker. The
 * pipeline then connects a TextureFrame input and a Finishable output at port 0, and doConfigure
 * succeeds only once both are set. setSize, setSurface and sendState must come before onStart,
 * which hands their values to the stage and configures it. Each onInput call then submits frames
 * until the output is finished or the input ends, and onStop releases the stage.
 */
package app.core;

import android.content.Context;
import android.opengl.GLES11Ext;
import android.view.Surface;

import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.mediafw.Component2;
import com.taobao.taopai.mediafw.ComponentAcceptor;
import com.taobao.taopai.mediafw.Finishable;
import com.taobao.taopai.mediafw.Marker2;
import com.taobao.taopai.mediafw.PipelineContext;
import com.taobao.taopai.mediafw.Startable;
import com.taobao.taopai.mediafw.TextureFrame;
import com.taobao.taopai.mediafw.impl.GlMediaNode;
import com.taobao.taopai.opengl.RenderQueue;
import com.taobao.taopai.scene.NodeTicker;
import com.taobao.taopai.stage.LegacyCompositor;
import com.taobao.taopai.stage.StageHost;
import com.taobao.taopai.stage.StageRenderer;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.nle.DefaultProject;
import com.taobao.tixel.nle.NleUtils;

public class VideoCompositorNode
		extends GlMediaNode
		implements ComponentAcceptor, Startable {
	/**
	 * Default of -1 is passed to setEffectMode unless sendState sets another value before onStart.
	 */
	private int layer = -1;

    private final LegacyCompositor stage;
    private final Project project;
    private final StageRenderer stageManager;
    private Surface surface;
    private int width;
    private int height;
    /**
     * Not assigned in this class, so configure receives 0.
     */
    private int rotation;
    private final RecorderListener effectsProvider;
    private TextureFrame inputPort;
    private Finishable outputPort;


    public VideoCompositorNode(PipelineContext context,
                               RenderQueue renderQueue,
							   Context applicationContext,
                               DefaultProject project,
                               NodeTicker ticker,
                               RecorderListener effectsProvider,
                               LegacyReporter reporter,
                               int trackGroup
    ) {
        super(context, renderQueue);
        // project
        this.effectsProvider = effectsProvider;
        this.project = project;
        // stage
		this.stage = new LegacyCompositor(applicationContext, renderQueue, true);
		// The factory's convert builds the StageRenderer through createStage, with the host
		// supplied by the stage.
		this.stageManager = (StageRenderer) stage.createElement(SurfaceStageFactory.INSTANCE);
		stage.setTrackIndex(trackGroup);
		stage.setScene(ticker);
		// A value of -1 is passed here as the second argument of refreshFromProject.
		stage.refreshFromProject(project, -1);
        stage.setEffectGroup(project.getEffectTrackGroup(trackGroup));
        stage.setActive(false);
        stage.setMuted(false);
        stage.setImageTracks(NleUtils.getImageTracks(project));
        stage.setEffectListener(reporter);
	}


    public static final StageRenderer createStage(StageHost host) {
        return new StageRenderer(host);
    }


    public  VideoCompositorNode sendState(int val) {
		this.layer = val;

		return this;
	}

    public VideoCompositorNode setSize(int x, int y) {
        this.width = x;
        this.height = y;

        return this;
    }


    public VideoCompositorNode setSurface(Surface s) {
        this.surface = s;

        return this;
    }

    @Override
    public void accept(Component2 v) {
        sendFlush();
    }

    @Override
    public void start2() {
        sendFlush();
    }

	@Override
	public ComponentAcceptor applyIdleOrLoaded(int position) {
		// Only port 0 exists; any other position returns null, as applyExecutingOrIdle does.
		return position == 0 ? this : null;
	}

	@Override
	public void setComponent(int position, Component2 v) {
		if (position != 0) {
			// Non-zero ports are rejected so the single input slot cannot be overwritten by
			// mistake.
			throw new IndexOutOfBoundsException();
		}
		setInput((TextureFrame) v);
	}

	@Override
	public Startable applyExecutingOrIdle(int position) {
		return position == 0 ? this : null;
	}

	@Override
	public void setMarker(int position, Marker2 v) {
		if (position != 0) {
			throw new IndexOutOfBoundsException();
		}
		// The marker must be a Finishable or this cast throws ClassCastException.
		outputPort = (Finishable) v;
	}

	public void setInput(TextureFrame input) {
		this.inputPort = input;
	}

	@Override
	public int doConfigure() {
		// both ports must be connected before the node can be configured
		if (outputPort == null || inputPort == null) {
			LogUtils2.logDebug("VideoCompositor", "Node(%d, %s): not connected", host.getStatus(), host.getName());

			// Non-zero signals that configuration cannot proceed yet; onInput dereferences both
			// ports without a null check.
			return -1;
		}

		return 0;
	}

    @Override
    public void onStart() {

        // Uses the width, height and surface from setSize and setSurface, so those must be called
        // before the node starts.
        stageManager.setSurface(surface, this.width, this.height);

        stage.setEffectMode(layer);
        stage.ensureInitialized();

        int width = this.width;
        int height = this.height;
        int rotation = this.rotation;

        TextTrack[] textTracks = NleUtils.getTextTracks(this.project.getDocument());

        stage.configure(width, height, rotation, false, null);
        stage.setTextTracks(textTracks);

        sendFlush();
    }

    @Override
    public void onStop() {
        stage.release();
    }

    @Override
    public void onInput(int portNumber, int w, Object v) {
        // Loops until the output reports finished or the input reaches end of stream.
        while (!outputPort.isFinished() && !inputPort.isEndOfStream()) {
            int textureId = inputPort.getTextureId();
            float[] texMatrix = inputPort.getTransform();
            // Divides the timestamp by 1,000,000; for example 2,500,000 becomes 2.5.
            float timestamp = (float) (inputPort.getTimestamp() / 1000000f);
            host.setPlaybackRate(timestamp);

            // The texture is bound as an external OES texture and drawn with the input's own
            // transform matrix.
            stageManager.submitFrame(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId, texMatrix);
            stageManager.setIntensity(timestamp);

            // Stage tasks queued while submitting are run before the frame is marked finished.
            stage.drainPendingTasks();

            this.effectsProvider.onPrepared( );

            outputPort.finish();
        }
    }

    @Override
    public void onEvent(int type) {
        // Every event type sets the same priority, 0.
        host.setPriority(0);
    }

    /**
     * Nothing to free here; the stage is released in onStop.
     */
    @Override
    public void close() {
    }
}
