package app.core;

/** A logger the sentry may be given (written from Sentry; no file sets one or calls a member of it). */
public interface SentryLogger {
}
