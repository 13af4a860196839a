package com.taobao.taopai.business.util;

import com.taobao.orange.OrangeConfig;
import com.taobao.taopai.business.common.model.TaopaiParams;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The taopai module's remote settings by key (the "taopai" namespace, as TaopaiOrangeConfig reads
 * them); null when none is set.
 */
public class ConfigUtil {

    private static final String NAMESPACE = "taopai";

    public static String getConfig(String key) {
        return OrangeConfig.getInstance().getConfig(NAMESPACE, key, null);
    }

    /** What the picture editor used in a session (by its params): the filter chosen and the stickers added. */
    private static final Map<TaopaiParams, String> FILTER_IDS = new WeakHashMap<>();
    private static final Map<TaopaiParams, List<String>> STICKER_URLS = new WeakHashMap<>();

    public static synchronized void saveFilterId(TaopaiParams params, String filterId) {
        FILTER_IDS.put(params, filterId);
    }

    public static synchronized void recordPasterUrl(TaopaiParams params, String url) {
        List<String> urls = STICKER_URLS.get(params);
        if (urls == null) {
            urls = new ArrayList<>();
            STICKER_URLS.put(params, urls);
        }
        urls.add(url);
    }

    /** Drops one record of the sticker with that picture URL. */
    public static synchronized void removeSticker(TaopaiParams params, String url) {
        List<String> urls = STICKER_URLS.get(params);
        if (urls != null) {
            urls.remove(url);
        }
    }
}
