// Stand-in for the map location SDK's request settings (com.amap.api.location.AMapLocationClientOption): once or repeated, interval and mode, kept as given.
package com.amap.api.location;

public class AMapLocationClientOption {
    public enum AMapLocationMode {
        Battery_Saving, Hight_Accuracy
    }

    private boolean onceLocation;
    private long interval = 2000;
    private AMapLocationMode locationMode;

    public AMapLocationClientOption setOnceLocation(boolean once) {
        this.onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setInterval(long interval) {
        this.interval = interval;
        return this;
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        this.locationMode = mode;
        return this;
    }

    public boolean isOnceLocation() {
        return onceLocation;
    }
}
