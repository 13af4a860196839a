package tb;

import java.util.HashMap;
import java.util.LinkedList;

/**
 * Told of a monitored fence's arbitration (the fences in order, nearest first), its enter and
 * exit, and the scenes detected in it.
 */
public interface FenceListener {
    void onArbitrated(LinkedList<Fence> list);

    void onEnter(Fence fence, HashMap<String, Object> extras);

    void onExit(Fence fence, HashMap<String, Object> extras);

    void onSceneDetected(Fence fence, FenceScene scene, HashMap<String, Object> extras);

    void onSceneUpdate(Fence fence, FenceScene scene);
}
