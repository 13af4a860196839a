package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class FadeOutAnimator extends AlphaAnimator {
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
            return;
        }
        // This is the reverse of FadeInAnimator. The values are kept for null params and for any
        // alpha key that super.parseAttrs does not find as a number.
        this.alphaFrom = 1.0d;
        this.alphaTo = 0.0d;
        super.parseAttrs(params);
    }
}
