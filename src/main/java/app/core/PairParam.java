/*
 * Event holding two strings, neither null after construction; getParam returns null, so callers
 * use the getters or fields.
 */
package app.core;

import android.text.TextUtils;

public class PairParam extends BaseEvent {

    public String first = "";
    public String second = "";

    /**
     * TextUtils.isEmpty is true for null or zero length, so such arguments keep the "" default;
     * for example (null, "x") gives first "" and second "x".
     */
    public PairParam(String first, String second) {
        if (!TextUtils.isEmpty(first)) {
            this.first = first;
        }

        if (!TextUtils.isEmpty(second)) {
            this.second = second;
        }
    }

    @Override
    public Object getParam() {
        return null;
    }

    /**
     * @return the first
     */
    public String getFirst() {
        return first;
    }

    /**
     * @return the second
     */
    public String getSecond() {
        return second;
    }


}
