/*
 * Reads start and end scale factors for both axes from a JSON object into four public fields, all
 * 0 until parseAttrs runs with non-null params.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.TMBaseViewAnimator;

import org.json.JSONObject;

public class ScaleAnimator extends TMBaseViewAnimator {
    public static final String PARAM_SCALE_X_FROM = "scaleXFrom";
    public static final String PARAM_SCALE_X_TO = "scaleXTo";
    public double scaleXFrom;
    public double scaleXTo;
    public double scaleYFrom;
    public double scaleYTo;
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
            return;
        }
        if (params != null) {
            // Each key that is missing or non-numeric yields Double.MIN_VALUE, the smallest
            // positive double, so {} sets all four fields to it. The Y keys are literal strings
            // because no constants exist for them.
            this.scaleXFrom = params.optDouble(PARAM_SCALE_X_FROM, Double.MIN_VALUE);
            this.scaleXTo = params.optDouble(PARAM_SCALE_X_TO, Double.MIN_VALUE);
            this.scaleYFrom = params.optDouble("scaleYFrom", Double.MIN_VALUE);
            this.scaleYTo = params.optDouble("scaleYTo", Double.MIN_VALUE);
        }
    }
}
