package tb;

import java.util.concurrent.ConcurrentHashMap;

/**
 * The relation biz type of each message sender or receiver seen, by target id: the relation
 * preload fills it from the relations stored on the device, and the chat's navigation reads it.
 */
public class BizTypeResolver {
    private static final BizTypeResolver INSTANCE = new BizTypeResolver();

    private final ConcurrentHashMap<String, String> bizTypes = new ConcurrentHashMap<>();

    public static BizTypeResolver getInstance() {
        return INSTANCE;
    }

    public void put(String targetId, String bizType) {
        if (targetId == null) {
            return;
        }
        if (bizType == null) {
            bizTypes.remove(targetId);
        } else {
            bizTypes.put(targetId, bizType);
        }
    }

    /** The biz type of the relation with that target, or null when none was seen. */
    public String resolve(String targetId) {
        return targetId == null ? null : bizTypes.get(targetId);
    }
}
