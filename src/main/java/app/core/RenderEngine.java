/*
 * Owns the GL objects used for drawing: named shader programs, named vertex buffers, a
 * FramebufferPool and lists of textures keyed by size. It also exposes observable init, size and
 * destroy events. The built-in programs and the quad buffer are registered when the engine is
 * constructed, but they are only initialized when initialize calls contains on each of them.
 * Subclasses supply post, postDelayed, runOnRenderThread and flush. addTo and add send
 * initialization and release through post, wrapped as RenderCallbackTask and ReleaseTask2.
 */
package app.core;

import android.opengl.GLES10;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.Map;

/**
 * 该类用于管理Opengl相关的资源，同时提供初始化/反初始化的回调。
 */
@SuppressWarnings("WeakerAccess")
public abstract class RenderEngine implements GlObjectCollection {

    /**
     * Guarded by synchronizing on the map itself, in getProgram, putProgram, releaseResources and
     * initialize.
     */
    private final HashMap<String, ShaderProgram2<? extends ShaderSource2>> programs = new HashMap<>();
    /**
     * Named GpuBuffers such as the quad vertices. Reads take no lock.
     */
    private final HashMap<String, GpuBuffer> shaderPrograms = new HashMap<>();
    public final ObservableValue<RenderEngine> initCallbacks = new ObservableValue<>();
    public final ObservableValue<Size3<Integer>> sizeCallbacks = new ObservableValue<>();
    public final ObservableValue<RenderEngine> destroyCallbacks = new ObservableValue<>();
    private final FramebufferPool sizeHolder = new FramebufferPool();
    /**
     * Guarded by its own monitor. releaseResources queues every texture for release and then
     * clears the map.
     */
    private final HashMap<Size3<Integer>, LinkedList<Texture2>> textures = new HashMap<>();
    private int maxTextureSize;

    public RenderEngine() {
        createBuiltinPrograms();
    }

    /**
     * 在渲染线程上初始化这些对象，并通过回调通知结果。
     */
    @Override
    public final <T extends Releasable2> void addTo(Updatable<T[]> caller, T... items) {
        // If post rejects the task, the caller gets Status2.ONE at once, labelled with the reason.
        // Otherwise notifyResult reports the outcome later.
        if (!post(new RenderCallbackTask(this, items, caller))) {
            caller.update(items, Updatable.Status2.ONE.withLabel("Render thread not valid."));
        }
    }

    public final void notifyResult(Releasable2[] items, Updatable updatable) {
        // contains initializes the items. If all of them are active the caller gets ZERO;
        // otherwise ONE, and their release has already been queued.
        if (contains(items)) {
            updatable.update(items, Updatable.Status2.ZERO);
        } else {
            updatable.update(items, Updatable.Status2.ONE);
        }
    }

    /**
     * 在渲染线程上释放这些对象。
     */
    @Override
    public <T extends Releasable2> void add(T... releasable2s) {
        // The result of post is ignored, so the release is lost if the task cannot be posted.
        post(new ReleaseTask2(this, releasable2s));
    }

    /**
     * 释放这些对象，在渲染线程上调用。
     */
    public final void releaseFromRenderThread(Releasable2[] releasable2s) {
        remove(releasable2s);
    }


    /**
     * 确保这些资源都已初始化；若有初始化失败的，则释放全部并返回false。
     */
    @Override
    public boolean contains(Releasable2... objs) {
        // Stops at the first inactive item and queues release of the whole array, including items
        // that already initialized. An empty array returns true.
        for (Releasable2 obj : objs) {
            if (!obj.isActive()) {
                add(objs);
                return false;
            }
        }
        return true;
    }

    /**
     * 立即释放这些对象。
     */
    @Override
    public void remove(Releasable2... objs) {
        // Releases at once on the calling thread, unlike add, which posts.
        for (Releasable2 obj : objs) {
            obj.release();
        }
    }

