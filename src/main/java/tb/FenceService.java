package tb;

/**
 * The near-field fence service: a client for each caller, by the caller's name.
 */
public interface FenceService {
    FenceClient getClient(String name);
}
