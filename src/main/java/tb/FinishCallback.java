package tb;

/** A screen of the interact picker that closes when the publish flow ends (written from its callers). */
public interface FinishCallback {
    void onFinishRequested();
}
