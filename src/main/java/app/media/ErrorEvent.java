/*
 * Marks a record as an error, which makes a matching path report.
 */
package app.media;

public class ErrorEvent extends ActionRecord {

    public ErrorEvent(String name, String param) {
        super(name, param);
    }
}
