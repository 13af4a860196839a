package app.core;

/**
 * The result of a request that went through.
 */
public enum SendResult {
    SUCCESS
}
