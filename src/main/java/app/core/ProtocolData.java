/*
 * Holds one unit of protocol traffic: a header map and a byte body, with offset and length marking
 * a range within it.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class ProtocolData {

    public static transient volatile IpChange $ipChange;
    public Map<String, String> headers;
    public byte[] body;
    public int offset;
    public int length;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Prints Object's hashCode, whether headers is null, offset and length, but not the body
        // bytes or any header entries.
        return "ProtocolData[" + hashCode() + "] header==null:" + (this.headers == null) + " offset:" + this.offset + " length:" + this.length;
    }
}
