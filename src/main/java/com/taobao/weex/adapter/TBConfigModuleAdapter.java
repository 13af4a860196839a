package com.taobao.weex.adapter;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;
import com.taobao.orange.d;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.ConfigAdapterApi;
import app.media.ConfigUpdateListener;

public class TBConfigModuleAdapter extends TBConfigAdapter implements ConfigAdapterApi {
    public static class OConfigListenerExt implements d  {
        private ConfigUpdateListener mListener;
        public OConfigListenerExt(ConfigUpdateListener listener) {
            mListener = listener;
        }

        @Override
        public void onConfigUpdate(String namespace, Map<String, String> configs) {
            if (mListener != null) {
                mListener.onConfigUpdate(namespace, configs);
            }
        }

        /**
         * Equality follows the wrapped listener, so a fresh wrapper for the same listener matches
         * the stored one; unregisterListener's indexOf relies on this.
         */
        @Override
        public boolean equals(Object o) {
            if (mListener == null) {
                return false;
            }
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            OConfigListenerExt that = (OConfigListenerExt) o;

            return mListener.equals(that.mListener);
        }

        @Override
        public int hashCode() {
            return mListener.hashCode();
        }
    }

    /**
     * Namespace to wrapped listeners, kept so that unregisterListener and destroy can find the
     * registered wrapper objects.
     */
    private Map<String,List<OConfigListenerExt>> mListeners = new HashMap<>();

    /**
     *
     * @param key  key of the config item
     * @param namespace the namespace the key belongs. it should be equals the key in orange
     * @param defaultValue defaultValue if values not found
     * @return values for client, or an empty string if the namespace is empty
     */
    @Override
    public String getConfig(String key, String namespace, String defaultValue) {
        // An empty or null namespace yields an empty string, not defaultValue.
        if (TextUtils.isEmpty(namespace)) {
            return "";
        }
        return super.getConfig(key, namespace, defaultValue);
    }

    /**
     * get configs
     * @param namespace the namespace the key belongs. it should be equals the key in orange
     * @return the config key-values
     */
    @Override
    public Map<String, String> getConfigs(String namespace) {
        return super.getConfigs(namespace);
    }

    /**
     * regist namespace event listener
     * @param namespace  keys need to regist
     * @param listener listener
     */
    @Override
    public void registerListener(String[] namespace, ConfigUpdateListener listener) {
        if (namespace != null && listener != null) {
            // One wrapper is shared by every namespace in this call, so OrangeConfig and each
            // namespace list hold the same object.
            OConfigListenerExt l = new OConfigListenerExt(listener);
            for (String n : namespace) {
                List<OConfigListenerExt> list = mListeners.get(n);
                if (list == null) {
                    list = new ArrayList<>();
                    mListeners.put(n, list);
                }
                // Each namespace list holds at most one wrapper per listener.
                if (!list.contains(l)) {
                    list.add(l);
                }
            }
            OrangeConfig.getInstance().registerListener(namespace, l, true);
        }
    }

    /**
     * unregist namespace event listener
     * @param namespace namespace need to unregist
     * @param listener listener
     */
    @Override
    public void unregisterListener(String[] namespace, ConfigUpdateListener listener) {
        if (namespace != null && listener != null) {
            // This wrapper serves only as a lookup key; it is never passed to OrangeConfig.
            OConfigListenerExt l = new OConfigListenerExt(listener);
            for (String n : namespace) {
                List<OConfigListenerExt> list = mListeners.get(n);
                if (list != null && list.size() > 0) {
                    int index = list.indexOf(l);
                    if (index >= 0) {
                        // The stored wrapper is the object OrangeConfig received at registration,
                        // so it is the one unregistered.
                        OConfigListenerExt ext = list.remove(index);
                        OrangeConfig.getInstance().unregisterListener(new String[] {n}, ext);
                    }
                }
            }
        }
    }

    /**
     * unregisters every registered listener and clears them
     */
    @Override
    public void destroy() {
        for (Map.Entry<String, List<OConfigListenerExt>> entry : mListeners.entrySet()) {
            String key = entry.getKey();
            List<OConfigListenerExt> list = entry.getValue();
            if (list != null) {
                for (OConfigListenerExt ext : list) {
                    OrangeConfig.getInstance().unregisterListener(new String[] {key}, ext);
                }
            }
        }
        // Each wrapper is unregistered from OrangeConfig before the map is cleared.
        mListeners.clear();
    }
}
