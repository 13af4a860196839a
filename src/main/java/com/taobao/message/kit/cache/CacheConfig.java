/*
 * Holds cache settings for named content groups. A static initializer registers eleven groups
 * through addConfig, which writes a type code, a maximum size, a default content type and a
 * default content limit into four public maps keyed by group name. Several limits depend on
 * Env.isDebug(). All values, and the disk base directory taken from Env.getApplication(), are
 * fixed when the class initializes.
 */
package com.taobao.message.kit.cache;

import android.support.annotation.NonNull;

import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.FileUtil;

import java.util.HashMap;
import java.util.Map;

public final class CacheConfig {
    public static final String PERSISTENT_PREFIX = "msg_platform";
    /**
     * Resolves to "msg_platform_sys", and the next line gives "msg_platform_cache_manager", both
     * sharing the namespace Cache uses in PersistentStore.
     */
    public static final String PERSISTENT_SYSTEM_PREFIX = PERSISTENT_PREFIX + "_sys";
    public static final String SHARED_PREFERENCES_MANAGER = PERSISTENT_PREFIX + "_cache_manager";
    public static final String AUDIO_GROUP = "audio";
    public static final String WW_AUDIO_GROUP = "ww_audio";
    public static final String PHOTO_GROUP = "photo";
    public static final String WW_PHOTO_GROUP = "ww_photo";
    public static final String IMAGE_GROUP = "image";
    public static final String EXPRESSION_GROUP = "expression";
    public static final String VIDEO_GROUP = "video";
    public static final String WW_VIDEO_GROUP = "ww_video";
    public static final String COMMON_KEY = "common";
    /**
     * An alias, so the null-group directory is also named "common".
     */
    public static final String NULL_GROUP_DIR = COMMON_KEY;
    public static final String CARD_GROUP = "card";
    public static final String TEMPLATE_GROUP = "template";
    public static final String WEEX_TEMPLATE_GROUP = "weex_tpl";
    public static final String DECORATE_TEMPLATE_GROUP = "decorate_template";
    public static final String OTHER_GROUP = "other";
    public static final String OFFICIAL_MSG_GROUP = "official_msg";
    public static final String SYSTEM_GROUP = "system";

    /**
     * 基于内存的缓存类型
     */
    public static final int AUDIO_GROUP_TYPE = 0;
    /**
     * Groups share type values: audio, video, other, official message and template use 0, while
     * photo, card, weex template and decorate template use 2.
     */
    public static final int PHOTO_GROUP_TYPE = 2;
    public static final int VIDEO_GROUP_TYPE = 0;
    public static final int OTHER_GROUP_TYPE = 0;
    public static final int WW_AUDIO_GROUP_TYPE = 0;
    public static final int WW_PHOTO_GROUP_TYPE = 2;
    public static final int WW_VIDEO_GROUP_TYPE = 0;
    public static final int OFFICIAL_MSG_GROUP_TYPE = 0;
    public static final int CARD_GROUP_TYPE = 2;
    public static final int WEEX_TEMPLATE_GROUP_TYPE = 2;
    public static final int TEMPLATE_GROUP_TYPE = 0;
    public static final int DECORATE_TEMPLATE_GROUP_TYPE = 2;

    /**
     * 基于内存的缓存类型默认max cache size
     */
    public static final int AUDIO_GROUP_MAXSIZE = Env.isDebug()?3:20;
    public static final int PHOTO_GROUP_MAXSIZE = 1;
    public static final int VIDEO_GROUP_MAXSIZE = 1;
    public static final int OTHER_GROUP_MAXSIZE = 20;
    /**
     * Env.isDebug() is read once at class initialization, so in a debug build this and the audio
     * size above are 3 instead of 20.
     */
    public static final int WW_AUDIO_GROUP_MAXSIZE = Env.isDebug()?3:20;
    public static final int WW_PHOTO_GROUP_MAXSIZE = 1;
    public static final int WW_VIDEO_GROUP_MAXSIZE = 1;
    public static final int OFFICIAL_MSG_GROUP_MAXSIZE = 20;
    public static final int CARD_GROUP_MAXSIZE = Integer.MAX_VALUE;
    public static final int WEEX_TEMPLATE_GROUP_MAXSIZE = Integer.MAX_VALUE;
    public static final int TEMPLATE_GROUP_MAXSIZE = 20;
    public static final int DECORATE_TEMPLATE_GROUP_MAXSIZE = Integer.MAX_VALUE;


