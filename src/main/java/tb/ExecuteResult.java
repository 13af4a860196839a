package tb;

/**
 * What a ClipJoinSource's execute answers: whether it acted.
 */
public class ExecuteResult {

    public final boolean result;

    public ExecuteResult(boolean result) {
        this.result = result;
    }
}
