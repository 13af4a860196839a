// Stand-in for com.taobao.message.launcher.init.GlobalConfigInfo, a class that the first commit uses and holds in no file of its package, written from its callers: What the message SDK is given once per process: the app's key and ttid, its login state and background providers, the channels it opens with their settings ("im_cc" and "imba" take an AmpConfig, "im_bc" a PaasConfig) and the open points (filters) registered per channel.
package com.taobao.message.launcher.init;

import com.taobao.message.kit.provider.IAppBackGroundProvider;
import com.taobao.message.kit.provider.IAppLoginStateProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What the message SDK is given once per process: the app's key and ttid, its login state and
 * background providers, the channels it opens with their settings ("im_cc" and "imba" take an
 * AmpConfig, "im_bc" a PaasConfig) and the open points (filters) registered per channel.
 */
public class GlobalConfigInfo {
    private String appKey;
    private String ttid;
    private IAppLoginStateProvider appLoginStateProvider;
    private IAppBackGroundProvider appBackGroundProvider;
    private final Map<String, Object> channels = new LinkedHashMap<>();
    private final Map<String, List<Class<?>>> openPoints = new LinkedHashMap<>();

    private GlobalConfigInfo() {
    }

    public IAppLoginStateProvider getAppLoginStateProvider() {
        return appLoginStateProvider;
    }

    public IAppBackGroundProvider getAppBackGroundProvider() {
        return appBackGroundProvider;
    }

    /** The opened channels and their settings, in the order they were enabled. */
    public Map<String, Object> getChannels() {
        return Collections.unmodifiableMap(channels);
    }


    public static class Builder {
        private final GlobalConfigInfo info = new GlobalConfigInfo();

        public Builder setAppKey(String appKey) {
            info.appKey = appKey;
            return this;
        }

        public Builder setTTID(String ttid) {
            info.ttid = ttid;
            return this;
        }

        public Builder setAppLoginStateProvider(IAppLoginStateProvider provider) {
            info.appLoginStateProvider = provider;
            return this;
        }

        public Builder setAppBackGroundProvider(IAppBackGroundProvider provider) {
            info.appBackGroundProvider = provider;
            return this;
        }

        public Builder enableCCChannel(AmpConfig config) {
            info.channels.put("im_cc", config);
            return this;
        }

        public Builder enableImbaChannel(AmpConfig config) {
            info.channels.put("imba", config);
            return this;
        }

        public Builder enableBcChannel(PaasConfig config) {
            info.channels.put("im_bc", config);
            return this;
        }

        public Builder registerOpenPoint(String channel, Class<?> openPoint) {
            List<Class<?>> list = info.openPoints.get(channel);
            if (list == null) {
                list = new ArrayList<>();
                info.openPoints.put(channel, list);
            }
            list.add(openPoint);
            return this;
        }

        public GlobalConfigInfo build() {
            return info;
        }
    }
}
