/*
 * Value object for temporary credentials: a temporary access key, a temporary secret key, a
 * security token and an expiration held as a long.
 */
package app.media;

/**
 * Temporary access credentials.
 */
public class FederationToken {

    private String tempAk;
    private String tempSk;
    private String securityToken;
    /**
     * the expiration time of the tokens
     */
    private long expiration;

    /**
     * Each argument goes through its setter, so a subclass that overrides a setter also changes
     * what construction stores.
     */
    public FederationToken(String tempAk, String tempSk, String securityToken, long expiration) {
        setTempAk(tempAk);
        setTempSk(tempSk);
        setSecurityToken(securityToken);
        setExpiration(expiration);
    }

    @Override
    public String toString() {
        // The result includes the key and token values exactly as stored, and the expiration as
        // its raw long number.
        return "FederationToken [tempAk=" + tempAk + ", tempSk=" + tempSk + ", securityToken=" + securityToken
                + ", expiration=" + expiration + "]";
    }

    public String getTempAk() {
        return tempAk;
    }

    public String getTempSk() {
        return tempSk;
    }

    public String getSecurityToken() {
        return securityToken;
    }

    public void setTempAk(String tempAk) {
        this.tempAk = tempAk;
    }

    public void setTempSk(String tempSk) {
        this.tempSk = tempSk;
    }

    public void setSecurityToken(String securityToken) {
        this.securityToken = securityToken;
    }

    public void setExpiration(long expiration) {
        this.expiration = expiration;
    }

}
