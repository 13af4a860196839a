package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import org.json.JSONObject;

public class FadeInAnimator extends AlphaAnimator {
    public static transient volatile IpChange $ipChange;

    @Override
    public void parseAttrs(JSONObject params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Lorg/json/JSONObject;)V", new Object[]{this, params});
            return;
        }
        // These fixed values stand for null params and for any alpha key that super.parseAttrs
        // does not find as a number.
        this.alphaFrom = 0.0d;
        this.alphaTo = 1.0d;
        super.parseAttrs(params);
    }
}
