package tb;

/**
 * A step that the recording screen runs on a channel of the EventCenter, answering whether it did
 * anything.
 */
public interface ClipJoinSource {

    ExecuteResult execute();
}
