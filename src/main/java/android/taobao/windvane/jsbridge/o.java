package android.taobao.windvane.jsbridge;

/**
 * WVResult under another short name that part of the code uses: made with its "ret" code.
 */
public class o extends WVResult {
    public static final o RET_SUCCESS = new o("HY_SUCCESS");
    public static final o RET_FAIL = new o("HY_FAILED");

    public o() {
    }

    public o(String ret) {
        a("ret", ret);
    }
}
