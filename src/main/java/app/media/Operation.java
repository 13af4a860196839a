/*
 * Base operation: set event, then call execute; toText turns null into an empty string.
 */
package app.media;

public class Operation {
    public DataEvent event = null;

    public String toText(Object value) {
        if (value == null) {
            return "";
        } else {
            return value.toString();
        }
    }

    public long execute() {
        return -1;
    }
}
