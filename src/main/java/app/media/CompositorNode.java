/*
 * Takes frames from an upstream producer, hands each texture to a stage-backed SurfaceRenderer,
 * and tells the downstream sink when the stage reports that the frame is done. The constructor
 * builds the stage from the GL thread, attaches a SurfaceRenderer through StageWrapFunction, and
 * registers StageReadyListener so the renderer's callback returns to onStageReleased. setSize,
 * setSurface and postCommand only store values, so they must be called before onStart, which
 * pushes them into the stage. The rendered flag allows one frame in flight at a time: onExecute
 * does nothing until the stage callback clears the flag and calls reset().
 */
package app.media;

import android.view.Surface;

import com.taobao.taopai.mediafw.FrameListener;
import com.taobao.taopai.mediafw.ImageConsumer;
import com.taobao.taopai.mediafw.EventSink;
import com.taobao.taopai.mediafw.NodeContext;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.Producer;
import com.taobao.taopai.mediafw.impl.GlRenderNode;
import com.taobao.taopai.opengl.GlMessageThread;
import com.taobao.taopai.stage.SurfaceRenderer;
import com.taobao.taopai.stage.RenderContext;
import com.taobao.taopai.stage.StageBase;
import com.taobao.taopai.tracking.TrackingListener2;
import com.taobao.tixel.nle.DefaultProject;

public class CompositorNode extends GlRenderNode implements FrameListener, ImageConsumer
{
    private final TrackingListener2 tracker;
    private final DefaultProject project;
    private final StageBase stage;
    private final SurfaceRenderer stageHandle;

    private Producer source;
    private EventSink target;

    private Surface surface;
    private int width, height;
    /**
     * Stays -1 unless postCommand stores a value; onStart passes it to stage.setRenderer.
     */
    private int bindIndex = -1;

    /**
     * Set by onReset; while it is set, a render pass that finds no frame calls host.setLimit(0).
     */
    private boolean refreshRequested;
    /**
     * True from the moment a frame is handed to the stage until onStageReleased clears it.
     */
    private boolean rendered;

    @Override
    public OutputPort2 getOutputPort(int port)
    {
        return getImageConsumer(port);
    }

    @Override
    public OutputPort getInputPort(int port)
    {
        return getFrameListener(port);
    }

    /**
     * The Transform builds the stage for this GL thread, and the int is passed to stage.setMode.
     */
    public CompositorNode(NodeContext context, GlMessageThread glHandler, Transform<GlMessageThread, StageBase> creator, DefaultProject project, TrackingListener2 tracker, int i)
    {
        super(context, glHandler);
        this.tracker = tracker;
        this.project = project;

        this.stage = creator.apply(glHandler);
        // The cast holds because StageWrapFunction returns what createStage builds, a
        // SurfaceRenderer.
        this.stageHandle = (SurfaceRenderer) stage.attach(StageWrapFunction.INSTANCE);
        this.stageHandle.setCallback(new StageReadyListener(this));

        this.stage.setMode(i);

    }

    private static SurfaceRenderer newStage(RenderContext ctx)
    {
        return new SurfaceRenderer(ctx);
    }

    public CompositorNode setSize(int val, int val1)
    {
        width = val;
        height = val1;
        return this;
    }

    public  CompositorNode setSurface(Surface val)
    {
        surface = val;
        return this;
    }

    public CompositorNode postCommand(int opcode)
    {
        bindIndex = opcode;
        return this;
    }

    public void setSource(Producer producer)
    {
        source = producer;
    }

    @Override
    public void setOutputPort(int oport, OutputPort2 port)
    {
        // Only port 0 exists, and the given port must be a Producer or the cast fails.
        if (oport != 0) {
            throw new IndexOutOfBoundsException();
        }

        setSource((Producer)port);
    }

    @Override
    public void setInputPort(int iport, OutputPort port)
    {
        if (iport != 0) {
            throw new IndexOutOfBoundsException();
        }

        target = (EventSink)port;
    }

    @Override
    public int onLoad()
    {
        // Returns 0 only when both the source and the target are set; otherwise it logs and
        // returns -1.
        if (target != null && source != null) {
            return 0;
        }

        LogFacade.debug("VideoCompositor", "Node(%d, %s): not connected", host.getId(), host.getName());

        return -1;
    }

    @Override
    public void onStart()
    {
        // The surface and size go to the renderer before the stage starts, and the project is
        // applied only after the stage has started.
        stageHandle.setSurface(surface, width, height);
        stage.setRenderer(bindIndex);
        stage.start();
        stage.setSize(width, height);
        stage.applyProject(project, -1);
        reset();
    }

    @Override
    public void onDeactivate()
    {
        stage.stop();
    }

    @Override
    public void onExecute(int what, int arg1, Object obj)
    {
        if (rendered) {
            return;
        }

        render();
    }

    private void render()
    {
        // Renders only when the sink can take a frame and the producer reports a new one; if
        // either check fails, the node waits for a later call.
        if (target.isReady() && source.updateFrame()) {
            int tex = source.getTextureId();
            float[] xform = source.getTransformMatrix();
            // The timestamp is divided by one million, so 2,000,000 becomes 2.0; this value sets
            // both the host rate and the stage time.
            float rate = source.getTimestamp() / 1e6f;

            host.setRate(rate);
            // 36197 = GL_TEXTURE_EXTERNAL_OES
            stageHandle.setImageData(36197, tex, xform);
            stageHandle.setTime(rate);

            rendered = true;
            return;
        }

        // With no frame to render, a pending reset request sets the host limit to 0.
        if (refreshRequested) {
            host.setLimit(0);
        }
    }

    /**
     * Runs from the stage callback: it flushes tracking, notifies the sink, and clears rendered so
     * that the reset() that follows can render the next frame.
     */
    private void onStageReleased(SurfaceRenderer rend)
    {
        tracker.flush();
        target.notifyFrame();
        rendered = false;
        reset();
    }

    @Override
    public void onReset(int arg)
    {
        refreshRequested = true;
        reset();
    }

    @Override
    public void onFrameAvailable(OutputPort2 srcPort)
    {
        reset();
    }

    @Override
    public void requestFrame()
    {
        reset();
    }


    public static SurfaceRenderer createStage(RenderContext ctx)
    {
        return newStage(ctx);
    }

    /**
     * Static bridge that lets StageReadyListener reach the private release handler.
     */
    public static void deliverStage(CompositorNode node, SurfaceRenderer rend)
    {
        node.onStageReleased(rend);
    }

    @Override
    public void close()
    {
        stage.close();
    }

    public FrameListener getFrameListener(int port)
    {
        // Port 0 gives this node; any other port gives null.
        if (port == 0) return this;
        return null;
    }

    public ImageConsumer getImageConsumer(int port)
    {
        if (port == 0) return this;
        return null;
    }
}
