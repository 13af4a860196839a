package android.taobao.windvane.jsbridge;

/** A success callback that is also told of answers sent while the call stays alive. */
public interface a_2 extends IJsApiSucceedCallBack {
    void a(String result);
}
