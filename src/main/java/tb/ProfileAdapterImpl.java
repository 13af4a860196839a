package tb;

import app.core.CcProfileAdapter;

/**
 * The Imba channel's profile adapter. Its profiles are fetched the way the cloud chat's are
 * (HomeProfileAdapter hands its calls to a CcProfileAdapter of source 0 in the same way); the user
 * id and type are kept for the channel.
 */
public class ProfileAdapterImpl extends CcProfileAdapter {
    private final String userId;
    private final String userType;

    public ProfileAdapterImpl(String identifier, String type, String userId, String userType) {
        super(identifier, type, 0L);
        this.userId = userId;
        this.userType = userType;
    }
}
