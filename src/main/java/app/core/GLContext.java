/*
 * Holds a GL context's named shader programs and vertex buffers, a framebuffer stack and listeners
 * for completed setup. The constructor registers five built-in programs and a quad buffer, then
 * any extras from the optional provider. initialize() needs a thread with a current GL context: it
 * reads GL_MAX_TEXTURE_SIZE, creates each program, each buffer and the stack, then notifies
 * listeners. Deferred work goes through the subclass's post: submitWithCallback queues a
 * CallbackTask and submit queues a ReleaseTask, and each calls back into this class when run.
 */
package app.core;

import android.opengl.GLES10;

import com.taobao.gpuview.Preconditions;

import java.util.HashMap;
import java.util.Set;

public abstract class GLContext implements GLResourceOwner {
  /**
   * Zero until initialize reads it from GL.
   */
  private int maxTextureSize;
  private final ObjectProvider provider;
  private final ListenerList<GLContext> listeners = new ListenerList<>();

  private final FramebufferStack glState;
  private final HashMap<String, VertexBuffer> buffers = new HashMap<>();
  private final HashMap<String, ShaderProgram> programs = new HashMap<>();

  public GLContext(ObjectProvider provider) {
    this.provider = provider;
    this.glState = new FramebufferStack();
    registerDefaults();
  }

  @Override
  public final <T extends GLObject> void submitWithCallback(Listener2<T[]> callback, T... resources) {
    // 通过 post 提交，在执行时检查资源状态并回调 callback
    post(new CallbackTask(this, resources, callback));
  }

  public final void dispatchResults(GLObject[] resources, Listener2 callback) {
    // isReady also queues release of the whole array when any element fails to create, so a BLEND
    // callback reports resources already scheduled for release.
    if (isReady(resources)) {
      callback.update(resources, Listener2.Mode.NORMAL);
    } else {
      callback.update(resources, Listener2.Mode.BLEND);
    }
  }

  public <T extends GLObject> void submit(T... resources) {
    post(new ReleaseTask(this, resources));
  }

  public final void releaseResources(GLObject[] resources) {
    release(resources);
  }

  @Override
  public boolean isReady(GLObject... resources) {
    // Stops at the first element whose creation fails and queues release of every element,
    // including ones already created; an empty array gives true.
    for (GLObject e : resources) {
      if (!e.isReady()) {
        submit(resources);
        return false;
      }
    }
    return true;
  }

  @Override
  public void release(GLObject... resources) {
    for (GLObject e : resources) {
      e.release();
    }
  }

  public abstract void post(Runnable r);

  public final ShaderProgram getProgram(String name) {
    return programs.get(name);
  }

  public final VertexBuffer getBuffer(String name) {
    return buffers.get(name);
  }

  public final FramebufferStack getGlState() {
    return glState;
  }

  public final void initialize() {
    int[] sz = new int[1];
    GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, sz, 0);
    maxTextureSize = sz[0];

    // Each object is checked alone, so a failed one queues release of only itself; results are
    // ignored and listeners run regardless.
    for (String name : programs.keySet()) {
      isReady(programs.get(name));
    }
    for (String name : buffers.keySet()) {
      isReady(buffers.get(name));
    }
    isReady(glState);
    listeners.dispatch(this);
  }

  public void addListener(Callback2<GLContext> listener) {
    listeners.add(listener);
  }

  private void registerDefaults() {
    ShaderSource source = new BasicTextureShader();
    programs.put(source.getName(), new ShaderProgram(source));

    source = new ExternalTextureShader();
    programs.put(source.getName(), new ShaderProgram(source));

    source = new TexTransformShader();
    programs.put(source.getName(), new ShaderProgram(source));

    source = new ExternalOesShader();
    programs.put(source.getName(), new ShaderProgram(source));

    source = new ColorShader();
    programs.put(source.getName(), new ShaderProgram(source));

    BufferSource bufferSource = new QuadVertices();
    buffers.put(bufferSource.getName(), new VertexBuffer(bufferSource));

    // Any exception from the provider is passed to Preconditions.fail as text; entries registered
    // before it stay in place.
    try {
      if (provider != null) {
        for (ShaderSource e : provider.getProgramSpecs()) {
          // Provider entries never replace a name already registered, so the built-ins keep their
          // names.
          if (!programs.containsKey(e.getName())) {
            programs.put(e.getName(), new ShaderProgram(e));
          }
        }
        for (BufferSource e : provider.getBufferSpecs()) {
          if (!buffers.containsKey(e.getName())) {
            buffers.put(e.getName(), new VertexBuffer(e));
          }
        }
      }
    } catch (Exception e) {
      Preconditions.fail("Failed to prepare GLObjects: " + e.toString());
    }
  }

  public interface ObjectProvider {
    Set<ShaderSource> getProgramSpecs();
    Set<BufferSource> getBufferSpecs();
  }
}
