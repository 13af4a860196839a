/*
 * Holds a key, a type, an integer code and a byte body as one value. The array is stored and
 * returned without copying, so callers share it.
 */
package app.core;

public class RestPayload {
    private final String key;
    private final String type;
    private final int code;
    private final byte[] body;

    public RestPayload(String key, String type, int code, byte[] body) {
        this.key = key;
        this.type = type;
        this.code = code;
        this.body = body;
    }

    public String getKey() {
        return key;
    }

    public String getType() {
        return type;
    }

    public int getCode() {
        return code;
    }

    public byte[] getBody() {
        return body;
    }
}
