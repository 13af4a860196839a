/*
 * Reads the video-generation settings from the remote OrangeConfig namespace home_mv_creator, with
 * each getter falling back to a constant default. Each typed getter fetches the raw string with a
 * null default, keeps its default when that string is null or empty, and parses it otherwise. A
 * parse failure is printed and the default is returned. The getters keep no cache, so each call
 * reads the config again.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.orange.OrangeConfig;

import java.util.ArrayList;
import java.util.List;

public class HomeMvConfig {


    //default interval between two video combination
    public static final long DEFAULT_GENERATE_INTERVAL = 24 * 60 * 60 * 1000;
    //default desire width
    public static final float DEFAULT_DESIRE_WIDTH = 720;
    //default preview frame rate. default is 60fps
    public static final float DEFAULT_PREVIEW_FRAME_RATE = 60;
    //default export animation frame rate. default is 60fps
    public static final float DEFAULT_EXPORT_FRAME_RATE = 60;
    //System availiable memory threshold in mb.
    public static final int DEFAULT_SYSTEM_AVAIL_MEMORY_MB_THRESHOLD = 300;


    /**
     * The namespace that every key below is looked up in.
     */
    public static final String KEY_NAMESPACE = "home_mv_creator";
    public static final String KEY_GENERATE_ENABLE = "generate_enable";
    public static final String KEY_BLACK_LIST = "black_list";
    public static final String KEY_GENERATE_INTERVAL = "generate_interval";
    public static final String KEY_DESIRE_WIDTH = "desire_width";
    public static final String KEY_PREVIEW_FRAME_RATE = "preview_frame_rate";
    public static final String KEY_EXPORT_FRAME_RATE = "export_frame_rate";
    public static final String KEY_AVAIL_MEMORY_THRESHOLD = "system_avail_mem_threshold";

    /**
     * The value is in milliseconds. The default, 24*60*60*1000, is 86,400,000 (one day), which
     * fits in int before widening; a config of "3600000" gives one hour.
     */
    public static final long getGenerateInterval() {
        long defaultValue = DEFAULT_GENERATE_INTERVAL;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_GENERATE_INTERVAL, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Long.parseLong(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Boolean.parseBoolean never throws: only a case-insensitive "true" enables generation, so "1"
     * or "yes" gives false.
     */
    public static final boolean isGenerateEnabled() {
        boolean defaultValue = false;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_GENERATE_ENABLE, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Boolean.parseBoolean(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * For example, "1080" gives 1080f, while "abc" throws NumberFormatException, which is caught
     * and leaves 720.
     */
    public static final float getDesireWidth() {
        float defaultValue = DEFAULT_DESIRE_WIDTH;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_DESIRE_WIDTH, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Float.parseFloat(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }


    /**
     * Uses literal keys and a default of "0", so an unset key gives false. Only exactly "1"
     * disables the cache.
     */
    public static boolean isTemplateCacheDisabled(){
        String disableValue= OrangeConfig.getInstance().getConfig("home_mv_creator","disable_template_cache","0");
       return  TextUtils.equals("1",disableValue);
    }

    /**
     * Same pattern as getDesireWidth, with a default of 60.
     */
    public static float getPreviewFrameRate() {
        float defaultValue = DEFAULT_PREVIEW_FRAME_RATE;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_PREVIEW_FRAME_RATE, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Float.parseFloat(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Same pattern again, with a default of 60 for export.
     */
    public static float getExportFrameRate() {
        float defaultValue = DEFAULT_EXPORT_FRAME_RATE;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_EXPORT_FRAME_RATE, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Float.parseFloat(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * The value is in megabytes. Integer.parseInt rejects "300.5", so that value falls back to
     * 300.
     */
    public static int getSystemAvailMemThreshold() {
        int defaultValue = DEFAULT_SYSTEM_AVAIL_MEMORY_MB_THRESHOLD;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_AVAIL_MEMORY_THRESHOLD, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                defaultValue = Integer.parseInt(configStr);
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

    /**
     * Splits on commas without trimming, so "a, b" yields "a" and " b", and the leading space
     * stops " b" matching in isInBlackList. Returns null when unset. A value of "," splits to an
     * empty array (trailing empties are dropped), so it also gives null.
     */
    public static List<String> getBlackList() {
        List<String> defaultValue = null;
        String configStr = OrangeConfig.getInstance().getConfig(KEY_NAMESPACE, KEY_BLACK_LIST, null);
        if (!TextUtils.isEmpty(configStr)) {
            try {
                String[] configStrArray = configStr.split(",");
                if (configStrArray != null && configStrArray.length > 0) {
                    defaultValue = new ArrayList<>();
                    for (int i = 0; i < configStrArray.length; i++) {
                        defaultValue.add(configStrArray[i]);
                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }
        return defaultValue;
    }

}
