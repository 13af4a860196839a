/*
 * Runs a graph of media nodes through a start/stop state machine on a single Looper thread. Nodes
 * are built by factories, wrapped in DefaultMediaNodeHost and kept in insertion order, and connect
 * cross-wires their ports and records a MediaLink on both ends. start and activate set a target
 * state and call advance, which dispatches to either bringing every node to EXECUTING or walking
 * nodes back through IDLE to LOADED. Node callbacks call advance again, so progress continues as
 * nodes report changes. Errors are stored, passed to the listener and tracker, and stop a STARTING
 * pipeline from progressing.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.taobao.taopai.mediafw.MediaExecutor;
import com.taobao.taopai.mediafw.MediaGraph;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.MediaPipelineException;
import com.taobao.taopai.mediafw.NodeFactory;
import com.taobao.taopai.mediafw.OutputPort;
import com.taobao.taopai.mediafw.OutputPort2;
import com.taobao.taopai.mediafw.PipelineListener;
import com.taobao.taopai.tracking.AbstractTracker;
import com.taobao.taopai.tracking.TrackerFactory;

import java.util.ArrayList;
import java.util.Locale;

import app.media.Provider2;
import app.media.ThreadUtils2;

import static app.media.LogFacade.debug;
import static app.media.LogFacade.error;
import static app.media.LogFacade.info;
import static app.media.LogFacade.verbose;

public class DefaultMediaPipeline implements Handler.Callback, MediaGraph, com.taobao.taopai.mediafw.PipelineNode {
    private static final String TAG = "MediaPipeline";

    /**
     * Bound to the looper given to the constructor; every assertCurrentThread check uses it, so
     * graph mutation happens on that looper's thread.
     */
    private final Handler handler;
    /**
     * Iteration order here is the order in which state updates, close and dumps reach nodes.
     */
    private final ArrayList<PipelineNode<?>> nodes = new ArrayList<>();
    private State state = State.STOPPED;
    private PipelineListener listener;
    private MediaExecutor driver;
    private Runnable closeCallback;
    /**
     * Set by close; lets a stop that finishes later run checkClosed again.
     */
    private boolean closing;
    /**
     * Makes closeCallback run at most once.
     */
    private boolean closed;
    /**
     * Re-entrancy guard for advance, since node updates can call back into onNodeChanged and
     * similar methods synchronously.
     */
    private boolean dispatching;
    /**
     * Only assigned in reportError; while set, advance does nothing in STARTING.
     */
    private MediaPipelineException error;
    private final AbstractTracker tracker;

    public DefaultMediaPipeline(Looper looper) {
        this.handler = new Handler(looper, this);
        this.tracker = TrackerFactory.createTracker();
    }

    public void setOnClosed(Runnable closeCallback) {
        this.closeCallback = closeCallback;
    }

    public void setListener(PipelineListener listener) {
        this.listener = listener;
    }

    public void setDriver(MediaExecutor driver) {
        this.driver = driver;
    }

    @Override
    public <N extends MediaNode> Provider2<N> addNode(int id, String name, NodeFactory<N> factory) throws Throwable {
        ThreadUtils2.assertCurrentThread(handler);
        final DefaultMediaNodeHost<N> nodeHost = new DefaultMediaNodeHost<>(this, id, name);
        final N node = factory.create(nodeHost);
        nodeHost.setPayload(node);
        nodes.add(nodeHost);

        // add a dynamically created node
        switch (state) {
            case STARTED: {
                // bring the new node up as well
                setState(State.STARTING);
            }
            break;
        }

        return nodeHost;
    }

    @Override
    public <N extends MediaNode> Provider2<N> getNode(int id) {
        return (Provider2<N>) findNode(id);
    }

    /**
     * Linear scan; returns the first node with a matching id, or null when none matches.
     */
    private PipelineNode<?> findNode(int id) {
        ThreadUtils2.assertCurrentThread(handler);
        for (final PipelineNode<?> node : nodes) {
            if (id == node.id) {
                return node;
            }
        }
        return null;
    }

    /* LoadState Machine */
    public void start() {
        // Assigns state directly rather than through setState, so no log, graph dump or listener
        // call happens here.
        ThreadUtils2.assertCurrentThread(handler);
        state = State.STARTING;
        advance();
    }

    @Override
    public void activate() {
        // Moves any non-STOPPED pipeline to STOPPING and advances; a STOPPED pipeline is left
        // untouched.
        ThreadUtils2.assertCurrentThread(handler);
        if (State.STOPPED == state) {
            return;
        }
        state = State.STOPPING;
        advance();
    }

    @Override
    public boolean isActive() {
        return State.STOPPED == state;
    }

    @Override
    public int attach(Provider2<?> payload) {
        return ((PipelineNode) payload).getId();
    }

    @Override
    public void close() {
        ThreadUtils2.assertCurrentThread(handler);
        // Stays set if some nodes are not yet LOADED, so stopNodes can finish the close later.
        closing = true;
        for (final PipelineNode<?> node : nodes) {
            try {
                // Failures from individual nodes are ignored so every node still gets the request.
                node.updateState(MediaNode.State.LOADED);
            } catch (Throwable ignored) {
            }
        }
        checkClosed();
    }

    /**
     * Calls prepare on each loaded node. The callback fires only when every node reports loaded,
     * so an empty node list closes on the first call.
     */
    private void checkClosed() {
        boolean shouldClose = true;
        for (final PipelineNode<?> node : nodes) {
            if (node.isLoaded()) {
                node.prepare();
            } else {
                shouldClose = false;
            }
        }
        if (shouldClose && !closed) {
            closed = true;
            info(TAG, "closed");
            if (null != closeCallback) closeCallback.run();
        }
    }

    private void advance() {
        if (dispatching) {
            return;
        }
        // A stored error blocks starting, but stopping can still proceed.
        if (state == State.STARTING && hasError()) {
            return;
        }
        dispatching = true;
        try {
            dispatchState();
        } catch (Throwable e) {
            // Dispatch failures are reported with no node and source 0, giving nodeId -1 and an
            // empty name.
            reportError(null, e, 0);
        }
        dispatching = false;
    }

    private void dispatchState() throws Throwable {
        switch (state) {
            default:
                break;
            case STARTED:
            case STARTING:
                // The driver runs first whenever the pipeline is STARTED or STARTING, before any
                // node state change.
                driver.execute(this, this);
                break;
        }

        switch (state) {
            default:
                return;
            case STARTING:
                executeNodes();
                break;
            case STOPPING:
                stopNodes();
                break;
        }
    }

    public void onNodeChanged(PipelineNode<?> node) {
        ThreadUtils2.assertCurrentThread(handler);
        advance();
    }

    public void onNodeReady(PipelineNode<?> node, int mediaType) {
        ThreadUtils2.assertCurrentThread(handler);
        // Returns early while a dispatch is in progress; the running dispatch will observe the
        // node.
        if (dispatching) {
            return;
        }
        advance();
    }

    public void onNodeIdle(PipelineNode<?> node, int mediaType) {
        ThreadUtils2.assertCurrentThread(handler);
        advance();
    }

    private void executeNodes() {
        // A one-element array serves as a mutable counter. Example: with three nodes, if two
        // accept EXECUTING the count is 2, so the driver runs and another pass follows. When a
        // pass moves no node, the loop ends.
        final int[] nodeCount = {0};
        boolean retry;
        do {
            retry = false;
            for (PipelineNode<?> node : nodes) {
                try {
                    if (node.updateState(MediaNode.State.EXECUTING)) {
                        nodeCount[0] += 1;
                    }
                } catch (Throwable e) {
                    reportError(node, e, 0x101);
                }
            }
            if (nodeCount[0] != 0) {
                try {
                    driver.execute(this, this);
                    nodeCount[0] = 0;
                    retry = true;
                } catch (Throwable t) {
                    // retry stays false here, so a driver failure ends the loop.
                    reportError(null, t, 1);
                }
            }
        } while (retry);

        // Becomes STARTED only when every node reports executing; otherwise a later advance tries
        // again.
        if (allNodesReady()) {
            setState(State.STARTED);
        }
    }

    private void stopNodes() throws Throwable {
        // Short-circuit: IDLE to LOADED begins only once no node was found in an executing-side
        // state on this pass.
        if (moveExecutingToIdle() && moveIdleToLoaded()) {
            setState(State.STOPPED);
            if (closing) {
                checkClosed();
            }
        }
    }

    /**
     * Returns false if any node was still in IDLE_TO_EXECUTING, EXECUTING or EXECUTING_TO_IDLE.
     * Those nodes are asked to go IDLE and are checked again on a later advance. Any other state
     * is logged and does not block completion.
     */
    private boolean moveExecutingToIdle() throws Throwable {
        boolean completed = true;
        for (final PipelineNode<?> node : nodes) {
            final MediaNode.State nodeState = node.getState();
            switch (nodeState) {
                case LOADED:
                case LOADED_TO_IDLE:
                case IDLE_TO_LOADED:
                    node.updateState(MediaNode.State.LOADED);
                    break;
                case IDLE:
                    node.updateState(MediaNode.State.IDLE);
                    break;
                case IDLE_TO_EXECUTING:
                case EXECUTING:
                case EXECUTING_TO_IDLE:
                    node.updateState(MediaNode.State.IDLE);
                    completed = false;
                    break;

                default:
                    error(TAG, "unexpected node state in EXECUTING_TO_IDLE: (%d, %s) %s",
                            node.getId(), node.getName(), nodeState);
                    break;
            }
        }
        return completed;
    }

    /**
     * IDLE and transitional nodes are asked to go LOADED and mark the pass incomplete; LOADED
     * nodes are skipped.
     */
    private boolean moveIdleToLoaded() throws Throwable {
        boolean completed = true;
        for (final PipelineNode<?> node : nodes) {
            final MediaNode.State nodeState = node.getState();
            switch (nodeState) {
                case LOADED:
                    continue;
                case LOADED_TO_IDLE:
                case IDLE_TO_LOADED:
                case IDLE:
                    node.updateState(MediaNode.State.LOADED);
                    completed = false;
                    break;

                default:
                    error(TAG, "unexpected node state in IDLE_TO_LOADED: (%d, %s) %s", node.getId(), node.getName(), nodeState);
                    break;
            }
        }
        return completed;
    }

    /**
     * Same-state calls are ignored. Otherwise the change is logged and the graph dumped. The
     * listener's onStarted is called for STARTED, STOPPED and DEAD alike.
     */
    private void setState(State newState) {
        State oldState = state;
        if (oldState == newState) {
            return;
        }
        debug(TAG, "state change: %s -> %s", oldState, newState);
        state = newState;

        dumpGraph();

        switch (state) {
            case STARTED:
            case STOPPED:
            case DEAD: {
                if (listener != null) {
                    listener.onStarted(this);
                }
            }
            break;
        }
    }

    /**
     * Returns true for an empty node list.
     */
    private boolean allNodesReady() {
        for (final PipelineNode<?> node : nodes) {
            if (!node.isExecuting()) {
                return false;
            }
        }
        return true;
    }

    public void flushNodes() {
        // Releases only nodes reporting drained; the others are left as they are.
        ThreadUtils2.assertCurrentThread(handler);
        for (PipelineNode<?> node : nodes) {
            if (node.isDrained()) {
                node.release();
            }
        }
    }

    private boolean hasError() {
        return null != error;
    }

    public void reportError(PipelineNode<?> node, Throwable e, int source) {
        ThreadUtils2.assertCurrentThread(handler);
        // construct a exception object
        error = new MediaPipelineException(e);
        // Without a node, id -1 and an empty name are used. Example: node 3 "enc" with source
        // 0x101 logs "Node(3, enc) onError source=0x101".
        error.nodeId = node != null ? node.getId() : -1;
        error.nodeName = node != null ? node.getName() : "";
        error.source = source;
        final String format = "Node(%d, %s) onError source=0x%x";
        final String msg = String.format(Locale.ROOT, format, error.nodeId, error.nodeName, source);
        verbose(TAG, e, msg);

        if (listener != null) {
            listener.onError(this, error);
        }

        tracker.logError(0, e, msg, null);
    }

    public void onNodeProgress(PipelineNode<?> node, float progress) {
        ThreadUtils2.assertCurrentThread(handler);
        if (listener != null) {
            listener.onFloatChanged(this, node, progress);
        }
    }

    public void onNodeEvent(PipelineNode<?> node, int event) {
        ThreadUtils2.assertCurrentThread(handler);
        if (listener != null) {
            listener.onIntChanged(this, node, event);
        }
    }

    public void post(Runnable runnable, Object token) {
        // Posts at the current uptime with the given token on the pipeline handler.
        ThreadUtils2.postAtCurrentUptime(handler, runnable, token);
    }

    public void sendMessage(int what, int arg1, int arg2, Handler.Callback callback) {
        // The callback travels as msg.obj, and handleMessage dispatches on it.
        handler.obtainMessage(what, arg1, arg2, callback).sendToTarget();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Messages whose obj is not a Handler.Callback are reported as unhandled.
        return msg.obj instanceof Handler.Callback && ((Handler.Callback) msg.obj).handleMessage(msg);
    }

    @Override
    public void connect(Provider2<?> lhs, int outputPortIndex, Provider2<?> rhs, int inputPortIndex) {
        final DefaultMediaNodeHost<?> source = (DefaultMediaNodeHost<?>) lhs;
        final DefaultMediaNodeHost<?> sink = (DefaultMediaNodeHost<?>) rhs;
        // through output port
        final OutputPort2 outputPort = source.get().getOutputPort(outputPortIndex);
        final OutputPort inputPort = sink.get().getInputPort(inputPortIndex);
        source.get().setInputPort(outputPortIndex, inputPort);
        sink.get().setOutputPort(inputPortIndex, outputPort);
        final MediaLink link = new MediaLink(source, outputPortIndex, sink, inputPortIndex);
        source.addPort(link);
        sink.addPort(link);
    }

    /**
     * Each link is printed once, from its source node, because both ends hold it.
     */
    private void dumpGraph() {
        verbose(TAG, "MediaGraph:");
        for (final PipelineNode<?> node : nodes) {
            for (MediaLink link : node.ports) {
                if (link.isSource(node)) {
                    final PipelineNode<?> target = link.sinkNode;
                    verbose(TAG, "  Node(%d, %s) Port %d -> Node(%d, %s) Port %d",
                            node.getId(),
                            node.getName(),
                            link.sourcePort,
                            target.getId(),
                            target.getName(),
                            link.sinkPort
                    );
                }
            }
        }
    }

    @Override
    public <N extends MediaNode> boolean isReady(Provider2<N> node, int mediaType) {
        final DefaultMediaNodeHost<?> pipelineNode = (DefaultMediaNodeHost<?>) node;
        for (final MediaLink link : pipelineNode.ports) {
            if (link.isSource(pipelineNode) && link.sourcePort == mediaType) {
                return true;
            }
        }
        return false;
    }

    /* nested types */
    public enum State {
        STOPPED,
        STARTING,
        STARTED,
        STOPPING,
        DEAD
    }

    public Thread getLooperThread() {
        return handler.getLooper().getThread();
    }
}
