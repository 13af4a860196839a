/*
 * Collects analytics settings for four channels (operation, event, diagnostic and error), each
 * held in its own ServiceConfigBuilder, and turns them into the default configuration. Setters
 * change one channel's collect URL or copy a report flag to all four channels, and return the
 * Builder for chaining. create() builds the four into a ConfigEntry tagged "_default_config_tag",
 * initialises ConfigStore2 and AnalyticsManager, registers the entry and refreshes the tag. While
 * the static $ipChange hook is set, each method passes its arguments to ipc$dispatch instead of
 * running its own body.
 */
package app.core;

import android.content.Context;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * [分析配置类]
 * 通过 {@link Builder} 设置各配置项并创建默认配置
 */
public class AnalyticsConfig {
public transient static volatile IpChange $ipChange;


    public static class Builder {
public transient static volatile IpChange $ipChange;

        
        /**
         * A null context is stored as null instead of being dereferenced, and create() then logs
         * an error and does nothing. Otherwise the application context is kept, so the Builder
         * holds no reference to the caller's own component.
         */
        public Builder (Context context){
            if (context == null) {
                this.context = context;
            } else {
                this.context = context.getApplicationContext();
            }

            // All four channel builders exist from construction on, so the setters and create()
            // use them without null checks.
            eventConfig = new ServiceConfigBuilder();
            operationConfig = new ServiceConfigBuilder();
            diagnosticConfig = new ServiceConfigBuilder();
            errorConfig = new ServiceConfigBuilder();
        }

        
        public Builder setCollectURL (int type,String url){
           if(Builder.$ipChange != null)
            return (Builder)Builder.$ipChange.ipc$dispatch("a.(ILjava/lang/String;)Ltb/akk$a;",new Object[]{this,type,url});
           else
            {
                //type: 0 操作, 1 事件, 3 诊断
                Log2.info("HianalyticsSDK", "Builder.setCollectURL(int type,String collectURL) is execute.TYPE : " + type);
                // Only types 0, 1 and 3 are mapped. Any other value, including 2, just logs a
                // warning, and the Builder is still returned. For example, setCollectURL(3, url)
                // changes only diagnosticConfig. The error channel gets no URL through this
                // method.
                switch (type) {
                    case 0:
                        operationConfig.setCollectUrl(url);
                        break;

                    case 1:
                        eventConfig.setCollectUrl(url);
                        break;

                    case 3:
                        diagnosticConfig.setCollectUrl(url);
                        break;

                    default:
                        Log2.warn("HianalyticsSDK", "Builder.setCollectURL(int type,String collectURL): invalid type!");

                }
            }
            return this;
        }

        
        @Deprecated
        public Builder setEnableSn (boolean report){
           if(Builder.$ipChange != null)
            return (Builder)Builder.$ipChange.ipc$dispatch("b.(Z)Ltb/akk$a;",new Object[]{this,report});
           else
            {
            Log2.info("HianalyticsSDK", "Builder.setEnableSN(boolean isReportSN) is execute.");
            // The same flag goes to all four channel builders, so the last call sets it for every
            // channel.
            eventConfig.setEnableSn(report);
            operationConfig.setEnableSn(report);
            diagnosticConfig.setEnableSn(report);
            errorConfig.setEnableSn(report);
            }
            return this;
        }

        
        @Deprecated
        public Builder setEnableUdid (boolean report){
           if(Builder.$ipChange != null)
            return (Builder)Builder.$ipChange.ipc$dispatch("a.(Z)Ltb/akk$a;",new Object[]{this,report});
           else
            {
            Log2.info("HianalyticsSDK", "Builder.setEnableUDID(boolean isReportUDID) is execute.");
            eventConfig.setEnableUdid(report);
            operationConfig.setEnableUdid(report);
            diagnosticConfig.setEnableUdid(report);
            errorConfig.setEnableUdid(report);
            return this;
            }
        }

        
        @Deprecated
        public Builder setEnableImei (boolean report){
           if(Builder.$ipChange != null)
            return (Builder)Builder.$ipChange.ipc$dispatch("c.(Z)Ltb/akk$a;",new Object[]{this,report});
           else
            {
            Log2.info("HianalyticsSDK", "Builder.setEnableImei(boolean isReportAndroidImei) is execute.");
            operationConfig.setEnableImei(report);
            eventConfig.setEnableImei(report);
            diagnosticConfig.setEnableImei(report);
            errorConfig.setEnableImei(report);
            return this;
            }
        }

                 public void create (){
           if(Builder.$ipChange != null)
            Builder.$ipChange.ipc$dispatch("a.()V",new Object[]{this});
           else
            {
            // Without a context nothing is built or registered, and the builder state stays as it
            // was for a later call.
            if (context == null) {
                Log2.error("HianalyticsSDK", "analyticsConf create(): context is null,create failed!");
            } else {
                Log2.info("HianalyticsSDK", "Builder.create() is execute.");

                // The four built configs go into one ConfigEntry keyed by the default tag, which
                // is the same tag that ConfigDispatcher later looks up through ConfigRegistry.
                ServiceConfig event = eventConfig.build();
                ServiceConfig operation = operationConfig.build();
                ServiceConfig diagnostic = diagnosticConfig.build();
                ServiceConfig error = errorConfig.build();
                ConfigEntry cfg = new ConfigEntry("_default_config_tag");
                cfg.setOperationConfig(operation);
                cfg.setEventConfig(event);
                cfg.setDiagnosticConfig(diagnostic);
                cfg.setErrorConfig(error);
                // The order is fixed. ConfigStore2 gets the context first, then AnalyticsManager
                // is initialised (it ignores a repeat call), then the entry is registered and its
                // tag refreshed. Last, ConfigStore2 is initialised again with the container field.
                ConfigStore2.getInstance().init(context);
                AnalyticsManager.getInstance().init(context);
                ConfigStore2.getInstance().register("_default_config_tag", cfg);
                ConfigRegistry.refresh("_default_config_tag");
                ConfigStore2.getInstance().init(context, container);
            }
            }
        }

            /**
             * One builder per channel; the setters fill them and create() consumes them.
             */
            public ServiceConfigBuilder operationConfig ;
            public ServiceConfigBuilder eventConfig ;
            public ServiceConfigBuilder diagnosticConfig ;
            public ServiceConfigBuilder errorConfig ;
            public ConfigContainer container ;
            public Context context ;
            public String configTag ;
    }  // end class
}  // end class
