/*
 * Base for a pipeline node: it tracks LOADED/IDLE/EXECUTING states and their in-progress states,
 * and propagates end-of-stream across MediaLinks. updateState records a target and steps
 * transitions through the subclass hooks doRealize/doStart/doStop/doUnrealize. A hook's return
 * value selects the next state: 0 for done, 1 for in progress, anything else for error. Starting
 * waits until no linked peer is in or near LOADED, and unrealizing waits until no linked peer is
 * in or near EXECUTING. Setters and reportError go through the shared DefaultMediaPipeline, and
 * handleMessage dispatches message codes 0, 1 and 2.
 */
package com.taobao.taopai.mediafw.impl;

import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.exception.CalledFromWrongThreadException;
import com.taobao.taopai.mediafw.MediaNode;
import com.taobao.taopai.mediafw.NodeContext;

import java.util.ArrayList;

import app.media.LogFacade;
import app.media.Provider2;
import app.media.ThreadUtils2;

public abstract class PipelineNode<N> extends NodeContext implements Handler.Callback, Provider2<N>
{
  public final int id;
  @NonNull
  public final String name;
  /**
   * Tag built from name and id; for example, name "crop" with id 3 gives "crop#3".
   */
  private final String key;
  private MediaNode.State state;
  /**
   * Target last passed to updateState; resolveState moves state toward it.
   */
  private MediaNode.State pendingState;
  @NonNull
  public final ArrayList<MediaLink> ports;
  private final DefaultMediaPipeline pipeline;
  private N payload;
  /**
   * Node-level bits; bit 1 marks that end-of-stream on an unlinked port has already been reported
   * to the pipeline.
   */
  private int flags;

  public PipelineNode(@NonNull DefaultMediaPipeline pipeline, int id, @NonNull String name)
  {
    this.state = MediaNode.State.LOADED;
    this.pendingState = MediaNode.State.LOADED;
    this.ports = new ArrayList<>();
    this.pipeline = pipeline;
    this.id = id;
    this.name = name;
    this.key = name + '#' + id;
  }

  @NonNull
  @Override
  public String getName()
  {
    // Falls back to "?" when name is null.
    return this.name != null ? this.name : "?";
  }

  @Override
  public int getId()
  {
    return this.id;
  }

  @Override
  public String getTag()
  {
    return this.key;
  }

  public void setPayload(N payload)
  {
    this.payload = payload;
  }

  @Override
  public final N get()
  {
    return this.payload;
  }

  /**
   * Reached only through the static reportError, which ErrorTask calls, so the pipeline receives
   * the error after the posted task runs rather than inline.
   */
  private void reportError2(@NonNull Throwable exception, int code)
  {
    pipeline.reportError(this, exception, code);
  }

  @Override
  public void reportError(@NonNull Throwable exception, int code)
  {
    // Defers the report by posting an ErrorTask; it ends up in reportError2.
    this.pipeline.post(new ErrorTask(this, exception, code), this);
  }

  @Override
  public void setRate(float rate)
  {
    // The float is packed into an int argument; handleMessage case 1 decodes it with
    // intBitsToFloat, so 0.5f round-trips exactly.
    this.pipeline.sendMessage(1, Float.floatToIntBits(rate), 0, this);
  }

  @Override
  public void setState(@NonNull MediaNode.State state)
  {
    // Setting the same state does nothing, so the pipeline is notified only on a real change.
    if (this.state == state)
    {
      return;
    }

    this.state = state;

    LogFacade.debug("MediaFW", "Node(%d, %s) StateChanged %s",
      getId(),
      getName(),
      state
    );

    this.pipeline.onNodeChanged(this);

    // Entering EXECUTING from outside updateState still forwards any end-of-stream that arrived
    // while the node was not executing.
    if (isExecuting())
    {
      flushPendingEos();
    }
  }

  @Override
  public void setPriority(int priority)
  {
    this.pipeline.onNodeReady(this, priority);
  }

  @Override
  public void setFlags(int flags)
  {
    this.pipeline.onNodeIdle(this, flags);
  }

