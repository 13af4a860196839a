/*
 * Looks up a string by key, with a default and a bundle.
 */
package app.media;

public interface IStringResolver extends IService {

    String resolve(String key, String defValue, String bundle);
}
