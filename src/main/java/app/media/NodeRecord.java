/*
 * Plain mutable holder for a key, timestamp, count, limit and two nodes.
 */
package app.media;

public class NodeRecord {
    public int count;
    public int limit;
    public UserActionNode sessionNode;
    public long timestamp;
    public ScrollNode scrollNode;

    public String key;
}
