package android.taobao.windvane.jsbridge;

/**
 * WVResult under the short name that part of the code uses for it.
 */
public class m extends WVResult {
}
