/*
 * Plain holder of six public launch-related fields whose toString prints all of them on one line.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class SceneInfo {
    public static transient volatile IpChange $ipChange;
    public long appLaunchTime;
    public int deviceLevel;
    public boolean urlLaunch;
    public long lastLaunchTime;
    public String speedBucket;
    public int startType;

    @Override
    public String toString() {
        IpChange ipChange = $ipChange;
        // The printed label is isUrlLaunch, not the field name urlLaunch.
        return ipChange != null ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "SceneInfo{startType=" + this.startType + ", isUrlLaunch=" + this.urlLaunch + ", appLaunchTime=" + this.appLaunchTime + ", lastLaunchTime=" + this.lastLaunchTime + ", deviceLevel=" + this.deviceLevel + ", speedBucket=" + this.speedBucket + '}';
    }
}
