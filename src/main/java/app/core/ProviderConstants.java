/*
 * Holds the content URI and package name that the share classes target, plus a signature key.
 */
package app.core;

public interface ProviderConstants {
    String QUERY_URI = "content://com.talvetra.momo.sdkProvider/query/support";
    String PACKAGE_NAME = "com.talvetra.momo";
    String SIGNATURE_KEY = "3bfb37715a50bbd88ab6ba4572e494f7";
}
