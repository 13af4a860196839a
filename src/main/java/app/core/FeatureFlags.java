package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class FeatureFlags {
    public static transient volatile IpChange $ipChange;
    public static boolean flagOne = true;
    public static boolean flagTwo = true;
    public static boolean flagThree = true;
}
