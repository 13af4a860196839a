package tb;

/**
 * Makes the request that MsgCenterRemoteBusiness.requestRemote sends, for the index it is asked
 * for (0 for a single request); null when no request can be made.
 */
public interface RequestFactory<T> {
    T apply(int index) throws Exception;
}
