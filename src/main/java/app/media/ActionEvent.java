/*
 * Marks a record as a user action, unlike ErrorEvent records.
 */
package app.media;

public class ActionEvent extends ActionRecord{


    public ActionEvent(String name, String param) {
        super(name, param);
    }

}
