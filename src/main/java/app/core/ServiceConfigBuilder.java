package app.core;

/**
 * Collects one analytics service's settings for AnalyticsConfig.Builder; build() makes the
 * {@link ServiceConfig}. No device id is reported unless switched on.
 */
public class ServiceConfigBuilder {
    private String collectUrl;
    private boolean enableSn;
    private boolean enableUdid;
    private boolean enableImei;

    public ServiceConfigBuilder setCollectUrl(String collectUrl) {
        this.collectUrl = collectUrl;
        return this;
    }

    public ServiceConfigBuilder setEnableSn(boolean enableSn) {
        this.enableSn = enableSn;
        return this;
    }

    public ServiceConfigBuilder setEnableUdid(boolean enableUdid) {
        this.enableUdid = enableUdid;
        return this;
    }

    public ServiceConfigBuilder setEnableImei(boolean enableImei) {
        this.enableImei = enableImei;
        return this;
    }

    public ServiceConfig build() {
        return new ServiceConfig(collectUrl, enableSn, enableUdid, enableImei);
    }
}
