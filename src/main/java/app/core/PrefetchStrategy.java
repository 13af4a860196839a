package app.core;

/**
 * PrefetchX's prefetch strategy as PrefetchComponents holds it (written from PrefetchComponents; no
 * file calls a member of it).
 */
public class PrefetchStrategy {
}
