/*
 * Creates a FenceScanner set up from the policy string passed to createScanner.
 */
package app.core;

public interface FenceServiceFactory {
    FenceScanner createScanner(String incubationPolicy);
}
