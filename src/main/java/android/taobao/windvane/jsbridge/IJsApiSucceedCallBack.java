package android.taobao.windvane.jsbridge;

/** Told when a JS API called directly from native code succeeds, with the plugin's answer. */
public interface IJsApiSucceedCallBack {
    void succeed(String result);
}
