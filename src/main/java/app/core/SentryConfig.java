package app.core;

/** The sentry's configuration as Sentry holds it (written from Sentry; no file sets or reads a member of it). */
public class SentryConfig {
}
