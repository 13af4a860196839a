/*
 * Plain mutable holder for one motion reading: x, y and z values, a magnitude and a timestamp, all
 * zero by default.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class MotionData {
    public static transient volatile IpChange $ipChange;
    public double magnitude = 0.0d;
    public long timestamp = 0;
    public float valueX = 0.0f;
    public float valueY = 0.0f;
    public float valueZ = 0.0f;
}