  @Override
  public void setLimit(int limit)
  {
    // Sends message code 2, which handleMessage routes to onEos with limit as the port.
    this.pipeline.sendMessage(2, limit, 0, this);
  }

  @Override
  public void post(Runnable runnable)
  {
    this.pipeline.post(runnable, this);
  }

  @Override
  public void setSize(int width, int height)
  {
    this.pipeline.sendMessage(0, width, height, this);
  }

  @Override
  public void checkThread()
    throws CalledFromWrongThreadException
  {
    ThreadUtils2.assertCurrentThread(this.pipeline.getLooperThread());
  }

  public abstract void prepare();

  public abstract void release();

  @NonNull
  public MediaNode.State getState()
  {
    return this.state;
  }

  public boolean isExecuting()
  {
    return MediaNode.State.EXECUTING == this.state;
  }

  public boolean isLoaded()
  {
    return MediaNode.State.LOADED == this.state;
  }

  /**
   * Returns true only if the stepped state differs from the old one. If a hook throws,
   * pendingState is already updated but state keeps its old value.
   */
  public boolean updateState(@NonNull MediaNode.State targetState)
    throws Throwable
  {
    this.pendingState = targetState;
    final MediaNode.State oldState = this.state;
    this.state = resolveState();
    return oldState != this.state;
  }

  // Steps through transitions until the state no longer changes.
  @NonNull
  private MediaNode.State resolveState()
    throws Throwable
  {
    MediaNode.State currentState = this.state;
    final MediaNode.State targetState = this.pendingState;
    MediaNode.State tmp;

    // Trace: LOADED toward EXECUTING calls realize, which gives IDLE (doRealize 0), then start,
    // which gives EXECUTING (doStart 0); the next transition returns EXECUTING unchanged, so the
    // loop stops. If a hook returns 1, the in-progress state maps to itself and the loop stops
    // there.
    while (true)
    {
      tmp = transition(currentState, targetState);

      if (tmp == currentState)
      {
        return tmp;
      }

      currentState = tmp;
    }
  }

  @NonNull
  private MediaNode.State transition(@NonNull MediaNode.State state, @NonNull MediaNode.State target)
    throws Throwable
  {
    MediaNode.State ret;
    switch (state)
    {
    case LOADED:
    {
      switch (target)
      {
      case IDLE:
      case EXECUTING:
      {
        ret = realize();
        break;
      }
      case LOADED:
      {
        ret = state;
        break;
      }
      // A target that is an in-progress state is rejected with IllegalArgumentException.
      default:
      {
        throw new IllegalArgumentException("invalid target state: " + target);
      }
      }
      break;
    }
    case IDLE:
    {
      switch (target)
      {
      case EXECUTING:
      {
        ret = start();
        break;
      }
      case LOADED:
      {
        ret = unrealize();
        break;
      }
      case IDLE:
      {
        ret = state;
        break;
      }
      default:
      {
        throw new IllegalArgumentException("invalid target state: " + target);
      }
      }
      break;
    }
    case EXECUTING:
    {
      switch (target)
      {
      case EXECUTING:
      {
        ret = state;
        break;
      }
      case IDLE:
      case LOADED:
      {
        ret = stop();
        break;
      }
      default:
      {
        throw new IllegalArgumentException("invalid target state: " + target);
      }
      }
      break;
    }
    // An in-progress current state returns itself, which ends resolveState until setState or
    // another updateState moves it.
    default:
    {
      ret = state;
      break;
    }
    }
    return ret;
  }

