package app.core;

/**
 * One analytics service's settings (event, operation, diagnostic or error), as
 * {@link ServiceConfigBuilder} built them: where its records are collected, and which device ids
 * go with them.
 */
public class ServiceConfig {
    private final String collectUrl;
    private final boolean enableSn;
    private final boolean enableUdid;
    private final boolean enableImei;

    ServiceConfig(String collectUrl, boolean enableSn, boolean enableUdid, boolean enableImei) {
        this.collectUrl = collectUrl;
        this.enableSn = enableSn;
        this.enableUdid = enableUdid;
        this.enableImei = enableImei;
    }
}
