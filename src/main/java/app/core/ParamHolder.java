/*
 * Wraps one parameter map so DataCache can tell a map batch apart from plain values in a ready
 * list.
 */
package app.core;

import java.util.HashMap;

public class ParamHolder {

    public ParamHolder(HashMap<String, Object> params) {
        this.params = params;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    public HashMap<String, Object> params;

}
