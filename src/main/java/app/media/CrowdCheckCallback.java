package app.media;

import java.util.List;

/**
 * What the crowd service answers a check with: whether the check was made, then the crowds of the
 * check that the user is in (null when the service gave no answer).
 */
public interface CrowdCheckCallback {

    void onCheckResult(boolean isSuc);

    void onCrowdResult(List<String> userInCrowd);
}
