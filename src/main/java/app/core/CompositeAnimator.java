/*
 * Reads start and end values for translation, scale, rotation and alpha from a JSON object into
 * public fields, one pair per property, in a single parseAttrs call. When the static $ipChange is
 * set, the call is forwarded to it and no field changes. With null params the field initializers
 * stand: alpha runs from 0 to 1 and every other value is 0.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.TMBaseViewAnimator;

import org.json.JSONObject;

public class CompositeAnimator extends TMBaseViewAnimator {
    public static final String PARAM_ALPHA_FROM = "alphaFrom";
    public static final String PARAM_ALPHA_TO = "alphaTo";
    public static final String PARAM_ROTATE_FROM = "rotateFrom";
    public static final String PARAM_ROTATE_TO = "rotateTo";
    public static final String PARAM_SCALE_X_FROM = "scaleXFrom";
    public static final String PARAM_SCALE_X_TO = "scaleXTo";
    public static final String PARAM_TRANSITION_X_FROM = "transitionXFrom";
    public static final String PARAM_TRANSITION_X_TO = "transitionXTo";
    public static final String PARAM_TRANSITION_Y_FROM = "transitionYFrom";
    public static final String PARAM_TRANSITION_Y_TO = "transitionYTo";
    public double alphaFrom = 0.0d;
    public double alphaTo = 1.0d;
    public double rotateFrom;
    public double rotateTo;
    public double scaleXFrom;
    public double scaleXTo;
    public double scaleYFrom;
    public double scaleYTo;
    public double transitionXFrom;
    public double transitionXTo;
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
        // Non-null params overwrite all twelve fields, so nothing from an earlier call or from the
        // initializers survives.
        if (params != null) {
            // A missing or non-numeric translation or scale key stores Double.MIN_VALUE, the
            // smallest positive double, not 0.
            this.transitionXFrom = params.optDouble(PARAM_TRANSITION_X_FROM, Double.MIN_VALUE);
            this.transitionXTo = params.optDouble(PARAM_TRANSITION_X_TO, Double.MIN_VALUE);
            this.transitionYFrom = params.optDouble(PARAM_TRANSITION_Y_FROM, Double.MIN_VALUE);
            this.transitionYTo = params.optDouble(PARAM_TRANSITION_Y_TO, Double.MIN_VALUE);
            this.scaleXFrom = params.optDouble(PARAM_SCALE_X_FROM, Double.MIN_VALUE);
            this.scaleXTo = params.optDouble(PARAM_SCALE_X_TO, Double.MIN_VALUE);
            this.scaleYFrom = params.optDouble("scaleYFrom", Double.MIN_VALUE);
            this.scaleYTo = params.optDouble("scaleYTo", Double.MIN_VALUE);
            // Rotation falls back to 0 and alpha falls back to 1, so {} gives alphaFrom 1 rather
            // than the initializer's 0.
            this.rotateFrom = params.optDouble(PARAM_ROTATE_FROM, 0.0d);
            this.rotateTo = params.optDouble(PARAM_ROTATE_TO, 0.0d);
            this.alphaFrom = params.optDouble(PARAM_ALPHA_FROM, 1.0d);
            this.alphaTo = params.optDouble(PARAM_ALPHA_TO, 1.0d);
        }
    }
}
