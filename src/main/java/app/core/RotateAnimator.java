/*
 * Reads a start and an end rotation from a JSON object into two public fields; when $ipChange is
 * set, the call is forwarded there instead.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.TMBaseViewAnimator;

import org.json.JSONObject;

/**
 * Both angles start at 0 and change only when parseAttrs runs with non-null params.
 */
public class RotateAnimator extends TMBaseViewAnimator {
    public static final String PARAM_ROTATE_FROM = "rotateFrom";
    public static final String PARAM_ROTATE_TO = "rotateTo";
    public double rotateFrom;
    public double rotateTo;
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
        } else if (params != null) {
            // A missing or non-numeric key stores Double.MIN_VALUE, the smallest positive double,
            // rather than 0, and both fields are overwritten on every call with non-null params.
            this.rotateFrom = params.optDouble(PARAM_ROTATE_FROM, Double.MIN_VALUE);
            this.rotateTo = params.optDouble(PARAM_ROTATE_TO, Double.MIN_VALUE);
        }
    }
}
