/*
 * Decides, per business id, whether an error report is sampled. The config is a string of
 * id^threshold pairs, with thresholds compared against a random draw from 0 to 9999. Ids absent
 * from the config fall back to a 10% rate. Config from a provider is persisted to a file under the
 * app's private tombstone/adapter directory. Reads of that file and writes to it are each limited
 * to once per minute through timestamps held in this shared singleton.
 */
package com.alibaba.motu.crashreportadapter;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.Map;
import java.util.Random;

public class AdapterSampler {
    static final AdapterSampler instance = new AdapterSampler();
    /**
     * Stays null unless set elsewhere; while null, isSampled reads only the file-backed config.
     */
    private ConfigProvider configProvider = null;
    private OutputStream outputStream = null;
    /**
     * Kept from the first call that passes a non-null context, and used to locate the config
     * directory.
     */
    private Context context = null;
    private String configFileName = "adapter.config";
    private ConfigStringParser configParser = new ConfigStringParser();
    private Long lastWriteTime = null;
    private Long lastReadTime = null;
    private String cachedConfig = null;
    /**
     * 60000 ms, shared by the read cache in loadConfig and the write throttle in
     * saveConfigIfStale.
     */
    private Long cacheTimeout = 1000 * 60L;
    private Integer sampleMin = 0;
    private Integer sampleRange = 10000;

    public static AdapterSampler getInstance() {
        return instance;
    }

    public Boolean isSampled(Context context, String bizId) {
        // Later contexts are ignored once one is held.
        if (this.context == null) {
            this.context = context;
        }

        Boolean isSampled = false;
        if (configProvider == null) {
            //没有config provider采样
            String config = loadConfig();
            if (config != null && config.length() > 0) {
                Map<String, Integer> sampleConfig = configParser.parse(config);
                if (sampleConfig != null && sampleConfig.size() > 0) {
                    //配置解析成功
                    isSampled = checkRule(sampleConfig, bizId);
                } else {
                    isSampled = isSampledByDefault();
                }
            } else {
                isSampled = isSampledByDefault();
            }
        } else {
            try {
                String config = configProvider.getConfigData();
                // A null provider result falls back to the cached file.
                if (config == null) {
                    config = loadConfig();
                }
                // Unlike the provider-less branch, an empty string is not rejected here. It parses
                // to an empty map and reaches the default rate.
                if (config != null) {
                    Map<String, Integer> sampleConfig = configParser.parse(config);
                    if (sampleConfig != null && sampleConfig.size() > 0) {
                        // Only configs that parsed to at least one entry are saved, so a malformed
                        // provider value never overwrites the file.
                        saveConfigIfStale(config);
                        isSampled = checkRule(sampleConfig, bizId);
                    } else {
                        isSampled = isSampledByDefault();
                    }
                } else {
                    isSampled = isSampledByDefault();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure in this branch means not sampled, rather than the 10% default.
                isSampled = false;
            }
        }
        return isSampled;
    }

    /**
     * With threshold 500, a draw of 1 to 500 samples, about 5%. A zero or negative threshold never
     * samples. A draw of 0 never samples.
     */
    private Boolean checkRule(Map<String, Integer> map, String key) {
        Integer sampleValue = randomSampleValue();
        Integer threshold = map.get(key);
        //规则存在这个业务则采用，否则采用默认值
        if (threshold != null) {
            //规则值为0，则采用规则,不采样
            if (threshold.equals(0)) {
                return false;
            } else {
                //规则值大于0，则采用规则
                return (sampleValue > 0 && sampleValue <= threshold);
            }
        } else {
            //默认值
            return isSampledByDefault();
        }
    }

    private Boolean isSampledByDefault() {
        // Draws 1 to 1000 out of 0 to 9999 give 1000 hits in 10000, or 10%.
        int sample = randomSampleValue();
        //默认采样10%
        return (sample > 0 && sample <= 1000);
    }

    /**
     * nextInt(10000) gives 0 to 9999. Taking it modulo 10001 and adding 0 leaves it unchanged, so
     * the result is 0 to 9999.
     */
    private Integer randomSampleValue() {
        Random rand = new Random();
        //sampleMin与sampleRange注意了，
        //sampleRange为正数10000，sampleMin为0
        return rand.nextInt(sampleRange) % (sampleRange - sampleMin + 1) + sampleMin;
    }

    /**
     * Each call opens the file afresh, replaces its whole content with the UTF-8 bytes, then
     * closes it and clears the stream. If opening fails, the write throws inside the try and is
     * only printed.
     */
    private void writeToFile(String filename, String config) {
        if (outputStream == null) {
            try {
                outputStream = new FileOutputStream(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        try {
            outputStream.write(config.getBytes("UTF-8"));
            outputStream.flush();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (Exception e) {
                }
                outputStream = null;
            }
        }
    }

    /**
     * Returns null when the file is missing or unreadable. Lines are joined without separators, so
     * line breaks in the file are dropped.
     */
    private String readFile(String fileName) {
        String sampleConfig = null;
        File configFile = new File(fileName);
        if (configFile.exists()) {
            BufferedReader reader = null;
            try {
                StringBuilder builder = new StringBuilder();
                reader = new BufferedReader(new InputStreamReader(new FileInputStream(configFile), "utf-8"));
                String content;
                while ((content = reader.readLine()) != null) {
                    builder.append(content);
                }
                sampleConfig = builder.toString();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Exception e) {
                    }
                }
            }
        }
        return sampleConfig;
    }

    /**
     * The first call always writes; after that, a write happens only when more than 60000 ms have
     * passed since the last one. A changed config within that minute is not persisted.
     */
    private void saveConfigIfStale(String config) {
        String filePath = getAdapterDir(context);
        String filename = filePath + File.separator + configFileName;
        if (lastWriteTime == null) {
            //如果是空，则更新缓存文件
            writeToFile(filename, config);
            lastWriteTime = System.currentTimeMillis();
        } else {
            //如果超过缓存时间，则更新缓存文件
            if ((System.currentTimeMillis() - lastWriteTime) > cacheTimeout) {
                writeToFile(filename, config);
                lastWriteTime = System.currentTimeMillis();
            }
        }
    }

    /**
     * Within a minute of the last successful read, it returns the cached string without touching
     * disk. An empty or missing file yields null and leaves lastReadTime unchanged, so the next
     * call reads the disk again.
     */
    private String loadConfig() {
        String config = null;
        if (lastReadTime != null && (System.currentTimeMillis() - lastReadTime < cacheTimeout)) {
            config = cachedConfig;
        } else {
            String filePath = getAdapterDir(context);
            String filename = filePath + File.separator + configFileName;
            config = readFile(filename);
            if (config != null && config.length() > 0) {
                lastReadTime = System.currentTimeMillis();
                cachedConfig = config;
            } else {
                config = null;
            }
        }
        return config;
    }

    private String getAdapterDir(Context context) {
        // getDir creates the private directory if needed. A failed mkdir below is not checked; a
        // later open of the file then fails and is caught.
        File f = context.getDir("tombstone", Context.MODE_PRIVATE);
        String tombstonePath = f.getAbsolutePath();
        String adapterPath = tombstonePath + File.separator + "adapter";
        File tmp = new File(adapterPath);
        if (!tmp.exists()) {
            tmp.mkdir();
        }
        return adapterPath;
    }
}
