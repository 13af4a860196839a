package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.myhome.widgets.anim.TMBaseViewAnimator;

import org.json.JSONObject;

/**
 * The initial 0 to 1 values hold for any alpha key that parseAttrs does not find as a number.
 */
public class AlphaAnimator extends TMBaseViewAnimator {
    public static final String PARAM_ALPHA_FROM = "alphaFrom";
    public static final String PARAM_ALPHA_TO = "alphaTo";
    public double alphaFrom = 0.0d;
    public double alphaTo = 1.0d;
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
        } else if (params != null) {
            // A key that is missing or not a number keeps the field's current value.
            this.alphaFrom = params.optDouble(PARAM_ALPHA_FROM, this.alphaFrom);
            this.alphaTo = params.optDouble(PARAM_ALPHA_TO, this.alphaTo);
        }
    }
}
