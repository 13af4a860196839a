package android.taobao.windvane.jsbridge;

/** Told when a JS API called directly from native code fails, with the plugin's answer. */
public interface IJsApiFailedCallBack {
    void fail(String result);
}
