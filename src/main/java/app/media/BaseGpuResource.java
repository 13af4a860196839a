package app.media;

import java.util.concurrent.locks.ReentrantLock;

/**
 * Base implementation of {@link GpuResource}. Handles the initialization / destroy condition.
 */
public abstract class BaseGpuResource implements GpuResource {

    /**
     * We need to initialize resources only once for our current egl context
     */
    private boolean initialized = false;  //true 初始化成功

    /**
     * A int (4-byte) array that holds the current state of the associated resource. It is indented to be used as a
     * reference to the GPU state.
     */
    public final int[] stateHolder = new int[1];

    /**
     * Lock for pending requests
     */
    private final ReentrantLock lock = new ReentrantLock();

    public BaseGpuResource() {
        // Integer.MIN_VALUE marks that no GL object name is held. release() restores it.
        stateHolder[0] = Integer.MIN_VALUE;//给它最小值
    }

    /**
     * Handler for initialization when the GPU state is lost or not initialized.
     *
     * @return True if initialized successfully. False otherwise.
     * 继承后赋值initialized
     */
    public abstract boolean onInitialize();

    /**
     * Handler for destroying Gpu data. Generally destroys applicable Gpu objects.
     * delete gpu resource application
     */
    public abstract void onRelease();

    /**
     * Returns the current state of the managed GPU resource.
     */
    public final int getState() {
        return stateHolder[0];
    }

    public final boolean isInitialized() {
        // Locked so a reader sees the value written under the lock by initialize() or release().
        lock.lock();
        try {
            return initialized;
        } finally {
            lock.unlock();
        }
    }

    /**
     * If initialization handler has not been called for the current egl context, calls it.
     *
     * @return the initialization state
     */
    @Override
    public final boolean initialize() {
        // Fast path reads the flag without the lock. After a failed onInitialize() the flag stays
        // false, so the next call retries.
        if (initialized) {
            return true;
        }
        lock.lock();
        try {
            initialized = onInitialize();
            return initialized;
        } finally {
            lock.unlock();
        }
    }

    /**
     * Calls the release handler and resets the state.
     */
    @Override
    public final void release() {
        lock.lock();
        try {
            onRelease();
            stateHolder[0] = Integer.MIN_VALUE;
            initialized = false;
        } finally {
            lock.unlock();
        }
    }

}