    /**
     * 基于Disk的缓存
     */
    public static final String DISK_BASE = FileUtil.getDiskCacheDir(Env.getApplication(),PERSISTENT_PREFIX);

    /**
     * A get for a group with no entry, such as image, expression, system, common or ww_video,
     * returns null.
     */
    public static Map<String, Integer> mGroupTypeMap = new HashMap<>();
    public static Map<String, Integer> mGroupMaxSize = new HashMap<>();
    public static Map<String, Integer> mGroupContentDefaultTypeMap = new HashMap<>();
    public static Map<String, Integer> mGroupContentDefaultMaxSizeMap = new HashMap<>();

    /**
     * Calling this again for the same group overwrites all four entries.
     */
    private static void addConfig(@NonNull String group, int type, int maxSize, int defaultType, int maxDefaultTypeLimit){
        mGroupTypeMap.put(group,type);
        mGroupMaxSize.put(group,maxSize);
        mGroupContentDefaultTypeMap.put(group,defaultType);
        mGroupContentDefaultMaxSizeMap.put(group,maxDefaultTypeLimit);
    }

    static {
        //Message init
        addConfig(AUDIO_GROUP,AUDIO_GROUP_TYPE,AUDIO_GROUP_MAXSIZE,0,Env.isDebug()?10:128);
        // In a release build the audio entry above holds type 0, size 20, default type 0 and limit
        // 128, and photo here holds 2, 1, 1 and 500.
        addConfig(PHOTO_GROUP,PHOTO_GROUP_TYPE,PHOTO_GROUP_MAXSIZE,1, Env.isDebug()?10:500);
        addConfig(VIDEO_GROUP,VIDEO_GROUP_TYPE,VIDEO_GROUP_MAXSIZE,0, Env.isDebug()?2:20);
        addConfig(WW_AUDIO_GROUP,WW_AUDIO_GROUP_TYPE,WW_AUDIO_GROUP_MAXSIZE,0,Env.isDebug()?10:128);
        addConfig(WW_PHOTO_GROUP,WW_PHOTO_GROUP_TYPE,WW_PHOTO_GROUP_MAXSIZE,1,Env.isDebug()?10:500);
        //Support disk cache
        addConfig(CARD_GROUP,CARD_GROUP_TYPE,CARD_GROUP_MAXSIZE,2,Integer.MAX_VALUE);
        // Card and weex template groups get Integer.MAX_VALUE for both size and default limit.
        addConfig(WEEX_TEMPLATE_GROUP,WEEX_TEMPLATE_GROUP_TYPE,WEEX_TEMPLATE_GROUP_MAXSIZE,2,Integer.MAX_VALUE);
        //Memory cache
        addConfig(TEMPLATE_GROUP,TEMPLATE_GROUP_TYPE,TEMPLATE_GROUP_MAXSIZE,0,4);
        // Decorate template takes default type 0 with limit 500, or 30 in debug, while the
        // template entry above has a fixed limit of 4.
        addConfig(DECORATE_TEMPLATE_GROUP,DECORATE_TEMPLATE_GROUP_TYPE,DECORATE_TEMPLATE_GROUP_MAXSIZE,0,Env.isDebug()?30:500);
        //default
        addConfig(OTHER_GROUP,OTHER_GROUP_TYPE,OTHER_GROUP_MAXSIZE,1,10);
        //Official Message
        addConfig(OFFICIAL_MSG_GROUP,OFFICIAL_MSG_GROUP_TYPE,OFFICIAL_MSG_GROUP_MAXSIZE,0,50);
    }

}
