/*
 * Root of a parsed template document, holding the top-level producer array, version, frame rate
 * and base directory. Its Config carries a RecordAttr that groups the per-feature recording
 * settings. getElementByID walks the producer array. resolvePath joins a path onto whatever
 * baseDir holds at call time.
 */
package com.taobao.taopai.business.template.mlt;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;

import java.io.File;
import java.util.ArrayList;

import app.media.VideoRatio;

@JSONType
public class MLTDocumentElement {
    public static final int VERSION = 2;

    /**
     * 时间轴描述
     */
    @NonNull
    public MLTProducer[] mlt = MLTProducer.EMPTY_ARRAY;


    /**
     * 版本
     */
    public int version;

    /**
     * 帧率
     */
    public float frameRate = 25;

    /**
     * 文件的位置
     */
    public File baseDir;

    /**
     * Every setting group below extends this, so each carries its own featureOff flag.
     */
    @JSONType
    public static class BaseAttr {
        public boolean featureOff;
    }

    @JSONType
    public static class AudioSetting extends BaseAttr {
    }

    @JSONType
    public static class PasterSetting extends BaseAttr {
    }

    @JSONType
    public static class FilterSetting extends BaseAttr {
    }

    @JSONType
    public static class CountDownSetting extends BaseAttr {
        public boolean enableSwitch;
        public int defaultValue;
    }

    @JSONType
    public static class CameraSetting extends BaseAttr {
        public boolean front;
        public boolean enableSwitch;
    }

    @JSONType
    public static class RatioSetting extends BaseAttr {
        public int defaultValue;
        /**
         * Binds the JSON key "enableSwitch" to this list of raw ratio values.
         */
        @JSONField(name = "enableSwitch")
        public ArrayList<Integer> switchScope;

        public int getDefaultScope() {
            // Converts the raw JSON value with VideoRatio.toRatioFlag; the field itself keeps the
            // JSON form.
            return VideoRatio.toRatioFlag(defaultValue);
        }
        public ArrayList<Integer> getSwitchScope() {
            ArrayList<Integer> integers = new ArrayList<>();
            // Builds a new list on each call and converts every entry; a null switchScope yields
            // an empty list, not null.
            for(int i = 0; switchScope != null && i < switchScope.size(); i++) {
                integers.add(VideoRatio.toRatioFlag(switchScope.get(i)));
            }
            return integers;
        }
    }

    @JSONType
    public static class RateSetting extends BaseAttr {
        @JSONField(name = "enableSwitch")
        public ArrayList<Integer> switchScope;
        public int defaultValue;
    }

    @JSONType
    public static class RecordAttr {
        public RatioSetting ratio;
        public RateSetting rate;
        public FilterSetting filter;
        public CountDownSetting countdown;
        public CameraSetting camera;
        public AudioSetting audio;
        public PasterSetting paster;

        public boolean countDownOpen() {
            // Countdown counts as open only when a countdown group exists and its defaultValue is
            // non-zero.
            return countdown != null && countdown.defaultValue != 0;
        }

        /**
         * @return 前置摄像头时，返回 0，后置摄像头时，返回 1
         */
        public int getLensFacing() {
            if (camera == null) {
                // A missing camera group falls back to 0, the same result as a front camera.
                return 0;
            } else {
                return camera.front ? 0 : 1;
            }
        }

        public int getSpeedLevel() {
            if (null != rate) {
                return rate.defaultValue;
            }
            // A missing rate group gives speed level 0.
            return 0;
        }
    }

    @JSONType
    public static class Config {
        public RecordAttr attr;
        public int frames;

        public int width;
        public int height;
    }

    public Config config;

    /**
     * 获取配置中的主要属性
     */
    public RecordAttr getRecordAttr() {
        return config != null ? config.attr : null;
    }

    public MLTProducer getElementByID(String id) {
        // Searches producers from last to first and returns the first hit, so with duplicate IDs
        // the later producer wins.
        for (int i = mlt.length - 1; i >= 0; i--) {
            MLTProducer element = mlt[i].getElementByID(id);
            if (null != element) {
                return element;
            }
        }
        return null;
    }

    public String resolvePath(String path) {
        if (null != path) {
            // With a null baseDir the File constructor uses the path alone, so getAbsolutePath
            // resolves it against the process working directory.
            return new File(baseDir, path).getAbsolutePath();
        }
        return null;
    }

}
