package tb;

/**
 * One caller's session with the near-field fence service: makes fences, starts and stops their
 * monitoring, and is released when the caller is done.
 */
public interface FenceClient {
    FenceGeometryFactory getGeometryFactory();

    Fence createFence(String name, Object geometry, int type, int accuracy);

    void startMonitor(Fence fence, FenceListener listener, long timeout);

    void stopMonitor(Fence fence);

    void release();
}
