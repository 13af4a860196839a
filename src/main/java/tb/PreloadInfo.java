package tb;

/**
 * What the preload scheduler keeps for a page made ahead of its app's start: the node id that the
 * page made later takes over (written from `TriverPageFactory`, which takes it by the app's start
 * token).
 */
public class PreloadInfo {
    private final long nodeId;

    public PreloadInfo(long nodeId) {
        this.nodeId = nodeId;
    }

    public long getNodeId() {
        return nodeId;
    }
}
