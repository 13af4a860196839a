/*
 * Credentials that convert to a FederationToken whose expiration is Long.MAX_VALUE, the largest
 * long value.
 */
package app.media;

public class FederationTokenHolder extends BaseCredentials {

    private String tempAk;
    private String tempSk;
    private String securityToken;

    public FederationToken toFederationToken() {
        return new FederationToken(tempAk, tempSk, securityToken, Long.MAX_VALUE);
    }

}
