/*
 * Deprecated credentials holding an access key and a secret key, both trimmed of surrounding
 * whitespace on construction.
 */
package app.media;

/**
 * Access key pair.
 */
@Deprecated
public class AccessKeyPair extends BaseCredentials{

    public AccessKeyPair(String accessKey, String secretKey) {
        // A null key throws NullPointerException here because trim runs before storing; the
        // setters themselves store values untrimmed.
        setAccessKey(accessKey.trim());
        setSecretKey(secretKey.trim());
    }

    /**
     * access key
     */
    private String accessKey;
    /**
     * secret key
     */
    private String secretKey;

    /**
     * @return access key
     */
    public String getAccessKey() {
        return accessKey;
    }

    public void setAccessKey(String accessKey) {
        this.accessKey = accessKey;
    }

    /**
     * @return secret key
     */
    public String getSecretKey() {
        return secretKey;
    }

    public void setSecretKey(String secretKey) {
        this.secretKey = secretKey;
    }

}
