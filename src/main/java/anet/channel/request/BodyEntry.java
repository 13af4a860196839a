package anet.channel.request;

/**
 * The body a network request sends.
 */
public interface BodyEntry {
}
