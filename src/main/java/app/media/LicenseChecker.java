/*
 * Contract for API-name lookups: known (hasLicense) versus granted (isLicensed).
 */
package app.media;

public interface LicenseChecker {

    boolean hasLicense(String apiName);

    boolean isLicensed(String apiName);
}
