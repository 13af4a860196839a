package app.media;

/**
 * What an upload signs its requests with: a fixed key pair or a temporary federation token.
 */
public abstract class BaseCredentials {
}
