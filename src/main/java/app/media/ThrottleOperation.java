/*
 * Returns -1 for a missing event and 0 otherwise, storing nothing.
 */
package app.media;

public class ThrottleOperation extends Operation {
    private long intervalMillis = 1000 * 60;

    @Override
    public long execute() {
        if (event == null) {
            return -1;
        }
        return 0;
    }
}
