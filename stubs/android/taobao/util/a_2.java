// Stand-in for the WindVane SDK's Base64 codec (android.taobao.util.a_2): b decodes Base64 bytes.
package android.taobao.util;

public class a_2 {
    public static byte[] b(byte[] encoded) {
        return android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
    }
}
