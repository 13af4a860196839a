package app.core;

/**
 * PrefetchX's prefetch loader as PrefetchComponents holds it (written from PrefetchComponents; no
 * file calls a member of it).
 */
public class PrefetchLoader {
}
