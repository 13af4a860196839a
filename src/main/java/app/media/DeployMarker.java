/*
 * Declares no members, so implementing it adds no methods or behavior.
 */
package app.media;

public interface DeployMarker {

}
