package app.media;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * IpAwareBase class
 */
public abstract class IpAwareBase {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;
}