  @NonNull
  private MediaNode.State realize()
    throws Throwable
  {
    // 0 means realized (IDLE), 1 means in progress (LOADED_TO_IDLE), and any other value is logged
    // and leaves the node LOADED.
    int status = doRealize();

    switch (status)
    {
    case 0:
    {
      return MediaNode.State.IDLE;
    }
    case 1:
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) realize: in progress %d", getId(), getName(), status);
      return MediaNode.State.LOADED_TO_IDLE;
    }
    default:
    {
      LogFacade.error("MediaFW", "Node(%d, %s) realize: error %d", getId(), getName(), status);
      break;
    }
    }

    return MediaNode.State.LOADED;
  }

  @NonNull
  private MediaNode.State start()
    throws Throwable
  {
    // Any linked peer still at or near LOADED keeps this node IDLE; because IDLE equals the
    // current state, resolveState stops and start must be retried later.
    PipelineNode<?> peer = findBlockingPeer();

    if (null != peer)
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) start: blocked by Node(%d, %s) state=%s", this.id, this.name, peer.id, peer.name, peer.state);
      return MediaNode.State.IDLE;
    }

    int status = doStart();

    switch (status)
    {
    case 0:
    {
      // Forward end-of-stream that upstream sent before this node was executing.
      flushPendingEos();
      return MediaNode.State.EXECUTING;
    }
    case 1:
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) start: in progress %d", getId(), getName(), status);
      return MediaNode.State.IDLE_TO_EXECUTING;
    }
    default:
    {
      LogFacade.error("MediaFW", "Node(%d, %s) start: error %d", getId(), getName(), status);
      break;
    }
    }

    return MediaNode.State.IDLE;
  }

  @NonNull
  private MediaNode.State stop()
    throws Throwable
  {
    // Both success and error return IDLE; only 1 yields EXECUTING_TO_IDLE.
    int status = doStop();
    switch (status)
    {
    case 0:
    {
      return MediaNode.State.IDLE;
    }
    case 1:
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) stop: in progress %d", getId(), getName(), status);
      return MediaNode.State.EXECUTING_TO_IDLE;
    }
    default:
    {
      LogFacade.error("MediaFW", "Node(%d, %s) stop: error %d", getId(), getName(), status);
      break;
    }
    }

    return MediaNode.State.IDLE;
  }

  @NonNull
  private MediaNode.State unrealize()
    throws Throwable
  {
    // A linked peer that is still executing, or moving to or from EXECUTING, keeps this node IDLE.
    PipelineNode<?> peer = findBlockingStopPeer();

    if (null != peer)
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) unrealize: blocked by Node(%d, %s) state=%s", this.id, this.name, peer.id, peer.name, peer.state);
      return MediaNode.State.IDLE;
    }

    int status = doUnrealize();
    switch (status)
    {
    case 0:
    {
      return MediaNode.State.LOADED;
    }
    case 1:
    {
      LogFacade.debug("MediaFW", "Node(%d, %s) unrealize: in progress %d", getId(), getName(), status);
      return MediaNode.State.IDLE_TO_LOADED;
    }
    default:
    {
      LogFacade.error("MediaFW", "Node(%d, %s) unrealize: error %d", getId(), getName(), status);
      break;
    }
    }
    // Errors fall back to LOADED, the same result as success.
    return MediaNode.State.LOADED;
  }

  public abstract int doRealize()
    throws Throwable;

  public abstract int doStart()
    throws Throwable;

  public abstract int doStop()
    throws Throwable;

  public abstract int doUnrealize()
    throws Throwable;

  @Override
  public boolean handleMessage(Message message)
  {
    // 0 delivers arg1/arg2 to onReceive, 1 reports the decoded rate as progress, and 2 signals
    // end-of-stream on port arg1. These are the codes that setSize, setRate and setLimit send.
    switch (message.what)
    {
    case 0:
    {
      onReceive(message.arg1, message.arg2);
      break;
    }
    case 1:
    {
      this.pipeline.onNodeProgress(this, Float.intBitsToFloat(message.arg1));
      break;
    }
    case 2:
    {
      onEos(message.arg1);
      break;
    }
    }

    // Returning false lets the Handler's own handleMessage also run, as Handler.Callback defines.
    return false;
  }

  public abstract void onReceive(int port, int argument);

  private boolean hasFlag(int flag)
  {
    // True when any bit of flag is also set in flags.
    return 0 < (flag & this.flags);
  }

  private void addFlag(int flag)
  {
    this.flags |= flag;
  }

  // Forwards end-of-stream that arrived on incoming links before this node was executing.
  private void flushPendingEos()
  {
    for (MediaLink link : this.ports)
    {
      if (!link.isSink(this))
      {
        continue;
      }

      // Link bit 1 means upstream reached end-of-stream; bit 2 means it has already been sent
      // downstream, so each link forwards end-of-stream only once.
      if (!link.hasFlag(1))
      {
        continue;
      }

      if (link.hasFlag(2))
      {
        continue;
      }

      LogFacade.info("MediaFW", "Node(%d, %s): sending pending EOS to port %d", getId(), getName(), link.sinkPort);
      link.addFlag(2);
      sendEos(link.sinkPort);
    }
  }

  public abstract void sendEos(int port);

  public void addPort(MediaLink link)
  {
    this.ports.add(link);
  }

  /**
   * True only when no link has this node as its sink, that is, when the node has no incoming
   * links.
   */
  public boolean isDrained()
  {
    for (MediaLink port : this.ports)
    {
      if (!port.isSink(this))
      {
        continue;
      }

      return false;
    }

    return true;
  }

  @Nullable
  private MediaLink findPort(int port)
  {
    for (MediaLink link : this.ports)
    {
      if (!link.isSource(this))
      {
        continue;
      }

      if (port == link.sourcePort)
      {
        return link;
      }
    }

    return null;
  }

  private void onEos(int port)
  {
    // A linked port marks the link once and hands end-of-stream to the downstream node; repeated
    // calls for the same port return early.
    final MediaLink link = findPort(port);

    if (null != link)
    {
      if (link.hasFlag(1))
      {
        return;
      }

      link.addFlag(1);

      PipelineNode<?> peer = link.sinkNode;

      LogFacade.debug("MediaFW", "Node(%d, %s) Port %d: EOS -> Node(%d, %s) Port %d",
        getId(),
        getName(),
        port,
        peer.getId(),
        peer.getName(),
        link.sinkPort
      );

      peer.onPeerReady(link);

      return;
    }

    // An unlinked port reports end-of-stream to the pipeline once per node, guarded by node bit 1.
    if (hasFlag(1))
    {
      return;
    }

    addFlag(1);

    LogFacade.debug("MediaFW", "Node(%d, %s): EOS", getId(), getName());

    this.pipeline.onNodeEvent(this, port);
  }

  private void onPeerReady(@NonNull MediaLink link)
  {
    // A node that is not executing leaves bit 2 unset, so flushPendingEos forwards the
    // end-of-stream when the node starts.
    if (isExecuting())
    {
      link.addFlag(2);
      sendEos(link.sinkPort);
    }
  }

  @Nullable
  private PipelineNode<?> findBlockingPeer()
  {
    for (MediaLink link : this.ports)
    {
      // Peers in both directions are checked, so both upstream and downstream nodes can block a
      // start.
      PipelineNode<?> peer = link.getOpposite(this);
      switch (peer.state)
      {
      case IDLE_TO_LOADED:
      case LOADED:
      case LOADED_TO_IDLE:
      {
        return peer;
      }
      default:
      {
        break;
      }
      }
    }

    return null;
  }

  @Nullable
  private PipelineNode<?> findBlockingStopPeer()
  {
    // Checks peers in both directions, blocking unrealize while any neighbour is in or moving
    // through EXECUTING.
    for (MediaLink port : this.ports)
    {
      PipelineNode<?> peer = port.getOpposite(this);
      switch (peer.state)
      {
      case EXECUTING:
      case IDLE_TO_EXECUTING:
      case EXECUTING_TO_IDLE:
      {
        return peer;
      }
      default:
      {
        break;
      }
      }
    }

    return null;
  }

  public static void reportError(@NonNull PipelineNode node, @NonNull Throwable exception, int code)
  {
    // Static entry used by ErrorTask to reach the private reportError2.
    node.reportError2(exception, code);
  }
}
