package app.core;

/**
 * A page's resource cache: strings, bytes and objects kept under an identifier.
 */
public interface PageStore {

    void initCache();

    void putString(String identify, String content);

    void putBytes(String identify, byte[] content);

    void putObject(String identify, Object content);

    Object getObject(String identify);

    String getString(String identify);

    void clear(String identify);
}
