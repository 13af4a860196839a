/*
 * AnalyticsConfig.Builder gathers reporting settings for four collectors: types 0, 1 and 3, plus a
 * remaining collector that takes every type other than these. Each setter changes the matching
 * collectors and returns the builder, so calls can be chained. create() then builds each collector
 * into a CollectConfig and stores all four in a TagConfig under "_default_config_tag". It
 * initializes ConfigRegistry and AnalyticsManager with the stored context, registers that
 * TagConfig, and loads the registry through the holder. Without a context, create() does nothing.
 */
package app.media;

import android.content.Context;

public class AnalyticsConfig {

    ///////////////////////////////////////////////////
    //                   Inner Class
    ///////////////////////////////////////////////////

    public static class Builder {

        ///////////////////////////////////////////////////
        //                   Field
        ///////////////////////////////////////////////////

        Context context;
        /**
         * Passed as is to ConfigRegistry.load as the last step of create().
         */
        ConfigHolder holder;
        /**
         * Read only by create(), which removes the registry entry under this tag.
         */
        String tag;
        /**
         * setCollectUrl can reach only the first three of these. collectorRemaining gets only the
         * UDID, SN and IMEI switches, and create() builds it like the others.
         */
        CollectConfig.Collector collectorType0, collectorType1, collectorType3, collectorRemaining;
        ///////////////////////////////////////////////////
        //                  Constructor
        ///////////////////////////////////////////////////

        public Builder(Context context) {
            // Stores the application context, not the one passed in. A null argument leaves the
            // field null, and create() then stops before building anything.
            if (null != context)
                this.context = context.getApplicationContext();
            // The collectors are built up front so every setter can call them without a null
            // check.
            collectorType1 = new CollectConfig.Collector();
            collectorType0 = new CollectConfig.Collector();
            collectorType3 = new CollectConfig.Collector();
            collectorRemaining = new CollectConfig.Collector();
        }

        ///////////////////////////////////////////////////
        //                 Open Function
        ///////////////////////////////////////////////////

        /**
         * Sets the collect URL for the collector of the given type (0, 1 or 3).
         *
         * @return this Builder
         */
        public Builder setCollectUrl(int type, String collectURL) {
            HiLog.info("HianalyticsSDK", "Builder.setCollectURL(int type,String collectURL) is execute." + "TYPE : " + type);
            // For example, setCollectUrl(2, url) falls to default: it logs a warning and changes
            // no collector, but still returns this, so the chain goes on.
            switch (type) {
                case 1:
                    collectorType1.setUrl(collectURL);
                    break;
                case 0:
                    collectorType0.setUrl(collectURL);
                    break;
                case 3:
                    collectorType3.setUrl(collectURL);
                    break;
                default:
                    HiLog.warn("HianalyticsSDK", "Builder.setCollectURL(int type,String collectURL): invalid type!");
                    break;
            }
            return this;
        }

        @Deprecated
        public Builder setEnableUdid(boolean isReportUDID) {
            HiLog.info("HianalyticsSDK", "Builder.setEnableUDID(boolean isReportUDID) is execute.");
            // Unlike the URL, this flag goes to all four collectors, including the remaining one.
            collectorType1.setEnableUdid(isReportUDID);
            collectorType0.setEnableUdid(isReportUDID);
            collectorType3.setEnableUdid(isReportUDID);
            collectorRemaining.setEnableUdid(isReportUDID);
            return this;
        }

        public void create() {
            // A missing context ends create() with an error log and no exception, so nothing is
            // built, initialized or registered.
            if (context == null) {
                HiLog.error("HianalyticsSDK", "analyticsConf create(): context is null,create failed!");
                return;
            }
            HiLog.info("HianalyticsSDK", "Builder.create() is execute.");
            // Each collector is built here, so setters called after create() do not reach this
            // registered config.
            CollectConfig configType1 = collectorType1.build();
            CollectConfig configType0 = collectorType0.build();
            CollectConfig configType3 = collectorType3.build();
            CollectConfig configRemaining = collectorRemaining.build();
            TagConfig config = new TagConfig("_default_config_tag");
            config.setCollectorType0(configType0);
            config.setCollectorType1(configType1);
            config.setCollectorType3(configType3);
            config.setCollectorRemaining(configRemaining);
            // The registry and AnalyticsManager get the context first. Only then is the new config
            // registered under the default tag, the entry under the builder's tag removed, and the
            // registry loaded.
            ConfigRegistry.getInstance().initialize(context);
            AnalyticsManager.getInstance().init(context);
            ConfigRegistry.getInstance().register("_default_config_tag", config);
            ConfigManager2.remove(tag);
            ConfigRegistry.getInstance().load(context, holder);
        }

        @Deprecated
        public Builder setEnableSn(boolean isReportSN) {
            HiLog.info("HianalyticsSDK", "Builder.setEnableSN(boolean isReportSN) is execute.");
            collectorType1.setEnableSn(isReportSN);
            collectorType0.setEnableSn(isReportSN);
            collectorType3.setEnableSn(isReportSN);
            collectorRemaining.setEnableSn(isReportSN);
            return this;
        }

        @Deprecated
        public Builder setEnableImei(boolean isReportAndroidImei) {
            HiLog.info("HianalyticsSDK", "Builder.setEnableImei(boolean isReportAndroidImei) is execute.");
            collectorType0.setEnableImei(isReportAndroidImei);
            collectorType1.setEnableImei(isReportAndroidImei);
            collectorType3.setEnableImei(isReportAndroidImei);
            collectorRemaining.setEnableImei(isReportAndroidImei);
            return this;
        }
    }
}