    /**
     * 执行一个异步任务。
     */
    public abstract boolean post(Runnable task);

    /**
     * 执行一个延迟的异步任务。
     */
    public abstract boolean postDelayed(Runnable task, long millis);

    /**
     * 在渲染线程执行一个任务。
     */
    public abstract boolean runOnRenderThread(Runnable task);

    public abstract void flush();

    /**
     * 根据字符串的key值获取着色器程序，每个ShaderSource有一个固定的名字，对应的程序也是唯一的。
     */
    public final ShaderProgram2<? extends ShaderSource2> getProgram(String name) {
        synchronized (programs) {
            return programs.get(name);
        }
    }

    public final void putProgram(String key, ShaderProgram2<? extends ShaderSource2> program) {
        synchronized (programs) {
            programs.put(key, program);
        }
    }

    /**
     * 通过名称获取创建的顶点数据。
     */
    public final GpuBuffer getShader(String name) {
        return shaderPrograms.get(name);
    }

    public final FramebufferPool getSizeHolder() {
        return sizeHolder;
    }

    /**
     * 释放当前引擎对象持有的所有资源。
     */
    public final void releaseResources() {
        // Each resource goes through add, so the actual release happens later, and only if post
        // accepts the task. The buffer map is not cleared here.
        synchronized (programs) {
            for (Map.Entry<String, ShaderProgram2<? extends ShaderSource2>> entry : programs.entrySet()) {
                add(entry.getValue());
            }
            programs.clear();
        }

        synchronized (textures) {
            for (Map.Entry<Size3<Integer>, LinkedList<Texture2>> entry : textures.entrySet()) {
                LinkedList<Texture2> value = entry.getValue();
                for (Texture2 texture : value) {
                    add(texture);
                }
            }
            textures.clear();
        }

        for (GpuBuffer buffer : shaderPrograms.values()) {
            add(buffer);
        }

        add(sizeHolder);

        // A subclass hook, called after every release has been queued.
        onRelease();
    }

    /**
     * 初始化Opgnel相关的数据。
     */
    public final void initialize() {
        int[] buffer = new int[1];
        // Check our implementation's maximum texture size and store it.
        GLES10.glGetIntegerv(GLES10.GL_MAX_TEXTURE_SIZE, buffer, 0);
        maxTextureSize = buffer[0];

        synchronized (programs) {
            for (String key : programs.keySet()) {
                // Failures are not reported here. contains only queues release of the resource
                // that failed.
                contains(programs.get(key));
            }
        }

        for (String key : shaderPrograms.keySet()) {
            contains(shaderPrograms.get(key));
        }

        contains(sizeHolder);

        // Listeners are notified even if some resources failed to initialize.
        initCallbacks.setValue(this);
    }

    /**
     * 尺寸回调。
     */
    public final void onSizeChanged(Size3<Integer> size) {
        // Pending work is flushed before the size listeners hear of the new size.
        flush();

        sizeCallbacks.setValue(size);
    }

    /**
     * 反初始化回调。
     */
    public final void destroy() {
        destroyCallbacks.setValue(this);
    }

    /**
     * 释放资源的回调。
     */
    public void onRelease() {
    }

    /**
     * 添加默认的着色器程序。
     */
    private void createBuiltinPrograms() {
        ExternalTextureShader2 externalShader = new ExternalTextureShader2();
        putProgram(externalShader.getName(), new ShaderProgram2<>(externalShader));

        TextureShader textureShader = new TextureShader();
        putProgram(textureShader.getName(), new ShaderProgram2<>(textureShader));

        ColorShader2 shaderSource2 = new ColorShader2();
        putProgram(shaderSource2.getName(), new ShaderProgram2<>(shaderSource2));

        BufferSource2 quadVertices = new QuadVertices2();
        shaderPrograms.put(quadVertices.getName(), new GpuBuffer(quadVertices));
    }
}
