package tb;

/**
 * Who the on-device engine works for: the signed-in user, the install's channel id and the
 * device id, read afresh on each call.
 */
public interface UserInfoProvider {
    String getUserId();

    String getTtid();

    String getUtdid();
}
