/*
 * Reads start and end translation offsets on the X and Y axes from a JSON object into four public
 * fields. When $ipChange is set, the call goes there instead and the fields stay as they are.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.TMBaseViewAnimator;

import org.json.JSONObject;

public class TranslateAnimator extends TMBaseViewAnimator {
    public static final String PARAM_TRANSITION_X_FROM = "transitionXFrom";
    public static final String PARAM_TRANSITION_X_TO = "transitionXTo";
    public static final String PARAM_TRANSITION_Y_FROM = "transitionYFrom";
    public static final String PARAM_TRANSITION_Y_TO = "transitionYTo";
    /**
     * The X pair has no initializer and so starts at 0, like the Y pair.
     */
    public double transitionXFrom;
    public double transitionXTo;
    /**
     * These 0.0 initializers hold only until parseAttrs runs with non-null params.
     */
    public double transitionYFrom = 0.0d;
    public double transitionYTo = 0.0d;
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
            return;
        }
        if (params != null) {
            // Every key that is missing or non-numeric stores Double.MIN_VALUE, the smallest
            // positive double, not the 0.0 the fields began with. For example, {"transitionXTo":
            // 50} leaves transitionXFrom at Double.MIN_VALUE.
            this.transitionXFrom = params.optDouble(PARAM_TRANSITION_X_FROM, Double.MIN_VALUE);
            this.transitionXTo = params.optDouble(PARAM_TRANSITION_X_TO, Double.MIN_VALUE);
            this.transitionYFrom = params.optDouble(PARAM_TRANSITION_Y_FROM, Double.MIN_VALUE);
            this.transitionYTo = params.optDouble(PARAM_TRANSITION_Y_TO, Double.MIN_VALUE);
        }
    }
}
